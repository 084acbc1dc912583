/*
 * Turns each backend endpoint into a suspend method that returns ApiResult. Every endpoint method
 * except updateProfile builds its request through one of three private helpers, get, post or
 * multipart. Each helper joins BASE_URL with the path, drops null arguments, adds the access token
 * it reads from SharedPreferenceManager at call time, and passes the request to safeGet,
 * safeSubmitForm or safeSubmitFormWithBinaryData on the shared HttpClient. All requests run inside
 * result, which records a thrown ApiException on CommonLoading before returning ApiResult.Error.
 * File parts go through image or file, and imageUploadMime picks the image type from the leading
 * bytes.
 */
package com.torsatro.app.network

import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.authFlow.registerFlow.SocialRequestModel
import com.torsatro.app.common.bottomSheets.createFamily.CreateFamilyRequest
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.common.bottomSheets.luckyBagSheet.LuckyBagEligibility
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.CmsPageResponse
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.models.FaqListResponse
import com.torsatro.app.models.FollowersList.FollowersApiResponse
import com.torsatro.app.models.FollowingList.FollowingApiResponse
import com.torsatro.app.models.OtherFollowingApiResponse
import com.torsatro.app.models.PromoContentsResponse
import com.torsatro.app.models.RechargeHistoryResponse
import com.torsatro.app.models.BuyPackageModel.VipPurchaseResponse
import com.torsatro.app.models.agent.AgentDashboardResponse
import com.torsatro.app.models.agent.AgentEarningBonusListResponse
import com.torsatro.app.models.agent.AgentEarningsListResponse
import com.torsatro.app.models.agent.AgentInvitationDataResponse
import com.torsatro.app.models.agent.AgentReferenceListResponse
import com.torsatro.app.models.agent.BankAccountsListResponse
import com.torsatro.app.models.agent.MyEarningsResponse
import com.torsatro.app.models.agent.WithdrawalRequestListResponse
import com.torsatro.app.models.auth.AppSettings
import com.torsatro.app.models.auth.ForgotPasswordResponse
import com.torsatro.app.models.auth.OtpResponse
import com.torsatro.app.models.auth.RegisterApiResponse
import com.torsatro.app.models.auth.SocialLoginResponse
import com.torsatro.app.models.auth.SocialLoginResponse2
import com.torsatro.app.models.changePassword.ChangePasswordResponse
import com.torsatro.app.models.chat.ChatFileUploadResponse
import com.torsatro.app.models.country.CountryListResponse
import com.torsatro.app.models.createRoom.CreateRoomResponse
import com.torsatro.app.models.createRoom.JoinRoomResponse
import com.torsatro.app.models.diamonds.TopDiamondEarnersListResponse
import com.torsatro.app.models.event.AchievedTasksListResponse
import com.torsatro.app.models.event.DailyTaskListResponse
import com.torsatro.app.models.event.EventDetailsResponse
import com.torsatro.app.models.event.EventHomeResponse
import com.torsatro.app.models.event.EventLeaderboardResponse
import com.torsatro.app.models.event.EventParticipantsResponse
import com.torsatro.app.models.event.EventRewardsListResponse
import com.torsatro.app.models.event.RewardCategoryListResponse
import com.torsatro.app.models.family.FamilyCreateResponse
import com.torsatro.app.models.family.FamilyDetailResponse
import com.torsatro.app.models.family.FamilyLeaderboardResponse
import com.torsatro.app.models.family.FamilyMembersListResponse
import com.torsatro.app.models.family.FamilyPlansResponse
import com.torsatro.app.models.family.FamilyRequestHandleResponse
import com.torsatro.app.models.family.FamilyRequestsListResponse
import com.torsatro.app.models.family.FamilyRoomsListResponse
import com.torsatro.app.models.games.GamePlayResponse
import com.torsatro.app.models.games.GamesListResponse
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.models.gift.SendReceivedGiftsResponse
import com.torsatro.app.models.gift.UserGiftDataResponse
import com.torsatro.app.models.group.AddMemberUserList
import com.torsatro.app.models.group.CreateGroupResponse
import com.torsatro.app.models.group.GroupDetailsResponse
import com.torsatro.app.models.group.GroupRequestsListResponse
import com.torsatro.app.models.group.MyGroupMembersListResponse
import com.torsatro.app.models.leaderboard.LeaderboardResponse
import com.torsatro.app.models.level.LevelsAndRangesResponse
import com.torsatro.app.models.live.ActiveStreamsResponse
import com.torsatro.app.models.live.CoHostRequestResponse
import com.torsatro.app.models.live.CoHostRequestsListResponse
import com.torsatro.app.models.live.LiveBattleDetailsResponse
import com.torsatro.app.models.live.LiveJoinResponse
import com.torsatro.app.models.live.LiveStartResponse
import com.torsatro.app.models.live.SearchLiveStreamersResponse
import com.torsatro.app.models.live.StreamDetailResponse
import com.torsatro.app.models.live.StreamRefreshTokenResponse
import com.torsatro.app.models.live.StreamSummaryResponse
import com.torsatro.app.models.live.TopSupportersListResponse
import com.torsatro.app.models.voiceEffects.VoiceEffectsListResponse
import com.torsatro.app.models.medals.MedalsListResponse
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.models.partner.requests.RequestsListResponse
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.rechargeCoin.AgentListResponse
import com.torsatro.app.models.rechargeCoin.RechargeCoinListResponse
import com.torsatro.app.models.rechargeCoin.RechargeInitResponse
import com.torsatro.app.models.room.BanRecordsResponse
import com.torsatro.app.models.room.GetBackgroundsResponse
import com.torsatro.app.models.room.GetMikeLayoutsResponse
import com.torsatro.app.models.room.GetMikeSkinsResponse
import com.torsatro.app.models.room.GetPkBattleResponse
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.models.room.KickRecordsResponse
import com.torsatro.app.models.room.RoomAdminListResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.SearchPkRoomsResponse
import com.torsatro.app.models.room.SeatRequestsListResponse
import com.torsatro.app.models.room.CreateRoomBattleRequest
import com.torsatro.app.models.room.StartRoomBattleRequest
import com.torsatro.app.models.room.UnseatedParticipantsResponse
import com.torsatro.app.models.room.SentPkInvitesResponse
import com.torsatro.app.models.roomList.RoomsListApiResponse
import com.torsatro.app.models.search.HomeSearchResponse
import com.torsatro.app.models.store.StoreProductCategoryListResponse
import com.torsatro.app.models.title.TitleListResponse
import com.torsatro.app.models.tracking.DirectionsApiResponse
import com.torsatro.app.models.tracking.RoadsApiResponse
import com.torsatro.app.models.vipPackagesList.VipPackagesResponse
import com.torsatro.app.models.visitorsList.VisitorApiResponse
import com.torsatro.app.shared.chat.NotificationData
import com.torsatro.app.utils.BackendConstants
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.parameter
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import unnamed.HomeDataResponse

/**
 * Every backend call of the app. GETs carry their arguments and the access token as query
 * parameters, POSTs as form fields (multipart where files go along). A failed request is handed to
 * [CommonLoading.apiException], which shows the global error dialog, and comes back as
 * [ApiResult.Error] with the server's body text.
 */
