/*
 * Top-level helpers that the Love Talks room screen calls from its UI callbacks. The helpers hold
 * no state: each one gets the view models, the voice controller and the Compose MutableState
 * holders it needs as parameters, and changes the caller's state directly. The message-action
 * helpers follow one pattern: they pass the selected message to the chat view model or act on it,
 * then clear selectedMessage and selectedMessageBounds to close the popup. Gift sending checks the
 * wallet balance and sends through the chat view model, and its completion callback resets the
 * sheet and refreshes data. Seat muting computes the toggled state, writes it through MyRoomVm,
 * and copies it locally only when the write succeeds.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.torsatro.app.common.bottomSheets.sendGift.firebaseGiftFilePath
import com.torsatro.app.common.bottomSheets.sendGift.firebaseGiftThumbNail
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.toDoubleOrDefault
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.models.auth.isGiftVisualEffectOn
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.isBattleActive
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.chat.RoomChatModel
import com.torsatro.app.shared.socialMedia.SocialMediaInterface
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import com.torsatro.app.shared.voiceCallEngine.VoiceEffect

/**
 * Leaves both edit and reply mode and empties the draft text, so closing the keyboard discards any
 * pending edit or reply.
 */
internal fun onKeyboardHide(
    roomChatListViewModel: RoomChatListViewModel,
    isMessageInputClosing: MutableState<Boolean>,
    messageText: MutableState<String>
) {
    isMessageInputClosing.value = true
    NetworkLogs("CheckParam", "onKeyboardHide")
    roomChatListViewModel.showEdit = false
    roomChatListViewModel.editMessage = null
    roomChatListViewModel.showReply = false
    roomChatListViewModel.replyMessage = null
    messageText.value = ""
}

/**
 * Clears only the reply state, so edit mode stays as it was, but the draft text is still emptied.
 */
internal fun onReplyHide(
    roomChatListViewModel: RoomChatListViewModel,
    isMessageInputClosing: MutableState<Boolean>,
    messageText: MutableState<String>
) {
    isMessageInputClosing.value = true
    roomChatListViewModel.showReply = false
    roomChatListViewModel.replyMessage = null
    messageText.value = ""
    NetworkLogs("CheckParam", "onReplyHide")
}

/**
 * Only the dialog is hidden at once. Ending the session, resetting the call flag, leaving the
 * channel and navigating back all run inside leaveRoom's callback, so they happen only when
 * leaveRoom invokes it.
 */
internal fun leaveRoomAndExit(
    loveTalksVM: LoveTalksVM,
    id: String,
    controller: VoiceCallController,
    dashboardRoutes: (String) -> Unit
) {
    loveTalksVM.showBackDialogue = false
    loveTalksVM.leaveRoom(id) {
        VoiceRoomSessionManager.finishSession()
        loveTalksVM.sharedPreferenceManager.isCallActive = false
        controller.leaveChannel()
        dashboardRoutes(DashboardSubScreen.POPBackStack.route)
    }
}

// Keeps the popup vertically inside the container, 10px away from its edges.
private fun rememberPopupOffset(
    dialogXPx: Int,
    finalYPx: Int,
    popupHeightPx: Int,
    containerHeightPx: MutableState<Int>,
    density: Density
): IntOffset {
    // Example: with a container of 800 and a popup of 200, maxY is 590. A requested y of 700
    // becomes 590, and a requested y of -5 becomes 10.
    val maxY = (containerHeightPx.value - popupHeightPx - 10).coerceAtLeast(0)
    val finalY = finalYPx.coerceIn(10, maxY)
    return IntOffset(dialogXPx, finalY)
}

private fun replyToSelectedMessage(
    roomChatListViewModel: RoomChatListViewModel,
    selectedMessage: MutableState<RoomChatModel?>,
    showMessage: MutableState<Boolean>,
    selectedMessageBounds: MutableState<Rect?>
) {
    // Reads selectedMessage before it is cleared below; clearing it first would store null as the
    // reply target.
    roomChatListViewModel.replyMessage = selectedMessage.value
    roomChatListViewModel.showReply = true
    showMessage.value = true
    selectedMessage.value = null
    selectedMessageBounds.value = null
}

