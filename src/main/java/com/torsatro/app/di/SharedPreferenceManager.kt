/*
 * Persists the app's session, profile, login-flow and live-streaming state in a key-value Settings
 * store, and each property reads or writes its key on every access instead of caching it. Objects
 * such as the current user, partner, temp user, social login, last location and live host recovery
 * are stored as JSON text through kotlinx.serialization and decoded again on each read, several of
 * those reads turning decode failures into null. Some members share a key: userID and
 * currentUserIDOnly both use userID, and tempUser and the social-login pair both use temp_user.
 * clearSelectedStorage wipes the store but carries the FCM token and language across the wipe.
 */
package com.torsatro.app.di

import com.russhwolf.settings.Settings
import com.torsatro.app.authFlow.login.RequestGoogleLogIn
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.localization.AppLanguage
import com.torsatro.app.models.auth.OtpUser
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.auth.TempUser
import com.torsatro.app.models.partner.auth.VerifyOtpPartnerResponse
import com.torsatro.app.network.NetworkLogs
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * All state lives in the given Settings, so two instances over the same store see the same values.
 */
class SharedPreferenceManager(private val settings: Settings) {
    //Constants
    private val LOGGED_IN_KEY = "loggedIn"
    private val IS_CALL_ACTIVE = "is_call_active"
    private val IS_LIVE_ACTIVE = "is_live_active"
    private val ACCESS_TOKEN_KEY = "access_token"
    private val DEVICE_CART_ID_KEY = "deviceCartID"
    private val TEMP_USER = "temp_user"
    private val NEW_TEMP_USER_KEY = "new_temp_user"
    private val HOMEData = "HOMEData"
    private val Current_User = "current_user"
    private val Current_Partner = "current_partner"

    private val LOGGED_IN_New_KEY = "NewloggedIn"

    private val User_ID = "userID"
    private val Temp_ID = "tempID"

    private val FCM_TOKEN = "fcm_token"
    private val LANGUAGE_KEY = "app_language"
    private val LIVE_AGORA_APP_ID_KEY = "live_agora_app_id"
    /**
     * Holds either a JSON snapshot or the pipe-joined fallback text written by
     * saveLiveHostRecovery.
     */
    private val LIVE_HOST_RECOVERY_KEY = "live_host_recovery_snapshot"
    var isCallActive: Boolean
        get() = settings.getBoolean(IS_CALL_ACTIVE, false)
        set(value) = settings.putBoolean(IS_CALL_ACTIVE, value)
    var isLiveActive: Boolean
        get() = settings.getBoolean(IS_LIVE_ACTIVE, false)
        set(value) = settings.putBoolean(IS_LIVE_ACTIVE, value)
    /**
     * Blank ids are ignored, so a blank value never overwrites an id cached by an earlier call.
     */
    fun cacheLiveAgoraAppId(appId: String) {
        if (appId.isNotBlank()) {
            settings.putString(LIVE_AGORA_APP_ID_KEY, appId)
        }
    }
    /**
     * Reads empty text until cacheLiveAgoraAppId or saveLiveHostRecovery has stored a non-blank
     * id.
     */
    val cachedLiveAgoraAppId: String
        get() = settings.getString(LIVE_AGORA_APP_ID_KEY, "")
    fun saveLiveHostRecovery(
        streamId: String,
        channel: String,
        appId: String,
        uid: Int,
        token: String = "",
        liveStartedAtMs: Long = 0L
    ) {
        // All three ids are needed to rejoin; if any is blank nothing is written, and the earlier
        // snapshot and cached app id stay as they were.
        if (streamId.isBlank() || channel.isBlank() || appId.isBlank()) {
            return
        }
        val snapshot = LiveHostRecoverySnapshot(
            streamId = streamId,
            channel = channel,
            appId = appId,
            uid = uid,
            token = token,
            liveStartedAtMs = liveStartedAtMs
        )
        // Stores the snapshot as JSON; runCatching catches a failure in encoding or in the write,
        // and then the fallback below runs instead.
        if (kotlin.runCatching {
                settings.putString(
                    LIVE_HOST_RECOVERY_KEY,
                    Json.encodeToString(LiveHostRecoverySnapshot.serializer(), snapshot)
                )
            }.isFailure) {
            // The fallback keeps only the four fields loadLiveHostRecovery can split back out, so
            // token and liveStartedAtMs are lost; stream s1, channel c, app a, uid 42 become
            // s1|c|a|42.
            val payload = listOf(streamId, channel, appId, uid.toString()).joinToString("|")
            settings.putString(LIVE_HOST_RECOVERY_KEY, payload)
        }
        // Runs for either storage form, so cachedLiveAgoraAppId follows the last snapshot saved.
        cacheLiveAgoraAppId(appId)
    }
    fun loadLiveHostRecovery(): LiveHostRecoverySnapshot? {
        val raw = settings.getString(LIVE_HOST_RECOVERY_KEY, "")
        // A missing or blank key means no recovery is pending.
        if (raw.isBlank()) return null
        return kotlin.runCatching {
            // JSON is tried first; fallback text is not JSON, so decoding throws and getOrElse
            // parses it instead.
            Json.decodeFromString(LiveHostRecoverySnapshot.serializer(), raw)
        }.getOrElse {
            val parts = raw.split("|")
            // getOrElse is inline, so this returns null from the whole function; parts past the
            // fourth are ignored.
            if (parts.size < 4) return null
            // A non-numeric uid becomes 0, so s1|c|a|x gives uid 0; token and start time take the
            // constructor defaults.
            LiveHostRecoverySnapshot(
                streamId = parts[0],
                channel = parts[1],
                appId = parts[2],
                uid = parts[3].toIntOrNull() ?: 0
            )
        }.takeIf {
            // Applied to both paths, so even a well-formed JSON snapshot with a blank id yields
            // null.
            it.streamId.isNotBlank() && it.channel.isNotBlank() && it.appId.isNotBlank()
        }
    }
    fun clearLiveHostRecovery() {
        // Removes only the snapshot; the cached app id stays available.
        settings.remove(LIVE_HOST_RECOVERY_KEY)
    }
    init {
        // Pushes the stored language, or en, to AppLanguage at construction. It relies on settings
        // and LANGUAGE_KEY, which are initialised earlier in declaration order; moving this block
        // above LANGUAGE_KEY would read the key before it is set.
        AppLanguage.update(currentLanguage)
    }

