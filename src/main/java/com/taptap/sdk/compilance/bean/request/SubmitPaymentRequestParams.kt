/*
 * Serializable body holding one required integer amount, with no default value.
 */
package com.taptap.sdk.compilance.bean.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SubmitPaymentRequestParams(@SerialName("amount") val amount: Int)
