/*
 * Turns seat taps, owner taps and chat data into writes on MutableState objects that the caller
 * owns, and the caller shows sheets and dialogs from them. A tap either opens the gift sheet,
 * opens a team change confirmation or first requests a profile. chatListContent draws the messages
 * in a reversed list anchored to the bottom. It reports the list's top position and the message
 * picked for a reaction back through the states it is given.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.roomOwnerUser
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.chat.RoomChatModel
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_game_stick

/**
 * Adapts handleLoveTalksBattleSeatClick by turning its callbacks into state writes. A needed team
 * change stores the target seat and raises the dialog flag, and a gift request stores the target
 * and raises the gift sheet flag. data.value is read once, when the tap happens.
 */
internal fun handleSeatTap(
    data: State<RoomDetailsResponse.OData?>,
    currentUserId: String,
    loveTalksVM: LoveTalksVM,
    myRoomVm: MyRoomVm,
    tryJoinSeat: (String?) -> Unit,
    pendingBattleJoinSeatNumber: MutableState<String?>,
    showBattleTeamChangeDialog: MutableState<Boolean>,
    giftTarget: MutableState<LiveGiftTarget?>,
    showSendGift: MutableState<Boolean>,
    seatNumber: Int,
    occupant: RoomDetailsResponse.Seat?
) {
    handleLoveTalksBattleSeatClick(
        cardIndex = seatNumber,
        occupant = occupant,
        roomData = data.value,
        currentUserId = currentUserId,
        loveTalksVM = loveTalksVM,
        myRoomVm = myRoomVm,
        tryJoinSeat = tryJoinSeat,
        onNeedTeamChangeConfirm = { targetSeat ->
            pendingBattleJoinSeatNumber.value = targetSeat
            showBattleTeamChangeDialog.value = true
        },
        onOpenGift = { target ->
            giftTarget.value = target
            showSendGift.value = true
        }
    )
}

/**
 * Example: with owner id "42" and currentUserId "42", the gift sheet opens with a target of "42".
 * With currentUserId "7", getUserProfileView("42") is called, and the profile sheet opens only
 * from its callback.
 */
internal fun handleOwnerTap(
    data: State<RoomDetailsResponse.OData?>,
    currentUserId: String,
    loveTalksVM: LoveTalksVM,
    giftTarget: MutableState<LiveGiftTarget?>,
    showSendGift: MutableState<Boolean>
) {
    // The result may be null, so every later read of ownerUser uses a safe call.
    val ownerUser = data.value.roomOwnerUser()
    // A null owner and a null id both become "", which the blank check then rejects.
    val targetUserId = ownerUser?.id.orEmpty()
    // An owner without an id makes the tap do nothing.
    if (targetUserId.isBlank()) return
    // Tapping your own owner slot opens the gift sheet aimed at yourself instead of a profile.
    if (targetUserId == currentUserId) {
        // Name falls back from name to username, and then to "Me" below.
        val ownerName = ownerUser?.name.orEmpty().ifBlank { ownerUser?.username.orEmpty() }
        // Falls back only when userImageUrl is null. An empty userImageUrl is kept as it is.
        val ownerImage = ownerUser?.userImageUrl ?: ownerUser?.userImage.orEmpty()
        // Example: a blank name and username "sam" give the name "sam", and if both are blank the
        // name is "Me".
        giftTarget.value = LiveGiftTarget(
            userId = targetUserId,
            name = ownerName.ifBlank { "Me" },
            image = ownerImage
        )
        showSendGift.value = true
    } else {
        // The profile sheet is shown and filled only inside the callback, once the profile request
        // has called back.
        loveTalksVM.getUserProfileView(targetUserId) {
            loveTalksVM.showBottomProfile = true
            // Only user and userId are given, so every other Seat field keeps its default.
            loveTalksVM.bottomProfileData = RoomDetailsResponse.Seat(
                user = ownerUser,
                userId = targetUserId
            )
        }
    }
}

/**
 * Reading top inside composition reads floatValue, so the reading row recomposes when the viewport
 * top changes.
 */
private val MutableFloatState.top: Float
    get() = floatValue

private fun MutableFloatState.setTop(value: Float) {
    floatValue = value
}

