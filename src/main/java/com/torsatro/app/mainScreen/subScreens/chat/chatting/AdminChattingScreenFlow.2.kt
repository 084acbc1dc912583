/*
 * Long-pressing a chat item stores that message and its on-screen bounds in two shared
 * MutableStates, and the reply, edit and copy handlers read that selection and then clear both
 * states. Editing is a two-step flow: handleEditAction loads the message text and stores the
 * message as the view model's reply message, and handleSendTextAction later reads that reply
 * message's node key to tell the view model which message to change. buildPromoAndMessageItems
 * fills a LazyListScope in a fixed order: a top spacer, promotions, messages, then a bottom
 * spacer. The read and write helpers only get or set MutableState.value, so each write recomposes
 * whatever reads that state.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.PromoContentsResponse
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.shared.chat.onlineChatAdmin.OnlineChatAdminChatModel
import com.torsatro.app.shared.socialMedia.SocialMediaInterface

// State readers and writers for the admin chatting screen's remembered values, plus
// the handlers for the message list and for the reply, edit, copy and gift actions.

private fun handleReplyAction(
    singleChatListViewModel: OnlineChatAdminListViewModel,
    selectedMessage: MutableState<OnlineChatAdminChatModel?>,
    selectedMessageBounds: MutableState<Rect?>
) {
    // The selection is read before it is cleared two lines below; in the other order the view
    // model would receive null instead of the pressed message.
    singleChatListViewModel.setReplyMessage(readSelectedMessage(selectedMessage))
    singleChatListViewModel.setShowReply(true)
    // Both the message and its bounds are reset together, since the selection overlay uses both.
    writeSelectedMessage(selectedMessage, null)
    writeSelectedMessageBounds(selectedMessageBounds, null)
}

private fun handleEditAction(
    chatMessage: OnlineChatAdminChatModel,
    singleChatListViewModel: OnlineChatAdminListViewModel,
    messageEdit: MutableState<String>,
    selectedMessage: MutableState<OnlineChatAdminChatModel?>,
    selectedMessageBounds: MutableState<Rect?>,
    showMessage: MutableState<Boolean>
) {
    // Only sent, non-image messages can be edited
    if (chatMessage.isSent && chatMessage.messageType != "image") {
        // Seeds the editor with the message's current text, so the user edits it rather than
        // typing from scratch.
        writeMessageEdit(messageEdit, chatMessage.message)
        // Edit reuses the reply slot without calling setShowReply, so no reply preview is shown.
        // handleSendTextAction reads the node key from this slot to pick the message to change.
        singleChatListViewModel.setReplyMessage(readSelectedMessage(selectedMessage))
        writeSelectedMessage(selectedMessage, null)
        writeSelectedMessageBounds(selectedMessageBounds, null)
        // Opening the editor last means it shows with the text already set and the selection
        // overlay already cleared.
        writeShowMessage(showMessage, true)
    }
}

private fun handleCopyAction(
    socialMediaKit: SocialMediaInterface,
    chatMessage: OnlineChatAdminChatModel?,
    selectedMessage: MutableState<OnlineChatAdminChatModel?>,
    selectedMessageBounds: MutableState<Rect?>
) {
    // A null message copies an empty string rather than skipping the clipboard call, and the
    // selection is still cleared.
    socialMediaKit.copyToClipboard(chatMessage?.message ?: "")
    writeSelectedMessage(selectedMessage, null)
    writeSelectedMessageBounds(selectedMessageBounds, null)
}

/**
 * Expects handleEditAction to have run first; otherwise getReplyMessage may be null and an empty
 * node key is sent.
 */
private fun handleSendTextAction(
    singleChatListViewModel: OnlineChatAdminListViewModel,
    messageEdit: MutableState<String>,
    showMessage: MutableState<Boolean>,
    text: String
) {
    writeMessageEdit(messageEdit, text)
    // A missing conversation or reply message turns into an empty string; no check here stops the
    // call.
    singleChatListViewModel.editMessage(
        singleChatListViewModel.getCurrentChatBaseDetails()?.conversationID ?: "",
        singleChatListViewModel.getReplyMessage()?.nodeKey ?: "",
        readMessageEdit(messageEdit)
    )
    // The editor is hidden and the text reset after sending, so the next edit starts from an empty
    // field.
    writeShowMessage(showMessage, false)
    writeMessageEdit(messageEdit, "")
}

