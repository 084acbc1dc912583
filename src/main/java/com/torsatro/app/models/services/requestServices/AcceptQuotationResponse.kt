/*
 * Models the JSON reply to accepting a quotation as nested kotlinx.serialization data classes;
 * every property has a default, so keys missing from the JSON decode to empty strings or default
 * objects.
 */
package com.torsatro.app.models.services.requestServices

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * data is nullable with a null default, so a reply that has no data object still decodes.
 */
@Serializable
data class AcceptQuotationResponse(
    val status: String = "",
    val message: String = "",
    val data: AcceptQuotationData? = null
) {

    @Serializable
    data class AcceptQuotationData(

        @SerialName("temp_booking")
        val tempBooking: TempBooking = TempBooking(),

        @SerialName("cart_group_id")
        val cartGroupId: String = "",

        val quotation: Quotation = Quotation(),

        @SerialName("next_step")
        val nextStep: String = ""
    ) {

        /**
         * grandTotal is a String, so the amount is kept as sent and is not parsed as a number.
         */
        @Serializable
        data class TempBooking(

            val id: String = "",

            @SerialName("booking_number")
            val bookingNumber: String = "",

            @SerialName("grand_total")
            val grandTotal: String = "",

            val currency: String = ""
        )

        /**
         * This status belongs to the quotation itself and is separate from the top-level reply
         * status.
         */
        @Serializable
        data class Quotation(

            val id: String = "",

            @SerialName("quote_number")
            val quoteNumber: String = "",

            val price: String = "",

            val status: String = ""
        )
    }
}
