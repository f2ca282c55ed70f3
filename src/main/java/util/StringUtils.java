/*
 * Static string helpers for building request parameters: emptiness checks, JSON parsing, URL
 * encoding, MD5 hex and a millisecond timestamp.
 */
package util;

import java.net.URLEncoder;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

import common.DebugLog;

public class StringUtils {

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }

    public static boolean isJsonValid(JSONObject json) {
        // An object with no keys counts as invalid, the same as null.
        return json != null && json.length() > 0;
    }

    public static JSONObject toJson(String value) throws JSONException {
        return new JSONObject(value);
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static String encodeValue(String value) {
        try {
            // Null encodes as empty; URLEncoder uses form encoding, so a space becomes + and &
            // becomes %26.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            DebugLog.error("encode value error: ", e);
            return "";
        }
    }

    public static String formatParam(String name, String value) {
        // formatParam("a", "x y") gives "&a=x+y", ready to append to a query string.
        return "&" + name + "=" + encodeValue(value);
    }

    /**
     * The MD5 hex digest of the value: always 32 characters.
     */
    public static String encryptValue(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints bytes unsigned: byte -1 gives ff and byte 10
                // gives 0a, so 16 digest bytes always make 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            DebugLog.error("encrypt value error: ", e);
            return "";
        }
    }
}
