/*
 * Top-level helpers that carry out seat, report and battle-join actions for the room screen,
 * mostly acting on the seat number held in MyRoomVm.selectedSeatNumber. Mute and lock flip the
 * current state, write it through MyRoomVm's Firebase update calls, and only apply the new "1"/"0"
 * flag to LoveTalksVM on a success callback, so a failed write leaves local state as it was. The
 * approval helpers push approval maps into LoveTalksVM, refetch the room and clear the seat
 * selection fields. Report and battle helpers drive Compose dialog flags passed in as
 * MutableState.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.RoomChatModel
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController

internal fun toggleSeatMute(
    myRoomVm: MyRoomVm,
    data: State<RoomDetailsResponse.OData?>,
    loveTalksVM: LoveTalksVM,
    selectedSeat: RoomDetailsResponse.Seat?,
    id: String,
    currentUserId: String?,
    voiceCallController: VoiceCallController,
) {
    val seatNumber = myRoomVm.selectedSeatNumber
    if (seatNumber == null) return

    val baseData = data.value
    val currentMikeSeat = baseData?.mikeSeats?.firstOrNull { it?.seatNumber == seatNumber }
    // Live mike-seat data wins over the selected seat's own flag, and the result is only a
    // fallback handed to seatIsMuted.
    val seatMuted = currentMikeSeat?.micMuted ?: selectedSeat?.isMuted
    val currentMuted = loveTalksVM.seatIsMuted(seatNumber, seatMuted)
    val nextMuted = !currentMuted
    // The user id is taken from the selected seat first, then from the live mike seat, so either
    // source can identify the occupant.
    val seatUserId = selectedSeat?.userId
        ?: selectedSeat?.user?.id
        ?: currentMikeSeat?.userId
        ?: currentMikeSeat?.user?.id
    // A name is sent only when an id was found, so an empty seat writes a null name.
    val seatUserName = if (seatUserId.isNullOrBlank()) null else selectedSeat?.user?.name ?: currentMikeSeat?.user?.name

    myRoomVm.updateSeatMuteInFirebase(id, seatNumber, nextMuted, seatUserName) { success ->
        if (!success) return@updateSeatMuteInFirebase
        selectedSeat?.isMuted = if (nextMuted) "1" else "0"
        loveTalksVM.applyFirebaseSeatMuteState(mapOf(seatNumber to if (nextMuted) "1" else "0"))
        // Another user's seat is muted through the voice engine by numeric uid; the own seat mutes local audio.
        if (seatUserId != null && seatUserId != currentUserId) {
            // Non-numeric ids are skipped: "1234" mutes uid 1234, while "abc" changes nothing in
            // the voice engine.
            seatUserId.toIntOrNull()?.let { uid ->
                if (nextMuted) {
                    voiceCallController.muteRemoteUser(uid)
                } else {
                    voiceCallController.unMuteRemoteUser(uid)
                }
            }
        } else if (seatUserId != null) {
            // Reached only for the current user's own seat, so an empty seat (null id) never
            // touches local audio.
            voiceCallController.setLocalAudioMuted(nextMuted)
        }
    }
}

internal fun toggleSeatLock(
    myRoomVm: MyRoomVm,
    loveTalksVM: LoveTalksVM,
    selectedMikeSeat: RoomDetailsResponse.MikeSeat?,
    id: String,
) {
    val seatNumber = myRoomVm.selectedSeatNumber ?: return
    val currentLocked = loveTalksVM.isMicSeatLocked(seatNumber, selectedMikeSeat?.isLocked)
    val nextLocked = !currentLocked
    myRoomVm.updateSeatLockInFirebase(id, seatNumber, nextLocked) { success ->
        if (!success) return@updateSeatLockInFirebase
        // Local lock state is stored as a string flag, so true becomes "1" and false "0".
        loveTalksVM.applyFirebaseSeatLockState(mapOf(seatNumber to if (nextLocked) "1" else "0"))
    }
}

internal fun approveSeatRequest(
    myRoomVm: MyRoomVm,
    id: String,
    loveTalksVM: LoveTalksVM,
) {
    val seatNumber = myRoomVm.selectedSeatNumber ?: return
    myRoomVm.setSeatApproval(
        id,
        seatNumber,
        false,
        false,
        "0",
        {
            // All three approval maps are reset to "0" for this seat before the room is refetched
            // and the selection fields are cleared.
            loveTalksVM.applyFirebaseSeatApprovalState(
                mapOf(seatNumber to "0"),
                mapOf(seatNumber to "0"),
                mapOf(seatNumber to "0"),
            )
            loveTalksVM.getRoom(id) {}
            myRoomVm.showSeatSelletings = false
            myRoomVm.selectedSeatForSettings = null
            myRoomVm.selectedSeatNumber = null
        },
        false,
    )
}

internal fun applySeatPaidApproval(
    loveTalksVM: LoveTalksVM,
    seatNumber: String,
    paidEnabled: Boolean,
    priceByRole: String,
    id: String,
    myRoomVm: MyRoomVm,
) {
    // The first map is always "1"; the others follow paidEnabled, so false gives "1","0","0" and
    // true with priceByRole "50" gives "1","1","50".
    loveTalksVM.applyFirebaseSeatApprovalState(
        mapOf(seatNumber to "1"),
        mapOf(seatNumber to if (paidEnabled) "1" else "0"),
        mapOf(seatNumber to if (paidEnabled) priceByRole else "0"),
    )
    loveTalksVM.getRoom(id) {}
    myRoomVm.showMicRequestModeSheet = false
    myRoomVm.selectedSeatForSettings = null
    myRoomVm.selectedSeatNumber = null
}

internal fun submitReport(
    loveTalksVM: LoveTalksVM,
    id: String,
    selectedMessage: MutableState<RoomChatModel?>,
    showReportMessage: MutableState<Boolean>,
    showReportMessageSuccess: MutableState<Boolean>,
    item: String,
) {
    NetworkLogs("CheckParam", "ReportMessageBottomSheet item $item")
    // The key from loveTalksVM.reportMessage wins over the chosen chat message; if neither has
    // one, the key is blank.
    val messageKey = loveTalksVM.reportMessage?.nodeKey ?: selectedMessage.value?.nodeKey.orEmpty()
    val selectedItem = item
    // The report sheet is hidden before the key check, so it closes even when nothing is sent.
    showReportMessage.value = false
    if (messageKey.isBlank()) {
        showReportMessageSuccess.value = false
        return
    }
    loveTalksVM.reportMessage(id, messageKey, selectedItem) { success ->
        if (!success) return@reportMessage
        // Only a successful report sets the success flag; a failure leaves it at its previous
        // value.
        showReportMessageSuccess.value = true
    }
}

internal fun confirmBattleTeamChange(
    tryJoinSeat: (String) -> Unit,
    showBattleTeamChangeDialog: MutableState<Boolean>,
    pendingBattleJoinSeatNumber: MutableState<String?>,
    confirmed: Boolean,
) {
    showBattleTeamChangeDialog.value = false
    val seatNumberToJoin = pendingBattleJoinSeatNumber.value
    // The pending seat is cleared before joining, so the same request cannot be replayed, and the
    // dialog closes whether or not it was confirmed.
    pendingBattleJoinSeatNumber.value = null

    // A join runs only when confirmed and a non-blank seat number was pending.
    if (confirmed && !seatNumberToJoin.isNullOrBlank()) {
        tryJoinSeat(seatNumberToJoin)
    }
}
