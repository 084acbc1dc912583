package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.isInsufficientBalance
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.resolvedFamilyId
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.room.SeatInviteFirebase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoveTalksVM @Inject constructor(
    private val sharedPreferenceManager: SharedPreferenceManager,
    val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<LoveTalksVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
    }

    // ── Family / seat-lock metadata ───────────────────────────────────────────

    /** familyId whose family details were last requested (avoids re-fetching the same family) */
    private var loadedRoomFamilyId: String? = null

    // ── Seat invite dialog ────────────────────────────────────────────────────

    private val _roomDetailsResponse = MutableStateFlow<RoomDetailsResponse.OData?>(null)
    private var dismissedSeatInviteSignature: String? = null

    /**
     * Reconciles the seat-invite dialog with the latest invites map, which is keyed by user id. A
     * signature the user already answered keeps the invite stored but leaves the dialog hidden.
     */
    internal fun applySeatInviteState(seatInvites: Map<String, SeatInviteFirebase>) {
        // Falls back to the stored current user when currentUserId is blank. If both are missing,
        // the id is "" and the next check stops.
        val userId = currentUserId.takeUnless { it.isBlank() }
            ?: sharedPreferenceManager.currentUser_2?.id
            ?: ""
        if (userId.isBlank()) {
            // keepDismissed is true here because no user can be matched, so nothing shows that the
            // dismissed invite went away.
            clearSeatInviteState(keepDismissed = true)
            return
        }

        val latestInvite = seatInvites[userId]
        if (latestInvite == null) {
            // This user has no invite, so the dismissed signature is also reset. A later invite
            // will show even if its signature repeats.
            clearSeatInviteState()
            return
        }

        val activeRoom = _roomDetailsResponse.value
        // A user already on a mike seat never sees the dialog. The dismissed signature is kept.
        val alreadySeated = activeRoom?.let { findCurrentUserMikeSeat(it) != null } == true
        if (alreadySeated) {
            clearSeatInviteState(keepDismissed = true)
            return
        }

        // The same invite arriving again after accept or reject must not reopen the dialog.
        if (latestInvite.signature == dismissedSeatInviteSignature) {
            pendingSeatInvite = latestInvite
            showSeatInviteDialog = false
            return
        }

        pendingSeatInvite = latestInvite
        showSeatInviteDialog = true
    }

    private fun clearSeatInviteState(keepDismissed: Boolean = false) {
        showSeatInviteDialog = false
        pendingSeatInvite = null
        if (!keepDismissed) {
            dismissedSeatInviteSignature = null
        }
    }

    fun dismissSeatInvite(roomId: String) {
        handleSeatInvite(roomId, "reject")
    }

    fun acceptSeatInvite(roomId: String) {
        handleSeatInvite(roomId, "accept")
    }

    /**
     * Blank room ids are ignored. The dialog is hidden and the signature marked dismissed before
     * the request starts. Any invite update that lands while the call is running therefore keeps
     * the dialog closed.
     */
    private fun handleSeatInvite(roomId: String, action: String) {
        if (roomId.isBlank()) return
        // Snapshot taken so the failure path can restore exactly the invite that was answered.
        val inviteSnapshot = pendingSeatInvite
        dismissedSeatInviteSignature = inviteSnapshot?.signature
        showSeatInviteDialog = false

        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                val response = when (val result = apiService.handleSeatInvite(roomId, action)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.apiCall = UiState.Success(response!!)
                if (response.status.checkForSuccess()) {
                    if (action == "accept") {
                        refreshRoomData(roomId)
                    }
                    val msg = handleNull(response.message)
                    if (msg.isNotEmpty()) commonLoading.alertMessage = msg
                } else {
                    val msg = handleNull(response.message)
                    // On insufficient balance, the alert and exception are cleared so only the
                    // recharge prompt appears. The dismissed signature is reset so the same invite
                    // can show again on the next update.
                    if (action == "accept" && isInsufficientBalance(response.status, msg)) {
                        commonLoading.alertMessage = ""
                        commonLoading.apiException = null
                        dismissedSeatInviteSignature = null
                        showRecharge = true
                    } else {
                        commonLoading.alertMessage = msg
                        // Reopens the dialog only if no newer invite replaced the dismissed
                        // signature during the call.
                        if (inviteSnapshot?.signature == dismissedSeatInviteSignature) {
                            dismissedSeatInviteSignature = null
                            pendingSeatInvite = inviteSnapshot
                            showSeatInviteDialog = true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val msg = handleNull(e.message)
                // Same recovery as the non-success status branch, keyed only on the exception
                // message.
                if (action == "accept" && isInsufficientBalance(null, msg)) {
                    commonLoading.alertMessage = ""
                    commonLoading.apiException = null
                    dismissedSeatInviteSignature = null
                    showRecharge = true
                } else {
                    commonLoading.alertMessage = msg
                    if (inviteSnapshot?.signature == dismissedSeatInviteSignature) {
                        dismissedSeatInviteSignature = null
                        pendingSeatInvite = inviteSnapshot
                        showSeatInviteDialog = true
                    }
                }
            }
        }
    }

    private fun findCurrentUserMikeSeat(roomData: RoomDetailsResponse.OData): RoomDetailsResponse.MikeSeat? {
        val currentUserId = sharedPreferenceManager.currentUser_2?.id ?: return null
        return roomData.mikeSeats?.firstOrNull { seat ->
            val seatUserId = seat?.userId ?: seat?.user?.id
            seatUserId == currentUserId
        }
    }

    private fun findCurrentUserSeat(roomData: RoomDetailsResponse.OData): RoomDetailsResponse.Seat? {
        // A mike seat match, converted with toSeat(), takes priority over the plain seats list.
        findCurrentUserMikeSeat(roomData)?.toSeat()?.let { return it }
        return roomData.seats?.firstOrNull { seat ->
            val seatUserId = seat?.userId ?: seat?.user?.id
            seatUserId == sharedPreferenceManager.currentUser_2?.id
        }
    }

    /**
     * Firebase value for the seat wins over the API value; default is "0". Blank seat numbers skip
     * the map, which is keyed by seat number.
     */
    private fun resolveSeatIsMuted(seatNumber: String?, apiMicMuted: String?): String {
        if (seatNumber.isNullOrBlank()) return apiMicMuted ?: "0"
        return firebaseSeatMuteStatus[seatNumber] ?: apiMicMuted ?: "0"
    }

    private fun isCurrentUserSeatAdminMuted(roomData: RoomDetailsResponse.OData): Boolean {
        // Only the current user's own mike seat counts. No seat or a blank occupant id means not
        // muted.
        val currentSeat = findCurrentUserMikeSeat(roomData) ?: return false
        val seatUserId = currentSeat.userId ?: currentSeat.user?.id ?: return false
        if (seatUserId.isBlank()) return false
        val effectiveMicMuted = resolveSeatIsMuted(currentSeat.seatNumber, currentSeat.micMuted)
        return effectiveMicMuted == "1"
    }

    fun applyFirebaseSeatMuteState(seatMuteStatus: Map<String, String>) {
        // Maps are merged, never replaced, so an empty update changes nothing. Entries are never
        // removed. Example: {"1":"0"} + {"1":"1","2":"0"} gives {"1":"1","2":"0"}.
        if (seatMuteStatus.isEmpty()) return
        firebaseSeatMuteStatus = firebaseSeatMuteStatus + seatMuteStatus
        recomputeForcedMuteState()
    }

    fun applyFirebaseSeatLockState(seatLockStatus: Map<String, String>) {
        if (seatLockStatus.isEmpty()) return
        firebaseSeatLockStatus = firebaseSeatLockStatus + seatLockStatus
    }

    fun applyFirebaseSeatApprovalState(
        seatRequiresApproval: Map<String, String>,
        seatRequiresPayment: Map<String, String>,
        seatPrice: Map<String, String> = emptyMap()
    ) {
        // Each map is merged only when non-empty. Keys in the new map overwrite old ones.
        if (seatRequiresApproval.isNotEmpty()) {
            firebaseSeatApprovalStatus = firebaseSeatApprovalStatus + seatRequiresApproval
        }
        if (seatRequiresPayment.isNotEmpty()) {
            firebaseSeatPaymentStatus = firebaseSeatPaymentStatus + seatRequiresPayment
        }
        if (seatPrice.isNotEmpty()) {
            firebaseSeatPrice = firebaseSeatPrice + seatPrice
        }
    }

    /** Resolves lock state: Firebase value for the seat → API — otherwise "0". */
    private fun resolveSeatIsLocked(seatNumber: String?, apiIsLocked: String?): String {
        if (seatNumber.isNullOrBlank()) return apiIsLocked ?: "0"
        return firebaseSeatLockStatus[seatNumber] ?: apiIsLocked ?: "0"
    }

    private fun updateFamilySeatLock(roomData: RoomDetailsResponse.OData) {
        val roomFamilyId = roomData.resolvedFamilyId()
        // A room without a family id never triggers the family lock.
        if (roomFamilyId.isNullOrBlank()) {
            seatsLockedForFamilyMismatch = false
            return
        }
        val myFamilyId = sharedPreferenceManager.myFamilyId
        // Locked when the user has no family or belongs to a different one. Example: room "7",
        // mine "9" → locked; room "7", mine "7" → unlocked.
        seatsLockedForFamilyMismatch = myFamilyId.isNullOrBlank() || myFamilyId != roomFamilyId
    }

    /**
     * Fetches the family details for the room's familyId, unless they are already loaded.
     */
    fun loadRoomFamilyDetails(roomData: RoomDetailsResponse.OData) {
        val familyId = roomData.resolvedFamilyId()
        // "" rather than null marks that a room with no family was handled.
        if (familyId.isNullOrBlank()) {
            roomFamilyDetails = null
            loadedRoomFamilyId = ""
            return
        }
        // Skips only when the same family's details are already present. A second call before the
        // fetch finishes fetches again.
        if (familyId == loadedRoomFamilyId && roomFamilyDetails != null) return
        loadedRoomFamilyId = familyId
        viewModelScope.launch {
            fetchRoomFamilyDetails(familyId)
        }
    }

    // ── Public lock / mute queries ────────────────────────────────────────────

    /** Room-level lock **or** a different family context. */
    fun isSeatLocked(seatNumber: String, apiIsLocked: String? = null): Boolean =
        seatsLockedForFamilyMismatch || resolveSeatIsLocked(seatNumber, apiIsLocked) == "1"

    /** Seat lock state only, ignoring the family-mismatch lock. */
    fun isMicSeatLocked(seatNumber: String?, apiIsLocked: String? = null): Boolean =
        resolveSeatIsLocked(seatNumber, apiIsLocked) == "1"

    fun seatIsMuted(seatNumber: String?, apiMicMuted: String?): Boolean =
        resolveSeatIsMuted(seatNumber, apiMicMuted) == "1"

    /**
     * Returns true if this seat requires the user to request approval before taking it.
     *
     * The Firebase value for the seat wins over the API value; default is "0".
     */
    fun seatRequiresApproval(seatNumber: String, apiRequiresApproval: String? = null): Boolean {
        // For blank seat numbers, skip Firebase map (keyed by seat number).
        val resolved = when {
            seatNumber.isNotBlank() -> {
                firebaseSeatApprovalStatus[seatNumber]
                    ?: apiRequiresApproval
                    ?: "0"
            }
            else -> apiRequiresApproval ?: "0"
        }
        return resolved == "1"
    }

    /**
     * Returns true if this seat is paid.
     *
     * Same resolution order as [seatRequiresApproval] but checks the paid flag.
     */
    fun seatRequiresPayment(seatNumber: String, apiRequiresPayment: String? = null): Boolean {
        // For blank seat numbers, skip Firebase map (keyed by seat number).
        val resolved = when {
            seatNumber.isNotBlank() -> {
                firebaseSeatPaymentStatus[seatNumber]
                    ?: apiRequiresPayment
                    ?: "0"
            }
            else -> apiRequiresPayment ?: "0"
        }
        return resolved == "1"
    }
}
