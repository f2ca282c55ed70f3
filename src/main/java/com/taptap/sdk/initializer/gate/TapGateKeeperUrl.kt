/*
 * Holds three serialized link strings keyed webview, browser and uri; a missing key yields an
 * empty string.
 */
package com.taptap.sdk.initializer.gate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapGateKeeperUrl(
    @SerialName("webview")
    val webViewUrl: String = "",
    @SerialName("browser")
    val browserUrl: String = "",
    @SerialName("uri")
    val tapUri: String = ""
)
