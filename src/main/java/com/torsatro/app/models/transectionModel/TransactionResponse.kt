/*
 * Maps the JSON body of a transaction listing for kotlinx.serialization. A status and message wrap
 * optional data, which holds the month's total, currency, date range, paging and a list of
 * transactions. Every property has a default, so absent keys decode to empty strings, zero, null
 * or an empty list. Snake_case keys map to camelCase through @SerialName.
 */
package com.torsatro.app.models.transectionModel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data is nullable, so callers must handle a response that carries only status and message.
 */
@Serializable
data class TransactionResponse(
    val status: String = "",
    val message: String = "",
    val data: TransactionData? = null
) {

    @Serializable
    data class TransactionData(

        @SerialName("current_month")
        val currentMonth: String = "",

        @SerialName("total_expenses")
        val totalExpenses: String = "",

        val currency: String = "",

        @SerialName("from_date")
        val fromDate: String = "",

        @SerialName("to_date")
        val toDate: String = "",

        val pagination: Pagination? = null,

        val transactions: List<Transaction> = emptyList()
    )

    /**
     * If the pagination block is absent, the field stays null rather than becoming an all-zero
     * Pagination.
     */
    @Serializable
    data class Pagination(
        val total: Int = 0,

        @SerialName("per_page")
        val perPage: Int = 0,

        @SerialName("current_page")
        val currentPage: Int = 0,

        @SerialName("last_page")
        val lastPage: Int = 0
    )

    /**
     * Amount and date stay as the strings received, so any numeric or date parsing falls to
     * callers.
     */
    @Serializable
    data class Transaction(
        @SerialName("booking_number")
        val bookingNumber: String = "",

        val date: String = "",

        @SerialName("service_name")
        val serviceName: String = "",

        val amount: String = "",

        val status: String = "",

        @SerialName("invoice_url")
        val invoiceUrl: String = ""
    )
}
