/*
 * Sends sound quality, charm, effect and app-setting changes to the server and reports the outcome
 * to the screen. Each request method starts a coroutine in viewModelScope, sets apiCall to Loading
 * and then to Success with the response. It passes the returned ProfileUserModel to the caller's
 * callback only when the status passes checkForSuccess; otherwise the response message is shown
 * through the shared CommonLoading alert. An error result or a thrown exception ends in the catch
 * block, which prints the trace and shows the exception message.
 */
package com.torsatro.app.common.bottomSheets.soundQualitySeet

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
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.models.auth.AppSettings
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch

class SoundQualityVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) :
    SharedBaseViewModel<SoundQualityVm.ScreenInterface>() {

    /**
     * Compose-observed state of the latest request. All four request methods write it, so
     * overlapping calls overwrite each other's state.
     */
    var apiCall by mutableStateOf<UiState<Any>>(UiState.Empty)

    /**
     * The private setter means the screen can change this only through fillUserDetails.
     */
    var currentUser: SingleUserModel? by mutableStateOf(null)
        private set

    fun fillUserDetails(userModel: SingleUserModel) {
        currentUser = userModel
    }

    fun setSoundQuality(value: String, callback: (ProfileUserModel) -> Unit) {
        viewModelScope.launch {
            try {
                apiCall = UiState.Loading
                // An ApiResult.Error maps to null, so the !! below throws and control goes to the
                // catch, which shows the thrown exception's message rather than details from the
                // error result.
                val data = when (val result = apiService.setSoundQuality(value)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                val response = data!!
                // Set to Success whenever a body arrives, even if its status then fails the check
                // below.
                apiCall = UiState.Success(response)
                if (response.status.checkForSuccess())
                    callback(response)
                else
                    commonLoading.setAlertMessage(response.message.handleNull())
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun settingToggleCharm(room_id: String, callback: (ProfileUserModel) -> Unit) {
        viewModelScope.launch {
            try {
                apiCall = UiState.Loading
                // Same flow as setSoundQuality, with the room id as the only request argument.
                val data = when (val result = apiService.settingToggleCharm(room_id)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                val response = data!!
                apiCall = UiState.Success(response)
                if (response.status.checkForSuccess()) {
                    callback(response)
                } else
                    commonLoading.setAlertMessage(response.message.handleNull())
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun toggleEffectSetting(
        type: String,
        is_enabled: String,
        callback: (ProfileUserModel) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // Unlike the other methods, this one also pushes Loading and Success into the
                // shared CommonLoading state, so a loading indicator outside this sheet can follow
                // this request.
                commonLoading.setApiCall(UiState.Loading)
                apiCall = UiState.Loading
                val data = when (val result = apiService.toggleEffectSetting(type, is_enabled)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                val response = data!!
                apiCall = UiState.Success(response)
                commonLoading.setApiCall(UiState.Success(response))
                if (response.status.checkForSuccess()) {
                    callback(response)
                } else
                    commonLoading.setAlertMessage(response.message.handleNull())
            } catch (e: Exception) {
                e.printStackTrace()
                // Only this method clears apiCall back to Empty on failure.
                apiCall = UiState.Empty
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }

    }

    /**
     * The callback takes no arguments, so the response body is used only for its status and
     * message.
     */
    fun updateAppSettings(settings: AppSettings, callback: () -> Unit) {
        viewModelScope.launch {
            try {
                apiCall = UiState.Loading
                val data = when (val result = apiService.updateAppSettings(settings)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                val response = data!!
                apiCall = UiState.Success(response)
                if (response.status.checkForSuccess()) {
                    callback()
                } else
                    commonLoading.setAlertMessage(response.message.handleNull())
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Declares no members beyond those in ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface {}
}
