/*
 * Static identifiers for this process and the device's OS release.
 */
package common;

import android.os.Build;

import java.util.UUID;

/**
 * The uuid and qlid have no other source: each is made once per process and kept.
 */
public class SystemInfo {
    private static final String UUID_VALUE = UUID.randomUUID().toString();
    /**
     * A random UUID with its four hyphens removed, which leaves 32 hex characters.
     */
    private static final String QLID = UUID.randomUUID().toString().replace("-", "");

    public static String getUuid() {
        return UUID_VALUE;
    }

    public static String getQlid() {
        return QLID;
    }

    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
