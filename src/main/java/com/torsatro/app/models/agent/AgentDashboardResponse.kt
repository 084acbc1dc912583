/*
 * Models the JSON body of an agent dashboard reply for kotlinx.serialization: a status and message
 * wrap optional dashboard data, which nests earnings, a sales overview with chart values and a
 * list of referenced users. Every field is nullable, and all but chart_data default to null, so
 * absent keys decode as null.
 */
package com.torsatro.app.models.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgentDashboardResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: DashboardData? = null
) {
    /**
     * Each amount arrives twice, as a raw string and as a _formatted string; nothing here converts
     * between them.
     */
    @Serializable
    data class DashboardData(
        @SerialName("total_earnings") val totalEarnings: String? = null,
        @SerialName("total_earnings_formatted") val totalEarningsFormatted: String? = null,
        @SerialName("sales_overview") val salesOverview: SalesOverview? = null,
        @SerialName("references") val references: List<Reference>? = null
    )

    /**
     * chart_data has no default, so with default Json settings a missing key fails decoding, while
     * an explicit null is accepted.
     */
    @Serializable
    data class SalesOverview(
        @SerialName("today") val today: String? = null,
        @SerialName("today_formatted") val todayFormatted: String? = null,
        @SerialName("this_week") val thisWeek: String? = null,
        @SerialName("this_week_formatted") val thisWeekFormatted: String? = null,
        @SerialName("this_month") val thisMonth: String? = null,
        @SerialName("this_month_formatted") val thisMonthFormatted: String? = null,
        @SerialName("chart_data") val chart_data: Map<String, Int>?
    )

    /**
     * Maps seven weekday abbreviations to optional integer values.
     */
    @Serializable
    data class ChartData(
        @SerialName("Sun") val sun: Int? = null,
        @SerialName("Mon") val mon: Int? = null,
        @SerialName("Tue") val tue: Int? = null,
        @SerialName("Wed") val wed: Int? = null,
        @SerialName("Thu") val thu: Int? = null,
        @SerialName("Fri") val fri: Int? = null,
        @SerialName("Sat") val sat: Int? = null
    )

    /**
     * Every field, created_at included, stays a raw string, and no parsing happens here.
     */
    @Serializable
    data class Reference(
        @SerialName("id") val id: String? = null,
        @SerialName("name") val name: String? = null,
        @SerialName("username") val username: String? = null,
        @SerialName("uid") val uid: String? = null,
        @SerialName("gender") val gender: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("created_at") val createdAt: String? = null,
        @SerialName("referral_code") val referralCode: String? = null
    )
}
