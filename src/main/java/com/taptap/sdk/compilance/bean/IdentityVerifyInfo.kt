/*
 * Carries identity verification details as a kotlinx.serialization JSON model.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys still decode; name and phoneNumber serialize under
 * their own property names.
 */
@Serializable
data class IdentityVerifyInfo(
    @SerialName("identify_state")
    var identifyState: Int? = null,
    @SerialName("id_card")
    var idCard: String? = null,

    /**
     * 防沉迷验证 token
     */
    @SerialName("anti_addiction_token")
    val antiAddictionToken: String? = null,
    var name: String = "",
    var phoneNumber: String = ""
)
