package com.torsatro.app.models.group

import com.torsatro.app.models.auth.LevelInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes. The group details
 * answer puts the group under oData.group, the chat's details answer puts it in the data list.
 */
@Serializable
data class GroupDetailsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val data: List<GroupDetail> = emptyList()
) {
    @Serializable
    data class OData(
        val group: GroupDetail? = null
    )

    /**
     * role is the current user's role in the group ("owner", "admin", "member"); flags are "1"/"0".
     */
    @Serializable
    data class GroupDetail(
        val id: String? = null,
        val name: String? = null,
        val description: String? = null,
        @SerialName("avatar_url") val avatarUrl: String? = null,
        @SerialName("max_members") val maxMembers: String? = null,
        @SerialName("member_count") val memberCount: String? = null,
        @SerialName("members_preview") val membersPreview: List<GroupMember>? = null,
        val role: String? = null,
        @SerialName("is_joined") val isJoined: String? = null,
        @SerialName("already_requested") val alreadyRequested: String? = null,
        @SerialName("pending_request_count") val pendingRequestCount: String? = null
    )

    @Serializable
    data class GroupMember(
        val id: String? = null,
        val uid: String? = null,
        val name: String? = null,
        val gender: String? = null,
        val role: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("avatar_url") val avatarUrl: String? = null,
        @SerialName("wealth_level") val wealthLevel: LevelInfo? = null,
        @SerialName("charm_level") val charmLevel: LevelInfo? = null
    )
}
