/*
 * Provides three pieces of the love-talks room screen: a modifier that fades message rows by their
 * position on screen, a handler that decides what tapping a battle seat does, and a grid that
 * draws the room's seats. ProfileGridStatic gets its layout and seat list from the room data and
 * fills any empty slot with a placeholder seat. For each seat it works out a speaking flag from
 * the speaker sets it is given, and it reports taps through onItemClick.
 * handleLoveTalksBattleSeatClick sends a tap on your own seat to the gift sheet and a tap on
 * another occupied seat to the profile view. A tap on an empty seat either joins it or asks to
 * confirm a team change.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.room.SeatLayoutRows
import com.torsatro.app.common.room.seatLayoutMetrics
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.battleCardIndexToRoomSeatNumber
import com.torsatro.app.models.room.battleTeamForCardIndex
import com.torsatro.app.models.room.battleTeamForRoomSeatNumber
import com.torsatro.app.models.room.gridSeats
import com.torsatro.app.models.room.seatGridLayout
import com.torsatro.app.models.room.seatNumberForUser
import com.torsatro.app.shared.chat.LiveGiftTarget

// ── Message history centre fade ───────────────────────────────────────────────

/**
 * Fade this row from opaque → invisible as its vertical
 * center moves up through the [fadeZoneTopInRoot]..[fadeZoneTopInRoot+fadeHeightPx] zone:
 * invisible at or above the zone top, opaque at or below the zone end, linear in between.
 * The threshold compared against is the row's vertical center in root coordinates.
 * A non-positive [fadeHeightPx] keeps the row opaque. [scrollAnchor] is part of the
 * [remember] key, so the alpha state resets when it changes.
 */
@Composable
fun Modifier.loveTalksMessageFade(
    fadeZoneTopInRoot: Float,
    fadeHeightPx: Float,
    scrollAnchor: Int
): Modifier {
    // Starts opaque, so the row stays visible until its first positioning callback sets the real
    // alpha.
    val alphaState = remember(fadeZoneTopInRoot, fadeHeightPx, scrollAnchor) { mutableFloatStateOf(1f) }
    return this
        .onGloballyPositioned { coords ->
            val bounds = coords.boundsInRoot()
            // Example: a row with bounds top 100 and bottom 140 has centerY 120.
            val centerY = (bounds.top + bounds.bottom) / 2f
            val zoneTop = fadeZoneTopInRoot
            val zoneEnd = fadeZoneTopInRoot + fadeHeightPx
            // Example: with zoneTop 100 and fadeHeightPx 50, a centerY of 125 gives (125 - 100) /
            // 50 = 0.5.
            val target = when {
                // Checked first, so the division below never runs with a zero or negative height.
                fadeHeightPx <= 0f -> 1f
                centerY <= zoneTop -> 0f
                centerY >= zoneEnd -> 1f
                else -> (centerY - zoneTop) / fadeHeightPx
            }
            // The state is read inside the graphicsLayer block, so a new value updates the layer
            // without being read during composition.
            alphaState.floatValue = target
        }
        .graphicsLayer { alpha = alphaState.floatValue }
}

// ── Battle seat interaction helper ────────────────────────────────────────────

internal fun handleLoveTalksBattleSeatClick(
    cardIndex: Int,
    occupant: RoomDetailsResponse.Seat?,
    roomData: RoomDetailsResponse.OData?,
    currentUserId: String?,
    loveTalksVM: LoveTalksVM,
    myRoomVm: MyRoomVm,
    tryJoinSeat: (roomSeatNumber: String) -> Unit,
    onNeedTeamChangeConfirm: (roomSeatNumber: String) -> Unit,
    onOpenGift: (LiveGiftTarget) -> Unit
) {
    // The nested user's id wins over the seat's own userId, and a blank id counts as an empty
    // seat.
    val occupantUserId = occupant?.user?.id ?: occupant?.userId
    val isOccupied = !occupantUserId.isNullOrBlank()

    // Tapping your own seat opens the gift sheet targeted at yourself.
    if (isOccupied && occupantUserId == currentUserId) {
        // The display name falls back from name to username, then to "Me".
        val u = occupant?.user
        onOpenGift(
            LiveGiftTarget(
                userId = occupantUserId ?: "",
                name = u?.name.orEmpty().ifBlank { u?.username.orEmpty() }.ifBlank { "Me" },
                image = (u?.userImageUrl ?: u?.userImage).orEmpty()
            )
        )
        // Returning here keeps your own seat out of the profile branch below.
        return
    }

    // Any other occupied seat shows that user's profile.
    if (isOccupied) {
        // The bottom profile flags are set only in the callback, after the profile request
        // finishes. occupantUserId cannot be null here because isOccupied holds.
        loveTalksVM.getUserProfileView(occupantUserId ?: "") {
            loveTalksVM.showBottomProfile = true
            loveTalksVM.bottomProfileData = occupant
        }
        return
    }

    // Owners and users without an id cannot take an empty seat from this path.
    if (roomData?.room?.isOwner == "1") return
    if (currentUserId.isNullOrBlank()) return

    // A tap on the empty seat whose number matches your current seat does nothing.
    val roomSeatNumber = battleCardIndexToRoomSeatNumber(cardIndex)
    val mySeat = roomData.seatNumberForUser(currentUserId)
    if (mySeat == roomSeatNumber) return

    // If no team comes back for your seat, you join at once. A different team goes through the
    // confirmation callback first, and the same team joins directly.
    val myTeam = battleTeamForRoomSeatNumber(mySeat)
    val targetTeam = battleTeamForCardIndex(cardIndex)

    when {
        myTeam == null -> tryJoinSeat(roomSeatNumber)
        myTeam != targetTeam -> onNeedTeamChangeConfirm(roomSeatNumber)
        else -> tryJoinSeat(roomSeatNumber)
    }
}

