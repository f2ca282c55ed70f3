/*
 * Static readers of device and network values from Android system services; every method except
 * getOaid and getDeviceType needs a Context.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import common.DebugLog;

public class DeviceInfo {

    /**
     * The OAID comes from a vendor ID service, which no host here has: it is always empty.
     */
    public static String getOaid() {
        return "";
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel dimensions joined by an asterisk, so a 1080 by 2340 display gives "1080*2340";
        // width and height follow the current orientation.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * Empty when the app may not read the phone state.
     */
    public static String getImei(Context context) {
        // The catch covers the SecurityException thrown when READ_PHONE_STATE is not granted; a
        // granted call that returns null also gives "".
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            DebugLog.warn("read imei failed");
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getMacAddress();
    }

    public static String getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, gives "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // An active cellular network gives "mobile", while Ethernet or any other type gives
        // "other".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    public static String getDeviceType() {
        // The device model string exactly as the build reports it.
        return Build.MODEL;
    }
}
