package com.torsatro.app.models.auth

import com.torsatro.app.models.live.LiveStreamInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in user as the profile answers return it and as it is stored on the device. Every
 * field defaults to null, so a partial user still decodes; flags and counts stay strings ("1"/"0").
 */
@Serializable
data class SingleUserModel(
    val id: String? = null,
    val uid: String? = null,
    @SerialName("access_token") val accessToken: String? = null,
    val name: String? = null,
    val username: String? = null,
    val email: String? = null,
    val phone: String? = null,
    @SerialName("dial_code") val dialCode: String? = null,
    val dob: String? = null,
    val gender: String? = null,
    @SerialName("country_id") val countryId: String? = null,
    @SerialName("user_country") val userCountry: UserCountry? = null,
    @SerialName("about_me") val aboutMe: String? = null,
    @SerialName("user_image") val userImage: String? = null,
    @SerialName("user_image_url") val userImageUrl: String? = null,
    @SerialName("referral_code") val referralCode: String? = null,
    @SerialName("is_social") val isSocial: String? = null,
    @SerialName("firebase_user_key") val firebaseUserKey: String? = null,
    @SerialName("wallet_tokens") val walletTokens: String? = null,
    @SerialName("level_id") val levelId: String? = null,
    @SerialName("current_level_id") val currentLevelId: String? = null,
    @SerialName("current_level") val currentLevel: Level? = null,
    @SerialName("wealth_level") val wealthLevel: LevelInfo? = null,
    @SerialName("charm_level") val charmLevel: LevelInfo? = null,
    val frames: Frames? = null,
    @SerialName("my_family") val myFamily: MyFamilyInfo? = null,
    @SerialName("app_settings") val appSettings: AppSettings? = null,
    val denoising: String? = null,
    val sound_quality: String? = null,
    val entry_effect_enabled: String? = null,
    val gift_effect_enabled: String? = null,
    @SerialName("is_charm") val isCharm: String? = null,
    @SerialName("has_voice_change_privilage") val hasVoiceChangePrivilage: String? = null,
    @SerialName("is_promoter") val isPromoter: String? = null,
    @SerialName("live_stream_admin_contact") val liveStreamAdminContact: String? = null,
    @SerialName("live_stream_admin_contact_ar") val liveStreamAdminContactAr: String? = null,
    @SerialName("live_stream_info") val liveStreamInfo: LiveStreamInfo? = null
)
