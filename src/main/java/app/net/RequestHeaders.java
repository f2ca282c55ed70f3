/*
 * Mutable header map seeded with a User-Agent from Build.MODEL and a form content type; addHeader
 * adds or replaces entries by exact key before a connection copies them.
 */
package app.net;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

class RequestHeaders {
    /**
     * headers
     */
    private Map<String, String> headers = new HashMap<>();

    RequestHeaders() {
        headers.put("User-Agent", Build.MODEL);
        headers.put("content-type", "application/x-www-form-urlencoded");
    }

    /**
     * get headers
     */
    Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * add header
     */
    void addHeader(String headerName, String value) {
        headers.put(headerName, value);
    }
}
