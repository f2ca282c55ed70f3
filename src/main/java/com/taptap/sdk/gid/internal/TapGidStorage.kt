/*
 * Keeps a gid string per region: a legacy value in its own SharedPreferences file, which can be
 * read or removed, and current values stored through KVUtil under one key per region. Region 0 and
 * region 1 each use their own key. Other regions read as null, and saves for them are ignored.
 * Failures while clearing, reading or saving are logged and swallowed, but reading the legacy
 * value has no such guard.
 */
package com.taptap.sdk.gid.internal

import android.content.Context
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.utils.KVUtil

internal object TapGidStorage {

    private const val TAP_GID_SHARE_PREFERENCE = "tap_gid_share_preference"
    private const val TAP_DEVICE_ID_SAVED_PARAM = "taptap_device_id_saved_param"

    private const val TAP_GID_SP_CACHE_CN = "taptap_gid_cn_cache"
    private const val TAP_GID_SP_CACHE_GLOBAL = "taptap_gid_global_cache"

    /**
     * apply() writes the removal in the background. Any exception is logged instead of being
     * thrown.
     */
    fun clearDeprecatedSpGid(context: Context) {
        try {
            val preferences =
                context.getSharedPreferences(TAP_GID_SHARE_PREFERENCE, Context.MODE_PRIVATE)
            val edit = preferences.edit()
            edit.remove(TAP_DEVICE_ID_SAVED_PARAM)
            edit.apply()
        } catch (e: Exception) {
            TapLogger.loge("TapGidStorage", throwable = e)
        }
    }

    /**
     * This method has no try/catch, so a failure here reaches the caller.
     */
    fun getDeprecatedSpGid(context: Context): String? {
        return context.getSharedPreferences(TAP_GID_SHARE_PREFERENCE, Context.MODE_PRIVATE)
            .getString(TAP_DEVICE_ID_SAVED_PARAM, null)
    }

    // region: 0 uses the CN cache, 1 the global cache
    fun getGidFromSp(region: Int): String? {
        try {
            when (region) {
                0 -> {
                    // A missing key returns the "" default, and ifEmpty turns any empty result
                    // into null.
                    val gid = KVUtil.getString(TAP_GID_SP_CACHE_CN, "")
                    return gid.ifEmpty { null }
                }

                1 -> {
                    val gid = KVUtil.getString(TAP_GID_SP_CACHE_GLOBAL, "")
                    return gid.ifEmpty { null }
                }

                else -> return null
            }
        } catch (e: Exception) {
            TapLogger.loge("TapGidStorage", throwable = e)
            return null
        }
    }

    /**
     * Regions other than 0 or 1 match no branch and store nothing. A saved empty gid would later
     * read back as null.
     */
    fun saveGidToSp(region: Int, gid: String) {
        try {
            when (region) {
                0 -> {
                    KVUtil.putString(TAP_GID_SP_CACHE_CN, gid)
                }

                1 -> {
                    KVUtil.putString(TAP_GID_SP_CACHE_GLOBAL, gid)
                }
            }
        } catch (e: Exception) {
            TapLogger.loge("TapGidStorage", throwable = e)
        }
    }

}
