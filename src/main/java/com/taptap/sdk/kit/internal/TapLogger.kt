/*
 * Forwards error logs to Logcat; the message defaults to empty and the throwable to null.
 */
package com.taptap.sdk.kit.internal

import android.util.Log

object TapLogger {

    fun loge(tag: String, message: String = "", throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
