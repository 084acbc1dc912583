/*
 * Holds the decoded shape of a family-detail reply. FamilyDetailResponse wraps status, message and
 * an optional OData payload, and OData nests a Plan and a list of TopMember entries. Count-like
 * and id fields are decoded through FlexibleStringSerializer and kept as String, so callers must
 * parse them themselves. Absent keys fall back to the listed defaults. OData's computed flags
 * derive the viewer's permissions from myRole and isRequestSent.
 */
package com.torsatro.app.models.family

import com.torsatro.app.models.live.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Every field is nullable or has a default, so a reply without an oData key still decodes, with
 * oData left null.
 */
@Serializable
data class FamilyDetailResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
) {
    /**
     * JsonNames lets logo be read from either a "logo" or a "logo_url" key. membersCount and the
     * other counters default to "0" when their key is absent.
     */
    @Serializable
    data class OData(
        @Serializable(with = FlexibleStringSerializer::class) val id: String = "",
        val uid: String? = null,
        val name: String? = null,
        val bio: String? = null,
        val notice: String? = null,
        @JsonNames("logo_url") val logo: String? = null,
        @SerialName("members_count")
        @Serializable(with = FlexibleStringSerializer::class) val membersCount: String = "0",
        @SerialName("max_members")
        @Serializable(with = FlexibleStringSerializer::class) val maxMembers: String = "0",
        @SerialName("my_role")
        val myRole: String? = null,
        @SerialName("pending_requests_count")
        @Serializable(with = FlexibleStringSerializer::class) val pendingRequestsCount: String = "0",
        @SerialName("is_request_sent")
        @Serializable(with = FlexibleStringSerializer::class) val isRequestSent: String = "0",
        @SerialName("total_points")
        @Serializable(with = FlexibleStringSerializer::class) val totalPoints: String = "0",
        @Serializable(with = FlexibleStringSerializer::class) val rank: String = "",
        @SerialName("top_members") val topMembers: List<TopMember>? = null,
        val plan: Plan? = null,
    ) {
        /**
         * Compares the handleRole() result for myRole with a fixed literal. Because myRole may be
         * null, handleRole is called on a nullable receiver.
         */
        val isOwner: Boolean get() = myRole.handleRole() == "owner"
        val isAdmin: Boolean get() = myRole.handleRole() == "admin"
        /**
         * True when either the owner or the admin check holds. No other role grants request
         * management.
         */
        val canManageRequests: Boolean get() = isOwner || isAdmin
        val hasRole: Boolean get() = myRole.handleRole().isNotEmpty()
        /**
         * Only "1" counts as sent, after surrounding spaces are trimmed. For example, " 1 " gives
         * true, while "true", "0" and the default "0" give false.
         */
        val hasPendingJoinRequest: Boolean get() = isRequestSent.trim() == "1"
    }

    /**
     * Limit and price fields default to "" rather than "0", so a missing key reads as empty
     * instead of as a number.
     */
    @Serializable
    data class Plan(
        @Serializable(with = FlexibleStringSerializer::class) val id: String = "",
        val name: String? = null,
        @SerialName("arabic_name") val arabicName: String? = null,
        @SerialName("member_limit")
        @Serializable(with = FlexibleStringSerializer::class) val memberLimit: String = "",
        @SerialName("room_limit")
        @Serializable(with = FlexibleStringSerializer::class) val roomLimit: String = "",
        @SerialName("admin_limit")
        @Serializable(with = FlexibleStringSerializer::class) val adminLimit: String = "",
        @SerialName("coin_price")
        @Serializable(with = FlexibleStringSerializer::class) val coinPrice: String = "",
        @SerialName("medal_image_url") val medalImageUrl: String? = null,
        @SerialName("frame_image_url") val frameImageUrl: String? = null,
        @SerialName("background_image_url") val backgroundImageUrl: String? = null,
        @SerialName("member_limit_image_url") val memberLimitImageUrl: String? = null,
        @SerialName("room_limit_image_url") val roomLimitImageUrl: String? = null,
        @SerialName("admin_limit_image_url") val adminLimitImageUrl: String? = null,
    )

    /**
     * Only id has a non-null default (""). name and photo stay null when the reply omits them.
     */
    @Serializable
    data class TopMember(
        @Serializable(with = FlexibleStringSerializer::class) val id: String = "",
        val name: String? = null,
        val photo: String? = null,
    )
}
