/*
 * Holds the editable state of a room settings screen and sends its changes to the server. Compose
 * state fields carry form input, validation errors and sheet or dialog flags, while StateFlows
 * carry the fetched room detail, mic layouts and mic skins. Each network method launches in
 * viewModelScope, sets loading through commonLoading and unwraps the ApiResult. It then reports
 * the response to commonLoading and, on a success status, stores data or calls onSuccess;
 * otherwise it raises an alert. A successful room fetch reads an is_refreshed value from
 * ChatRepository and refetches once when that value changed, with lastRefreshedValue shared by
 * both steps.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.room.GetMikeLayoutsResponse
import com.torsatro.app.models.room.GetMikeSkinsResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.ChatRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The type argument ScreenInterface ties this view model to SharedBaseViewModel; chatRepository is
 * public, unlike the other dependencies.
 */
class RoomSettingVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
    val chatRepository: ChatRepository
) : SharedBaseViewModel<RoomSettingVM.ScreenInterface>() {

    // Track the last known is_refreshed value to avoid unnecessary calls
    private var lastRefreshedValue: String? = null

    /**
     * name and announcement are the inputs checked by isNameValid and the one-argument
     * isFormValid; nameError and announcementError are written only by those checks.
     */
    var name by mutableStateOf("")
    var announcement by mutableStateOf("")
    var announcementError by mutableStateOf<String?>(null)
    var nameError by mutableStateOf<String?>(null)
    var selectedFilters by mutableStateOf("0")
    /**
     * Read by the two-argument isFormValid and sent by setPassword.
     */
    var password by mutableStateOf("")
    var passwordError by mutableStateOf<String?>(null)
    var showMicSetting by mutableStateOf(false)
    var showPassword by mutableStateOf(false)
    var showLoveTalk by mutableStateOf(false)
    var loveTalkRemainingTimes by mutableStateOf(5)
    var passwordRequired by mutableStateOf("")
    var isHiddenEntry by mutableStateOf("")
    /**
     * Read by setPassword, removePassword, updateMicMode and editRoomSettings, so it must hold the
     * room before they run; getRoomDetail takes its own argument and never writes this field.
     */
    var roomId by mutableStateOf("")
    var showNameSheet by mutableStateOf(false)
    var showDescriptionSheet by mutableStateOf(false)

    private val _roomDetailResponse = MutableStateFlow<RoomDetailsResponse?>(null)
    /**
     * Written only on a success status; an error status keeps the previous detail, while a thrown
     * error in getRoomDetail, setPassword or removePassword sets it to null.
     */
    val roomDetailResponse: StateFlow<RoomDetailsResponse?> = _roomDetailResponse

    // Exposes the current is_refreshed value as StateFlow
    private val _isRefreshed = MutableStateFlow<String>("0")
    /**
     * Starts at "0". If the first repository read is also "0", lastRefreshedValue is still null,
     * so a refetch runs, but the StateFlow does not emit the equal value again.
     */
    val isRefreshed: StateFlow<String> = _isRefreshed

    private val _getMikeLayoutsResponse = MutableStateFlow<GetMikeLayoutsResponse?>(null)
    val getMikeLayoutsResponse: StateFlow<GetMikeLayoutsResponse?> = _getMikeLayoutsResponse

    private val _getMikeSkinsResponse = MutableStateFlow<GetMikeSkinsResponse?>(null)
    val getMikeSkinsResponse: StateFlow<GetMikeSkinsResponse?> = _getMikeSkinsResponse

    fun getRoomDetail(roomId: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // An ApiResult.Error ends the call here, keeping the room detail already shown;
                // ApiService has raised the error dialog, whose dismiss ends the loading state.
                val response = when (val result = apiService.getRoomDetail(roomId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                // Only a success status stores the detail and starts the is_refreshed check, so a
                // failed status never triggers a refetch.
                if (response.status.checkForSuccess()) {
                    _roomDetailResponse.value = response
                    // Check for is_refreshed changes after successful room detail fetch
                    checkAndHandleIsRefreshed(roomId)
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                _roomDetailResponse.value = null
                commonLoading.setAlertMessage(ex.message.handleNull())
            }
        }
    }

    /**
     * Checks the is_refreshed field from ChatRepository and triggers API refresh if changed
     */
    private fun checkAndHandleIsRefreshed(roomId: String) {
        // Runs as its own coroutine, so getRoomDetail finishes without waiting for this check; a
        // refetch from here starts yet another coroutine.
        viewModelScope.launch {
            try {
                // A failure here is only logged: no alert is raised and the loading state is not
                // touched.
                val currentIsRefreshed = chatRepository.getIsRefreshed(roomId)

                // Only proceed if the value has changed
                if (currentIsRefreshed != lastRefreshedValue) {
                    // Recording the value before refetching ends the cycle. For example, with
                    // lastRefreshedValue null and the repository returning "3", the check stores
                    // "3" and refetches; the refetch checks again, sees "3" equal to "3" and
                    // stops.
                    lastRefreshedValue = currentIsRefreshed
                    _isRefreshed.value = currentIsRefreshed

                    NetworkLogs("CheckParam", "is_refreshed changed to: $currentIsRefreshed - Refreshing room data")

                    // Call getRoomDetail recursively since data has changed
                    getRoomDetail(roomId)
                }
            } catch (e: Exception) {
                NetworkLogs("CheckParam", "Error checking is_refreshed: ${e.message}")
            }
        }
    }

    /**
     * Increments is_refreshed for the room and logs the outcome
     */
    fun incrementIsRefreshed(roomId: String) {
        // Only logs the outcome; isRefreshed and lastRefreshedValue are not updated here, so the
        // new value is picked up by the check after the next successful getRoomDetail.
        viewModelScope.launch {
            try {
                val result = chatRepository.incrementIsRefreshed(roomId)
                // onSuccess and onFailure come from the Result returned by the repository; the
                // surrounding catch handles anything thrown outside that Result.
                result.onSuccess { newValue ->
                    NetworkLogs("CheckParam", "is_refreshed incremented to: $newValue")
                }.onFailure { error ->
                    NetworkLogs("CheckParam", "Failed to increment is_refreshed: ${error.message}")
                }
            } catch (e: Exception) {
                NetworkLogs("CheckParam", "Error incrementing is_refreshed: ${e.message}")
            }
        }
    }


    /**
     * Validates password; the one-argument overload with the same name validates announcement
     * instead, so the argument count picks the field.
     */
    fun isFormValid(requiredMsg: String, invalidMsg: String): Boolean {
        when {
            // The blank check comes first, so "   " gets requiredMsg rather than invalidMsg.
            password.isBlank() -> {
                passwordError = requiredMsg
            }

            // The password must be exactly six characters, all digits. For example, "12345" and
            // "12a456" both get invalidMsg. isDigit also accepts non-ASCII Unicode digits.
            password.length != 6 || !password.all { it.isDigit() } -> {
                passwordError =
                   invalidMsg
            }

            else -> return true
        }
        // Reached after either error branch. A valid password returns true without touching
        // passwordError, so an earlier message stays until something else resets it.
        return false
    }

    /**
     * This sends the current roomId and password properties. onFailure runs for an error result, a
     * non-success status and a thrown error.
     */
    fun setPassword(
       onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null  ) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.setRoomPassword(roomId, password)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> {
                        // Returns after onFailure without calling setApiCall(UiState.Success).
                        onFailure?.invoke()
                        return@launch
                    }
                }
                commonLoading.setApiCall(UiState.Success(response))
                if (response.status.checkForSuccess()) {
                    onSuccess?.invoke()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                    onFailure?.invoke()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A thrown error also clears the cached room detail, so observers of
                // roomDetailResponse get null.
                _roomDetailResponse.value = null
                commonLoading.setAlertMessage(ex.message.handleNull())
                onFailure?.invoke()
            }
        }
    }

    /**
     * Unlike setPassword, there is no failure callback: an error result returns silently and a
     * non-success status only raises the alert.
     */
    fun removePassword( onSuccess: (() -> Unit)? = null) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.removeRoomPassword(roomId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (response.status.checkForSuccess()) {
                    onSuccess?.invoke()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                _roomDetailResponse.value = null
                commonLoading.setAlertMessage(ex.message.handleNull())
            }
        }
    }

    /**
     * Sends seatType together with the optional name and description, passing nulls on to editRoom
     * unchanged. Local name, announcement and roomDetailResponse are not updated here; any
     * follow-up is left to onSuccess.
     */
    fun updateMicMode(
        seatType: String,
        name: String? = null,
        description: String? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.editRoom(roomId, seatType, name, description)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    onSuccess?.invoke()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                commonLoading.setAlertMessage(ex.message.handleNull())
            }
        }
    }

    /**
     * The optional fileBytes and fileName go with name and description in one editRoomSettings
     * request. A thrown error only raises an alert and, unlike setPassword, leaves
     * roomDetailResponse as it is.
     */
    fun editRoomSettings(
        name: String? = null,
        description: String? = null,
        fileBytes: ByteArray? = null,
        fileName: String? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                val response = when (val result = apiService.editRoomSettings(roomId, name, description, fileBytes, fileName)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    onSuccess?.invoke()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                commonLoading.setAlertMessage(ex.message.handleNull())
            }
        }
    }

    /**
     * Checks only for a blank name; a valid name returns true and leaves nameError as it was.
     */
    fun isNameValid(requiredMsg: String): Boolean {
        when {
            name.isBlank() -> {
                nameError = requiredMsg
            }

            else -> return true
        }
        return false
    }

    /**
     * Same pattern as isNameValid, applied to announcement.
     */
    fun isFormValid(announcementMsg : String): Boolean {
        when {
            announcement.isBlank() -> {
                announcementError =
                    announcementMsg
            }

            else -> return true
        }
        return false
    }

    /**
     * Takes no room argument; the layouts are stored only on a success status, and an error status
     * keeps the previous list.
     */
    fun getMikeLayouts() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.getMikeLayouts()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (response.status.checkForSuccess()) {
                    _getMikeLayoutsResponse.value = response
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A thrown error clears the stored layouts so observers see null.
                _getMikeLayoutsResponse.value = null
                commonLoading.setAlertMessage(ex.message.handleNull())
            }
        }
    }

    /**
     * Mirrors getMikeLayouts for skins, with the same store-on-success and clear-on-throw rules.
     */
    fun getMikeSkins() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.getMikeSkins()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (response.status.checkForSuccess()) {
                    _getMikeSkinsResponse.value = response
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                _getMikeSkinsResponse.value = null
                commonLoading.setAlertMessage(ex.message.handleNull())
            }
        }
    }

    /**
     * Has no members of its own; it exists to fill SharedBaseViewModel's type argument.
     */
    interface ScreenInterface : ShareViewModelInterface {}

    // Clean up when ViewModel is cleared
    override fun onCleared() {
        super.onCleared()
        // Resets only the is_refreshed marker; the flows and form state keep their values.
        lastRefreshedValue = null
    }
}
