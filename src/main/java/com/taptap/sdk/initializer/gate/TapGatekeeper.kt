/*
 * Nests the switch and urls objects with the taptap_app_id integer; any missing key leaves its
 * property null.
 */
package com.taptap.sdk.initializer.gate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapGatekeeper(
    @SerialName("switch")
    var switch: TapGatekeeperSwitch? = null,
    @SerialName("urls")
    var urls: TapGateKeeperUrl? = null,
    @SerialName("taptap_app_id")
    val appId: Int? = null
)
