/*
 * Renders one slot of a room's seat grid. It turns a zero-based grid index into a one-based seat
 * number, finds the occupant and the matching mic-seat record, and lets the ViewModel resolve the
 * mute, lock, approval and payment flags. It then draws a compact ProfileItem sized by
 * SeatLayoutMetrics.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.Composable
import com.torsatro.app.common.room.SeatLayoutMetrics
import com.torsatro.app.models.room.RoomDetailsResponse

// Draws one numbered seat slot in the profile grid and passes its state on to ProfileItem.
@Composable
fun ProfileGridItem(
    slotSeats: List<RoomDetailsResponse.Seat>,
    data: RoomDetailsResponse.OData?,
    loveTalksVM: LoveTalksVM,
    activeSpeakers: Set<Int>,
    currentSpeaker: Int?,
    userVolumes: Map<Int, Int>,
    speakingUserIds: Set<String>,
    localAgoraUid: Int?,
    currentUserId: String?,
    isCurrentUserForcedMuted: Boolean,
    isCurrentUserMicMuted: Boolean,
    metrics: SeatLayoutMetrics,
    onItemClick: (seat: RoomDetailsResponse.Seat?, seatNumber: String) -> Unit,
    index: Int,
) {
    // Index 0 becomes seat "1". Seats are matched to mikeSeats entries by this string.
    val seatNumber = (index + 1).toString()
    // This is null when the seat list is shorter than the grid, so an empty slot still renders.
    val profile = slotSeats.getOrNull(index)

    // Seat state from the room data, resolved through the ViewModel
    val mikeSeat = data?.mikeSeats?.find { it?.seatNumber == seatNumber }
    // The mic-seat record's flag is used first; the occupant's isMuted applies only when there is
    // no record or its micMuted is null.
    val rawMuted = mikeSeat?.micMuted ?: profile?.isMuted
    val isMuted = loveTalksVM.isSeatMicMuted(seatNumber, rawMuted)

    // Lock, approval and payment have no occupant fallback, so each raw value is null when the
    // seat has no record.
    val rawLocked = mikeSeat?.isLocked
    val isLocked = loveTalksVM.isSeatLocked(seatNumber, rawLocked)

    val rawRequiresApproval = mikeSeat?.requiresApproval
    val requiresApproval = loveTalksVM.seatRequiresApproval(seatNumber, rawRequiresApproval)

    val rawRequiresPayment = mikeSeat?.requiresPayment
    val requiresPayment = loveTalksVM.seatRequiresPayment(seatNumber, rawRequiresPayment)

    // Each index can get its own avatar size from the metrics.
    val slotSize = metrics.sizeFor(index)
    // The click callback receives a null seat for an unoccupied slot.
    ProfileItem(
        roomData = data,
        loveTalksVM = loveTalksVM,
        profile = profile,
        seatNumber = seatNumber,
        isSeatMuted = isMuted,
        isSeatLocked = isLocked,
        requiresApproval = requiresApproval,
        requiresPayment = requiresPayment,
        activeSpeakers = activeSpeakers,
        currentSpeaker = currentSpeaker,
        userVolumes = userVolumes,
        speakingUserIds = speakingUserIds,
        localAgoraUid = localAgoraUid,
        currentUserId = currentUserId,
        isCurrentUserForcedMuted = isCurrentUserForcedMuted,
        isCurrentUserMicMuted = isCurrentUserMicMuted,
        compact = true,
        compactAvatarSize = slotSize,
        compactFrameScale = metrics.frameScale,
        compactRippleScale = metrics.rippleScale,
        compactNameGap = metrics.nameGap,
        onClick = { onItemClick(profile, seatNumber) }
    )
}
