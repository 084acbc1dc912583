/*
 * Models a paged country-list reply for kotlinx.serialization: status and message at the top, with
 * oData wrapping the countries and pagination.
 */
package com.torsatro.app.models.country

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the payload decode as null instead of
 * failing.
 */
@Serializable
data class CountryListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
)
{
    /**
     * Totals and page numbers are strings, so callers must parse them.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        val limit: String? = null,
        val page: String? = null
    )

    /**
     * SerialName maps the payload's snake_case keys onto these camelCase properties.
     */
    @Serializable
    data class Country(
        val id: String? = null,
        @SerialName("dial_code") val dialCode: String? = null,
        @SerialName("short_code") val shortCode: String? = null,
        @SerialName("en_name") val enName: String? = null,
        @SerialName("ar_name") val arName: String? = null,
        val name: String? = null,
        @SerialName("flag_url") val flagUrl: String? = null
    )

    @Serializable
    data class OData(
        val countries: List<Country>? = null,
        val pagination: Pagination? = null
    )


}