    var currentLanguage: String
        get() = settings.getString(LANGUAGE_KEY, "en") // Default to English
        set(value) {
            // Storing first and then updating AppLanguage keeps both in step; reads always come
            // from the store.
            settings.putString(LANGUAGE_KEY, value)
            AppLanguage.update(value)
        }

    /**
     * Returns the fallback text fcm_token when no token has been stored.
     */
    var getFcmToken: String
        get() = settings.getString(FCM_TOKEN, "fcm_token")
        set(value) = settings.putString(FCM_TOKEN, value)


    // Device Cart ID
    var deviceCartID: String
        get() = settings.getString(DEVICE_CART_ID_KEY, "DefaultID") // Default to "DefaultID"
        set(value) = settings.putString(DEVICE_CART_ID_KEY, value)

    //IS Login
    var isLoggedIn: Boolean
        get() = settings.getBoolean(LOGGED_IN_KEY, false)
        set(value) = settings.putBoolean(LOGGED_IN_KEY, value)

    //IS Staff Login
    var isStaffLogin: Boolean
        get() = settings.getBoolean("isStaffLogin", false)
        set(value) = settings.putBoolean("isStaffLogin", value)

    // Access Token
    var accessToken: String?
        get() = settings.getStringOrNull(ACCESS_TOKEN_KEY)
        set(value) = settings.putString(ACCESS_TOKEN_KEY, value.handleNull())

    //IS New User Login Flow
    var isNewUser: Boolean
        get() = settings.getBoolean(LOGGED_IN_New_KEY, false)
        set(value) = settings.putBoolean(LOGGED_IN_New_KEY, value)

    /**
     * Shares the userID key with currentUserIDOnly, so writing either changes both; this view
     * reads empty text when the key is absent.
     */
    var userID: String
        get() = settings.getString(User_ID, "")
        set(value) = settings.putString(User_ID, value)


    var tempUserID: String
        get() = settings.getString(Temp_ID, "")
        set(value) = settings.putString(Temp_ID, value)

    var verifyEmail: String
        get() = settings.getString("verifiedEmail", "")
        set(value) = settings.putString("verifiedEmail", value)

