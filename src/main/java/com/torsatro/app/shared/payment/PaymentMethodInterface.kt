/*
 * Contract for starting a payment by type and reference, with a completion callback.
 */
package com.torsatro.app.shared.payment

interface PaymentMethodInterface {
    fun stripPayment(type:String,paymentRef:String, onCompleted: () -> Unit)
}
