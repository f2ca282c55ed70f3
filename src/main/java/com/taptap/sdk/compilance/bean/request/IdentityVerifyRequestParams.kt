/*
 * Serializable body holding a name and ID-card value under keys name and idcard, both empty by
 * default.
 */
package com.taptap.sdk.compilance.bean.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class IdentityVerifyRequestParams(
    @SerialName("name") val name: String = "",
    @SerialName("idcard") val idCard: String = ""
)
