/*
 * Stores string values by key in one private preferences file; writes go through apply, so they
 * are asynchronous.
 */
package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value cache on one SharedPreferences file; [init] must run before the first read or write.
 */
object KVUtil {

    private const val SP_NAME = "taptap_kv_cache"

    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        // The application context keeps the preferences from holding on to an activity.
        sp = context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    fun getString(key: String, default: String): String {
        // The elvis operator covers the platform type's possible null; a missing key gives the
        // default.
        return sp.getString(key, default) ?: default
    }

    fun putString(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }
}
