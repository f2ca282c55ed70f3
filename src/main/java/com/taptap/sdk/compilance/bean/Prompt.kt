/*
 * Holds a prompt's title, description and button labels, decoded by kotlinx.serialization.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any JSON key that is missing decodes to null.
 */
@Serializable
data class Prompt(
    val title: String? = null,
    val description: String? = null,
    @SerialName("negative_button")
    val negativeButtonText: String? = null,
    @SerialName("positive_button")
    val positiveButtonText: String? = null
)
