/*
 * Groups four optional Prompt entries, each read from the snake_case JSON key in its SerialName.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as null.
 */
@Serializable
data class RealNameText(
  @SerialName("taptap_auth") val tapAuth: Prompt? = null,
  @SerialName("manual_auth") val manualAuth: Prompt? = null,
  @SerialName("auth_waiting") val authWaiting: Prompt? = null,
  @SerialName("auth_failed") val authFailed: Prompt? = null,
)
