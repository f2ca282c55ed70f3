/*
 * Serializable body carrying one session ID under key session_id, empty by default.
 */
package com.taptap.sdk.compilance.bean.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class HeartbeatRequestParams(@SerialName("session_id") val sessionId: String = "")
