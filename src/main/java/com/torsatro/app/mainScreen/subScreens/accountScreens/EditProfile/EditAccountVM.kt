/*
 * Holds the Compose state of the profile-editing screen and runs account deletion. Each show flag
 * is observable state that opens or closes one sheet, dialog or picker. userImage and
 * updateProfileImage together hold a picked photo, once for display and once as raw bytes.
 * deleteAccountAPI reports its progress through commonLoading. On a success status it resets the
 * stored session values and then invokes the caller's callback.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class EditAccountVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<EditAccountVM.ScreenInterface>() {
    var showNameSheet by mutableStateOf(false)
    var showAboutSheet by mutableStateOf(false)
    var showCalenderSheet by mutableStateOf(false)
    var showLocSheet by mutableStateOf(false)
    var showGenderSheet by mutableStateOf(false)
    var showEmailSheet by mutableStateOf(false)
    var showPasswordSheet by mutableStateOf(false)
    var showPhoneSheet by mutableStateOf(false)
    var showDeleteAccountDialog by mutableStateOf(false)
    /**
     * Typed Any? because it holds either the ImageBitmap set by updateProfileImageBitmap or the
     * URL string that ProfileUserCollector writes.
     */
    var userImage by mutableStateOf<Any?>(null)
    var updateProfileImage by mutableStateOf<ByteArray?>(null)
    var showImagePicker by mutableStateOf(false)

    /**
     * Sets both fields in one call, so the shown image and its bytes always come from the same
     * pick.
     */
    fun updateProfileImageBitmap(imageBitmap: ImageBitmap, byteArray: ByteArray) {
        userImage = imageBitmap
        updateProfileImage = byteArray
    }

    fun deleteAccountAPI(callBack: () -> Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val result = apiService.deleteUserAccount()
                    val data = when (result) {
                        is ApiResult.Error -> null
                        is ApiResult.Success -> result.data
                    }
                    // An error result returns here, so the loading state never moves to Success
                    // and the callback is not called.
                    val response = data ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(response))
                    // The preference reset finishes before callBack runs; a failed status shows
                    // the response message as an alert instead.
                    if (response.status.checkForSuccess()) {
                        sharedPreferenceManager.clearSelectedStorage()
                        sharedPreferenceManager.setLoggedIn(false)
                        sharedPreferenceManager.setAccessToken("")
                        sharedPreferenceManager.setUserID("")
                        callBack.invoke()
                    } else {
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }
                } catch (e: Exception) {
                    // Exceptions are printed and swallowed, so no alert is shown and the callback
                    // does not run.
                    e.printStackTrace()
                }
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToLogin()
    }
}
