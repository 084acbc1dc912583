/*
 * Decodes a VIP purchase reply: every field defaults to null, and oData reads "o_data".
 */
package com.torsatro.app.models.BuyPackageModel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VipPurchaseResponse(
    val status: String? = null,
    val message: String? = null,
    @SerialName("o_data") val oData: VipPurchaseData? = null
)
