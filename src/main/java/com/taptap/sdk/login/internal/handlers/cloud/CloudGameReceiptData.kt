/*
 * Holds a receipt whose message_id key maps to id.
 */
package com.taptap.sdk.login.internal.handlers.cloud

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When keys are absent, success decodes as false and id as null.
 */
@Serializable
data class CloudGameReceiptData(
    val success: Boolean = false,
    @SerialName("message_id")
    val id: String? = null,
)
