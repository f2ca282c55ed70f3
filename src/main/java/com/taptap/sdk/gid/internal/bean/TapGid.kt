/*
 * Serializable data holder for one nullable id string.
 */
package com.taptap.sdk.gid.internal.bean

import kotlinx.serialization.Serializable

@Serializable
internal data class TapGid(
    val id: String?
)
