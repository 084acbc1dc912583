package com.torsatro.app.models.profile

import com.torsatro.app.models.medals.MedalsListResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A null receiver and a null or blank id both count as unset.
 */
fun UserProfileViewResponse.CloseFriend?.isSet(): Boolean = !this?.id.isNullOrBlank()

/**
 * Every field defaults to null, so a response missing any key still decodes; oData holds the
 * viewed user's profile.
 */
@Serializable
data class UserProfileViewResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: UserProfileData? = null
) {
    @Serializable
    data class UserProfileData(
        val user: User? = null,
        val medals: List<MedalsListResponse.Medal>? = null,
        @SerialName("sent_gifts") val sentGifts: List<SentGift>? = null,
        @SerialName("received_gifts") val receivedGifts: List<SentGift>? = null,
        @SerialName("entry_frames") val entryFrames: List<JsonObject>? = null,
        @SerialName("headwear_frames") val headwearFrames: List<JsonObject>? = null
    )

    /**
     * Flags and counts stay strings; is_following is "1" while the current user follows this user,
 * followed counts the users this user follows.
     */
    @Serializable
    data class User(
        val id: String? = null,
        val name: String? = null,
        @SerialName("user_image") val userImage: String? = null,
        val frames: Frames? = null,
        @SerialName("is_following") val isFollowing: String? = null,
        val followers: String? = null,
        val followed: String? = null,
        val gifts: String? = null,
        @SerialName("close_friend")
        @Serializable(with = CloseFriendFlexibleSerializer::class)
        val closeFriend: CloseFriend? = null
    )

    /**
     * picture is a relative storage key, not a full URL.
     */
    @Serializable
    data class CloseFriend(
        val id: String = "",
        @SerialName("user_id") val userId: String? = null,
        val name: String? = null,
        val username: String? = null,
        @SerialName("user_image") val userImage: String? = null,
        val picture: String? = null,
        val frames: Frames? = null
    )

    @Serializable
    data class Frames(
        val headware: String? = null
    )

    /**
     * One gift line of a profile; count stays text as sent.
     */
    @Serializable
    data class SentGift(
        val title: String? = null,
        val count: String? = null,
        @SerialName("icon_image_url") val iconImageUrl: String? = null
    )
}
