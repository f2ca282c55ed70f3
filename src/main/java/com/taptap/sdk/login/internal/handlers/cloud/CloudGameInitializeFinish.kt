/*
 * Holds a message whose CGPN object carries a login string, with defaults so that absent fields
 * still decode.
 */
package com.taptap.sdk.login.internal.handlers.cloud

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CloudGameInitializeFinish(
    @SerialName("CGPN")
    val cgpn: CPGNData = CPGNData()
) {
    /**
     * When the login key is missing, version stays an empty string.
     */
    @Serializable
    data class CPGNData(
        @SerialName("login")
        val version: String = ""
    )
}
