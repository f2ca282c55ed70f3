/*
 * Builds a JSON object of device and app identifiers once, in the constructor, and getPayload
 * hands it out. Values come from the SystemInfo, DeviceInfo, AppInfo and SessionStore helpers,
 * some passed through StringUtils encoding or encryption first. Any exception stops filling midway
 * and is only logged, so the payload can be partial.
 */
package app.net;

import android.content.Context;
import android.os.Build;

import java.net.URLEncoder;

import org.json.JSONObject;

import common.DebugLog;
import common.SystemInfo;
import session.SessionStore;
import util.AppInfo;
import util.DeviceInfo;
import util.StringUtils;

public class DeviceInfoPayload {

    private JSONObject payload;

    public DeviceInfoPayload(Context context) {

        payload = new JSONObject();

        try {
            payload.put("", SystemInfo.getQlid());
            payload.put("", StringUtils.encodeValue(SystemInfo.getOsVersion()));

            // The oaid and imei keys are written with an empty string when the source is empty.
            // The OAID goes through encodeValue and the IMEI through encryptValue.
            if (StringUtils.isNotEmpty(DeviceInfo.getOaid())) {
                if (payload.has("oaid")) {
                    payload.remove("oaid");
                }
                payload.put("oaid", StringUtils.encodeValue(DeviceInfo.getOaid()));
            } else {
                payload.put("oaid", "");
            }

            payload.put("", StringUtils.encodeValue(SystemInfo.getUuid()));
            payload.put("", "");
            payload.put("", DeviceInfo.getScreenResolution(context));
            payload.put("idfa", "");
            payload.put("", "");
            payload.put("", StringUtils.encodeValue(AppInfo.getAppKey(context)));
            if (StringUtils.isNotEmpty(DeviceInfo.getImei(context))) {
                if (payload.has("imei")) {
                    payload.remove("imei");
                }
                payload.put("imei", StringUtils.encryptValue(DeviceInfo.getImei(context)));
            } else {
                payload.put("imei", "");
            }

            payload.put("", "1");
            payload.put("mac", DeviceInfo.getMacAddress(context));
            payload.put("", Build.VERSION.RELEASE);
            payload.put("", "1.0.11");

            // The app name is URL-encoded as UTF-8.
            payload.put("", URLEncoder.encode(AppInfo.getAppName(context), "utf-8"));
            payload.put("", AppInfo.getPackageName(context));
            // A version code of 0 or less becomes an empty string.
            payload.put("", AppInfo.getAppVersionCode(context) > 0 ?
                    String.valueOf(AppInfo.getAppVersionCode(context)) : "");
            payload.put("", DeviceInfo.getDeviceType());
            payload.put("net", DeviceInfo.getNetType(context));
            payload.put("devid", SessionStore.getInstance().getDeviceId());

        } catch (Exception e) {
            DebugLog.error("http content error: ", e);
        }
    }

    /**
     * Returns the live object, so any change a caller makes is seen by every later caller.
     */
    public JSONObject getPayload() {
        return payload;
    }

}
