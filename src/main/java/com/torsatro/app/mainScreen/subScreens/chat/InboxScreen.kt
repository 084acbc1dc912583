/*
 * Collects two flows from ChatListViewModel: the conversation list and a flag that the first list
 * response has arrived. It stacks the chat shortcut row above either the empty state or the
 * conversation list. A tapped conversation's nodeKey is put into the CheatingScreenFlow route,
 * which ChatingScreenFlow receives as its conversationId.
 */
package com.torsatro.app.mainScreen.subScreens.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.torsatro.app.common.bottomSheets.messagesFriendsSheet.ChatShortcutRow
import com.torsatro.app.common.bottomSheets.messagesFriendsSheet.onChatShortcutClick
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_empty_chats
import torsatro.composeapp.generated.resources.no_message_yet
import torsatro.composeapp.generated.resources.start_conversation

/**
 * The Chats tab (route InboxScreen): the chat shortcuts (groups, friend requests, the official
 * chats), then the user's conversations, newest first, each opening the one-to-one chat.
 */
@Composable
fun InboxScreen(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
    chatListViewModel: ChatListViewModel = koinViewModel(),
) {
    val conversations by chatListViewModel.allConversations.collectAsState()
    val received by chatListViewModel.chatListInitialResponseReceived.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        // The shortcut handler receives the current user's id. When no user is stored, the id
        // falls back to an empty string through orEmpty.
        ChatShortcutRow(onClick = { type ->
            onChatShortcutClick(type, dashboardViewModel.sharedPreferenceManager.getCurrentUser()?.id.orEmpty(), dashboardViewModel, dashboardRoutes)
        })
        // The empty state needs both flags. Until the first response has arrived, the list branch
        // is composed instead, so the placeholder cannot appear before any data has loaded.
        if (received && chatListViewModel.showEmptyScreen) {
            // The trailing empty lambda makes taps on the placeholder do nothing.
            EmptyScreenChats(
                Res.drawable.ic_empty_chats,
                stringResource(Res.string.no_message_yet),
                stringResource(Res.string.start_conversation)
            ) {}
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // nodeKey is the item key, so each row keeps its composed state when the list
                // reorders. LazyColumn rejects duplicate keys, so every conversation must have a
                // distinct nodeKey.
                items(conversations, key = { it.nodeKey }) { conversation ->
                    ConversationCard(
                        conversation = conversation,
                        chatListViewModel = chatListViewModel,
                        dashboardViewModel = dashboardViewModel,
                        showLastMessageStatus = true,
                        screenType = "inbox",
                        onItemClick = {
                            dashboardRoutes(DashboardSubScreen.CheatingScreenFlow.createRoute(it.nodeKey))
                        }
                    )
                }
            }
        }
    }
}
