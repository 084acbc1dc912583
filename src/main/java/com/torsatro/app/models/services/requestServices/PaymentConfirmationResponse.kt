/*
 * Models the JSON reply to a payment confirmation as kotlinx.serialization classes: a top-level
 * status and message, plus an optional data object that nests booking, quotation, payment and
 * provider records. Every property has a default, so a field missing from the JSON decodes to its
 * default instead of failing. Snake_case JSON keys map to camelCase properties through
 * @SerialName.
 */
package com.torsatro.app.models.services.requestServices

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the reply carries no data object, data stays null, so callers must null-check it before
 * reading the nested records.
 */
@Serializable
data class PaymentConfirmationResponse(
    val status: String = "",
    val message: String = "",
    val data: PaymentConfirmationData? = null
) {
    @Serializable
    data class PaymentConfirmationData(
        val booking: Booking = Booking(),
        val quotation: Quotation = Quotation(),
        val payment: Payment = Payment(),
        val provider: Provider = Provider()
    ) {
        /**
         * Amounts such as grandTotal arrive as strings. A missing booking_status decodes as 1,
         * while a missing payment_status decodes as null.
         */
        @Serializable
        data class Booking(
            val id: String = "",
            @SerialName("booking_number")
            val bookingNumber: String = "",
            @SerialName("grand_total")
            val grandTotal: String = "",
            val currency: String = "",
            @SerialName("payment_status")
            val paymentStatus: String? = null,
            @SerialName("booking_status")
            val bookingStatus: Int = 1,
            @SerialName("service_date")
            val serviceDate: String = "",
            @SerialName("service_time_slot")
            val serviceTimeSlot: String = ""
        )

        @Serializable
        data class Quotation(
            val id: String = "",
            @SerialName("quote_number")
            val quoteNumber: String = "",
            val price: String = "",
            val status: String = ""
        )

        /**
         * A missing transaction_id leaves transactionId null rather than empty.
         */
        @Serializable
        data class Payment(
            @SerialName("transaction_id")
            val transactionId: String? = null,
            @SerialName("amount_paid")
            val amountPaid: String = "",
            @SerialName("payment_method")
            val paymentMethod: String = "",
            @SerialName("paid_at")
            val paidAt: String = ""
        )

        @Serializable
        data class Provider(
            val name: String = "",
            val phone: String = "",
            val avatar: String = ""
        )
    }
}
