/*
 * Holds the data of a VIP package purchase, decoded by kotlinx.serialization from snake_case JSON
 * keys into camelCase properties.
 */
package com.torsatro.app.models.BuyPackageModel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable String defaulting to null, so absent keys decode without error, and
 * token counts, days and timestamps stay as text; callers must parse them and handle null
 * themselves.
 */
@Serializable
data class VipPurchaseData(
    @SerialName("tokens_needed")
    val tokensNeeded: String? = null,

    @SerialName("tokens_available")
    val tokensAvailable: String? = null,

    @SerialName("tokens_deficit")
    val tokensDeficit: String? = null,

    @SerialName("purchase_id")
    val purchaseId: String? = null,

    @SerialName("package_id")
    val packageId: String? = null,

    @SerialName("package_name")
    val packageName: String? = null,

    @SerialName("tokens_deducted")
    val tokensDeducted: String? = null,

    @SerialName("remaining_tokens")
    val remainingTokens: String? = null,

    @SerialName("duration_days")
    val durationDays: String? = null,

    @SerialName("started_at")
    val startedAt: String? = null,

    @SerialName("expiry_at")
    val expiryAt: String? = null,

    @SerialName("days_remaining")
    val daysRemaining: String? = null
)
