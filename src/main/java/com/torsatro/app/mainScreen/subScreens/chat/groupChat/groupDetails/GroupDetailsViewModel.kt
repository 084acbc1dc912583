/*
 * Backs a group details screen: Compose state flags drive which dialogs show, while coroutine
 * methods load and change the group. The API-backed methods call ApiService, turn an
 * ApiResult.Error into a thrown exception that their own catch handles, and report progress
 * through commonLoading. Exit and delete then clean up the local conversation through
 * GroupChatRepository, using the id "GroupChat_" plus the group id. removeMember reads
 * removeMemberUserId, so the UI must set that field before calling it.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupDetails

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
import com.torsatro.app.models.group.GroupDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class GroupDetailsViewModel(
    private val chatRepository: GroupChatRepository,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService
) : SharedBaseViewModel<GroupDetailsViewModel.ScreenInterface>() {
    /**
     * Dialog visibility flags held as Compose snapshot state, so composables reading them
     * recompose on change; nothing in this class sets them.
     */
    var showEditGroup: Boolean by mutableStateOf(false)
    var showChatCleared: Boolean by mutableStateOf(false)
    var showRemoveMember: Boolean by mutableStateOf(false)
    var showClearChat: Boolean by mutableStateOf(false)
    var showExitGroup: Boolean by mutableStateOf(false)
    var showDeleteGroup: Boolean by mutableStateOf(false)

    /**
     * Read by removeMember when it runs, not passed as an argument, so assign the target user here
     * before calling removeMember.
     */
    var removeMemberUserId: String by mutableStateOf("")

    /**
     * Every member except openNewPage has an empty default body, so an implementer must override
     * openNewPage and only whichever others it uses.
     */
    interface ScreenInterface : ShareViewModelInterface {

        // MAIN SCREEN
        fun moveBack(){}
        fun openAdDetails(){}
        fun openProductDetails(productID: String){}
        fun viewProfile(userId: String){}
        fun openNewPage(page: String)

    }



    var groupName by mutableStateOf("")

    var groupId: String by mutableStateOf("")

    /**
     * Private mutable flow exposed read-only below; it is null until the first successful details
     * load and keeps its last value when a later load fails.
     */
    private val _groupDetailsResponse = MutableStateFlow<GroupDetailsResponse.GroupDetail?>(null)
    val groupDetailsResponse: StateFlow<GroupDetailsResponse.GroupDetail?> = _groupDetailsResponse

    /**
     * Pass showLoader as false to refresh without driving the shared loader; the API result is
     * then only applied to the flow.
     */
    fun groupsDetails(group_id: String, showLoader: Boolean = true) {
        viewModelScope.launch {
            try {
                if (showLoader) commonLoading.setApiCall(UiState.Loading)
                // An Error result maps to null and the elvis throws, so every failure lands in the
                // catch and the flow is left untouched.
                val response = when(val result = apiService.groupsDetails(group_id = group_id)) {
                    is ApiResult.Success -> {
                        result.data
                    }
                    is ApiResult.Error -> {
                        null
                    }
                }?:throw NullPointerException()

                if (showLoader) commonLoading.setApiCall(UiState.Success(response))

                // The flow changes only when the status passes checkForSuccess and oData is
                // present; a successful call with no oData changes nothing.
                if (response.status.checkForSuccess()) {
                    response.oData?.let {
                        _groupDetailsResponse.value = it.group
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Runs inside supervisorScope so return@supervisorScope can end the success path early;
     * onComplete receives true only when the server status passes checkForSuccess.
     */
    fun removeMember(groupId: String, onComplete: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val response = when(val result = apiService.removeMember(group_id = groupId, user_id = removeMemberUserId)) {
                        is ApiResult.Success -> {
                            result.data
                        }

                        is ApiResult.Error -> {
                            null
                        }
                    }?:throw NullPointerException()

                    commonLoading.setApiCall(UiState.Success(response))

                    if (response.status.checkForSuccess()) {
                        onComplete(true)
                        // Leaving here keeps the failure alert and onComplete(false) below from
                        // also running after a success.
                        return@supervisorScope
                    }
                    commonLoading.setAlertMessage(response.message ?: "Failed to add members")
                    onComplete(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onComplete(false)
                }
            }

        }
    }

    /**
     * Exits the current user from the group on the server, and only on success removes that user
     * from the local group conversation.
     */
    fun groupsExit(groupId: String, onComplete: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)

                    val response = when(val result = apiService.groupsExit(group_id = groupId)) {
                        is ApiResult.Success -> {
                            result.data
                        }

                        is ApiResult.Error -> {
                            null
                        }
                    }?:throw NullPointerException()

                    commonLoading.setApiCall(UiState.Success(response))

                    if (!response.status.checkForSuccess()) {
                        commonLoading.setAlertMessage(response.message ?: "Failed to add members")
                        onComplete(false)
                        return@supervisorScope
                    }
                    // Same format groupsDelete builds, so both reach the same conversation; group
                    // id "42" gives "GroupChat_42".
                    val conversationId = "GroupChat_$groupId"
                    // Runs only after the server confirms the exit; if this call throws, the catch
                    // reports false even though the server side already succeeded.
                    chatRepository.removeUserFromConversation(
                        sharedPreferenceManager.currentUserModel?.id ?: "", conversationId)

                    onComplete(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onComplete(false)
                }
            }

        }
    }

    /**
     * Same flow as groupsExit, but on server success it deletes the whole local group chat data
     * instead of removing one user.
     */
    fun groupsDelete(groupId: String, onComplete: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val response = when(val result = apiService.groupsDelete(group_id = groupId)) {
                        is ApiResult.Success -> {
                            result.data
                        }

                        is ApiResult.Error -> {
                            null
                        }
                    }?:throw NullPointerException()

                    commonLoading.setApiCall(UiState.Success(response))


                    if (!response.status.checkForSuccess()) {
                        commonLoading.setAlertMessage(response.message ?: "Failed to add members")
                        onComplete(false)
                        return@supervisorScope
                    }
                    val conversationId = "GroupChat_$groupId"
                    chatRepository.deleteGroupChatData(conversationId)
                    onComplete(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onComplete(false)
                }
            }

        }
    }

    /**
     * Makes no API call and takes the full conversation id, not a group id; it clears only through
     * the repository.
     */
    fun clearGroupChat(conversationId: String, onComplete: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    chatRepository.clearGroupChat(conversationId)

                    // The Success payload is an empty string because there is no server response
                    // to pass on; it only ends the loading state.
                    commonLoading.setApiCall(UiState.Success(""))
                    onComplete(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Unlike the API methods, a failure here surfaces the exception message as an
                    // alert.
                    commonLoading.setAlertMessage(e.message ?: "Error clearing chat")
                    onComplete(false)
                }
            }

        }
    }
}
