package com.taptap.sdk.compilance.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The "anti_addiction" object of [UserAntiConfig]; none of its keys is read.
 */
@Serializable
@Keep
internal class AntiPolicy