    var verifiedPhoneNo: String
        get() = settings.getString("verifiedPhoneNo", "")
        set(value) = settings.putString("verifiedPhoneNo", value)


    var verifiedPhoneNoDialCode: String
        get() = settings.getString("verifiedPhoneNoDialCode", "")
        set(value) = settings.putString("verifiedPhoneNoDialCode", value)


    /**
     * Also the store for saveSocialLogin's JSON, so setting this replaces a saved social login.
     */
    var tempUser: String?
        get() = settings.getStringOrNull(TEMP_USER)
        set(value) = settings.putString(TEMP_USER, value.handleNull())

    var newTempUserData: String?
        get() = settings.getStringOrNull(NEW_TEMP_USER_KEY)
        set(value) = settings.putString(NEW_TEMP_USER_KEY, value.handleNull())

    // Function to save a new TempUser
    fun saveNewTempUser(user: TempUser) {
        // Goes through newTempUserData, whose setter passes the text through handleNull.
        newTempUserData = Json.encodeToString(TempUser.serializer(), user)
    }

    // Function to retrieve the new TempUser
    fun getNewTempUser(): TempUser? {
        // No catch here, so malformed JSON throws to the caller; stored JSON null decodes to null
        // through the nullable serializer.
        return newTempUserData?.let { Json.decodeFromString(TempUser.serializer().nullable, it) }
    }

    var savedLastLocation: String?
        get() = settings.getStringOrNull("savedLastLocation")
        set(value) = settings.putString("savedLastLocation", value.handleNull())

    fun saveLastLocation(localLatLng: LocalLatLng) {
        savedLastLocation = Json.encodeToString(LocalLatLng.serializer(), localLatLng)
    }

