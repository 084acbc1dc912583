package com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupChatListing

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.MyGroupsListResponse

/**
 * The user's groups for the group list: the group conversations the user is in
 * (GroupChat/userConversations), each with its last message and unread count, and the group's
 * name from the server.
 */
class GroupChatListViewModel(
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val groupChatRepository: GroupChatRepository
) : SharedBaseViewModel<GroupChatListViewModel.ScreenInterface>() {
    private val _groups = MutableStateFlow<List<EnrichedGroup>>(emptyList())
    val groups: StateFlow<List<EnrichedGroup>> = _groups.asStateFlow()

    var showEmptyScreen by mutableStateOf(false)

    // Group names already fetched, by group id
    private val names = mutableMapOf<String, String>()

    init {
        if (sharedPreferenceManager.isLoggedIn()) {
            viewModelScope.launch {
                groupChatRepository.getAllLastMessages().collectLatest { state ->
                    if (state is UiState.Success) {
                        _groups.value = state.data.map { conversation ->
                            val groupId = conversation.nodeKey.substringAfter("GroupChat_")
                            val last = groupChatRepository.getConversationLastMessage(conversation.nodeKey).first()
                            EnrichedGroup(
                                group = MyGroupsListResponse.MyGroup(groupId, groupName(groupId)),
                                conversationId = conversation.nodeKey,
                                lastMessage = last.lastMsg,
                                timestamp = last.timestamp ?: conversation.timestamp,
                                unSeen = conversation.unSeen
                            )
                        }
                        showEmptyScreen = state.data.isEmpty()
                    } else if (state is UiState.Failure) {
                        showEmptyScreen = true
                    }
                }
            }
        } else {
            showEmptyScreen = true
        }
    }

    private suspend fun groupName(groupId: String): String = names.getOrPut(groupId) {
        when (val result = apiService.groupsDetails(groupId)) {
            is ApiResult.Success -> result.data.oData?.group?.name.orEmpty()
            is ApiResult.Error -> ""
        }
    }

    interface ScreenInterface : ShareViewModelInterface
}
