/*
 * Builds a request body from a base object plus the trans fields.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {

    /**
     * A copy of the request object with the trans type and each field of the trans info.
     */
    public static JSONObject build(String transType, JSONObject transInfo, JSONObject requestObj)
            throws JSONException {
        // Going through toString makes a deep copy, so the caller's requestObj is left unchanged.
        JSONObject request = new JSONObject(requestObj.toString());
        request.put("trans_type", transType);
        if (transInfo != null) {
            for (java.util.Iterator<String> keys = transInfo.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Trans info keys overwrite base keys of the same name, and because trans_type was
                // put first, a trans_type in trans info wins.
                request.put(key, transInfo.get(key));
            }
        }
        return request;
    }
}
