/*
 * Assembles a ping-back JSON object from device, network and app details for a Context.
 * buildPingBack is the entry point and swallows failures. fillPingFields writes device-level keys
 * at the top and app-level keys into one object inside a trans array.
 */
package app.net;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.DebugLog;
import common.SystemInfo;
import session.SessionStore;
import util.AppInfo;
import util.DeviceInfo;
import util.StringUtils;

public abstract class PingBackBuilder {

    /**
     * A null Context yields an empty object. If filling throws, the object returned is the one
     * created here: empty, or partly filled if fillPingFields had not replaced it.
     */
    public static JSONObject buildPingBack(Context context) {

        // 声明一个ping back消息内容的json对象
        JSONObject pingBackObject = new JSONObject();
        // 如果context不为空
        if (context != null) {
            try {
                // 填充Ping back的字段值
                pingBackObject = fillPingFields(context, pingBackObject);
            } catch (Exception e) {
                DebugLog.warn("generate ping back content failed");
            }
        }
        return pingBackObject;
    }

    // 填充Ping back各个字段的值
    private static JSONObject fillPingFields(Context context, JSONObject pingBackObject)
            throws JSONException {
        // 如果pingBackObject无效，则重新创建
        if (!StringUtils.isJsonValid(pingBackObject)) {
            // When isJsonValid rejects the passed object, a fresh one is filled instead, so the
            // caller's instance is left untouched.
            pingBackObject = new JSONObject();
        }

        pingBackObject.put("", "1.0.11");
        pingBackObject.put("", DeviceInfo.getMacAddress(context));
        if (StringUtils.isNotEmpty(DeviceInfo.getOaid())) {
            pingBackObject.put("oaid", StringUtils.encodeValue(DeviceInfo.getOaid()));
        } else {
            pingBackObject.put("oaid", "");
        }

        pingBackObject.put("", DeviceInfo.getNetType(context));
        pingBackObject.put("", SystemInfo.getOsVersion());
        if (StringUtils.isNotEmpty(DeviceInfo.getImei(context))) {
            pingBackObject.put("", StringUtils.encryptValue(DeviceInfo.getImei(context)));
        } else {
            pingBackObject.put("", "");
        }
        pingBackObject.put("", DeviceInfo.getScreenResolution(context));

        // Once filling completes, trans holds a single object describing this app.
        JSONArray transArray = new JSONArray();
        JSONObject transObject = new JSONObject();
        transObject.put("qlid", SystemInfo.getQlid());
        transObject.put("", AppInfo.getPackageName(context));
        transObject.put("", AppInfo.getAppKey(context));
        transObject.put("", DeviceInfo.getDeviceType());
        // Version code and device id are added only when positive or non-empty; the top-level
        // fields fall back to empty strings instead.
        if (AppInfo.getAppVersionCode(context) > 0) {
            transObject.put("",
                    String.valueOf(AppInfo.getAppVersionCode(context)));
        }

        String devId = SessionStore.getInstance().getDeviceId();
        if (StringUtils.isNotEmpty(devId)) {
            transObject.put("", devId);
        }

        // An app-name encoding failure is logged and skipped, so the rest of the object is still
        // built.
        try {
            transObject.put("",
                    URLEncoder.encode(AppInfo.getAppName(context), "utf-8"));
        } catch (Exception e) {
            DebugLog.error("url encoder encode app name error", e);
        }

        transArray.put(transObject);
        pingBackObject.put("trans", transArray);
        // 返回pingBack的json值
        return pingBackObject;
    }
}
