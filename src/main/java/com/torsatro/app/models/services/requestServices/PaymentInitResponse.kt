/*
 * Holds a decoded payment-initialization reply: message and status strings plus a nested payload
 * with client secret, order number, payment intent id, amount and currency.
 */
package com.torsatro.app.models.services.requestServices

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent JSON keys decode to null instead of failing.
 */
@Serializable
data class PaymentInitResponse(
    var message: String? = null,
    @SerialName(value = "data")
    var oData: OData? = null,
    var status: String? = null
){
    /**
     * Filled from the JSON "data" object; amount stays a string as received.
     */
    @Serializable
    data class OData(
        @SerialName(value = "client_secret")
        var clientSecret: String? = null,
        @SerialName(value = "order_number")
        var orderNumber: String? = null,
        @SerialName(value = "payment_intent_id")
        var paymentIntentId: String? = null,
        var amount: String? = null,
        var currency: String? = null,
    )
}
