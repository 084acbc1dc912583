/*
 * Holds the decoded JSON reply for a paged list of bank accounts, using kotlinx.serialization. The
 * outer object carries status and message, with oData wrapping the account list and paging data.
 * Every field is nullable with a null default, so a missing key decodes to null instead of
 * failing.
 */
package com.torsatro.app.models.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BankAccountsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val list: List<BankAccount>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Snake_case keys map through SerialName, and isDefault arrives as text rather than a Boolean.
     */
    @Serializable
    data class BankAccount(
        val id: String? = null,
        val type: String? = null,
        @SerialName("type_name") val typeName: String? = null,
        val name: String? = null,
        val email: String? = null,
        @SerialName("dial_code") val dialCode: String? = null,
        @SerialName("mobile_number") val mobileNumber: String? = null,
        @SerialName("account_number") val accountNumber: String? = null,
        @SerialName("ifsc_code") val ifscCode: String? = null,
        val address: String? = null,
        @SerialName("is_default") val isDefault: String? = null
    )

    /**
     * Paging numbers are kept as strings, so callers must parse them before doing arithmetic.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        val limit: String? = null,
        val page: String? = null,
        @SerialName("last_page") val lastPage: String? = null
    )
}
