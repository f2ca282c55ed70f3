/*
 * Receives a response body together with its raw header field map.
 */
package app.net;

import java.util.Map;

public interface ResponseCallback {
    void onResponse(String response, Map headerFields);
}
