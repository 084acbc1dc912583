/*
 * Renders the bottom bar of the love talks room in one of two modes chosen by showInput: a text
 * and image message field delegated to SendTextMessageInputBar, or a row of six equal-width action
 * buttons. In field mode, the send, edit and image callbacks go into RoomChatListViewModel, and
 * the shared messageText state is cleared afterwards. In button mode, taps flip MutableState flags
 * owned by the caller, or call VoiceCallController, or set a flag on LoveTalksVM.
 * closeMessageInput and resetMessageInput both clear the reply and edit context and the typed
 * text, but only closeMessageInput also marks the input as closing.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.github.alexzhirkevich.compottie.LottieAnimationState
import io.github.alexzhirkevich.compottie.LottieCompositionResult
import org.jetbrains.compose.resources.painterResource
import com.torsatro.app.common.bottomSheets.sendTextBottomSheet.SendTextMessageInputBar
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_app_data
import torsatro.composeapp.generated.resources.ic_chat_iocs
import torsatro.composeapp.generated.resources.ic_message_chat
import torsatro.composeapp.generated.resources.ic_mic_new
import torsatro.composeapp.generated.resources.ic_muted_mic
import torsatro.composeapp.generated.resources.ic_no_speaker
import torsatro.composeapp.generated.resources.ic_speaker

// Bottom bar of the love talks screen: either the message input field, or the row of
// action buttons (mic, chat, speaker, messages, gift, options) wired to the view models and state.
@Composable
internal fun LoveTalksInputBar(
     showInput: Boolean,
    roomChatListViewModel: RoomChatListViewModel,
    dashboardViewModel: DashboardViewModel,
    messageFocusRequester: FocusRequester,
    messageText: MutableState<String>,
    isMessageInputClosing: MutableState<Boolean>,
    isImageSourceDialogOpen: MutableState<Boolean>,
    onMicToggleClick: () -> Unit,
    loveTalksVM: LoveTalksVM,
    controller: VoiceCallController,
    isSeatMutedByAdmin: Boolean,
    isMuted: State<Boolean>,
    showMessage: MutableState<Boolean>,
    showChatLoackedAlert: MutableState<Boolean>,
    isSpeakerOn: State<Boolean>,
    animationState: LottieAnimationState,
    compositionResult: LottieCompositionResult,
    giftTarget: MutableState<LiveGiftTarget?>,
    showSendGift: MutableState<Boolean>,
    showOptoins: MutableState<Boolean>,
    ) {
    // Only one of the two modes is composed at a time, so switching drops the other subtree along
    // with its remembered state, such as the mic button's interaction source.
    if (showInput) {
        // These vars are never reassigned here, so they are plain snapshots of the view model's
        // reply and edit values, read on each recomposition and handed to the field.
        var showReply = roomChatListViewModel.showReply
        var showEdit = roomChatListViewModel.showEdit
        var replyMessage = roomChatListViewModel.replyMessage
        // onSendMessage stores the text in currentMessageTyped before calling sendTextMessage,
        // because that call takes no argument and reads the text from the view model.
        // onEditMessage passes the edited message's nodeKey, using the Elvis fallback when
        // editMessage is null, then clears the edit state. onSendImage blanks currentMessageTyped,
        // forwards the current reply flag and message with the bytes, and marks the input as
        // closing, which the text send and edit paths do not do.
        SendTextMessageInputBar(
            text = messageText.value,
            onTextChange = { messageText.value = it },
            focusRequester = messageFocusRequester,
            isSending = dashboardViewModel.commonLoading,
            onSendMessage = {
                roomChatListViewModel.currentMessageTyped = it
                roomChatListViewModel.sendTextMessage()
                messageText.value = ""
                NetworkLogs(
                    "CheckParam", "onKeyboardHide"
                )
            },
            onEditMessage = {
                roomChatListViewModel.editMessage(roomChatListViewModel.editMessage?.nodeKey ?:"",  it)
                messageText.value = ""
                roomChatListViewModel.showEdit = false
                roomChatListViewModel.editMessage = null
                NetworkLogs(
                    "CheckParam", "onKeyboardHide"
                )
            },
            onSendImage = { name, bytes ->
                roomChatListViewModel.currentMessageTyped = ""
                roomChatListViewModel.sendImageMessage(
                    bytes,
                    name,
                    roomChatListViewModel.showReply,
                    roomChatListViewModel.replyMessage
                )
                isMessageInputClosing.value = true
                messageText.value = ""

            },
            modifier = Modifier.fillMaxWidth(),
            onCloseMessageBar = { closeMessageInput(roomChatListViewModel, isMessageInputClosing,messageText) },
            onClearReplyOrEdit = { resetMessageInput(roomChatListViewModel, isMessageInputClosing,messageText) },
            setShowAlertDialog = { isImageSourceDialogOpen.value = it },
            showReply = showReply,
            showEdit = showEdit,
            replyMessage = replyMessage,
        )
    }
    else {

        // Each of the six children has weight(1f), so they share the width left after 5dp side
        // padding and five 8dp gaps. For example, a 360dp row gives (360 − 10 − 40) / 6 ≈ 51.7dp
        // per button.
        Row(
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .fillMaxWidth()
                .height(60.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The tap is forwarded unchanged to the caller's onMicToggleClick. indication is null,
            // so there is no ripple.
            Box(
                modifier = Modifier
                    .weight(1f).height(50.dp).testTag("RoomMicButton")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onMicToggleClick() }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The muted icon shows if either the local mute state or the admin seat mute is
                // true. A seat muted by an admin therefore looks muted even while isMuted is
                // false.
                Image(
                    painter = if (isMuted.value || isSeatMutedByAdmin) painterResource(Res.drawable.ic_muted_mic) else painterResource(Res.drawable.ic_mic_new),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            // The chat button decides whether the message input may open, based on seat status and
            // chat lock.
            Box(
                modifier = Modifier
                    .weight(1f).height(50.dp).testTag("RoomChatButton")
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        onClick = {
                            if (loveTalksVM.isInMicSeat) {
                                // A user in a mic seat can open the input regardless of the chat
                                // lock. The closing flag is reset before showMessage is set, so
                                // the field does not start in the closing state left by an earlier
                                // close.
                                isMessageInputClosing.value = false
                                showMessage.value = true // Open animated input sheet

                            } else {
                                // Users who are not in a seat are blocked only when
                                // lastIsChatLockedValue equals the string "1". Any other value
                                // opens the input the same way as the seated branch.
                                if (loveTalksVM.lastIsChatLockedValue == "1") {
                                    showChatLoackedAlert.value = true
                                } else {
                                    isMessageInputClosing.value = false
                                    showMessage.value = true // Open animated input sheet
                                }

                            }
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_chat_iocs),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            // The tap goes straight to controller.toggleSpeaker. The icon below follows
            // isSpeakerOn, so it only changes once that State is updated.
            Box(
                modifier = Modifier
                    .weight(1f).height(50.dp)
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        onClick = {
                            controller.toggleSpeaker()
                        }
                    )
                ,
                contentAlignment = Alignment.Center
            ) {
                // Picks the speaker icon from isSpeakerOn.value. Reading the State here recomposes
                // this image whenever it changes.
                Image(
                    painter = if(isSpeakerOn.value) painterResource(Res.drawable.ic_speaker) else painterResource(Res.drawable.ic_no_speaker),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            // This button sets a flag on LoveTalksVM rather than on caller-owned state, so
            // whatever observes showMessageFriendSheet decides what opens.
            Box(
                modifier = Modifier
                    .weight(1f).height(50.dp)
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        onClick = {
                            loveTalksVM.showMessageFriendSheet = true
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                Image(
                    painter = painterResource(Res.drawable.ic_message_chat),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            // The gift slot Box itself is not clickable. Only the 35dp animated image inside the
            // 50dp translucent circle reacts to taps, so taps on the circle's rim do nothing.
            Box(
                modifier = Modifier
                    .weight(1f).height(50.dp),

                contentAlignment = Alignment.TopStart
            ) {

                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .background(white.copy(alpha = 0.3f), CircleShape)
                    ,
                    contentAlignment = Alignment.Center
                ) {
// The 'image' is a LottieComposition object (or null if not loaded yet)
                    val image = compositionResult.value

                    // Progress is passed as a lambda over animationState.value rather than as a
                    // value, so the painter reads the current progress through it each time it
                    // needs it.
                    val painter = io.github.alexzhirkevich.compottie.rememberLottiePainter(
                        composition = image,
                        progress = { animationState.value },
                    )

                    // Clearing giftTarget before setting showSendGift opens the gift sheet with no
                    // preselected target. This clickable keeps the default indication, unlike the
                    // buttons above.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .size(35.dp).testTag("RoomGiftButton").clickable(
                                onClick = {
                                    giftTarget.value = null
                                    showSendGift.value = true

                                }
                            ),
                        contentScale = ContentScale.Fit
                    )
                }

            }
            Box(
                modifier = Modifier
                    .weight(1f).height(50.dp)
                ,
                contentAlignment = Alignment.TopStart
            ) {

                // The click handler sits on the Image, not on its weighted Box, so only the
                // image's area opens the options. The tap only sets showOptoins, and the caller
                // decides what to show.
                Image(
                    painter = painterResource(Res.drawable.ic_app_data),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize().testTag("RoomMoreButton").clickable(
                        onClick = {
                            showOptoins.value = true
                        }
                    ),
                    contentScale = ContentScale.Fit
                )
            }


        }
    }

}

/**
 * Used when the message bar is closed. It clears the reply and edit context on the view model,
 * empties the shared text, and sets isMessageInputClosing to true. currentMessageTyped is left as
 * it is.
 */
private fun closeMessageInput(
    roomChatListViewModel: RoomChatListViewModel,
    isMessageInputClosing: MutableState<Boolean>,
    messageText: MutableState<String>,
) {
    roomChatListViewModel.showReply = false
    roomChatListViewModel.showEdit = false
    roomChatListViewModel.editMessage = null
    roomChatListViewModel.replyMessage = null
    messageText.value = ""
    isMessageInputClosing.value = true
}

/**
 * Does the same clearing as closeMessageInput but leaves isMessageInputClosing unchanged, so
 * dropping a reply or edit keeps the field open. Any new piece of reply or edit state must be
 * cleared in both functions.
 */
private fun resetMessageInput(
    roomChatListViewModel: RoomChatListViewModel,
    isMessageInputClosing: MutableState<Boolean>,
    messageText: MutableState<String>,
) {
    roomChatListViewModel.showReply = false
    roomChatListViewModel.showEdit = false
    roomChatListViewModel.editMessage = null
    roomChatListViewModel.replyMessage = null
    messageText.value = ""
}
