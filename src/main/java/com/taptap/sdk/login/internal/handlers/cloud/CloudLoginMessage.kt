/*
 * Describes a login message for kotlinx.serialization: a typed envelope keyed by "message_id" that
 * wraps a Data payload, whose snake_case JSON keys SerialName maps onto Kotlin properties.
 */
package com.taptap.sdk.login.internal.handlers.cloud

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CloudLoginMessage(
    val type: String,
    @SerialName("message_id") val id: String,
    val data: Data
) {
    @Serializable
    internal data class Data(
        @SerialName("client_id") val clientId: String,
        val scopes: Array<String>,
        @SerialName("state") val id: String,
        @SerialName("sdk_version") val sdkVersion: String,
        @SerialName("portrait") val isPortrait: Boolean,
        @SerialName("sdk_info") val sdkInfo: String,
        @SerialName("sdk_track_info") val sdkTrackInfo: String,
        @SerialName("response_type") val responseType: String,
        @SerialName("code_challenge") val codeChallenge: String? = null,
        @SerialName("code_challenge_method") val method: String,
    )
}
