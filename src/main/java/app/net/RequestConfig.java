/*
 * Holds fixed HTTP defaults read by the upload and config tasks; with no setters, every instance
 * reports the same values.
 */
package app.net;

import java.util.concurrent.TimeUnit;

public class RequestConfig {

    /**
     * The TimeUnit conversion gives 10 000 ms for both timeouts.
     */
    private int connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
    private int readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
    private boolean doInput = true;
    private boolean doOutput = true;
    private String contentType = "application/x-www-form-urlencoded;charset=UTF-8";

    int getConnectTimeout() {
        return connectTimeout;
    }

    boolean isDoInput() {
        return doInput;
    }

    public boolean isDoOutput() {
        return doOutput;
    }

    int getReadTimeout() {
        return readTimeout;
    }

    public String getContentType() {
        return contentType;
    }
}
