/*
 * Models a verification result decoded through kotlinx.serialization under renamed JSON keys.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to status failed, an empty token and an age limit of 0.
 */
@Serializable
data class IdentityVerifyState(
    /**
     * 未成年验证结果，默认 failed
     */
    @SerialName("status")
    var verifyState: String = "failed",
    /**
     * 防沉迷验证 token
     */
    @SerialName("anti_addiction_token")
    var accessToken: String = "",
    /**
     * 年龄
     */
    @SerialName("age_limit")
    var ageLimit: Int = 0
)
