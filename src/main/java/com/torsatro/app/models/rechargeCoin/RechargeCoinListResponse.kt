/*
 * Models the coin recharge package list reply for kotlinx.serialization: a status and message
 * wrapper around a payload of packages plus currency and tax details. Every field is nullable and
 * defaults to null, so a key missing from the JSON leaves that field null instead of failing the
 * decode.
 */
package com.torsatro.app.models.rechargeCoin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RechargeCoinListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {

    /**
     * Payload; snake_case JSON keys map to camelCase properties through SerialName.
     */
    @Serializable
    data class OData(
        val list: List<Package>? = null,
        @SerialName("currency_code") val currencyCode: String? = null,
        @SerialName("tax_percentage") val taxPercentage: String? = null
    )

    /**
     * One package; tokens, price, tax and totalPrice stay strings, so callers must parse them
     * before doing any arithmetic.
     */
    @Serializable
    data class Package(
        val id: String? = null,
        @SerialName("package_name") val packageName: String? = null,
        @SerialName("package_name_en") val packageNameEn: String? = null,
        @SerialName("package_name_ar") val packageNameAr: String? = null,
        val tokens: String? = null,
        val price: String? = null,
        val tax: String? = null,
        @SerialName("total_price") val totalPrice: String? = null,
        @SerialName("currency_code") val currencyCode: String? = null,
        @SerialName("discount_text") val discountText: String? = null
    )
}