class ApiService(
    private val httpClient: HttpClient,
    val sharedPreferenceManager: SharedPreferenceManager,
    private val commonLoading: CommonLoading,
) {
    /**
     * A getter rather than a stored value, so it reads the preferences on every request. A token
     * saved or cleared after this service is built therefore applies to the next call. handleNull
     * gives the non-null String that parameter and append need.
     */
    private val accessToken: String get() = sharedPreferenceManager.accessToken.handleNull()

    /**
     * Runs call and wraps its value in Success. Only ApiException is caught, so any other
     * exception, cancellation included, leaves the endpoint method. Because this function is
     * inline, call may itself suspend, which is how the HttpClient requests run inside it.
     */
    private suspend inline fun <T> result(call: () -> T): ApiResult<T> = try {
        ApiResult.Success(call())
    } catch (e: ApiException) {
        // A call whose coroutine was cancelled ends that coroutine instead of coming back as an error.
        currentCoroutineContext().ensureActive()
        // Set on every caught failure before the Error is returned, so CommonLoading learns of the
        // failure even when the caller ignores the result.
        commonLoading.apiException = e
        // Only the message is kept. The exception's statusCode, url and additionalData are dropped
        // at this point.
        ApiResult.Error(e.message)
    }

    /**
     * The reified T lets each endpoint's declared return type choose the class to decode. For
     * example, getMedals returning ApiResult<MedalsListResponse> decodes a MedalsListResponse. The
     * query pairs are added in the order they are given.
     */
    private suspend inline fun <reified T> get(
        path: String,
        vararg query: Pair<String, String?>,
        noinline headers: (HttpRequestBuilder) -> Unit = {},
    ): ApiResult<T> = result {
        // path is appended to BASE_URL with no separator added, which is why every endpoint path
        // here begins without a slash.
        httpClient.safeGet<T>(BackendConstants.BASE_URL + path) {
            // A null value drops its key completely, while an empty string is still sent with an
            // empty value. For example, getRelationships("1", "20") sends page and limit but no
            // user_id.
            query.forEach { (key, value) -> if (value != null) parameter(key, value) }
            // Added after the caller's pairs on every GET, including GETs that pass no arguments
            // at all.
            parameter("access_token", accessToken)
            // The endpoint's extra request setup runs last, after the query and the token are in
            // place, so it sees and can extend what the lines above set.
            headers(this)
        }
    }

    /**
     * Same shape as get, except that the pairs become form fields sent through safeSubmitForm
     * instead of query parameters.
     */
    private suspend inline fun <reified T> post(
        path: String,
        vararg form: Pair<String, String?>,
        noinline headers: (HttpRequestBuilder) -> Unit = {},
    ): ApiResult<T> = result {
        // The whole Parameters set, token included, is built before the request is handed over.
        // The headers hook reaches the request builder through the trailing lambda.
        httpClient.safeSubmitForm<T>(BackendConstants.BASE_URL + path, Parameters.build {
            // Null fields are left out, so editRoom called with a null name or description sends
            // neither field. Empty strings are still sent.
            form.forEach { (key, value) -> if (value != null) append(key, value) }
            // The token always goes last in the body, after the endpoint's own fields.
            append("access_token", accessToken)
        }) { headers(this) }
    }

    /**
     * Used for uploads and has no headers hook. parts is crossinline because it runs inside
     * formData's builder lambda rather than directly in this function.
     */
    private suspend inline fun <reified T> multipart(
        path: String,
        crossinline parts: FormBuilder.() -> Unit,
    ): ApiResult<T> = result {
        httpClient.safeSubmitFormWithBinaryData<T>(BackendConstants.BASE_URL + path, formData {
            // Unlike get and post, the token is the first part, before any endpoint field or file.
            append("access_token", accessToken)
            // The endpoint's text, file and image parts follow in the order the endpoint writes
            // them.
            parts()
        })
    }

    /**
     * Multipart counterpart of the null skip in get and post. A null value adds no part, while an
     * empty string adds an empty one.
     */
    private fun FormBuilder.text(key: String, value: String?) {
        if (value != null) append(key, value)
    }

    /**
     * Adds one binary part with its content type and file name. A null array adds nothing, so an
     * endpoint can pass optional bytes straight through.
     */
    private fun FormBuilder.file(key: String, bytes: ByteArray?, fileName: String, mime: String) {
        if (bytes == null) return
        append(key, bytes, Headers.build {
            append(HttpHeaders.ContentType, mime)
            // For example, a fileName of song.mp3 gives the value filename="song.mp3". The name is
            // placed between quotes as given.
            append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
        })
    }

    /**
     * Used where the caller has no file name, so the name is made from the detected type.
     */
    private fun FormBuilder.image(key: String, bytes: ByteArray?) {
        if (bytes == null) return
        val mime = imageUploadMime(bytes)
        // For example, PNG bytes give image/png and the name image.png, and WebP gives image.webp.
        // JPEG or unrecognised bytes give image/jpeg, whose subtype jpeg becomes jpg, so the name
        // is image.jpg.
        file(key, bytes, "image." + mime.substringAfter('/').replace("jpeg", "jpg"), mime)
    }

    /** The image type told by the first bytes of the file; JPEG when none matches. */
    fun imageUploadMime(imageBytes: ByteArray): String {
        // True only when the array is long enough and each character of text, taken as its
        // character code, equals the byte at offset plus that index. A short or empty array gives
        // false instead of an index error.
        fun startsWith(offset: Int, text: String) = imageBytes.size >= offset + text.length &&
            text.indices.all { imageBytes[offset + it] == text[it].code.toByte() }
        // The checks run top to bottom and the first match wins. An empty array matches none of
        // them and gives image/jpeg.
        return when {
            // A WebP file starts with RIFF and carries the letters WEBP at offset 8. Bytes 4 to 7
            // are not checked.
            startsWith(0, "RIFF") && startsWith(8, "WEBP") -> "image/webp"
            // GIF8 matches both the GIF87a and GIF89a headers.
            startsWith(0, "GIF8") -> "image/gif"
            // The PNG signature is byte 0x89 followed by PNG. imageBytes[0] is read only after
            // startsWith(1, "PNG") has shown that at least four bytes exist, so the read stays in
            // range.
            startsWith(1, "PNG") && imageBytes[0] == 0x89.toByte() -> "image/png"
            else -> "image/jpeg"
        }
    }

    // A. Auth, account and static content

    suspend fun loginUser(action: String, phoneCode: String, phoneNumber: String, userName: String, password: String): ApiResult<OtpResponse> =
        post("auth/login", "action" to action, "phone_code" to phoneCode, "phone_number" to phoneNumber,
            "user_name" to userName, "password" to password, "lang" to sharedPreferenceManager.currentLanguage,
            "fcm_token" to sharedPreferenceManager.getFcmToken, headers = LoginUserSubmitForm())

    /**
     * Sends the stored FCM token with the email and name. As with every pair here, a null token
     * would simply be omitted from the form.
     */
    suspend fun socialLogin(email: String, name: String): ApiResult<SocialLoginResponse> =
        post("auth/social-login", "email" to email, "name" to name, "fcm_token" to sharedPreferenceManager.getFcmToken,
            headers = SocialLoginSubmitForm())

    /**
     * All eleven arguments are non-null, so every field is sent, even when it is an empty string.
     */
    suspend fun SignUpApi(
        id: String, firstName: String, lastName: String, gender: String, dob: String, email: String, password: String,
        dialCode: String, phoneNumber: String, titleId: String, referenceCode: String,
    ): ApiResult<RegisterApiResponse> =
        post("auth/register", "id" to id, "first_name" to firstName, "last_name" to lastName, "gender" to gender,
            "dob" to dob, "email" to email, "password" to password, "dial_code" to dialCode, "phone" to phoneNumber,
            "title_id" to titleId, "reference_code" to referenceCode)

    /**
     * Sent as multipart so a profile picture can go along. Each null field of the request is
     * skipped part by part.
     */
    suspend fun createSocialAccount(request: SocialRequestModel): ApiResult<SocialLoginResponse2> =
        multipart("auth/social-register") {
            text("first_name", request.firstName)
            text("last_name", request.lastName)
            text("email", request.email)
            text("dial_code", request.dialCode)
            text("phone", request.phoneNo)
            text("location", request.location)
            // No picture part when request.imageBytes is null. Otherwise the type and file name
            // come from the bytes through image.
            image("user_image", request.imageBytes)
        }

    /**
     * Passes the FCM token along with the code, as loginUser does, and decodes the reply as
     * OtpResponse.
     */
    suspend fun verifyOTP(tempId: String, otp: String, userId: String): ApiResult<OtpResponse> =
        post("auth/verify-otp", "temp_id" to tempId, "otp" to otp, "user_id" to userId,
            "fcm_token" to sharedPreferenceManager.getFcmToken, headers = VerifyOTPSubmitForm())

    /**
     * Sends only user_id besides the token.
     */
    suspend fun resendOTP(userId: String): ApiResult<CommonAPIResponse> =
        post("auth/resend-otp", "user_id" to userId)

    /**
     * The email is the only field besides the token.
     */
    suspend fun forgotPassword(email: String): ApiResult<ForgotPasswordResponse> =
        post("auth/forgot-password", "email" to email)

    /**
     * Both password fields are sent as given, and this method does not compare them.
     */
    suspend fun resetPassword(otp: String, userId: String, password: String, confirmPassword: String): ApiResult<CommonAPIResponse> =
        post("auth/reset-password", "otp" to otp, "user_id" to userId, "password" to password,
            "confirm_password" to confirmPassword)

    /**
     * Same three password fields as resetPassword, without otp or user_id, under the account path.
     */
    suspend fun changePassword(oldPassword: String, password: String, confirmPassword: String): ApiResult<ChangePasswordResponse> =
        post("account/change-password", "old_password" to oldPassword, "password" to password,
            "confirm_password" to confirmPassword)

    /**
     * Sends the new number together with its code and decodes the reply as OtpResponse.
     */
    suspend fun changePhoneNumber(dialCode: String, phone: String, otp: String): ApiResult<OtpResponse> =
        post("account/change-phone", "dial_code" to dialCode, "phone" to phone, "otp" to otp,
            headers = ChangePhoneNumberSubmitForm())

    /**
     * Bypasses multipart, so every part, including any access_token part, is written by
     * UpdateProfileFormData. It receives this service and can use its public members such as
     * imageUploadMime and sharedPreferenceManager.
     */
    suspend fun updateProfile(request: CreateProfileVm.UpdateProfileRequestModel): ApiResult<CommonAPIResponse> = result {
        // Still wrapped in result, so a failure reaches CommonLoading and comes back as Error like
        // every other call.
        httpClient.safeSubmitFormWithBinaryData<CommonAPIResponse>(BackendConstants.BASE_URL + "account/profile",
            formData { UpdateProfileFormData(request, this@ApiService)(this) })
    }

    /**
     * Carries no fields besides the token, plus the extra request setup from
     * DeleteUserAccountSubmitForm.
     */
    suspend fun deleteUserAccount(): ApiResult<CommonAPIResponse> =
        post("account/delete", headers = DeleteUserAccountSubmitForm())

    /**
     * Also a bare POST with only the token in its body.
     */
    suspend fun logOutUserAccount(): ApiResult<CommonAPIResponse> =
        post("auth/logout", headers = LogOutUserAccountSubmitForm())

    /**
     * A GET with only the token in its query, plus the GetCountrySubmitForm setup.
     */
    suspend fun getCountry(): ApiResult<CountryListResponse> = get("countries", headers = GetCountrySubmitForm())

    /**
     * id becomes the last path segment. For example, an id of terms requests cms/terms.
     */
    suspend fun getCMSPage(id: String): ApiResult<CmsPageResponse> = get("cms/$id", headers = GetCMSPageSubmitForm())

    suspend fun getAllFaqs(): ApiResult<FaqListResponse> = get("faqs")

    /**
     * Sent as multipart so the licence picture can be attached. The four text fields are never
     * null and are always sent, while the image part is sent only when bytes are given.
     */
    suspend fun switchToAgent(
        referenceId: String, officialName: String, address: String, officialEmail: String, tradeLicenseImage: ByteArray?,
    ): ApiResult<CommonAPIResponse> = multipart("agent/apply") {
        text("reference_id", referenceId)
        text("official_name", officialName)
        text("address", address)
        text("official_email", officialEmail)
        // Typed from the bytes through image, which names the part image.png, image.jpg and so on.
        image("trade_license_image", tradeLicenseImage)
    }

    // B. Profile, social graph, settings

    suspend fun getUserProfile(userId: String? = null): ApiResult<ProfileUserModel> =
        get(if (userId.isNullOrBlank()) "users/me" else "users/$userId")

    /**
     * userId goes into the path, and the query holds only the token.
     */
    suspend fun getUserProfileView(userId: String): ApiResult<UserProfileViewResponse> = get("users/$userId/profile-view")

    suspend fun getUserProfileGiftCollection(userId: String): ApiResult<UserGiftDataResponse> = get("users/$userId/gifts")

    /**
     * A POST whose body holds only the token. The reply is decoded as CreateRoomResponse.
     */
    suspend fun getToggleUserApi(userId: String): ApiResult<CreateRoomResponse> = post("users/$userId/follow-toggle")

    /**
     * type and search are always sent, search even when empty. There is no page or limit.
     */
    suspend fun getFollowersList(userId: String, type: String, search: String): ApiResult<FollowersApiResponse> =
        get("users/$userId/followers", "type" to type, "search" to search)

    /**
     * Same query shape as getFollowersList, against the following path.
     */
    suspend fun getFollowingList(userId: String, type: String, search: String): ApiResult<FollowingApiResponse> =
        get("users/$userId/following", "type" to type, "search" to search)

    /**
     * Same followers path as getFollowersList, but with paging arguments instead of type.
     */
    suspend fun getOtherFollowerList(search: String, pageNum: String, limit: String, otherUserId: String): ApiResult<OtherFollowingApiResponse> =
        get("users/$otherUserId/followers", "search" to search, "page" to pageNum, "limit" to limit)

    /**
     * Mirrors getOtherFollowerList for the following path, with the same three query fields.
     */
    suspend fun getOtherFollowingList(search: String, page: String, limit: String, userId: String): ApiResult<OtherFollowingApiResponse> =
        get("users/$userId/following", "search" to search, "page" to page, "limit" to limit)

    /**
     * Always the current user's visitors, because the path uses me and not an id.
     */
    suspend fun getVisitorsApi(search: String): ApiResult<VisitorApiResponse> = get("users/me/visitors", "search" to search)

    /**
     * userId defaults to null and is then left out, so the query carries only page and limit.
     */
    suspend fun getRelationships(page: String, limit: String, userId: String? = null): ApiResult<RelationshipsListResponse> =
        get("relationships", "page" to page, "limit" to limit, "user_id" to userId)

    /**
     * The target user goes in the body, not the path.
     */
    suspend fun setCloseFriend(userId: String): ApiResult<CommonAPIResponse> =
        post("relationships/close-friend", "user_id" to userId)

    /**
     * Same body as setCloseFriend, under the remove path.
     */
    suspend fun removeCloseFriend(userId: String): ApiResult<CommonAPIResponse> =
        post("relationships/close-friend/remove", "user_id" to userId)

    /**
     * All four values are sent as given, followed by the HomeGlobalSearchSubmitForm setup.
     */
    suspend fun homeGlobalSearch(filter: String, search: String, page: String, limit: String): ApiResult<HomeSearchResponse> =
        get("search", "filter" to filter, "search" to search, "page" to page, "limit" to limit,
            headers = HomeGlobalSearchSubmitForm())

    /**
     * search is sent even when empty, together with limit and page.
     */
    suspend fun getRoomsList(limit: String, page: String, search: String): ApiResult<RoomsListApiResponse> =
        get("rooms", "limit" to limit, "page" to page, "search" to search)

    suspend fun getHomeData(): ApiResult<HomeDataResponse> = get("home")

    suspend fun getMedals(): ApiResult<MedalsListResponse> = get("medals")

    /**
     * The id goes into the path, and the suffix wear or unwear picks the action, as with the title
     * calls below.
     */
    suspend fun setMedalsIndex(userMedalId: String): ApiResult<CommonAPIResponse> = post("medals/$userMedalId/wear")

    suspend fun resetMedalsIndex(userMedalId: String): ApiResult<CommonAPIResponse> = post("medals/$userMedalId/unwear")

    suspend fun getTitles(): ApiResult<TitleListResponse> = get("titles")

    suspend fun setTitleIndex(userTitleId: String): ApiResult<CommonAPIResponse> = post("titles/$userTitleId/wear")

    suspend fun resetTitlesIndex(userTitleId: String): ApiResult<CommonAPIResponse> = post("titles/$userTitleId/unwear")

    /**
     * A plain GET with no arguments.
     */
    suspend fun getLevelsAndRanges(): ApiResult<LevelsAndRangesResponse> = get("levels")

    /**
     * Paging query plus the TopDiamondEarnersSubmitForm setup.
     */
    suspend fun topDiamondEarners(page: String, limit: String): ApiResult<TopDiamondEarnersListResponse> =
        get("rankings/diamonds", "page" to page, "limit" to limit, headers = TopDiamondEarnersSubmitForm())

    /**
     * Each of the nine AppSettings values becomes its own form field. Any value that is null is
     * left out, so only the settings that are set are sent.
     */
    suspend fun updateAppSettings(settings: AppSettings): ApiResult<CommonAPIResponse> =
        post("settings/app", "winning_animation" to settings.winningAnimation,
            "gift_visual_effect" to settings.giftVisualEffect, "reward_effect" to settings.rewardEffect,
            "comment_emoji" to settings.commentEmoji, "world_notice" to settings.worldNotice,
            "gifting_channel" to settings.giftingChannel, "gift_sound" to settings.giftSound,
            "mic_noise_cancellation" to settings.micNoiseCancellation, "data_saver" to settings.dataSaver)

    /**
     * The reply is decoded as ProfileUserModel, as for setSoundQuality and settingToggleCharm.
     */
    suspend fun toggleEffectSetting(type: String, isEnabled: String): ApiResult<ProfileUserModel> =
        post("settings/effects", "type" to type, "is_enabled" to isEnabled)

    /**
     * A single value field besides the token.
     */
    suspend fun setSoundQuality(value: String): ApiResult<ProfileUserModel> =
        post("settings/sound-quality", "value" to value)

    // C. Voice rooms

    suspend fun createRoom(request: RoomRequestModel): ApiResult<CreateRoomResponse> = multipart("rooms") {
        text("name", request.name)
        text("announcement", request.announcement)
        // family_id is sent only when request.familyId is non-null.
        text("family_id", request.familyId)
        // The room picture, typed from its bytes, is left out when imageBytes is null.
        image("room_image", request.imageBytes)
    }

    /**
     * seat_type is always sent. name and description are nullable and left out when null, so a
     * call with only seatType sends one field plus the token.
     */
    suspend fun editRoom(roomId: String, seatType: String, name: String?, description: String?): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId", "seat_type" to seatType, "name" to name, "description" to description)

    /**
     * Multipart form of the room edit, used when a new picture may go along.
     */
    suspend fun editRoomSettings(
        roomId: String, name: String?, description: String?, fileBytes: ByteArray?, fileName: String?,
    ): ApiResult<CommonAPIResponse> = multipart("rooms/$roomId/settings") {
        text("name", name)
        text("description", description)
        // Unlike image, this keeps the caller's file name and uses image.jpg only when fileName is
        // null. The content type still comes from imageUploadMime.
        fileBytes?.let { file("room_image", it, fileName ?: "image.jpg", imageUploadMime(it)) }
    }

    /**
     * A bare POST with the room id in the path.
     */
    suspend fun deleteRoom(roomId: String): ApiResult<CommonAPIResponse> = post("rooms/$roomId/delete")

    suspend fun getRoom(roomId: String): ApiResult<RoomDetailsResponse> = get("rooms/$roomId")

    /**
     * Requests the detail path, while getRoom requests the room path itself.
     */
    suspend fun getRoomDetail(id: String): ApiResult<RoomDetailsResponse> = get("rooms/$id/detail")

    /**
     * Sends the same rooms/{id}/detail GET as getRoomDetail. A failure here still passes through
     * result, so it sets commonLoading.apiException like any other call.
     */
    suspend fun getRoomDetailSilent(roomId: String): ApiResult<RoomDetailsResponse> = get("rooms/$roomId/detail")

    /**
     * password is non-null, so it is always sent, even when empty.
     */
    suspend fun joinRoom(roomId: String, password: String): ApiResult<JoinRoomResponse> =
        post("rooms/$roomId/join", "password" to password)

    /**
     * Only the token goes in the body.
     */
    suspend fun leaveRoom(roomId: String): ApiResult<CommonAPIResponse> = post("rooms/$roomId/leave")

    /**
     * Sends the same leave POST as leaveRoom.
     */
    suspend fun roomsLeave(roomId: String): ApiResult<CommonAPIResponse> = post("rooms/$roomId/leave")

    /**
     * seatNumber goes into the path, and the body holds only the token.
     */
    suspend fun joinSeat(roomId: String, seatNumber: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/seats/$seatNumber/join")

    /**
     * Unlike joinSeat, no seat number is sent.
     */
    suspend fun leaveSeat(roomId: String): ApiResult<CommonAPIResponse> = post("rooms/$roomId/seats/leave")

    /**
     * participant_id in the body picks whose seat is affected.
     */
    suspend fun removeSeat(roomId: String, participantId: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/seats/remove", "participant_id" to participantId)

    /**
     * action is sent exactly as the caller gives it.
     */
    suspend fun handleSeatInvite(roomId: String, action: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/seat-invite", "action" to action)

    /**
     * The room id is the only argument, and there is no paging.
     */
    suspend fun getRequestsList(roomId: String): ApiResult<SeatRequestsListResponse> = get("rooms/$roomId/seat-requests")

    // Called by MyRoomVm (the room owner's seat queue, seat settings, invites, room follow, team battle).
    suspend fun handleSeatRequest(roomId: String, requestId: String, action: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/seat-requests/$requestId", "action" to action)

    /**
     * The seat number goes into the path. The three settings are non-null and always sent as
     * given.
     */
    suspend fun setSeatApproval(
        roomId: String, seatNumber: String, requiresApproval: String, requiresPayment: String, price: String,
    ): ApiResult<CommonAPIResponse> = post(
        "rooms/$roomId/seats/$seatNumber/approval",
        "requires_approval" to requiresApproval, "requires_payment" to requiresPayment, "price" to price,
    )

    /**
     * Paged with page and limit, like the ban and kick records.
     */
    suspend fun getUnseatedParticipants(roomId: String, page: String, limit: String): ApiResult<UnseatedParticipantsResponse> =
        get("rooms/$roomId/unseated-participants", "page" to page, "limit" to limit)

    /**
     * user_id and seat_number both go in the body, while the room id goes in the path.
     */
    suspend fun inviteToSeat(roomId: String, userId: String, seatNumber: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/seat-invite/send", "user_id" to userId, "seat_number" to seatNumber)

    /**
     * A bare POST. The same call is used whichever way the follow state stands.
     */
    suspend fun toggleRoomFollow(roomId: String): ApiResult<CommonAPIResponse> = post("rooms/$roomId/follow-toggle")

    /**
     * Sends no settings, so only the token goes to battle/start.
     */
    suspend fun startRoomBattle(request: StartRoomBattleRequest): ApiResult<CommonAPIResponse> =
        post("rooms/${request.roomId}/battle/start")

    /**
     * Posts to the same battle/start path as startRoomBattle but adds round_minutes, converted
     * with toString, and owner_team.
     */
    suspend fun createRoomBattle(request: CreateRoomBattleRequest): ApiResult<CommonAPIResponse> =
        post("rooms/${request.roomId}/battle/start", "round_minutes" to request.roundMinutes.toString(), "owner_team" to request.ownerTeam)

    /**
     * Decoded as HonorParticipantsListResponse, whose oData carries both the active participants
     * and the honor seats.
     */
    suspend fun getActiveParticipants(roomId: String): ApiResult<HonorParticipantsListResponse> =
        get("rooms/$roomId/participants")

    suspend fun getAdmins(roomId: String): ApiResult<RoomAdminListResponse> = get("rooms/$roomId/admins")

    /**
     * Only the participant id is sent, and no argument says which way to switch.
     */
    suspend fun toggleAdmin(roomId: String, participantId: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/admins/toggle", "participant_id" to participantId)

    /**
     * mode is sent as given next to participant_id.
     */
    suspend fun toggleParticipantBan(roomId: String, participantId: String, mode: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/participants/ban", "participant_id" to participantId, "mode" to mode)

    /**
     * Same body shape as toggleParticipantBan, under the kick path.
     */
    suspend fun toggleParticipantKick(roomId: String, participantId: String, mode: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/participants/kick", "participant_id" to participantId, "mode" to mode)

    /**
     * Paged list of the room's bans.
     */
    suspend fun getBanRecords(roomId: String, page: String, limit: String): ApiResult<BanRecordsResponse> =
        get("rooms/$roomId/bans", "page" to page, "limit" to limit)

    /**
     * Paged list of the room's kicks, with the same query as getBanRecords.
     */
    suspend fun getKickedParticipants(roomId: String, page: String, limit: String): ApiResult<KickRecordsResponse> =
        get("rooms/$roomId/kicks", "page" to page, "limit" to limit)

    /**
     * password is always sent. Removal goes through removeRoomPassword and its own path rather
     * than through an empty value here.
     */
    suspend fun setRoomPassword(roomId: String, password: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/password", "password" to password)

    suspend fun removeRoomPassword(roomId: String): ApiResult<CommonAPIResponse> = post("rooms/$roomId/password/remove")

    /**
     * The Background entries in the reply supply the value that setBackground sends.
     */
    suspend fun getBackgrounds(roomId: String): ApiResult<GetBackgroundsResponse> = get("rooms/$roomId/backgrounds")

    /**
     * Takes a Background.backgroundImage value from the getBackgrounds reply, sent as a form
     * field.
     */
    suspend fun setBackground(roomId: String, backgroundImage: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/background", "background_image" to backgroundImage)

    suspend fun getVoiceEffects(): ApiResult<VoiceEffectsListResponse> = get("voice-effects")

    suspend fun getMikeLayouts(): ApiResult<GetMikeLayoutsResponse> = get("rooms/mike-layouts")

    suspend fun getMikeSkins(): ApiResult<GetMikeSkinsResponse> = get("rooms/mike-skins")

    /**
     * The layout id goes in the body and the room id in the path, the same shape as setMikeSkin.
     */
    suspend fun setMikeLayouts(roomId: String, mikeLayoutId: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/mike-layout", "mike_layout_id" to mikeLayoutId)

    suspend fun setMikeSkin(roomId: String, mikeSkinId: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/mike-skin", "mike_skin_id" to mikeSkinId)

    suspend fun getMusics(): ApiResult<MusicListResponse> = get("musics")

    /**
     * Both the URL and a display name are sent. resetMusics clears with no fields.
     */
    suspend fun setMusics(roomId: String, musicUrl: String, musicName: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/music", "music_url" to musicUrl, "music_name" to musicName)

    suspend fun resetMusics(roomId: String): ApiResult<CommonAPIResponse> = post("rooms/$roomId/music/reset")

    /**
     * The text name and one file part, in that order after the token.
     */
    suspend fun uploadMusic(name: String, fileName: String, fileBytes: ByteArray): ApiResult<CommonAPIResponse> =
        multipart("musics/upload") {
            text("name", name)
            // Always typed audio/mpeg whatever the bytes are, and keeps the caller's file name.
            file("music_file", fileBytes, fileName, "audio/mpeg")
        }

    /**
     * type and timeframe are sent as given and are not checked here.
     */
    suspend fun getLeaderboard(roomId: String, type: String, timeframe: String): ApiResult<LeaderboardResponse> =
        get("rooms/$roomId/leaderboard", "type" to type, "timeframe" to timeframe)

    /**
     * The reply is decoded as ProfileUserModel rather than the common response.
     */
    suspend fun settingToggleCharm(roomId: String): ApiResult<ProfileUserModel> = post("rooms/$roomId/charm-toggle")

    // D. Room PK battles

    suspend fun getPkBattle(roomId: String): ApiResult<GetPkBattleResponse> = get("rooms/$roomId/pk")

    /**
     * Decoded with the same GetPkBattleResponse class as getPkBattle.
     */
    suspend fun getPkBattleScoreboard(roomId: String): ApiResult<GetPkBattleResponse> = get("rooms/$roomId/pk/scoreboard")

    /**
     * A bare POST that ends the room's PK battle.
     */
    suspend fun endPkBattle(roomId: String): ApiResult<CommonAPIResponse> = post("rooms/$roomId/pk/end")

    /**
     * Text search only, with no page or limit.
     */
    suspend fun searchPkRooms(query: String): ApiResult<SearchPkRoomsResponse> = get("rooms/pk/search", "query" to query)

    /**
     * roundMinutes is already a String here, while createRoomBattle converts its value.
     */
    suspend fun sendPkRandomInvite(roomId: String, roundMinutes: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/pk/random-invite", "round_minutes" to roundMinutes)

    /**
     * The room id is the only argument.
     */
    suspend fun getSentPkInvites(roomId: String): ApiResult<SentPkInvitesResponse> = get("rooms/$roomId/pk/sent-invites")

    /**
     * The invitation id and action go in the body.
     */
    suspend fun answerPkInvite(roomId: String, invitationId: String, action: String): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/pk/invite", "invitation_id" to invitationId, "action" to action)

    // E. Live streaming

    suspend fun startLiveStream(title: String, description: String, thumbnailBytes: ByteArray?): ApiResult<LiveStartResponse> =
        multipart("live/start") {
            text("title", title)
            text("description", description)
            // The thumbnail part is added only when thumbnailBytes is non-null, and its type is
            // detected from the bytes.
            image("thumbnail", thumbnailBytes)
        }

    /**
     * Only the token goes in the body, with EndLiveStreamSubmitForm adding its request setup.
     */
    suspend fun endLiveStream(streamId: String): ApiResult<CommonAPIResponse> =
        post("live/$streamId/end", headers = EndLiveStreamSubmitForm())

    /**
     * forceCallActive true sends "1" and false, the default, sends "0", so the field is always
     * present.
     */
    suspend fun joinLiveStream(streamId: String, forceCallActive: Boolean = false): ApiResult<LiveJoinResponse> =
        post("live/$streamId/join", "force_call_active" to if (forceCallActive) "1" else "0",
            headers = JoinLiveStreamSubmitForm())

    /**
     * sessionId is always sent with the stream id in the path.
     */
    suspend fun leaveLiveStream(streamId: String, sessionId: String): ApiResult<CommonAPIResponse> =
        post("live/$streamId/leave", "session_id" to sessionId, headers = LeaveLiveStreamSubmitForm())

    /**
     * A bare POST. Because it goes through result, a caller that repeats it also passes each
     * failure to CommonLoading.
     */
    suspend fun liveHeartbeat(streamId: String): ApiResult<CommonAPIResponse> = post("live/$streamId/heartbeat")

    /**
     * No form fields besides the token. The reply is decoded as StreamRefreshTokenResponse.
     */
    suspend fun refreshStreamToken(streamId: String): ApiResult<StreamRefreshTokenResponse> =
        post("live/$streamId/refresh-token", headers = RefreshStreamTokenSubmitForm())

    /**
     * A null regionId leaves region_id out of the query, while page and limit are always sent.
     */
    suspend fun getActiveStreams(regionId: String?, page: String, limit: String): ApiResult<ActiveStreamsResponse> =
        get("live/streams", "region_id" to regionId, "page" to page, "limit" to limit)

    /**
     * The stream id goes into the path, and GetStreamDetailSubmitForm adds its setup.
     */
    suspend fun getStreamDetail(streamId: String): ApiResult<StreamDetailResponse> =
        get("live/$streamId", headers = GetStreamDetailSubmitForm())

    /**
     * Reads the co-host requests of one stream.
     */
    suspend fun getCoHostRequests(streamId: String): ApiResult<CoHostRequestsListResponse> =
        get("live/$streamId/co-host-requests", headers = GetCoHostRequestsSubmitForm())

    /**
     * Same co-host-requests path as getCoHostRequests, sent as a POST instead of a GET.
     */
    suspend fun requestCoHost(streamId: String): ApiResult<CoHostRequestResponse> =
        post("live/$streamId/co-host-requests", headers = RequestCoHostSubmitForm())

    /**
     * requestId goes into the path and action goes in the body.
     */
    suspend fun respondCoHostRequest(streamId: String, requestId: String, action: String): ApiResult<CommonAPIResponse> =
        post("live/$streamId/co-host-requests/$requestId/respond", "action" to action,
            headers = RespondCoHostRequestSubmitForm())

    /**
     * coHostUserId is a path segment, and no other field is sent.
     */
    suspend fun kickCoHost(streamId: String, coHostUserId: String): ApiResult<CommonAPIResponse> =
        post("live/$streamId/co-hosts/$coHostUserId/kick", headers = KickCoHostSubmitForm())

    /**
     * No user id, unlike kickCoHost.
     */
    suspend fun leaveCoHost(streamId: String): ApiResult<CommonAPIResponse> =
        post("live/$streamId/co-hosts/leave", headers = LeaveCoHostSubmitForm())

    /**
     * Granting and revoking share the path shape, and revoke adds /revoke to it.
     */
    suspend fun grantCoHostAdmin(streamId: String, coHostUserId: String): ApiResult<CommonAPIResponse> =
        post("live/$streamId/co-hosts/$coHostUserId/admin", headers = GrantCoHostAdminSubmitForm())

    /**
     * Revokes admin rights with the same path as grantCoHostAdmin plus /revoke.
     */
    suspend fun revokeCoHostAdmin(streamId: String, coHostUserId: String): ApiResult<CommonAPIResponse> =
        post("live/$streamId/co-hosts/$coHostUserId/admin/revoke", headers = RevokeCoHostAdminSubmitForm())

    /**
     * A plain GET keyed by the stream id.
     */
    suspend fun streamSummary(liveStreamId: String): ApiResult<StreamSummaryResponse> = get("live/$liveStreamId/summary")

    /**
     * A GET with no paging arguments.
     */
    suspend fun streamTopSupporters(streamId: String): ApiResult<TopSupportersListResponse> =
        get("live/$streamId/top-supporters")

    // F. Live-stream PK battles

    suspend fun getLiveBattleDetails(battleId: String): ApiResult<LiveBattleDetailsResponse> = get("live-battles/$battleId")

    /**
     * A bare POST keyed by the battle id.
     */
    suspend fun startLiveBattle(battleId: String): ApiResult<CommonAPIResponse> = post("live-battles/$battleId/start")

    /**
     * Same shape as startLiveBattle, under the end path.
     */
    suspend fun endLiveBattle(battleId: String): ApiResult<CommonAPIResponse> = post("live-battles/$battleId/end")

    /**
     * The invitation id goes in the path, and the body holds only the token.
     */
    suspend fun acceptLiveBattleInvite(invitationId: String): ApiResult<CommonAPIResponse> =
        post("live-battles/invites/$invitationId/accept")

    /**
     * Mirrors acceptLiveBattleInvite under the decline path.
     */
    suspend fun declineLiveBattleInvite(invitationId: String): ApiResult<CommonAPIResponse> =
        post("live-battles/invites/$invitationId/decline")

    /**
     * userIds are joined with commas into one field, so ["7", "9"] gives user_ids=7,9. An empty
     * list sends an empty value.
     */
    suspend fun inviteLiveBattleOpponents(userIds: List<String>, roundMinutes: String): ApiResult<CommonAPIResponse> =
        post("live-battles/invite-opponents", "user_ids" to userIds.joinToString(","), "round_minutes" to roundMinutes)

    /**
     * A single user id, unlike inviteLiveBattleOpponents.
     */
    suspend fun inviteLiveBattleTeammate(userId: String): ApiResult<CommonAPIResponse> =
        post("live-battles/invite-teammate", "user_id" to userId)

    /**
     * The search text is sent as query, with no paging.
     */
    suspend fun searchLiveBattleStreamers(query: String): ApiResult<SearchLiveStreamersResponse> =
        get("live-battles/streamers", "query" to query)

    // G. Gifts, store, VIP, wallet

    suspend fun getCategoryList(page: String = "1", limit: String = "10000"): ApiResult<GiftCategoryListResponse> =
        get("gifts/categories", "page" to page, "limit" to limit)

    /**
     * The defaults ask for page 1 with a limit of 10000. category_id is the one argument with no
     * default.
     */
    suspend fun getGiftList(page: String = "1", limit: String = "10000", categoryId: String): ApiResult<GiftListResponse> =
        get("gifts", "category_id" to categoryId, "page" to page, "limit" to limit)

    /**
     * A null roomId is left out. live_stream_id takes liveStreamId when given and streamId
     * otherwise, so liveStreamId null and streamId "42" sends 42. When both are null, no
     * live_stream_id is sent.
     */
    suspend fun giveGift(
        giftId: String, receiverId: String, roomId: String? = null, liveStreamId: String? = null, streamId: String? = null,
    ): ApiResult<CommonAPIResponse> =
        post("gifts/give", "gift_id" to giftId, "receiver_id" to receiverId, "room_id" to roomId,
            "live_stream_id" to (liveStreamId ?: streamId))

    /**
     * No receiver_id, unlike giveGift.
     */
    suspend fun giveRoomGift(giftId: String, roomId: String): ApiResult<CommonAPIResponse> =
        post("gifts/give-room", "gift_id" to giftId, "room_id" to roomId)

    /**
     * Same shape as giveRoomGift, with live_stream_id in place of room_id.
     */
    suspend fun giveLiveStreamGift(giftId: String, liveStreamId: String): ApiResult<CommonAPIResponse> =
        post("gifts/give-live", "gift_id" to giftId, "live_stream_id" to liveStreamId)

    /**
     * A GET with no arguments besides the token.
     */
    suspend fun getReceivedGifts(): ApiResult<SendReceivedGiftsResponse> = get("gifts/received")

    suspend fun getSentGifts(): ApiResult<SendReceivedGiftsResponse> = get("gifts/sent")

    /**
     * All three query values are sent as given, including an empty category id.
     */
    suspend fun getStoreProductsList(page: String, limit: String, categoryId: String): ApiResult<StoreProductCategoryListResponse> =
        get("store/products", "page" to page, "limit" to limit, "category_id" to categoryId)

    /**
     * Same query shape as getStoreProductsList, against the purchases path.
     */
    suspend fun getPurchasedProductsList(page: String, limit: String, categoryId: String): ApiResult<StoreProductCategoryListResponse> =
        get("store/purchases", "page" to page, "limit" to limit, "category_id" to categoryId)

    /**
     * friendId is non-null and always sent. The reply is decoded as
     * StoreProductCategoryListResponse.
     */
    suspend fun storeProductsPurchase(productId: String, friendId: String): ApiResult<StoreProductCategoryListResponse> =
        post("store/purchase", "product_id" to productId, "friend_id" to friendId)

    /**
     * id goes into the path and type goes in the body.
     */
    suspend fun enableProduct(id: String, type: String): ApiResult<StoreProductCategoryListResponse> =
        post("store/purchases/$id/enable", "type" to type)

    /**
     * Paged list of VIP packages.
     */
    suspend fun getVipList(page: String, limit: String): ApiResult<VipPackagesResponse> =
        get("vip/packages", "page" to page, "limit" to limit)

    /**
     * The package id goes into the path, and the reply is decoded as VipPurchaseResponse.
     */
    suspend fun buyVipPackageApi(packageId: String): ApiResult<VipPurchaseResponse> = post("vip/packages/$packageId/buy")

    suspend fun getRechargePackages(): ApiResult<RechargeCoinListResponse> = get("wallet/packages")

    /**
     * Paged with page and limit.
     */
    suspend fun getRechargeHistory(page: String, limit: String): ApiResult<RechargeHistoryResponse> =
        get("wallet/history", "page" to page, "limit" to limit)

    /**
     * The package id goes into the path, and page and limit go in the query.
     */
    suspend fun getPackageAgents(page: String, limit: String, packageId: String): ApiResult<AgentListResponse> =
        get("wallet/packages/$packageId/agents", "page" to page, "limit" to limit)

    /**
     * All three arguments are non-null and sent, even when empty.
     */
    suspend fun getRechargeInit(packageId: String, paymentType: String, agentId: String): ApiResult<RechargeInitResponse> =
        post("wallet/recharge/init", "package_id" to packageId, "payment_type" to paymentType, "agent_id" to agentId)

    /**
     * Three ids, all sent as given.
     */
    suspend fun getCompleteRecharge(tempPurchaseId: String, transactionId: String, eventId: String): ApiResult<CommonAPIResponse> =
        post("wallet/recharge/complete", "temp_purchase_id" to tempPurchaseId, "transaction_id" to transactionId,
            "event_id" to eventId)

    // H. Family

    suspend fun getFamilyPlans(): ApiResult<FamilyPlansResponse> = get("families/plans")

    suspend fun createFamily(request: CreateFamilyRequest): ApiResult<FamilyCreateResponse> = multipart("families") {
        text("family_plan_id", request.familyPlanId)
        text("name", request.name)
        text("bio", request.bio)
        text("notice", request.notice)
        // family_id is sent only when request.familyId is non-null.
        text("family_id", request.familyId)
        // The logo is typed from its bytes and left out when imageBytes is null.
        image("logo", request.imageBytes)
    }

    suspend fun getFamilyDetail(familyId: String): ApiResult<FamilyDetailResponse> = get("families/$familyId")

    suspend fun getFamilyRooms(familyId: String): ApiResult<FamilyRoomsListResponse> = get("families/$familyId/rooms")

    /**
     * Paged with page and limit under the family's members path.
     */
    suspend fun getFamilyMembers(familyId: String, page: String, limit: String): ApiResult<FamilyMembersListResponse> =
        get("families/$familyId/members", "page" to page, "limit" to limit)

    suspend fun getFamilyRequests(familyId: String, page: String, limit: String): ApiResult<FamilyRequestsListResponse> =
        get("families/$familyId/requests", "page" to page, "limit" to limit)

    /**
     * requestId goes into the path and action goes in the body. The reply is decoded as
     * FamilyRequestHandleResponse.
     */
    suspend fun handleFamilyRequest(familyId: String, requestId: String, action: String): ApiResult<FamilyRequestHandleResponse> =
        post("families/$familyId/requests/$requestId", "action" to action)

    /**
     * A bare POST keyed by the family id.
     */
    suspend fun applyToJoinFamily(familyId: String): ApiResult<CommonAPIResponse> = post("families/$familyId/apply")

    suspend fun leaveFamily(familyId: String): ApiResult<CommonAPIResponse> = post("families/$familyId/leave")

    suspend fun deleteFamily(familyId: String): ApiResult<CommonAPIResponse> = post("families/$familyId/delete")

    /**
     * userId goes into the path and role goes in the body.
     */
    suspend fun updateFamilyMemberRole(familyId: String, userId: String, role: String): ApiResult<CommonAPIResponse> =
        post("families/$familyId/members/$userId/role", "role" to role)

    /**
     * tab is the only query value besides the token.
     */
    suspend fun getFamilyLeaderboard(tab: String): ApiResult<FamilyLeaderboardResponse> =
        get("families/leaderboard", "tab" to tab)

    // I. Groups, chat, notifications

    suspend fun groupsCreate(request: RoomRequestModel): ApiResult<CreateGroupResponse> = multipart("groups") {
        text("name", request.name)
        text("announcement", request.announcement)
        image("group_image", request.imageBytes)
    }

    /**
     * Same parts as groupsCreate, sent to the group's own path.
     */
    suspend fun groupsEdit(request: RoomRequestModel, groupId: String): ApiResult<CreateGroupResponse> =
        multipart("groups/$groupId") {
            text("name", request.name)
            text("announcement", request.announcement)
            // Left out when imageBytes is null, so an edit without a new picture sends only the
            // text fields.
            image("group_image", request.imageBytes)
        }

    suspend fun groupsDelete(group_id: String): ApiResult<CommonAPIResponse> = post("groups/$group_id/delete")

    suspend fun groupsExit(group_id: String): ApiResult<CommonAPIResponse> = post("groups/$group_id/exit")

    /**
     * Requests groups/{id}, while getGroupDetails requests groups/{id}/details.
     */
    suspend fun groupsDetails(group_id: String): ApiResult<GroupDetailsResponse> = get("groups/$group_id")

    suspend fun getGroupDetails(groupId: String): ApiResult<GroupDetailsResponse> = get("groups/$groupId/details")

    /**
     * Paged with page and limit.
     */
    suspend fun groupsMembers(groupId: String, page: String, limit: String): ApiResult<MyGroupMembersListResponse> =
        get("groups/$groupId/members", "page" to page, "limit" to limit)

    suspend fun groupsJoinRequests(groupId: String, page: String, limit: String): ApiResult<GroupRequestsListResponse> =
        get("groups/$groupId/join-requests", "page" to page, "limit" to limit)

    /**
     * Both ids go into the path, and the body holds only the token.
     */
    suspend fun approveJoinRequest(groupId: String, requestId: String): ApiResult<CommonAPIResponse> =
        post("groups/$groupId/join-requests/$requestId/approve")

    /**
     * Same path as approveJoinRequest, ending in reject.
     */
    suspend fun rejectJoinRequest(groupId: String, requestId: String): ApiResult<CommonAPIResponse> =
        post("groups/$groupId/join-requests/$requestId/reject")

    suspend fun requestJoinGroup(groupId: String): ApiResult<CommonAPIResponse> = post("groups/$groupId/join")

    /**
     * Ids are joined with commas into one user_ids field, and an empty list sends an empty value.
     */
    suspend fun addMembersToGroup(groupId: String, userIds: List<String>): ApiResult<CommonAPIResponse> =
        post("groups/$groupId/members", "user_ids" to userIds.joinToString(","))

    /**
     * search is sent even when empty, together with page and limit.
     */
    suspend fun searchUsersToAddMember(groupId: String, search: String, page: String, limit: String): ApiResult<AddMemberUserList> =
        get("groups/$groupId/candidates", "search" to search, "page" to page, "limit" to limit)

    /**
     * Both ids go into the path.
     */
    suspend fun removeMember(group_id: String, user_id: String): ApiResult<CommonAPIResponse> =
        post("groups/$group_id/members/$user_id/remove")

    suspend fun uploadChatFile(fileBytes: ByteArray, fileName: String, uploadType: String = "image"): ApiResult<ChatFileUploadResponse> =
        multipart("chat/upload") {
            text("upload_type", uploadType)
            // When uploadType is image, the type comes from the bytes. Any other uploadType is
            // sent as application/octet-stream. The caller's fileName is kept in both cases.
            file("file", fileBytes, fileName, if (uploadType == "image") imageUploadMime(fileBytes) else "application/octet-stream")
        }

    /**
     * data takes precedence over notificationData. The chosen value is encoded to a JSON string
     * and sent as one field, and when both are null no data field is sent. topic, num and
     * conversationId are dropped when null.
     */
    suspend fun sendNotification(
        topic: String? = null, num: String? = null, title: String, body: String, data: NotificationData? = null,
        notificationData: NotificationData? = null, conversationId: String? = null,
    ): ApiResult<CommonAPIResponse> =
        post("notifications/send", "topic" to topic, "num" to num, "title" to title, "body" to body,
            "data" to (data ?: notificationData)?.let { Json.encodeToString(NotificationData.serializer(), it) },
            "conversation_id" to conversationId)

    /**
     * promoType is sent as the type query value.
     */
    suspend fun promoContents(promoType: String): ApiResult<PromoContentsResponse> = get("promos", "type" to promoType)

    // J. Events

    suspend fun eventsHome(limit: String, page: String): ApiResult<EventHomeResponse> =
        get("events", "limit" to limit, "page" to page)

    /**
     * The event id goes into the path.
     */
    suspend fun eventsDetail(eventId: String): ApiResult<EventDetailsResponse> = get("events/$eventId")

    /**
     * inviterId is non-null, so inviter_id is always sent, even when empty.
     */
    suspend fun eventsJoin(eventId: String, inviterId: String): ApiResult<CommonAPIResponse> =
        post("events/$eventId/join", "inviter_id" to inviterId)

    /**
     * A bare POST. Each failure is also passed to CommonLoading through result.
     */
    suspend fun eventsHeartbeat(eventId: String): ApiResult<CommonAPIResponse> = post("events/$eventId/heartbeat")

    /**
     * Paged with limit and page, the same query as the participant and task lists.
     */
    suspend fun eventsLeaderboard(eventId: String, limit: String, page: String): ApiResult<EventLeaderboardResponse> =
        get("events/$eventId/leaderboard", "limit" to limit, "page" to page)

    suspend fun eventsParticipants(eventId: String, limit: String, page: String): ApiResult<EventParticipantsResponse> =
        get("events/$eventId/participants", "limit" to limit, "page" to page)

    suspend fun eventsTasksDaily(eventId: String, limit: String, page: String): ApiResult<DailyTaskListResponse> =
        get("events/$eventId/tasks/daily", "limit" to limit, "page" to page)

    suspend fun eventsAchievementTasks(eventId: String, limit: String, page: String): ApiResult<AchievedTasksListResponse> =
        get("events/$eventId/tasks/achievements", "limit" to limit, "page" to page)

    /**
     * type is the only query value besides the token.
     */
    suspend fun eventReward(eventId: String, type: String): ApiResult<EventRewardsListResponse> =
        get("events/$eventId/rewards", "type" to type)

    /**
     * The event id is the only argument.
     */
    suspend fun getRewardTypes(eventId: String): ApiResult<RewardCategoryListResponse> = get("events/$eventId/reward-types")

    // K. Games

    suspend fun getGames(page: String, limit: String = "9", search: String): ApiResult<GamesListResponse> =
        get("games", "page" to page, "limit" to limit, "search" to search, headers = GetGamesSubmitForm())

    /**
     * gameUuid goes into the path, and PlayGameSubmitForm adds its request setup.
     */
    suspend fun playGame(gameUuid: String): ApiResult<GamePlayResponse> =
        post("games/$gameUuid/play", headers = PlayGameSubmitForm())

    // L. Agent side

    suspend fun getAgentProfile(): ApiResult<ProfileUserModel> = get("agent/profile")

    /**
     * A plain GET with no arguments.
     */
    suspend fun getAgentDashboard(): ApiResult<AgentDashboardResponse> = get("agent/dashboard")

    /**
     * type, page and limit are all sent as given.
     */
    suspend fun getAgentEarningsList(type: String, page: String, limit: String): ApiResult<AgentEarningsListResponse> =
        get("agent/earnings", "type" to type, "page" to page, "limit" to limit)

    suspend fun getAgentInvitationData(): ApiResult<AgentInvitationDataResponse> = get("agent/invitation")

    /**
     * duration, page and limit are sent as given.
     */
    suspend fun agentInvitationBonusList(duration: String, page: String, limit: String): ApiResult<AgentEarningBonusListResponse> =
        get("agent/bonus/invitation", "duration" to duration, "page" to page, "limit" to limit)

    /**
     * Same query as agentInvitationBonusList, against the purchase path.
     */
    suspend fun agentPurchaseBonusList(duration: String, page: String, limit: String): ApiResult<AgentEarningBonusListResponse> =
        get("agent/bonus/purchase", "duration" to duration, "page" to page, "limit" to limit)

    suspend fun getAgentReferences(page: String, limit: String): ApiResult<AgentReferenceListResponse> =
        get("agent/references", "page" to page, "limit" to limit)

    /**
     * Same as getAgentReferences with one more query value, date_filter.
     */
    suspend fun getAgentReferencesWithFilter(page: String, limit: String, dateFilter: String): ApiResult<AgentReferenceListResponse> =
        get("agent/references", "page" to page, "limit" to limit, "date_filter" to dateFilter)

    suspend fun getMyEarnings(): ApiResult<MyEarningsResponse> = get("agent/my-earnings")

    /**
     * Paged with page and limit.
     */
    suspend fun getBankAccounts(page: String, limit: String): ApiResult<BankAccountsListResponse> =
        get("agent/bank-accounts", "page" to page, "limit" to limit)

    /**
     * Nine fields, all non-null, so all nine are sent.
     */
    suspend fun saveBankAccount(
        user_id: String, name: String, email: String, code: String, number: String, accountNumber: String, ifcc: String,
        address: String, account_type: String,
    ): ApiResult<CommonAPIResponse> =
        post("agent/bank-accounts", "user_id" to user_id, "name" to name, "email" to email, "code" to code,
            "number" to number, "account_number" to accountNumber, "ifcc" to ifcc, "address" to address,
            "account_type" to account_type)

    /**
     * Same nine fields as saveBankAccount. bank_id goes only into the path.
     */
    suspend fun editBankAccount(
        user_id: String, name: String, email: String, code: String, number: String, accountNumber: String, ifcc: String,
        address: String, account_type: String, bank_id: String,
    ): ApiResult<CommonAPIResponse> =
        post("agent/bank-accounts/$bank_id", "user_id" to user_id, "name" to name, "email" to email, "code" to code,
            "number" to number, "account_number" to accountNumber, "ifcc" to ifcc, "address" to address,
            "account_type" to account_type)

    /**
     * amount and bankAccountId are sent as given.
     */
    suspend fun submitWithdrawal(amount: String, bankAccountId: String): ApiResult<CommonAPIResponse> =
        post("agent/withdrawals", "amount" to amount, "bank_account_id" to bankAccountId)

    /**
     * Paged list of withdrawal requests.
     */
    suspend fun getWithdrawalRecords(page: String, limit: String): ApiResult<WithdrawalRequestListResponse> =
        get("agent/withdrawals", "page" to page, "limit" to limit)

    // M. Legacy and maps

    suspend fun requestsAPI(status: String, search: String, page: String, limit: String): ApiResult<RequestsListResponse> =
        get("requests", "status" to status, "search" to search, "page" to page, "limit" to limit,
            headers = RequestsApiSubmitForm())

    /**
     * A bare POST with MuteAllNotificationsSubmitForm adding its request setup.
     */
    suspend fun muteAllNotifications(): ApiResult<CommonAPIResponse> =
        post("notifications/mute-all", headers = MuteAllNotificationsSubmitForm())

    /**
     * bookingId goes into the path.
     */
    suspend fun muteNotificationBooking(bookingId: String): ApiResult<CommonAPIResponse> =
        post("notifications/mute/$bookingId", headers = MuteNotificationBookingSubmitForm())

    /**
     * origin and destination are sent as the caller formats them.
     */
    suspend fun getDirections(origin: String, destination: String): ApiResult<DirectionsApiResponse> =
        get("maps/directions", "origin" to origin, "destination" to destination)

    /**
     * path here is a query value named path, separate from the URL path that get receives.
     */
    suspend fun getRoadPoints(path: String): ApiResult<RoadsApiResponse> = get("maps/snap-to-roads", "path" to path)

    // D23. The room's scoreboard (scoreboardSheet/RoomScoreboard.kt): a second start while one runs edits it.

    suspend fun getRoomScoreboard(roomId: String): ApiResult<com.torsatro.app.common.bottomSheets.scoreboardSheet.RoomScoreboardResponse> =
        get("rooms/$roomId/scoreboard")

    /**
     * The room id comes from the request object. durationMinutes and restRule go in the body.
     */
    suspend fun setRoomScoreboard(request: com.torsatro.app.models.room.ScoreboardSettingsRequest): ApiResult<CommonAPIResponse> =
        post("rooms/${request.roomId}/scoreboard", "duration_minutes" to request.durationMinutes, "rest_rule" to request.restRule)

    /**
     * A bare POST under the scoreboard's stop path.
     */
    suspend fun stopRoomScoreboard(roomId: String): ApiResult<CommonAPIResponse> = post("rooms/$roomId/scoreboard/stop")

    // D24. The room's lucky bag

    suspend fun sendLuckyBag(
        roomId: String, coinAmount: Int, quantity: Int, drawTimeMinutes: Int?, eligibility: LuckyBagEligibility,
    ): ApiResult<CommonAPIResponse> =
        post("rooms/$roomId/lucky-bag", "coin_amount" to "$coinAmount", "quantity" to "$quantity",
            "draw_time_minutes" to drawTimeMinutes?.toString(), "eligibility" to eligibility.name)
}
