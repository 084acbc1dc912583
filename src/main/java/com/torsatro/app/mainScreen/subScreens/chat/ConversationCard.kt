/*
 * Works out the other participant from the conversation's node key. It then follows that user's
 * profile and the conversation's last message, turning each flow into state that starts at null.
 * The card draws whatever has arrived so far and passes the conversation back on tap.
 */
package com.torsatro.app.mainScreen.subScreens.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.shared.chat.LastMessageModel
import com.torsatro.app.shared.chat.SingleUserProfile
import com.torsatro.app.shared.chat.UserConversations

/**
 * One conversation of the inbox: the other user's name, the last message and the unread count.
 * The profile and last message are followed live from the chat repository.
 */
@Composable
fun ConversationCard(
    conversation: UserConversations,
    chatListViewModel: ChatListViewModel,
    dashboardViewModel: DashboardViewModel,
    showLastMessageStatus: Boolean,
    screenType: String,
    onItemClick: (UserConversations) -> Unit,
) {
    val otherUserId = chatListViewModel.getOtherUserFromConversationID(conversation.nodeKey)
    // A new otherUserId cancels the running collection and starts again from null. Collection also
    // stops when the card leaves composition.
    val profile by produceState<SingleUserProfile?>(null, otherUserId) {
        chatListViewModel.getSingleUser(otherUserId).collect { value = it }
    }
    // Keyed on nodeKey, so a reused card switches to the new conversation's last message instead
    // of keeping the old one.
    val lastMessage by produceState<LastMessageModel?>(null, conversation.nodeKey) {
        chatListViewModel.getConversationLastMessage(conversation.nodeKey).collect { value = it }
    }
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onItemClick(conversation) }.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // A missing or blank fullName falls back to the raw otherUserId, so the card shows the
            // id until a usable profile arrives.
            Text(profile?.fullName?.ifBlank { null } ?: otherUserId, fontWeight = FontWeight.Bold)
            // A null message shows an empty line. Long text is cut to one line with an ellipsis.
            Text(lastMessage?.lastMsg.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // Both the flag and a positive count are needed. For example, unSeen 3 shows a "3" badge,
        // while 0 shows none.
        if (showLastMessageStatus && conversation.unSeen > 0) {
            Badge { Text(conversation.unSeen.toString()) }
        }
    }
}