/**
 * The list is capped at the box's maxHeight and pinned to the bottom start. A game button sits in
 * the bottom end corner. chatListContentTopPx is written on each positioning pass, while
 * chatListViewportTopInRoot is only read here and handed to each row.
 */
@Composable
internal fun BoxWithConstraintsScope.chatListContent(
    listState: LazyListState,
    data: State<RoomDetailsResponse.OData?>?,
    allMessages: State<List<RoomChatModel>>,
    roomChatListViewModel: RoomChatListViewModel,
    messageListFadeHeightPx: Float,
    dashboardRoutes: (MutableState<Int>) -> Unit,
    currentUserId: String,
    chatListContentTopPx: MutableState<Int>,
    chatListViewportTopInRoot: MutableFloatState,
    selectedChatForReaction: MutableState<RoomChatModel?>,
    selectedChatBoundsInRoot: MutableState<androidx.compose.ui.geometry.Rect?>,
    showGame: MutableState<Boolean>
) {
    // The root y position is truncated by toInt, so 120.7 px is stored as 120.
    LazyColumn(
        state = listState,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
        reverseLayout = true,
        contentPadding = PaddingValues(start = 12.dp, end = 52.dp),
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxHeight)
            .align(Alignment.BottomStart)
            .onGloballyPositioned { coordinates ->
                chatListContentTopPx.value = coordinates.positionInRoot().y.toInt()
            }
    ) {
        // A hidden room returns before any item is added, so the list shows no messages, no spacer
        // and no title.
        val isRoomHidden = data?.value?.room?.isHiddenEntry == "1"
        if (isRoomHidden) return@LazyColumn
        // An empty list skips only the message rows, and the spacer and title below are still
        // added.
        if (allMessages.value.isNotEmpty()) {
            // With reverseLayout the first item sits at the bottom, so reversing puts the last
            // element of allMessages at the bottom and the oldest above it.
            val messages = allMessages.value.reversed()
            // LazyColumn keys must be unique, so no two messages may share both timestamp and
            // sender. Example key: "12_u1".
            items(
                items = messages,
                key = { "${it.timestamp}_${it.senderId}" }
            ) { message ->
                val senderName = message.senderName ?: ""
                val content = message.message ?: ""
                val senderImage = message.userImage
                val isMine = message.senderId == currentUserId
                val originalMessage = message.message

                // Every row gets an empty timestamp and clipContoRoom false. allMessages receives
                // the reversed list, which is the same order the rows are shown in.
                RoomChatListUI(
                    myViewModel = roomChatListViewModel,
                    senderName = senderName,
                    content = content,
                    timestamp = "",
                    senderImage = senderImage,
                    isMine = isMine,
                    originalMessage = originalMessage,
                    listState = listState,
                    fadeHeightPx = messageListFadeHeightPx,
                    chatListVisibleTop = chatListViewportTopInRoot.top,
                    senderAge = message.senderGender ?: "",
                    allMessages = messages,
                    clipContoRoom = false,
                    dashboardRoutes = dashboardRoutes,
                    chatMessage = message,
                    onAvailableForPauseReactionChanged = { bounds, available ->
                        if (available) {
                            // A row that becomes available replaces whatever message and bounds
                            // were selected before.
                            selectedChatForReaction.value = message
                            selectedChatBoundsInRoot.value = bounds
                        } else if (selectedChatForReaction.value?.timestamp == message.timestamp) {
                            // A row clears the selection only if it still holds its own message,
                            // matched by timestamp alone. This keeps a row that becomes
                            // unavailable from wiping another row's selection.
                            selectedChatForReaction.value = null
                            selectedChatBoundsInRoot.value = null
                        }
                    },
                )
            }
        }
        // Added after the messages, so with the reversed layout the spacer and title sit above the
        // oldest message.
        item {
            Spacer(modifier = Modifier.height(28.dp))
        }
        item {
            MyRoomTitleView()
        }
    }

    // The button is outside the list, so it still shows when a hidden room makes the list return
    // early. A tap only sets showGame.
    Image(
        painter = painterResource(Res.drawable.ic_game_stick),
        contentDescription = "",
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = 12.dp)
            .clickable { showGame.value = true }
    )
}
