/*
 * Carries a decoded JSON reply with a remaining-time count plus title and description text.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key remain_time fills remainTime, and a missing key leaves it at 0.
 */
@Serializable
data class CheckPlayResult(
    @SerialName(value = "remain_time")
    var remainTime: Int = 0,
    @SerialName(value = "title")
    var title: String = "",
    @SerialName(value = "description")
    var description: String = ""
)
