/*
 * Carries a decoded JSON reply: an allow flag plus title and description text.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key allow fills status, and missing keys keep defaults, so status stays false.
 */
@Serializable
data class CheckPaymentResult(
    @SerialName("allow")
    var status: Boolean = false,
    var title: String = "",
    var description: String = ""
)