    fun getSavedLastLocation(): LocalLatLng? {
        // Any decode error is printed and reported as null, so callers see corrupt data the same
        // as no data.
        return try {
            savedLastLocation?.let { Json.decodeFromString(LocalLatLng.serializer().nullable, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    var isSocial: String
        get() = settings.getString("isSocial", "")
        set(value) = settings.putString("isSocial", value)

    fun saveSocialLogin(user: RequestGoogleLogIn) {
        // Writes through tempUser, overwriting any temp user text held under the same key.
        tempUser = Json.encodeToString(RequestGoogleLogIn.serializer(), user)
    }


    fun getSocialLogin(): RequestGoogleLogIn? {
        // Blank text counts as no login before decoding; other malformed text throws, since there
        // is no catch.
        return tempUser?.takeIf { it.isNotBlank() }?.let { Json.decodeFromString(RequestGoogleLogIn.serializer().nullable, it) }
    }
    var currentUser: String?
        get() = settings.getStringOrNull(Current_User)
        set(value) = settings.putString(Current_User, value.handleNull())
    var currentPartner: String?
        get() = settings.getStringOrNull(Current_Partner)
        set(value) = settings.putString(Current_Partner, value.handleNull())
    fun saveNewCurrentUser(user: OtpUser) {
        // Stores OtpUser JSON under the same key that getCurrentUser decodes as SingleUserModel.
        currentUser = Json.encodeToString(OtpUser.serializer(), user)
        // Sets the shared userID key, which userID also reads.
        currentUserIDOnly= user.id.handleNull()
    }

    fun saveCurrentUser(user: SingleUserModel) {
        // Writes four keys in turn: user JSON, shared id, bubble frame URL and family id; a null
        // frames or myFamily reaches handleNull for the last two.
        currentUser = Json.encodeToString(SingleUserModel.serializer(), user)
        currentUserIDOnly= user.id.handleNull()
        bubbleImageUrl = user.frames?.bubble.handleNull()   // store URL
        myFamilyId = user.myFamily?.familyId.handleNull()
        // Logs the bubble URL that was just stored.
        NetworkLogs("CheckParam" , "fun saveCurrentUser( ${user.frames?.bubble}")
    }

    fun getCurrentUser(): SingleUserModel? {
        return try {
            // Blank or absent text returns null without decoding; decode errors are printed and
            // also give null.
            if (currentUser.isNullOrBlank()) null
            else currentUser?.let { Json.decodeFromString(SingleUserModel.serializer().nullable, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Bubble frame image URL for current user (stored as text)
    var bubbleImageUrl: String
        get() = settings.getString("bubble_image_url", "")
        set(value) = settings.putString("bubble_image_url", value.handleNull())

    // Family ID for current user (stored as text)
    var myFamilyId: String
        get() = settings.getString("my_family_id", "")
        set(value) = settings.putString("my_family_id", value.handleNull())

    fun saveCurrentPartner(user: VerifyOtpPartnerResponse.OData) {
        currentPartner = Json.encodeToString(VerifyOtpPartnerResponse.OData.serializer(), user)
        // The partner id goes into the same userID key as user ids, replacing any user id stored
        // before.
        currentUserIDOnly= user.id.handleNull()
    }
    fun getCurrentPartner(): VerifyOtpPartnerResponse.OData? {
        return try {
            if (currentPartner.isNullOrBlank()) null
            else currentPartner?.let {
                // Decoded with the nullable serializer, so stored JSON null yields null.
                Json.decodeFromString(VerifyOtpPartnerResponse.OData.serializer().nullable, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    /**
     * Nullable view of the userID key: null when absent, where userID gives empty text.
     */
    var currentUserIDOnly: String?
        get() = settings.getStringOrNull(User_ID)
        set(value) = settings.putString(User_ID, value.handleNull())

    fun clearSelectedStorage() {
        // The FCM token and language are read before the wipe because clear removes every key,
        // these two included.
        val tempFcmToken = getFcmToken
        val tempCurrentLanguage = currentLanguage

        // After this every key falls back to its getter default: isFirstTime reads true again, and
        // live recovery, room toggles and saved logins are gone.
        settings.clear()
        // These writes store explicit values after the wipe rather than leaving the keys absent.
        currentUser = null
        currentPartner = null
        savedLastLocation = null
        tempUser = null
        isLoggedIn = false
        isStaffLogin = false
        featuredClosetCMS = false
        sellerRegistered = false
        currentUserIDOnly = null
        myFamilyId = ""

        getFcmToken = tempFcmToken
        // Restoring through the setter also calls AppLanguage.update again.
        currentLanguage = tempCurrentLanguage
    }



    var sellerRegistered: Boolean
        get() = settings.getBoolean("sellerRegistered", false)
        set(value) = settings.putBoolean("sellerRegistered", value)

////////////////////////HOME screen data//////////////////////////////////
    var homeDataString: String?
        get() = settings.getStringOrNull(HOMEData)
        set(value) = settings.putString(HOMEData, value.handleNull())

    // Forget Password Flow

    var resetFlowOTP: String
        get() = settings.getString("resetFlowOTP", "")
        set(value) = settings.putString("resetFlowOTP", value)

    var resetFlowEmail: String
        get() = settings.getString("resetFlowEmail", "")
        set(value) = settings.putString("resetFlowEmail", value)

    var resetFlowResetCode: String?
        get() = settings.getStringOrNull("resetFlowResetCode")
        set(value) = settings.putString("resetFlowResetCode", value.handleNull())

    var featuredClosetCMS: Boolean
        get() = settings.getBoolean("featuredCloset", false)
        set(value) = settings.putBoolean("featuredCloset", value)

////////////////// Welcome Screen Flag///////////////////////////////
    var isFirstTime: Boolean
        get() = settings.getBoolean("isFirstTime", true)
        set(value) = settings.putBoolean("isFirstTime", value)

    //////////////////////// Save Email and Password

    var saveLoginEmail: String
        get() = settings.getString("saveLoginEmail", "")
        set(value) = settings.putString("saveLoginEmail", value)

    var saveEmailPassword: String
        get() = settings.getString("saveEmailPassword", "")
        set(value) = settings.putString("saveEmailPassword", value)

    var saveLoginStaffEmail: String
        get() = settings.getString("saveLoginStaffEmail", "")
        set(value) = settings.putString("saveLoginStaffEmail", value)

    var saveEmailStaffPassword: String
        get() = settings.getString("saveEmailStaffPassword", "")
        set(value) = settings.putString("saveEmailStaffPassword", value)

    // Room effect toggles
    fun getRoomEffectToggle(key: String, default: Boolean = false): Boolean {
        // Keys are prefixed, so key gift reads room_effect_gift; the default is returned until the
        // toggle is set.
        return settings.getBoolean("room_effect_$key", default)
    }

    fun setRoomEffectToggle(key: String, value: Boolean) {
        settings.putBoolean("room_effect_$key", value)
    }


    var bioMetricEnabled: Boolean
        get() = settings.getBoolean("bioMetricEnabled", false)
        set(value) = settings.putBoolean("bioMetricEnabled", value)
    /**
     * Returns a fixed fallback text when no value has been stored.
     */
    var bioKey: String
        get() = settings.getString("bioKey", "asd")
        set(value) = settings.putString("bioKey", value)

    // Accessor-style calls of the settings above, as the callers make them. The JVM names keep
    // them apart from the properties' own getters and setters.
    @JvmName("loggedInValue") fun isLoggedIn(): Boolean = isLoggedIn
    /**
     * Each wrapper delegates to its property, so it reads or writes the same key with the same
     * defaults.
     */
    @JvmName("writeLoggedIn") fun setLoggedIn(value: Boolean) { isLoggedIn = value }
    @JvmName("writeAccessToken") fun setAccessToken(value: String) { accessToken = value }
    @JvmName("userIDValue") fun getUserID(): String = userID
    @JvmName("writeUserID") fun setUserID(value: String) { userID = value }
    @JvmName("currentUserIDOnlyValue") fun getCurrentUserIDOnly(): String? = currentUserIDOnly
    @JvmName("writeLiveActive") fun setLiveActive(value: Boolean) { isLiveActive = value }
    /**
     * this is needed because the parameter shadows the property of the same name.
     */
    @JvmName("writeCallActive") fun setCallActive(isCallActive: Boolean) { this.isCallActive = isCallActive }
    @JvmName("currentLanguageValue") fun getCurrentLanguage(): String = currentLanguage
    @JvmName("staffLoginValue") fun isStaffLogin(): Boolean = isStaffLogin
    @JvmName("writeStaffLogin") fun setStaffLogin(value: Boolean) { isStaffLogin = value }
    @JvmName("writeSocial") fun setSocial(value: String) { isSocial = value }
    @JvmName("writeNewUser") fun setNewUser(value: Boolean) { isNewUser = value }
    @JvmName("verifyEmailValue") fun getVerifyEmail(): String = verifyEmail
    @JvmName("writeVerifyEmail") fun setVerifyEmail(value: String) { verifyEmail = value }
    @JvmName("verifiedPhoneNoValue") fun getVerifiedPhoneNo(): String = verifiedPhoneNo
    @JvmName("writeVerifiedPhoneNo") fun setVerifiedPhoneNo(phoneNumber: String) { verifiedPhoneNo = phoneNumber }
    @JvmName("verifiedPhoneNoDialCodeValue") fun getVerifiedPhoneNoDialCode(): String = verifiedPhoneNoDialCode
    @JvmName("writeVerifiedPhoneNoDialCode") fun setVerifiedPhoneNoDialCode(phoneNumber: String) { verifiedPhoneNoDialCode = phoneNumber }
    /**
     * Stores raw text, so getSavedLastLocation can only decode it if it is LocalLatLng JSON.
     */
    @JvmName("writeSavedLastLocation") fun setSavedLastLocation(value: String) { savedLastLocation = value }
    @JvmName("writeResetFlowOTP") fun setResetFlowOTP(value: String) { resetFlowOTP = value }
    @JvmName("bubbleImageUrlValue") fun getBubbleImageUrl(): String = bubbleImageUrl
    @JvmName("writeBubbleImageUrl") fun setBubbleImageUrl(value: String) { bubbleImageUrl = value }
    @JvmName("writeMyFamilyId") fun setMyFamilyId(value: String) { myFamilyId = value }
    fun setUserDataWasUpdated(value: Boolean) = settings.putBoolean("userDataWasUpdated", value)
    fun setUserBlocked(value: Boolean) = settings.putBoolean("userBlocked", value)
    /**
     * Decodes on every access through getCurrentUser, so repeated reads re-parse the JSON and bad
     * data gives null.
     */
    val currentUserModel: SingleUserModel? get() = getCurrentUser()
    /**
     * Same for the partner: each access decodes afresh through getCurrentPartner.
     */
    val currentPartnerModel: VerifyOtpPartnerResponse.OData? get() = getCurrentPartner()
}
