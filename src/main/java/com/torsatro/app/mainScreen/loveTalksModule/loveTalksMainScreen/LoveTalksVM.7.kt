/*
 * ViewModel behind a room screen that loads the gift category list and keeps a small set of seat
 * state. Category requests run in viewModelScope and report loading, success and alert messages
 * through commonLoading, then publish the result through a read-only StateFlow. Seat mute, lock,
 * approval, payment and price values from room details are merged into the base class's Firebase
 * seat maps only for seats those maps lack, so existing map entries always win. A forced-mute flag
 * is derived from the cached room details and recomputed after mute entries are merged.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * apiService serves the category request, and commonLoading receives the UiState changes and alert
 * text for it.
 */
class LoveTalksVM(
    val apiService: ApiService,
    val commonLoading: CommonLoading,
) : SharedBaseViewModel<LoveTalksVM.ScreenInterface>() {

    /**
     * Stays false while no room details are cached, and is written only by
     * recomputeForcedMuteState.
     */
    private val _isForcedMuted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Null means room details are not cached, which makes both the forced-mute flag and the
     * admin-mute check false.
     */
    private val _roomDetailsResponse: MutableStateFlow<RoomDetailsResponse.OData?> = MutableStateFlow(null)
    private val _giftCategoryListResponse: MutableStateFlow<GiftCategoryListResponse?> = MutableStateFlow(null)
    /**
     * Read-only view of the category result, so callers can observe it but not write it.
     */
    private val giftCategoryListResponse: StateFlow<GiftCategoryListResponse?> = _giftCategoryListResponse
    private val _honorParticipantsListResponse: MutableStateFlow<HonorParticipantsListResponse.OData?> =
        MutableStateFlow(null)
    
    interface ScreenInterface : ShareViewModelInterface {
       fun moveToNextScreen()
    }

    /**
     * Seat price text: Firebase first, then API, then "0".
     */
    fun seatPrice(seatNumber: String, apiPrice: String?): String {
        // A blank seat number skips the map lookup. A seat key present in the map wins even when
        // its value is blank, so apiPrice is used only when the key is absent.
        val raw = (if (seatNumber.isNotBlank()) getFirebaseSeatPrice()[seatNumber] else null) ?: apiPrice
        val trimmed = raw?.trim().orEmpty()
        val priceVal = trimmed.toDoubleOrNull()
        return when {
            // Non-numeric text is returned trimmed, for example "abc", and empty text becomes "0".
            priceVal == null -> trimmed.ifBlank { "0" }
            // Whole numbers drop their fraction, so "12.0" gives "12". A value such as "12.50"
            // falls through to the else branch and is returned as trimmed, not reformatted.
            priceVal % 1.0 == 0.0 -> priceVal.toLong().toString()
            else -> trimmed
        }
    }

    fun isSeatMicMuted(seatNumber: String, apiMicMuted: String? = null): Boolean {
        // Only the exact string "1" counts as muted, so values such as "true" or null resolve to
        // unmuted.
        return resolveSeatIsMuted(seatNumber, apiMicMuted) == "1"
    }

    /**
     * Sync API seat mute data into the Firebase mirror.
     *
     * Only seat entries that don't exist in Firebase yet are added. Existing
     * Firebase entries are never overwritten by API data.
     */
    private fun syncSeatMuteFromApi(roomData: RoomDetailsResponse.OData) {
        // Seats with a null seat number or null micMuted are dropped. If two seats share a number,
        // toMap keeps the later one.
        val apiMuteMap = roomData.mikeSeats?.mapNotNull { seat ->
            val seatNumber = seat?.seatNumber ?: return@mapNotNull null
            val micMuted = seat.micMuted ?: return@mapNotNull null
            seatNumber to micMuted
        }?.toMap() ?: emptyMap()

        if (apiMuteMap.isEmpty()) return

        // Only add API seats that don't exist in Firebase yet.
        val newSeatMuteMap = apiMuteMap.filter {
            !getFirebaseSeatMuteStatus().containsKey(it.key)
        }

        if (newSeatMuteMap.isNotEmpty()) {
            // The plus operator would let the right-hand map win on a key clash, but the filter
            // above has already removed every clash.
            val mergedMuteMap = getFirebaseSeatMuteStatus() + newSeatMuteMap
            setFirebaseSeatMuteStatus(mergedMuteMap)

            // After merging new seat entries, the cached forced-mute state must be recomputed.
            recomputeForcedMuteState()
        }

    }

    /**
     * Same merge rule as the mute sync, applied to isLocked. No forced-mute recompute follows,
     * because lock state does not feed it.
     */
    private fun syncSeatLockFromApi(roomData: RoomDetailsResponse.OData) {
        val apiLockMap = roomData.mikeSeats?.mapNotNull { seat ->
            val seatNumber = seat?.seatNumber ?: return@mapNotNull null
            val isLocked = seat.isLocked ?: return@mapNotNull null
            seatNumber to isLocked
        }?.toMap() ?: emptyMap()
        if (apiLockMap.isEmpty()) return
        val newSeatLockMap = apiLockMap.filter {
            !getFirebaseSeatLockStatus().containsKey(it.key)
        }
        if (newSeatLockMap.isNotEmpty()) {
            setFirebaseSeatLockStatus(getFirebaseSeatLockStatus() + newSeatLockMap)
        }
    }

    /**
     * Approval, payment and price are merged in three independent passes, so an empty map in one
     * pass does not stop the others.
     */
    private fun syncSeatApprovalFromApi(roomData: RoomDetailsResponse.OData) {
        val apiApprovalMap = roomData.mikeSeats?.mapNotNull { seat ->
            val seatNumber = seat?.seatNumber ?: return@mapNotNull null
            val requiresApproval = seat.requiresApproval ?: return@mapNotNull null
            seatNumber to requiresApproval
        }?.toMap() ?: emptyMap()
        if (apiApprovalMap.isNotEmpty()) {
            val newSeatApprovalMap = apiApprovalMap.filter {
                !getFirebaseSeatApprovalStatus().containsKey(it.key)
            }
            if (newSeatApprovalMap.isNotEmpty()) {
                setFirebaseSeatApprovalStatus(getFirebaseSeatApprovalStatus() + newSeatApprovalMap)
            }
        }

        val apiPaymentMap = roomData.mikeSeats?.mapNotNull { seat ->
            val seatNumber = seat?.seatNumber ?: return@mapNotNull null
            val requiresPayment = seat.requiresPayment ?: return@mapNotNull null
            seatNumber to requiresPayment
        }?.toMap() ?: emptyMap()
        if (apiPaymentMap.isNotEmpty()) {
            val newSeatPaymentMap = apiPaymentMap.filter {
                !getFirebaseSeatPaymentStatus().containsKey(it.key)
            }
            if (newSeatPaymentMap.isNotEmpty()) {
                setFirebaseSeatPaymentStatus(getFirebaseSeatPaymentStatus() + newSeatPaymentMap)
            }
        }

        val apiPriceMap = roomData.mikeSeats?.mapNotNull { seat ->
            val seatNumber = seat?.seatNumber ?: return@mapNotNull null
            val price = seat.price ?: return@mapNotNull null
            seatNumber to price
        }?.toMap() ?: emptyMap()
        if (apiPriceMap.isNotEmpty()) {
            val newSeatPriceMap = apiPriceMap.filter {
                // This is the same map seatPrice reads first, so after a seat is added here its
                // API price no longer reaches seatPrice's fallback.
                !getFirebaseSeatPrice().containsKey(it.key)
            }
            if (newSeatPriceMap.isNotEmpty()) {
                setFirebaseSeatPrice(getFirebaseSeatPrice() + newSeatPriceMap)
            }
        }

    }

    private fun updateForcedMuteStatus(roomData: RoomDetailsResponse.OData) {
        // Recomputes from the cached room details in _roomDetailsResponse, not from the roomData
        // argument.
        recomputeForcedMuteState()
    }

    /** Recompute the cached forced-mute state from the cached room details. */
    private fun recomputeForcedMuteState() {
        val roomData = _roomDetailsResponse.value
        if (roomData == null) {
            _isForcedMuted.value = false
            return
        }
        val newValue = isCurrentUserSeatAdminMuted(roomData)
        // Writes only on an actual change, so collectors see a new value only when the muted state
        // flips.
        if (_isForcedMuted.value != newValue) {
            _isForcedMuted.value = newValue
        }
    }

    /** Reads the admin-mute state from the cached room details without a request. */
    fun isCurrentUserSeatAdminMuted(): Boolean {
        // Returns false when no room details are cached. Otherwise it delegates to the overload
        // that takes the room data.
        val roomData = _roomDetailsResponse.value ?: return false
        return isCurrentUserSeatAdminMuted(roomData)
    }

    fun getGiftCategoryListResponse(): StateFlow<GiftCategoryListResponse?> = giftCategoryListResponse

    fun getCategoryList() {
        viewModelScope.launch {
            try {
                // The Loading state is set before the request so the shared loader shows while the
                // call is in flight.
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.getCategoryList("1", "10000")
                val data = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An ApiResult.Error makes data null, so the !! throws and control goes to the
                // catch block.
                commonLoading.setApiCall(UiState.Success(data!!))
                // On a non-success status the flow keeps its previous value, and only the message
                // is shown, passed through handleNull.
                if (checkForSuccess(data.status)) {
                    _giftCategoryListResponse.value = data
                } else {
                    commonLoading.setAlertMessage(handleNull(data.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception clears the published categories and raises an alert with the
                // exception message.
                _giftCategoryListResponse.value = null
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * Read-only StateFlow view of the honor participants data.
     */
    fun getHonorParticipantsListResponse(): StateFlow<HonorParticipantsListResponse.OData?> =
        _honorParticipantsListResponse

}
