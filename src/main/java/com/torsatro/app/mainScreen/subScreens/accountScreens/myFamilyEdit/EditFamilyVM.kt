/*
 * Holds the Compose state for editing an existing family and syncs it with the server. loadFamily
 * fetches the family's details and fills the text fields, plan id, logo and id. The UI edits those
 * fields, then calls isFormValid to set at most one error before calling updateFamily, which sends
 * every field plus any new image. Loading state and alert messages go through commonLoading.
 * updateFamily does nothing until loadFamily has stored a non-blank familyId, so loadFamily must
 * run first.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.bottomSheets.createFamily.CreateFamilyRequest
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create_room_ioc

class EditFamilyVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<EditFamilyVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
        fun moveNext()
    }

    var familyId by mutableStateOf("")
        private set

    var familyPlanId by mutableStateOf("")
        private set

    /**
     * Starts as a drawable resource and becomes the logo string only when the server returns a
     * non-blank logo; isFormValid counts only a non-blank String here as an existing logo.
     */
    var userImage: Any by mutableStateOf(Res.drawable.create_room_ioc)

    /**
     * Bytes of a newly picked image, passed to the update request; null or empty means no new
     * image.
     */
    var updateProfileImage: ByteArray? by mutableStateOf(null)

    var announcement by mutableStateOf("")

    var announcementError: String? by mutableStateOf(null)

    var familyNotice by mutableStateOf("")

    var familyNoticeError: String? by mutableStateOf(null)

    var roomName by mutableStateOf("")

    var roomNameError: String? by mutableStateOf(null)

    var apiError: String? by mutableStateOf(null)

    fun loadFamily(familyId: String) {
        // Blank or "own" ids return before familyId is stored, so a later updateFamily call
        // returns at its guard.
        if (familyId.isBlank() || familyId == "own") return
        this.familyId = familyId
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.getFamilyDetail(familyId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // Wraps Unit when the call returned an error, so the loading state ends even
                // without a response body.
                commonLoading.setApiCall(UiState.Success(response ?: Unit))
                // On a non-success status the server message is shown and all fields keep their
                // current values.
                if (!response?.status.checkForSuccess()) {
                    commonLoading.setAlertMessage(response?.message.handleNull())
                    return@launch
                }
                val data = response?.oData
                roomName = data?.name.handleNull()
                announcement = data?.bio.handleNull()
                familyNotice = data?.notice.handleNull()
                familyPlanId = data?.plan?.id.handleNull()
                val logo = data?.logo.handleNull()
                if (logo.isNotBlank()) {
                    userImage = logo
                }
                // Keeps the id the server returned, or falls back to the requested id when that
                // comes back empty.
                this@EditFamilyVM.familyId = data?.id.handleNull().ifEmpty { familyId }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Checks run in order (image, room name, announcement) and stop at the first failure, so only
     * one error is set. For example, with no image and a blank name only apiError gets imageMsg.
     * familyNoticeError is cleared but never set.
     */
    fun isFormValid(
        announcementMsg: String,
        roomNameMsg: String,
        imageMsg: String,
    ): Boolean {
        roomNameError = null
        announcementError = null
        familyNoticeError = null
        apiError = null
        // Stays false while userImage still holds the initial drawable.
        val hasLogo = userImage is String && (userImage as String).isNotBlank()
        val hasNewImage = updateProfileImage?.isNotEmpty() == true
        if (!hasLogo && !hasNewImage) {
            apiError = imageMsg
            return false
        }
        if (roomName.isBlank()) {
            roomNameError = roomNameMsg
            return false
        }
        if (announcement.isBlank()) {
            announcementError = announcementMsg
            return false
        }
        return true
    }

    fun updateFamily(onSuccess: () -> Unit = {}) {
        // Without a loaded family id there is nothing to update.
        if (familyId.isBlank()) return
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    // Reuses the create request, passing the existing familyId along with the
                    // trimmed texts and optional image bytes.
                    val response = when (
                        val result = apiService.createFamily(
                            CreateFamilyRequest(
                                familyPlanId,
                                roomName.trim(),
                                announcement.trim(),
                                familyNotice.trim(),
                                familyId,
                                updateProfileImage,
                            )
                        )
                    ) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    commonLoading.setApiCall(UiState.Success(response ?: Unit))
                    // On success the server message is shown only if non-empty, then the caller's
                    // onSuccess runs. On failure the message is stored in apiError and shown only
                    // when it is non-empty.
                    if (response?.status.checkForSuccess()) {
                        val message = response?.message.handleNull()
                        if (message.isNotEmpty()) {
                            commonLoading.setAlertMessage(message)
                        }
                        onSuccess()
                    } else {
                        apiError = response?.message.handleNull()
                        if (!apiError.isNullOrEmpty()) {
                            commonLoading.setAlertMessage(apiError.handleNull())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Stores the exception message so the screen can show it next to the form as
                    // well as in the alert.
                    apiError = e.message.handleNull()
                    commonLoading.setAlertMessage(e.message.handleNull())
                }
            }
        }
    }
}