/**
 * Turns on the gift animation flag and sets its URL, then asks the dashboard to refresh the
 * profile.
 */
private val handleGiftAnimationAction: (String, DashboardViewModel, MutableState<Boolean>, MutableState<String>) -> Unit = { animationUrl, dashboardViewModel, showGiftAnimation, currentAnimationUrl ->
    writeShowGiftAnimation(showGiftAnimation, true)
    writeCurrentAnimationUrl(currentAnimationUrl, animationUrl)
    dashboardViewModel.refreshProfile()
}

/**
 * Takes a read-only State, unlike the other helpers, because the message list here is only
 * observed and never written.
 */
private fun readAllMessages(
    allMessages: State<List<OnlineChatAdminChatModel>>
): List<OnlineChatAdminChatModel> = allMessages.value

private fun readShowSendGift(showSendGift: MutableState<Boolean>): Boolean = showSendGift.value
private fun writeShowSendGift(showSendGift: MutableState<Boolean>, value: Boolean) {
    showSendGift.value = value
}
private fun readShowGiftAnimation(showGiftAnimation: MutableState<Boolean>): Boolean = showGiftAnimation.value
private fun writeShowGiftAnimation(showGiftAnimation: MutableState<Boolean>, value: Boolean) {
    showGiftAnimation.value = value
}
private fun readCurrentAnimationUrl(currentAnimationUrl: MutableState<String>): String = currentAnimationUrl.value
private fun writeCurrentAnimationUrl(currentAnimationUrl: MutableState<String>, value: String) {
    currentAnimationUrl.value = value
}
private fun readGiftCategory(giftCategory: MutableState<GiftCategoryListResponse.OData?>): GiftCategoryListResponse.OData? = giftCategory.value
/**
 * One of three helpers marked internal instead of private (with readSelectedMessage and
 * writeSelectedMessageBounds), so code elsewhere in the module can call them.
 */
internal fun writeGiftCategory(giftCategory: MutableState<GiftCategoryListResponse.OData?>, value: GiftCategoryListResponse.OData?) {
    giftCategory.value = value
}
internal fun readSelectedMessage(selectedMessage: MutableState<OnlineChatAdminChatModel?>): OnlineChatAdminChatModel? = selectedMessage.value
private fun writeSelectedMessage(selectedMessage: MutableState<OnlineChatAdminChatModel?>, value: OnlineChatAdminChatModel?) {
    selectedMessage.value = value
}
private fun readSelectedMessageBounds(selectedMessageBounds: MutableState<Rect?>): Rect? = selectedMessageBounds.value
internal fun writeSelectedMessageBounds(selectedMessageBounds: MutableState<Rect?>, value: Rect?) {
    selectedMessageBounds.value = value
}
private fun readContainerWidthPx(containerWidthPx: MutableState<Int>): Int = containerWidthPx.value
private fun writeContainerWidthPx(containerWidthPx: MutableState<Int>, value: Int) {
    containerWidthPx.value = value
}
private fun readContainerHeightPx(containerHeightPx: MutableState<Int>): Int = containerHeightPx.value
private fun writeContainerHeightPx(containerHeightPx: MutableState<Int>, value: Int) {
    containerHeightPx.value = value
}
private fun readLazyColumnTopPx(lazyColumnTopPx: MutableState<Int>): Int = lazyColumnTopPx.value
private fun writeLazyColumnTopPx(lazyColumnTopPx: MutableState<Int>, value: Int) {
    lazyColumnTopPx.value = value
}
private fun readShowMessage(showMessage: MutableState<Boolean>): Boolean = showMessage.value
private fun writeShowMessage(showMessage: MutableState<Boolean>, value: Boolean) {
    showMessage.value = value
}
private fun readMessageEdit(messageEdit: MutableState<String>): String = messageEdit.value
private fun writeMessageEdit(messageEdit: MutableState<String>, value: String) {
    messageEdit.value = value
}
private fun readSize2(size2: MutableState<IntSize>): IntSize = size2.value
private fun writeSize2(size2: MutableState<IntSize>, value: IntSize) {
    size2.value = value
}

