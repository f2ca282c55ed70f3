/*
 * Maps the real_name, anti_addiction, content_rating_check and local keys onto typed fields of one
 * internal config.
 */
package com.taptap.sdk.compilance.bean

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so keys that are absent still decode.
 */
@Serializable
@Keep
internal data class UserAntiConfig(
    @SerialName("real_name") val realNameState: UserState? = null,
    @SerialName("anti_addiction") val antiAddiction: AntiPolicy? = null,
    @SerialName("content_rating_check") val ageCheckResult: AgeCheckResult? = null,
    @SerialName("local") val local: Local? = null,
)
