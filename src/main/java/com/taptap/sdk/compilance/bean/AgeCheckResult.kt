package com.taptap.sdk.compilance.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The "content_rating_check" object of [UserAntiConfig]; none of its keys is read.
 */
@Serializable
@Keep
internal class AgeCheckResult
