/*
 * Holds the form state for creating or editing a group chat room and sends it to the server.
 * Compose-observable fields carry the room name, announcement, chosen image bytes and their error
 * messages. isFormValid checks the fields, getRoomRequest packs them, and the create and edit
 * methods send that request. Both API methods report progress and alerts through the shared
 * commonLoading object and pass the group's id and name to the optional onSuccess callback.
 * Creation also adds the current user to the new group's conversation before that callback.
 */
package com.torsatro.app.common.bottomSheets.createGroup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create_room_ioc

class CreateGroupVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading,
    val groupChatRepository: GroupChatRepository,
) : ViewModel() {

    var showRecharge by mutableStateOf(false)

    // Profile image
    var userImage by mutableStateOf<Any>(
        Res.drawable.create_room_ioc
    )

    /**
     * Image bytes picked by the user; null means no new image, and that null goes into the request
     * as is.
     */
    var updateProfileImage by mutableStateOf<ByteArray?>(null)
    var imageError by mutableStateOf<String?>(null)

    var announcement by mutableStateOf("")
    var announcementError by mutableStateOf<String?>(null)

    var notice by mutableStateOf("")

    var roomName by mutableStateOf("")
    var roomNameError by mutableStateOf<String?>(null)

    var apiError by mutableStateOf<String?>(null)

    /** ------------------------- USER DETAILS ------------------------- */
    private var _currentUser by mutableStateOf<SingleUserModel?>(null)

    /**
     * Stores the user passed in; currentUser stays null until this is called.
     */
    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }

    val currentUser: SingleUserModel?
        get() = _currentUser


    /** ------------------------- VALIDATION ------------------------- */
    fun isFormValid(
        announcementMsg: String,
        roomNameMsg: String,
        imageMsg: String
    ): Boolean {
        // Clears every error first, apiError included, so a message from an earlier attempt does
        // not stay after the user fixes the field.
        roomNameError = null
        announcementError  = null
        imageError = null
        apiError = null

        // Checks stop at the first failure, so when both fields are blank only roomNameError is
        // set. Because isBlank counts whitespace as empty, a room name of "  " fails here.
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

    /** ------------------------- REQUEST MODEL ------------------------- */
    fun getRoomRequest(): RoomRequestModel {
        // Reads the fields at call time, so the request holds whatever the form shows when an API
        // method runs.
        return RoomRequestModel(
            roomName,
            announcement,
            updateProfileImage,
        )
    }

    /** ------------------------- CREATE GROUP API ------------------------- */
    fun callUpdateProfileApi(
        onSuccess: ((groupId: String, groupName: String) -> Unit)? = null
    ) {
        // Runs in viewModelScope, so the request is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            supervisorScope {

                try {
                    // Loading is posted before the request so the shared loader shows while it
                    // runs.
                    commonLoading.setApiCall(UiState.Loading)

                    val result = apiService.groupsCreate(getRoomRequest())
                    // Only a successful result carries a response; errors end here
                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope

                    // Success is posted for any response the server returns; whether the group was
                    // actually created is checked on the next line.
                    commonLoading.setApiCall(UiState.Success(response))

                    if (response.status.checkForSuccess()) {
                        // Conversation key is the group id with a prefix; a group id of 42 gives
                        // "GroupChat_42".
                        val id = "GroupChat_${response.oData?.group?.id}"
                        // Uses an empty user id when no user is stored.
                        val userId = sharedPreferenceManager.currentUserModel?.id ?: ""
                        // This is called before onSuccess, so it runs before the caller handles
                        // the new group.
                        groupChatRepository.addNewUserToConversation(id, userId)
                        onSuccess?.invoke(
                            response.oData?.group?.id.toString().handleNull(),
                            response.oData?.group?.name.toString().handleNull()
                        )
                    } else {
                        // On a non-success status, the server's own message is shown as an alert.
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception from the request or the repository call ends here, and its
                    // message is shown as an alert.
                    commonLoading.setAlertMessage(e.message.handleNull())
                }
            }
        }
    }

    /** ------------------------- EDIT GROUP API ------------------------- */
    fun groupsEdit(
        groupId: String,
        onSuccess: ((groupId: String, groupName: String) -> Unit)? = null
    ) {
        // Follows the same flow as creation, but sends groupId with the request and leaves the
        // conversation unchanged.
        viewModelScope.launch {
            supervisorScope {

                try {
                    commonLoading.setApiCall(UiState.Loading)

                    val result = apiService.groupsEdit(
                        getRoomRequest(),
                        groupId
                    )
                    // Only a successful result carries a response; errors end here
                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope

                    commonLoading.setApiCall(UiState.Success(response))

                    if (response.status.checkForSuccess()) {
                        onSuccess?.invoke(
                            response.oData?.group?.id.toString().handleNull(),
                            response.oData?.group?.name.toString().handleNull()
                        )
                    } else {
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    commonLoading.setAlertMessage(e.message.handleNull())
                }
            }
        }
    }
}