/**
 * Adds items to the LazyListScope and composes nothing directly; the caller's LazyColumn decides
 * when each item is composed.
 */
@Suppress("LongParameterList")
private fun buildPromoAndMessageItems(
    promoContentsList: List<PromoContentsResponse.Promo>,
    displayMessages: List<OnlineChatAdminChatModel>,
    dashboardViewModel: DashboardViewModel,
    singleChatListViewModel: OnlineChatAdminListViewModel,
    you: String,
    selectedMessage: MutableState<OnlineChatAdminChatModel?>,
    selectedMessageBounds: MutableState<Rect?>,
    dashboardRoutes: DashboardRoutes,
    lazyColumn: LazyListScope
) {
    // The top spacer is always added, even when there are no promotions or messages.
    lazyColumn.item { Spacer(modifier = Modifier.height(4.dp)) }

    if (promoContentsList.isNotEmpty()) {
        // Each promo key joins two fields with an underscore, for example createdAtHuman "now" and
        // id 7 give "now_7". Compose requires keys to be unique within one lazy list.
        lazyColumn.items(
            items       = promoContentsList,
            key         = { it.createdAtHuman + "_" + it.id }
        ) { promoContents ->
            AutoPromotionRow(
                promoContents    = promoContents,
                dashboardViewModel = dashboardViewModel,
                modifier         = Modifier.padding(vertical = 8.dp),
                cornerRadius     = 14.dp
            )
        }
    }

    // An empty message list adds a second 4.dp spacer after the promotions.
    if (displayMessages.isEmpty()) {
        lazyColumn.item { Spacer(modifier = Modifier.height(4.dp)) }
    }

    // Messages without a node key fall back to timestamp and sender as their key
    lazyColumn.items(
        items       = displayMessages,
        key         = { it.nodeKey.takeIf { k -> k.isNotBlank() } ?: "${it.timestamp}_${it.senderId}" }
    ) { item ->
        val isSelected           = item.nodeKey == readSelectedMessage(selectedMessage)?.nodeKey
        // The image check ignores case, so "IMAGE" also counts as an image message here.
        val isTypePrivateImage  = item.messageType.equals("image", true)
        // Any message text that starts with "https" is flagged as a private image URL, whatever
        // its messageType.
        val isTypeUrl = item.message.startsWith("https")
        // A long press stores a copy of the item and the bounds reported by ChatItem, and these
        // are what the handlers read. isLastItem compares against displayMessages.last() using
        // equals, and last() cannot throw here because an item is composed only when the list has
        // at least one element.
        ChatItem(
            chatList                 = displayMessages,
            you                      = you,
            item                     = item,
            selectedItem             = readSelectedMessage(selectedMessage),
            onLongPress              = { bounds ->
                writeSelectedMessage(selectedMessage, item.copy())
                writeSelectedMessageBounds(selectedMessageBounds, bounds)
            },
            showBoughtImage          = isTypePrivateImage && item.isBoughtImage,
            showPurchasePrivatePhoto = isTypePrivateImage && !item.isBoughtImage,
            isLastItem               = item == displayMessages.last(),
            isPrivateImageUrl        = isTypeUrl,

            isSelected               = isSelected,
            singleChatListViewModel  = singleChatListViewModel,
            dashboardViewModel       = dashboardViewModel,
            dashboardRoutes          = dashboardRoutes
        )
    }

    // A bottom spacer of 8.dp always ends the list, after the messages.
    lazyColumn.item { Spacer(modifier = Modifier.height(8.dp)) }
}
