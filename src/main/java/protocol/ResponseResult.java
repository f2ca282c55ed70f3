/*
 * Carries one request's id along with its result code and message.
 */
package protocol;

/**
 * The outcome of one request: the code is -1 until a parsed answer gives one.
 */
public class ResponseResult {
    private final String transId;
    private int code = -1;
    private String message = "";

    public ResponseResult(String transId) {
        this.transId = transId;
    }

    public String getTransId() {
        return transId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Package-private, so only protocol classes such as ResponseParser set the outcome; each call
     * overwrites the last, so a reused result keeps only the newest answer.
     */
    void fill(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
