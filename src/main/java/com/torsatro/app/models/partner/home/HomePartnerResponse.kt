/*
 * Models the partner home dashboard JSON for kotlinx.serialization. An outer envelope carrying
 * status and message wraps a payload under the "oData" key, holding profile, earnings, stats, new
 * requests and recent activities. Every property is nullable with a null default, so absent keys
 * decode to null instead of failing.
 */
package com.torsatro.app.models.partner.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property data is read from the wire key "oData". Renaming the Kotlin property leaves
 * decoding intact, but changing the SerialName does not.
 */
@Serializable
data class HomePartnerResponse(
    val status: String? = null,
    val message: String? = null,
    @SerialName("oData") val data: DashboardData? = null
) {
    /**
     * A missing list key decodes to null while an empty JSON array decodes to an empty list, so
     * callers may see either.
     */
    @Serializable
    data class DashboardData(
        @SerialName("welcome_message") val welcomeMessage: String? = null,
        val profile: Profile? = null,
        val earnings: Earnings? = null,
        val stats: Stats? = null,
        @SerialName("new_requests") val newRequests: List<NewRequest>? = null,
        @SerialName("recent_activities") val recentActivities: List<RecentActivity>? = null
    )

    /**
     * totalJobs is a String, not a number, so it must be parsed before any arithmetic.
     */
    @Serializable
    data class Profile(
        val name: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val avatar: String? = null,
        val rating: Float? = null,
        @SerialName("total_jobs") val totalJobs: String? = null,
        @SerialName("company_name") val companyName: String? = null,
        @SerialName("is_company") val isCompany: Boolean? = null
    )

    /**
     * The total is kept as text with currency held separately, and no formatting happens here.
     */
    @Serializable
    data class Earnings(
        val total: String? = null,
        val currency: String? = null,
        val message: String? = null
    )

    /**
     * Every count is a String, so a caller summing them must parse each one and handle null values
     * itself.
     */
    @Serializable
    data class Stats(
        @SerialName("new_requests") val newRequests: String? = null,
        val pending: String? = null,
        val accepted: String? = null,
        @SerialName("on_progress") val onProgress: String? = null,
        val completed: String? = null,
        @SerialName("total_tasks") val totalTasks: String? = null
    )

    /**
     * For hasAttachment, null means the key was absent, which is distinct from false.
     */
    @Serializable
    data class NewRequest(
        val id: String? = null,
        @SerialName("request_number") val requestNumber: String? = null,
        val title: String? = null,
        @SerialName("service_name") val serviceName: String? = null,
        @SerialName("category_name") val categoryName: String? = null,
        val address: String? = null,
        @SerialName("preferred_date") val preferredDate: String? = null,
        @SerialName("preferred_time") val preferredTime: String? = null,
        @SerialName("estimated_price") val estimatedPrice: String? = null,
        @SerialName("created_at") val createdAt: String? = null,
        val status: String? = null,
        @SerialName("has_attachment") val hasAttachment: Boolean? = null
    )

    /**
     * The timestamp stays a raw string and is not parsed in this model.
     */
    @Serializable
    data class RecentActivity(
        val id: String? = null,
        val message: String? = null,
        val timestamp: String? = null
    )
}
