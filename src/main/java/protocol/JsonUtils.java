/*
 * Two helpers for the trans protocol: encrypting a payload string and reading one field of a JSON
 * object.
 */
package protocol;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * AES with the first 16 bytes of the key, Base64 without line breaks.
     */
    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // copyOf cuts longer keys and pads shorter ones with zero bytes, so a 20-byte key keeps
        // its first 16 and a 10-byte key gains 6 zeros; the key is therefore always 128 bits.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // PKCS5 padding rounds the ciphertext up to whole 16-byte blocks, so 20 bytes of data
        // encrypt to 32.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * The value under the key as a string, "" when absent; throws when the text is not JSON.
     */
    public static String getJsonValue(String json, String key) throws JSONException {
        return new JSONObject(json).optString(key);
    }
}