private fun editSelectedMessage(
    roomChatListViewModel: RoomChatListViewModel,
    selectedMessage: MutableState<RoomChatModel?>,
    messageText: MutableState<String>,
    selectedMessageBounds: MutableState<Rect?>,
    showMessage: MutableState<Boolean>
) {
    roomChatListViewModel.editMessage = selectedMessage.value
    // Puts the edited message's text into the input box, or an empty string when there is no
    // message.
    messageText.value = roomChatListViewModel.editMessage?.message ?: ""
    roomChatListViewModel.showEdit = true
    selectedMessage.value = null
    selectedMessageBounds.value = null
    showMessage.value = true
}

private fun deleteSelectedMessage(
    roomChatListViewModel: RoomChatListViewModel,
    chatMessage: RoomChatModel,
    selectedMessage: MutableState<RoomChatModel?>,
    selectedMessageBounds: MutableState<Rect?>
) {
    // Deletes by the nodeKey of the chatMessage argument, not of selectedMessage.
    roomChatListViewModel.deleteMessage(chatMessage.nodeKey)
    selectedMessage.value = null
    selectedMessageBounds.value = null
}

private fun reportSelectedMessage(
    loveTalksVM: LoveTalksVM,
    selectedMessage: MutableState<RoomChatModel?>,
    showReportMessage: MutableState<Boolean>,
    selectedMessageBounds: MutableState<Rect?>
) {
    // Stores the message on loveTalksVM so the report dialog can still read it after the selection
    // is cleared.
    loveTalksVM.reportMessage = selectedMessage.value
    showReportMessage.value = true
    selectedMessage.value = null
    selectedMessageBounds.value = null
}

private fun copySelectedMessage(
    socialMedia: SocialMediaInterface,
    chatMessage: RoomChatModel,
    selectedMessage: MutableState<RoomChatModel?>,
    selectedMessageBounds: MutableState<Rect?>
) {
    // A message with null text copies an empty string.
    socialMedia.copyToClipboard(chatMessage.message ?: "")
    selectedMessage.value = null
    selectedMessageBounds.value = null
}

internal fun sendGiftToTarget(
    loveTalksVM: LoveTalksVM,
    data: State<*>,
    roomChatListViewModel: RoomChatListViewModel,
    giftTarget: MutableState<LiveGiftTarget?>,
    id: String,
    dashboardViewModel: DashboardViewModel,
    showSendGift: MutableState<Boolean>,
    showGiftAnimation: MutableState<Boolean>,
    currentAnimationUrl: MutableState<String>,
    gift: GiftListResponse.GiftItem
) {
    val walletTokens = loveTalksVM.currentUser?.walletTokens.toDoubleOrDefault()
    val giftPrice = gift.price.toDoubleOrDefault()

    if (walletTokens < giftPrice) {
        loveTalksVM.showRecharge = true
    } else {
        // The last argument is true only when the room data reports an active battle and the gift
        // target has a non-blank user id. Missing target fields are sent as empty strings.
        roomChatListViewModel.sendGift(
            "gift",
            gift.price ?: "0",
            "1",
            gift.firebaseGiftFilePath(),
            gift.id ?: "",
            gift.firebaseGiftThumbNail(),
            giftTarget.value?.userId ?: "",
            giftTarget.value?.name ?: "",
            giftTarget.value?.image ?: "",
            (data.value as RoomDetailsResponse.OData?).isBattleActive() &&
                !giftTarget.value?.userId.isNullOrBlank()

        ) {
            // onGiftSent runs only from sendGift's completion callback.
            onGiftSent(
                loveTalksVM = loveTalksVM,
                gift = gift,
                id = id,
                dashboardViewModel = dashboardViewModel,
                showSendGift = showSendGift,
                giftTarget = giftTarget,
                showGiftAnimation = showGiftAnimation,
                currentAnimationUrl = currentAnimationUrl
            )
        }
    }
}

private fun onGiftSent(
    loveTalksVM: LoveTalksVM,
    gift: GiftListResponse.GiftItem,
    id: String,
    dashboardViewModel: DashboardViewModel,
    showSendGift: MutableState<Boolean>,
    giftTarget: MutableState<LiveGiftTarget?>,
    showGiftAnimation: MutableState<Boolean>,
    currentAnimationUrl: MutableState<String>
) {
    // Closes the gift sheet and clears the target whether or not the animation plays.
    showSendGift.value = false
    giftTarget.value = null
    // The animation plays only when the current user has gift visual effects turned on, and it
    // uses the gift's icon URL.
    if (loveTalksVM.currentUser.isGiftVisualEffectOn()) {
        showGiftAnimation.value = true
        currentAnimationUrl.value = gift.iconImageUrl ?: ""
    }
    // Reloads the room data and the user's profile after every gift that is sent.
    loveTalksVM.refreshRoomData(id)
    dashboardViewModel.refreshProfile()
}

