/*
 * Keeps the create-room form as Compose state, checks it, and submits it through
 * ApiService.createRoom. isFormValid writes an error message for the first blank field.
 * callUpdateProfileApi builds a RoomRequestModel from the current fields via getRoomRequest and
 * reports loading and the response through CommonLoading. It then either passes the new room's id
 * and name to onSuccess or shows the response message as an alert.
 */
package com.torsatro.app.common.bottomSheets.createRoomBottomSheet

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

class CreateRoomVM(

    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<CreateRoomVM.ScreenInterface>() {
    /**
     * Typed Any, so it can be reassigned to values other than the starting drawable resource.
     */
    var userImage by mutableStateOf<Any>(Res.drawable.create_room_ioc)

    /**
     * Sent as imageBytes in each request; null sends no image bytes.
     */
    var updateProfileImage by mutableStateOf<ByteArray?>(null)

    var announcement by mutableStateOf("")
    var announcementError by mutableStateOf<String?>(null)

    var roomName by mutableStateOf("")
    var roomNameError by mutableStateOf<String?>(null)

    var apiError by mutableStateOf<String?>(null)


    /**
     * Checks the room name before the announcement and returns at the first blank one, so at most
     * one error is set per call; errors set earlier are not cleared here. Example: if both are
     * blank, only roomNameError is set.
     */
    fun isFormValid(
        announcementMsg: String, roomNameMsg: String,
    ): Boolean {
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
     * Reads the field values at call time; familyId defaults to an empty string.
     */
    fun getRoomRequest(familyId: String = ""): RoomRequestModel {
        return RoomRequestModel(
            name = roomName,
            announcement = announcement,
            imageBytes = updateProfileImage,
            familyId = familyId
        )
    }

    interface ScreenInterface : ShareViewModelInterface {
        fun moveNext()
    }

    /**
     * Runs in viewModelScope; onSuccess, if given, receives the room id and name as strings.
     */
    fun callUpdateProfileApi(familyId: String = "", onSuccess: ((String, String) -> Unit)? = null) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)

                    // An error result becomes null and ends the call here; ApiService has raised the
                    // error dialog (or, for a guest's 401, HandleDialogs ends the loading state), and
                    // onSuccess does not run.
                    val response = when (val apiResult = apiService.createRoom(getRoomRequest(familyId))) {
                        is ApiResult.Success -> apiResult.data


                        is ApiResult.Error -> null

                    } ?: return@supervisorScope

                    // The success state is set with the response before its status is checked, so
                    // it is set even when the alert branch follows.
                    commonLoading.setApiCall(UiState.Success(response))

                    if (response.status.checkForSuccess()) {

                        onSuccess?.invoke(response.oData?.room?.id.toString().handleNull(), response.oData?.room?.name.toString().handleNull())


                    } else {
                        commonLoading.setAlertMessage(
                            response.message.handleNull(),
                        )
                    }
                } catch (t: Exception) {
                    // Exceptions are only printed; no alert or loading update happens here.
                    t.printStackTrace()
                }
            }
        }
    }
}
