/*
 * Holds the create-family form as Compose state and submits it to the API. isFormValid clears old
 * errors, then checks the image, the room name and the announcement in that order, and stops at
 * the first field that fails. createFamily sends the trimmed fields and reports loading and
 * completion through commonLoading. On success it saves the new family id. On failure it either
 * raises the wallet recharge alert or shows the message through apiError and commonLoading.
 */
package com.torsatro.app.common.bottomSheets.createFamily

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
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create_room_ioc

class CreateFamilyVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<CreateFamilyVM.ScreenInterface>() {

    /**
     * Typed Any and starts as the default drawable resource, so the screen can show an image
     * before one is picked.
     */
    var userImage: Any by mutableStateOf(Res.drawable.create_room_ioc)
    /**
     * These bytes are sent as imageBytes; validation treats null and a zero-length array alike as
     * no image.
     */
    var updateProfileImage: ByteArray? by mutableStateOf(null)
    var imageError: String? by mutableStateOf(null)
    var announcement by mutableStateOf("")
    var announcementError: String? by mutableStateOf(null)
    /**
     * Notice is never validated, so it is sent even when empty.
     */
    var notice by mutableStateOf("")
    var roomName by mutableStateOf("")
    var roomNameError: String? by mutableStateOf(null)
    var apiError: String? by mutableStateOf(null)
    /**
     * Set only when a failure looks like insufficient balance; dismissWalletRechargeAlert resets
     * it.
     */
    var showWalletRechargeAlert by mutableStateOf(false)

    fun dismissWalletRechargeAlert() {
        showWalletRechargeAlert = false
    }

    /**
     * The caller supplies the messages. Only the first failing field gets an error, so a blank
     * name and a blank announcement set only roomNameError.
     */
    fun isFormValid(announcementMsg: String, roomNameMsg: String, imageMsg: String): Boolean {
        roomNameError = null
        announcementError = null
        imageError = null
        apiError = null

        if (updateProfileImage == null || updateProfileImage?.isEmpty() == true) {
            imageError = imageMsg
            return false
        }
        // isBlank means a name of only spaces fails here.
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

    /**
     * onSuccess gets the id and name from the response, falling back to roomName when the name is
     * empty.
     */
    fun createFamily(familyPlanId: String, onSuccess: ((familyId: String, familyName: String) -> Unit)? = null) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)

                    // The request's bio comes from announcement, and its notice from notice.
                    val response = when (val result = apiService.createFamily(
                        CreateFamilyRequest(
                            familyPlanId = familyPlanId,
                            name = roomName.trim(),
                            bio = announcement.trim(),
                            notice = notice.trim(),
                            imageBytes = updateProfileImage
                        )
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }

                    // Success is reported even when the call failed, passing Unit when the
                    // response is null, so the loading state ends either way.
                    commonLoading.setApiCall(UiState.Success(response ?: Unit))

                    if (response?.status.checkForSuccess()) {
                        val familyId = response?.resolvedId().handleNull()
                        // If the server returns an empty name, the local roomName is used
                        // untrimmed.
                        val familyName = response?.resolvedName().handleNull().ifEmpty { roomName }

                        // A blank id is not stored, but onSuccess still runs with it.
                        if (familyId.isNotBlank()) {
                            sharedPreferenceManager.setMyFamilyId(familyId)
                        }

                        onSuccess?.invoke(familyId, familyName)
                    } else {
                        val apiMessage = response?.message.handleNull()
                        // The status is passed as well, so status "3" counts as insufficient
                        // balance even when the message lacks the word.
                        if (apiMessage.isInsufficientBalance(code = response?.status)) {
                            // The alert message and exception are cleared so that only the
                            // recharge alert appears.
                            apiError = null
                            commonLoading.setAlertMessage("")
                            commonLoading.setApiException(null)
                            showWalletRechargeAlert = true
                        } else {
                            apiError = apiMessage
                            if (apiMessage.isNotEmpty()) commonLoading.setAlertMessage(apiMessage)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val exceptionMessage = e.message.handleNull()
                    // Thrown exceptions carry no status code, so only the message text is checked
                    // here.
                    if (exceptionMessage.isInsufficientBalance()) {
                        apiError = null
                        commonLoading.setAlertMessage("")
                        commonLoading.setApiException(null)
                        showWalletRechargeAlert = true
                    } else {
                        apiError = exceptionMessage
                        commonLoading.setAlertMessage(exceptionMessage)
                    }
                }
            }
        }
    }

    // Status "3" or an "insufficient" message means the wallet balance is too low
    private fun String.isInsufficientBalance(code: String? = null): Boolean {
        // trim lets " 3 " match. A null code falls through to the text check, where "Insufficient
        // funds" matches because case is ignored.
        if (code?.trim() == "3") return true
        return contains("insufficient", ignoreCase = true)
    }

    /**
     * Callbacks for the hosting screen; nothing in this view model calls moveNext.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveNext()
    }
}
