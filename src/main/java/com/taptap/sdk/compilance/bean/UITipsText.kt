/*
 * Serializable pair of tip texts for allow and reject, each optional.
 */
package com.taptap.sdk.compilance.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UITipsText(
    val allow: TipsDesc? = null,
    val reject: TipsDesc? = null,
)