/**
 * Draws one cell per seat position in the room layout. Each cell has a coloured seat-number label
 * and a speaking ripple, and a tap calls onItemClick with the seat and either an empty string or
 * its seat number.
 */
@Composable
fun ProfileGridStatic(loveTalksVM: LoveTalksVM, data: RoomDetailsResponse.OData?, activeSpeakers: Set<Int> = emptySet(), currentSpeaker: Int? = null, userVolumes: Map<Int, Int> = emptyMap(), speakingUserIds: Set<String> = emptySet(), localAgoraUid: Int? = null, currentUserId: String? = null, isCurrentUserForcedMuted: Boolean = false, isCurrentUserMicMuted: Boolean = false, onItemClick: (RoomDetailsResponse.Seat?, String) -> Unit = { _, _ -> }) {
    // Without a layout, nothing is drawn.
    val gridLayout = data.seatGridLayout() ?: return
    val slotSeats = data.gridSeats()
    val metrics = gridLayout.seatLayoutMetrics()

    SeatLayoutRows(
        layout = gridLayout,
        rowSpacing = metrics.rowSpacing,
        columnSpacing = metrics.columnSpacing,
        contentPadding = PaddingValues(
            start = metrics.horizontalPadding,
            top = metrics.topPadding,
            end = metrics.horizontalPadding,
            bottom = 0.dp
        )
    ) { seatPosition ->
        val seatNumber = seatPosition + 1
        // The placeholder has no user, is unlocked and unmuted, and its seatName is the 0-based
        // position while its seatNumber is 1-based. Example: position 3 gives seatName "3" and
        // seatNumber 4.
        val seat = slotSeats.getOrNull(seatPosition)
            ?: RoomDetailsResponse.Seat(
                id = "0",
                seatName = seatPosition.toString(),
                seatNumber = seatNumber,
                userId = null,
                isLock = "0",
                isMute = "0",
                user = null
            )

        // The label is green when a user with an id sits in the seat, and red otherwise.
        Text(
            text = seat.seatNumber.toString(),
            color = if (seat.user?.id != null) Color.Green else Color.Red,
            modifier = Modifier.padding(bottom = metrics.nameTopPadding),
            fontSize = metrics.nameFontSize,
            textAlign = TextAlign.Center,
            lineHeight = metrics.nameFontSize
        )

        val userId = seat.user?.id ?: seat.userId
        // A numeric user id is used as the speaker key, otherwise the seat number. Example: user
        // "42" gives 42, while "abc" on seat 4 gives 4. This key is looked up in activeSpeakers,
        // currentSpeaker and userVolumes.
        val speakerSeatNumber = userId?.toIntOrNull() ?: seat.seatNumber
        // The local-user match ignores case and surrounding whitespace, and a null id never
        // matches.
        val normalizedUserId = userId?.trim()?.lowercase()
        val normalizedCurrentUserId = currentUserId?.trim()?.lowercase()
        val isLocalUserById = normalizedUserId != null && normalizedUserId == normalizedCurrentUserId
        // The server flag counts as muted when it is "1" or "true" in any case.
        val isForcedMuted = seat.isMute == "1" || seat.isMute.equals("true", ignoreCase = true)
        val activeMicForThisUser = isLocalUserById && isCurrentUserMicMuted
        // Empty, force-muted or locally mic-muted seats never show as speaking. Any other seat
        // speaks if its id is in speakingUserIds or its key is in activeSpeakers.
        val isSpeaking = if (userId.isNullOrBlank() || isForcedMuted || activeMicForThisUser) false
        else speakingUserIds.contains(userId) || activeSpeakers.contains(speakerSeatNumber)

        // Volume is fixed at 0, the invite button is hidden and mute toggling does nothing here.
        Animatable(
            modifier = Modifier.applySpeakingRippleAnimation(isSpeaking),
            name = seat.user?.name ?: "",
            userImage = seat.user?.userImage ?: "",
            onMuteUnMute = {},
            volumePercent = 0,
            showInvite = false,
            onInviteClick = {},
            onItemClick = {
                val isForcedMutedNow = seat.isMute == "1" || seat.isMute.equals("true", ignoreCase = true)
                val activeMicByCurrentUserId = seat.user?.id == currentUserId && (isCurrentUserForcedMuted || isCurrentUserMicMuted)
                if (currentSpeaker == speakerSeatNumber || userVolumes.containsKey(speakerSeatNumber) || isForcedMutedNow || activeMicByCurrentUserId) {
                    // The empty string is sent when the seat is the current speaker, has a volume
                    // entry, is force-muted, or belongs to a muted current user. That last check
                    // compares the raw ids without normalising them.
                    onItemClick(seat, "")
                } else {
                    onItemClick(seat, seat.seatNumber.toString())
                }
            }
        )
    }
}
