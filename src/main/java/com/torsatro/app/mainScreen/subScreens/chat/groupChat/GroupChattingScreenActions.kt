/*
 * Every menu action reads the selected message and hands it to the view model, a dialog flag or
 * the clipboard. It then clears selectedMessage and selectedMessageBounds together, which closes
 * the menu. The edit flow runs in two steps: editSelectedMessage keeps the message in
 * viewModel.replyMessage, and sendEditedMessage later reads its nodeKey from there, so the first
 * must run before the second.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.shared.chat.group.GroupChatChatModel
import com.torsatro.app.shared.socialMedia.SocialMediaInterface

// Actions of the group chat screen: the message menu (reply, edit, copy, report),
// sending an edited message and starting the gift animation. Each works on the
// compose state cells that the screen shares.
fun replyToSelectedMessage(
    viewModel: GroupChattingListViewModel,
    selectedMessage: MutableState<GroupChatChatModel?>,
    selectedMessageBounds: MutableState<Rect?>
) {
    viewModel.replyMessage = selectedMessage.value
    viewModel.showReply = true
    selectedMessage.value = null
    selectedMessageBounds.value = null
}

fun editSelectedMessage(
    chatMessage: GroupChatChatModel,
    viewModel: GroupChattingListViewModel,
    messageEdit: MutableState<String>,
    selectedMessage: MutableState<GroupChatChatModel?>,
    selectedMessageBounds: MutableState<Rect?>,
    showMessage: MutableState<Boolean>,
) {
    // Only sent, non-image messages can be edited; for any other message nothing changes and the
    // menu stays open.
    if (chatMessage.isSent && chatMessage.messageType != "image") {
        messageEdit.value = chatMessage.message
        viewModel.replyMessage = selectedMessage.value
        selectedMessage.value = null
        selectedMessageBounds.value = null
        showMessage.value = true
    }
}

fun copySelectedMessage(
    socialMediaKit: SocialMediaInterface,
    chatMessage: GroupChatChatModel,
    selectedMessage: MutableState<GroupChatChatModel?>,
    selectedMessageBounds: MutableState<Rect?>
) {
    // Copies the text of the passed chatMessage, not of selectedMessage.
    socialMediaKit.copyToClipboard(chatMessage.message)
    selectedMessage.value = null
    selectedMessageBounds.value = null
}

fun reportSelectedMessage(
    viewModel: GroupChattingListViewModel,
    selectedMessage: MutableState<GroupChatChatModel?>,
    showReportMessage: MutableState<Boolean>,
    selectedMessageBounds: MutableState<Rect?>
) {
    // As with reply, the value is stored before selectedMessage is cleared.
    viewModel.reportMessage = selectedMessage.value
    showReportMessage.value = true
    selectedMessage.value = null
    selectedMessageBounds.value = null
}

fun sendEditedMessage(
    viewModel: GroupChattingListViewModel,
    messageEdit: MutableState<String>,
    showMessage: MutableState<Boolean>,
    text: String
) {
    messageEdit.value = text
    // With no chat details or no stored message, empty strings are passed as the conversation ID
    // and node key.
    viewModel.editMessage(
        viewModel.currentChatBaseDetails?.conversationID ?: "",
        viewModel.replyMessage?.nodeKey ?: "",
        messageEdit.value,
    )
    showMessage.value = false
    // The field is emptied only after editMessage has been handed the text.
    messageEdit.value = ""
}

fun openGiftAnimation(
    animationUrl: String,
    dashboardViewModel: DashboardViewModel,
    showGiftAnimation: MutableState<Boolean>,
    currentAnimationUrl: MutableState<String>,
) {
    showGiftAnimation.value = true
    currentAnimationUrl.value = animationUrl
    // The profile is refreshed every time a gift animation opens.
    dashboardViewModel.refreshProfile()
}