internal fun onVoiceEffectSelected(
    controller: VoiceCallController,
    voiceEffect: MutableState<VoiceEffect>,
    voiceChangeSheet: MutableState<Boolean>,
    effect: VoiceEffect
) {
    voiceEffect.value = effect
    controller.setVoiceEffect(effect)
    voiceChangeSheet.value = false
}

private fun updateSeatMute(
    canUseAdminSeatActions: Boolean,
    profileSeatNumber: String?,
    profileMikeSeat: RoomDetailsResponse.MikeSeat?,
    data: State<*>,
    loveTalksVM: LoveTalksVM,
    myRoomVm: MyRoomVm,
    id: String,
    controller: VoiceCallController
) {
    // Does nothing unless admin seat actions are allowed and a seat number is known.
    if (!canUseAdminSeatActions) return
    val seatNumber = profileSeatNumber ?: return

    // Uses the seat passed in when there is one; otherwise it searches the room's mikeSeats by
    // seat number, which gives null when nothing matches.
    val mikeSeat = profileMikeSeat ?: (data.value as RoomDetailsResponse.OData?)
        ?.mikeSeats
        ?.firstOrNull { it?.seatNumber == seatNumber }

    // The seat's micMuted value is used first, with the bottom profile's isMuted as the fallback.
    val currentlyMuted = loveTalksVM.seatIsMuted(
        seatNumber,
        mikeSeat?.micMuted ?: loveTalksVM.bottomProfileData?.isMuted
    )

    val willBeMuted = !currentlyMuted
    // The target id is the first non-null value among the profile's userId, the profile user's id,
    // the seat's userId and the seat user's id.
    val targetUserId =
        loveTalksVM.bottomProfileData?.userId
            ?: loveTalksVM.bottomProfileData?.user?.id
            ?: mikeSeat?.userId
            ?: mikeSeat?.user?.id

    // No name is sent for a blank id. Otherwise the profile's name wins, then the seat user's
    // name.
    val targetUserName = when {
        targetUserId.isNullOrBlank() -> null
        loveTalksVM.bottomProfileData?.user?.name != null -> loveTalksVM.bottomProfileData?.user?.name
        mikeSeat != null -> mikeSeat.user?.name
        else -> null
    }

    myRoomVm.updateSeatMuteInFirebase(
        id,
        seatNumber,
        willBeMuted,
        targetUserName
    ) { success ->
        if (success) {
            // Local mute state uses "1" for muted and "0" for unmuted, and changes only after a
            // successful write.
            loveTalksVM.bottomProfileData?.isMuted = if (willBeMuted) "1" else "0"
            loveTalksVM.applyFirebaseSeatMuteState(
                mapOf(seatNumber to if (willBeMuted) "1" else "0")
            )
            // The voice controller is muted or unmuted only when the id parses as an Int. For
            // example, "42" gives uid 42, while "abc" skips the controller call.
            targetUserId?.toIntOrNull()?.let { uid ->
                if (willBeMuted) controller.muteRemoteUser(uid) else controller.unMuteRemoteUser(uid)
            }
        }
    }
}

private fun onPrivilegePopupResult(
    dashboardRoutes: (String) -> Unit,
    showPopUpPrivilaege: MutableState<Boolean>,
    confirmed: Boolean
) {
    // The popup is hidden on either answer. Confirming also opens the VIP flow with an empty route
    // argument.
    showPopUpPrivilaege.value = false
    if (confirmed) {
        dashboardRoutes(DashboardSubScreen.VipScreenFlow.createRoute(""))
    }
}

internal fun onLeaveSeatConfirmed(
    loveTalksVM: LoveTalksVM,
    id: String,
    showLeaveSeatConfirm: MutableState<Boolean>,
    confirmed: Boolean
) {
    // Hides the confirmation on either answer, and leaves the seat only when the user confirmed.
    showLeaveSeatConfirm.value = false
    if (confirmed) {
        loveTalksVM.leaveSeat(id)
    }
}

internal fun toggleRoomAndRefresh(
    myRoomVm: MyRoomVm,
    id: String,
    loveTalksVM: LoveTalksVM
) {
    // The room is reloaded only after toggleRoom's callback runs, and the reload's own callback
    // does nothing.
    myRoomVm.toggleRoom(id) {
        loveTalksVM.getRoom(id) {}
    }
}
