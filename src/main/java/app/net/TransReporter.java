/*
 * Receives one upload's result; the reporter gets the error code and message, the result text and
 * the type, id and uuid of the upload.
 */
package app.net;

/**
 * Receives the outcome of each {@link TransUploadTask}; an empty error code means success.
 */
public interface TransReporter {
    void report(String errorCode, String errorMsg, String result, String transType, String transId, String uuid);
}
