package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.isValidPasswordRoom
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.models.room.RoomAdminListResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.withPreservedRoomAgora
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Screen state for a love-talks room: room details, participant and admin lists, the password form
 * and the join flow. The lateinit state holders must be assigned before any property that reads
 * them is touched, or Kotlin throws UninitializedPropertyAccessException.
 */
class LoveTalksVM : SharedBaseViewModel<LoveTalksVM.ScreenInterface>() {

    lateinit var apiService: ApiService
        private set

    lateinit var commonLoading: CommonLoading
        private set

    private lateinit var _roomDetailsResponse: MutableStateFlow<RoomDetailsResponse.OData?>
    private lateinit var _honorParticipantsListResponse: MutableStateFlow<HonorParticipantsListResponse.OData?>

    private lateinit var passwordState: MutableState<String>
    private lateinit var passwordErrorState: MutableState<String?>
    private lateinit var showPasswordState: MutableState<Boolean>

    private var hasAttemptedJoin: Boolean = false


    // Active participants (fetched via REST)
    fun getActiveParticipants(id: String, callbacks: () -> Unit) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.getActiveParticipants(id)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // On an Error result `response!!` throws, the catch only prints it, and callbacks
                // never run.
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    response.oData?.let {
                        _honorParticipantsListResponse.value = it
                        // Runs only when the status passes checkForSuccess and oData is non-null.
                        callbacks.invoke()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Admin list (fetched via REST)
    private val _roomAdminListResponse = MutableStateFlow<RoomAdminListResponse.OData?>(null)
    val roomAdminListResponse: StateFlow<RoomAdminListResponse.OData?> get() = _roomAdminListResponse

    fun getAdmins(id: String, callbacks: () -> Unit) {
        viewModelScope.launch {
            try {
                // The loading state is shown only while no admin list is held yet, so a refresh
                // keeps the current list on screen.
                if (_roomAdminListResponse.value == null)
                    commonLoading.setApiCall(UiState.Loading)
                val result = apiService.getAdmins(id)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    response.oData?.let {
                        _roomAdminListResponse.value = it
                        callbacks.invoke()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var password: String
        get() = passwordState.value
        set(value) {
            passwordState.value = value
        }

    var passwordError: String?
        get() = passwordErrorState.value
        set(value) {
            passwordErrorState.value = value
        }

    var showPassword: Boolean
        get() = showPasswordState.value
        set(value) {
            showPasswordState.value = value
        }

    var roomId: String
        get() = roomIdState.value
        set(value) {
            roomIdState.value = value
        }

    var roomName: String
        get() = roomNameState.value
        set(value) {
            roomNameState.value = value
        }

    var roomImage: String
        get() = roomImageState.value
        set(value) {
            roomImageState.value = value
        }

    private lateinit var roomIdState: MutableState<String>
    private lateinit var roomNameState: MutableState<String>
    private lateinit var roomImageState: MutableState<String>
    private lateinit var showRechargeState: MutableState<Boolean>

    private fun applyRoomDetails(incoming: RoomDetailsResponse.OData) {
        val prev = _roomDetailsResponse.value

        // Keep alreadyJoined as "1":
        // - `hasAttemptedJoin = true`: user hit Join, keep the room marked as joined
        // - `hasAttemptedJoin = false` (spectator): never flip a "1" already shown
        val keepAlreadyJoined = if (!hasAttemptedJoin) {
            val prevJoined = prev?.room?.alreadyJoined == "1"
            prevJoined
        } else {
            true
        }

        // Example: prev alreadyJoined "1", incoming "0", no join attempted, so the result stays
        // "1". With prev null and no attempt, the incoming value is used unchanged.
        _roomDetailsResponse.value = incoming
            .copy(
                room = incoming.room?.copy(alreadyJoined = if (keepAlreadyJoined) "1" else incoming.room?.alreadyJoined),
            )
            .withPreservedRoomAgora(prev)
    }

    /**
     * Sends the current roomId and password. onSuccess receives roomId. Only one attempt runs at a
     * time until a failure resets hasAttemptedJoin.
     */
    fun joinRoom(onSuccess: ((String) -> Unit)? = null) {
        if (hasAttemptedJoin) {
            NetworkLogs("CheckParam", "LoveTalksVM joinRoom already attempted, skipping")
            return
        }
        // Set before the coroutine starts, so a second tap while the request is in flight returns
        // early instead of sending a duplicate join.
        hasAttemptedJoin = true

        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.joinRoom(roomId, password)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))

                if (response.status.checkForSuccess()) {
                    // Keep existing data, only update joined status and overlay the
                    // agora credentials the server returns when they are not blank.
                    val currentData = _roomDetailsResponse.value
                    // Only alreadyJoined and the agora fields change. When no details are loaded
                    // yet, currentData is null and so is the value stored.
                    val updatedData = currentData?.copy(
                        room = currentData.room?.copy(alreadyJoined = "1"),
                        agoraToken = response.oData?.agoraToken.keep(currentData.agoraToken),
                        agoraChannel = response.oData?.agoraChannel.keep(currentData.agoraChannel),
                        agoraUid = response.oData?.agoraUid.keep(currentData.agoraUid),
                        agoraAppId = response.oData?.agoraAppId.keep(currentData.agoraAppId),
                        agoraRtmToken = response.oData?.agoraRtmToken.keep(currentData.agoraRtmToken),
                    )
                    _roomDetailsResponse.value = updatedData
                    onSuccess?.invoke(roomId)
                } else {
                    // Join failed, allow retry
                    hasAttemptedJoin = false
                }
            } catch (e: Exception) {
                // An Error result lands here too, because `response!!` throws on null. Clearing
                // the flag lets the user try again.
                hasAttemptedJoin = false
            }
        }
    }

    /**
     * The checks read the `password` property, not the arguments. `passwords` is the error text
     * for a blank password and `validPassword` the text for one that fails isValidPasswordRoom.
     */
    fun isFormValid(passwords: String, validPassword: String): Boolean {
        if (password.isBlank()) {
            passwordError = passwords
            return false
        }
        if (!password.isValidPasswordRoom()) {
            passwordError = validPassword
            return false
        }
        return true
    }

    var showRecharge: Boolean
        get() = showRechargeState.value
        set(value) {
            showRechargeState.value = value
        }

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
    }

    private lateinit var currentUserState: MutableState<SingleUserModel?>

    private var _currentUser: SingleUserModel?
        get() = currentUserState.value
        set(value) {
            currentUserState.value = value
        }

    val currentUser: SingleUserModel?
        get() = _currentUser

    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }
}
// Keep the old value when this one is null or blank
private fun String?.keep(old: String?): String? = if (this.isNullOrBlank()) old else this
