/*
 * Serializable holder whose absent fields decode as null data, code -1 and length -1.
 */
package com.taptap.sdk.gid.internal.bean

import kotlinx.serialization.Serializable

@Serializable
internal data class TapThemisData(val data: String? = null, val code: Int = -1, val length: Long = -1)
