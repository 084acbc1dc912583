/*
 * Helpers for the gift-sending sheet. The selection and send functions share a Compose
 * MutableState with the view model. Extension functions sort gift URLs into GIF, video or static
 * image, and pick which URL or thumbnail a chat message or overlay should use. Two composables
 * draw a category chip and a caption for a gift sent to a specific user. A send only happens after
 * selectGiftAndUpdate has filled the state that sendSelectedGift reads.
 */
package com.torsatro.app.common.bottomSheets.sendGift

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.RoomChatModel
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.live_gift_sent_to
import torsatro.composeapp.generated.resources.live_gift_sent_you
import torsatro.composeapp.generated.resources.live_gift_you_sent_to

// Marks the tapped gift as selected both in the view model and in the local state.
internal fun selectGiftAndUpdate(
    vm: SendGiftVm,
    item: GiftListResponse.GiftItem,
    selectedGiftState: MutableState<GiftListResponse.GiftItem?>
) {
    // The view model gets only the id, while the full item goes into the state that
    // sendSelectedGift later passes to onSendGift.
    vm.updateSelectedGift(item.id)
    selectedGiftState.value = item
}

// Sends the selected gift, or shows an alert when nothing is selected yet.
internal fun sendSelectedGift(
    vm: SendGiftVm,
    selectedGiftState: MutableState<GiftListResponse.GiftItem?>,
    onSendGift: (GiftListResponse.GiftItem) -> Unit,
    noGiftSelectedMessage: String
) {
    // With nothing selected, onSendGift is not called and the message is put on
    // commonLoading.alertMessage instead.
    if (selectedGiftState.value != null) {
        selectedGiftState.value?.let { onSendGift(it) }
    } else {
        vm.commonLoading.alertMessage = noGiftSelectedMessage
    }
}

/**
 * Matches ".gif" anywhere in the string, ignoring case, so "a.GIF?x=1" counts as a GIF. A null
 * string gives false.
 */
fun String?.isGif(): Boolean {
    return this?.let { source ->
        source.contains(".gif", ignoreCase = true) ||
                source.endsWith(".gif", ignoreCase = true)
    } == true
}

fun String?.isGiftVideo(): Boolean {
    if (this.isNullOrBlank()) return false
    // The query and fragment are cut off first, so "clip.mp4?t=3" is checked as "clip.mp4". The
    // extension may then appear anywhere in what remains.
    val cleanPath = substringBefore('?').substringBefore('#')
    return listOf(".webm", ".mp4", ".mov", ".m4v").any {
        cleanPath.contains(it, ignoreCase = true)
    }
}

fun String?.isGiftAnimation(): Boolean = isGif() || isGiftVideo()

/**
 * For a video gift, the message uses a non-blank thumbnail, then the video URL, then an empty
 * string. Other gifts use iconImageUrl, or an empty string when it is null.
 */
fun GiftListResponse.GiftItem.giftMessageFilePath(): String =
    if (iconImageUrl.isGiftVideo()) {
        thumbnail_url?.takeIf { it.isNotBlank() } ?: iconImageUrl ?: ""
    } else {
        iconImageUrl ?: ""
    }

fun GiftListResponse.GiftItem.firebaseGiftFilePath(): String = iconImageUrl ?: ""

/**
 * Gives a thumbnail only when the gift is a video and thumbnail_url is non-blank. Otherwise it
 * returns null.
 */
fun GiftListResponse.GiftItem.firebaseGiftThumbNail(): String? =
    thumbnail_url?.takeIf { iconImageUrl.isGiftVideo() && it.isNotBlank() }

/**
 * Prefers a non-blank thumbnail and otherwise falls back to filePath, which may itself be null or
 * blank.
 */
fun RoomChatModel.giftChatImageUrl(): String {
    return thumbNail?.takeIf { it.isNotBlank() } ?: filePath
}

/**
 * Uses the opposite order from giftChatImageUrl: a non-blank filePath first, then a non-blank
 * thumbNail, otherwise null.
 */
fun RoomChatModel.giftOverlayUrl(): String? {
    return filePath?.takeIf { it.isNotBlank() }
        ?: thumbNail.takeIf { it.isNotBlank() }
}

fun String?.isGiftStaticImage(): Boolean {
    if (this.isNullOrBlank()) return false
    // Unlike isGiftVideo, the extension must end the lowercased path, so "a.png.mp4" is not
    // treated as a static image.
    val cleanPath = substringBefore('?').substringBefore('#').lowercase()
    return listOf(".png", ".jpg", ".jpeg", ".webp").any { cleanPath.endsWith(it) }
}

@Composable
fun GiftType(
    item: GiftCategoryListResponse.Category?,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Runs on every recomposition, logging the current selection.
    NetworkLogs("CheckParam", "isSelected $isSelected")
    Row(
        modifier = modifier
            .height(32.dp)
            .clip(RoundedCornerShape(10.dp))
            .then(
                if (isSelected) Modifier.background(mainButtonGradient1)
                else Modifier.background(white.copy(alpha = 0.16f))
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null category shows empty text.
        Text(
            modifier = Modifier.fillMaxHeight().padding(5.dp).offset(y = (-2).dp),
            text = item?.title ?: "",
            color = if (isSelected) black else white,
            textAlign = TextAlign.Center,
            style = Medium(TextSize13())
        )
    }
}

@Composable
fun RoomChatModel.targetedGiftCaption(currentUserId: String?): String? {
    // A message with no receiver gets no caption. Blank sender or receiver names are shown as
    // "User".
    if (receiverId.isNullOrBlank()) return null
    val safeSenderName = senderName.ifBlank { "User" }
    val safeReceiverName = receiverName.ifBlank { "User" }

    // The sender check comes first. A gift the current user sent to themselves therefore reads as
    // "you sent to" rather than "sent you".
    return if (isSent || senderId == currentUserId) {
        stringResource(Res.string.live_gift_you_sent_to, safeReceiverName)
    } else if (receiverId == currentUserId) {
        stringResource(Res.string.live_gift_sent_you, safeSenderName)
    } else {
        stringResource(Res.string.live_gift_sent_to, safeSenderName, safeReceiverName)
    }
}
