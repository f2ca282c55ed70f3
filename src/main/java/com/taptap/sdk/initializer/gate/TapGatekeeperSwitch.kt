/*
 * Holds the auto_event and heartbeat flags as nullable booleans, so a missing key stays null
 * rather than false.
 */
package com.taptap.sdk.initializer.gate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapGatekeeperSwitch(
    @SerialName("auto_event")
    var autoEvent: Boolean? = null,
    @SerialName("heartbeat")
    var heartbeat: Boolean? = null
)
