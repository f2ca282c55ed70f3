/*
 * Stateless, so one parser may fill many results.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an answer of the form {"code": 0, "message": "..."} into a result. An
 * answer without a code leaves it at -1; one that is not JSON throws.
 */
public class ResponseParser {

    public void parse(String response, ResponseResult result) throws JSONException {
        JSONObject json = new JSONObject(response);
        // optString gives "" for a missing message, and a later parse into the same result
        // overwrites both values.
        result.fill(json.optInt("code", -1), json.optString("message"));
    }
}
