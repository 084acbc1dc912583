package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.isInsufficientBalance
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LoveTalksVM(val apiService: ApiService) : SharedBaseViewModel<LoveTalksVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
    }

    private val _roomDetailsResponse: MutableStateFlow<RoomDetailsResponse.OData?> =
        MutableStateFlow(null)
    internal val _userProfileViewResponse: MutableStateFlow<UserProfileViewResponse?> =
        MutableStateFlow(null)

    fun updateSeatUserFollowed(userId: String) {
        // Without loaded room details nothing changes, not even the opened profile or the bottom
        // seat.
        _roomDetailsResponse.value ?: return
        val profile = _userProfileViewResponse.value?.oData
        val profileMatches = profile?.user?.id == userId
        // Current follow state: opened profile first, then the bottom profile seat, then the room's seats
        val isFollowing = when {
            profileMatches && profile?.user?.isFollowing != null -> profile?.user?.isFollowing
            bottomProfileData?.user?.id == userId -> bottomProfileData?.user?.followed
            else -> null
        } ?: _roomDetailsResponse.value?.seats?.firstOrNull { it?.user?.id == userId }?.user?.followed
        ?: "0"
        // Follow flags are "1"/"0" strings, so this toggles: "1" becomes "0" and anything else
        // (including the "0" default) becomes "1".
        val newFollowed = if (isFollowing == "1") "0" else "1"
        _roomDetailsResponse.value = _roomDetailsResponse.value?.let { room ->
            room.copy(
                seats = room.seats?.map { seat ->
                    if (seat?.user?.id == userId) {
                        seat.copy(user = seat.user?.copy(followed = newFollowed))
                    } else {
                        seat
                    }
                }
            )
        }
        // The bottom seat and the opened profile get the same new value so all three views agree
        // after the toggle.
        if (bottomProfileData?.user?.id == userId) {
            bottomProfileData = bottomProfileData?.let { seat ->
                seat.copy(user = seat.user?.copy(followed = newFollowed))
            }
        }
        if (profileMatches && profile != null) {
            _userProfileViewResponse.value = _userProfileViewResponse.value?.copy(
                oData = profile.copy(
                    user = profile.user?.copy(isFollowing = newFollowed)
                )
            )
        }
    }

    fun updateSeatUserAdmin(userId: String, isAdmin: Boolean) {
        // A blank id is ignored so it cannot match seats whose user id is also blank.
        if (userId.isBlank()) return
        _roomDetailsResponse.value ?: return
        val newAdminFlag = if (isAdmin) "1" else "0"
        _roomDetailsResponse.value = _roomDetailsResponse.value?.let { room ->
            room.copy(
                seats = room.seats?.map { seat ->
                    if (seat?.user?.id == userId || seat?.userId == userId) {
                        seat.copy(ifAdmin = newAdminFlag)
                    } else {
                        seat
                    }
                },
                mikeSeats = room.mikeSeats?.map { seat ->
                    if (seat?.user?.id == userId || seat?.userId == userId) {
                        seat.copy(ifAdmin = newAdminFlag)
                    } else {
                        seat
                    }
                }
            )
        }
        if (bottomProfileData?.user?.id == userId || bottomProfileData?.userId == userId) {
            bottomProfileData = bottomProfileData?.copy(ifAdmin = newAdminFlag)
        }
    }

    private var isJoiningSeat: Boolean = false

    fun joinSeat(roomId: String, seatNumber: String) {
        // Locked seats show the dialog and never reach the network or the in-flight flag.
        if (seatsLockedForFamilyMismatch) {
            showFamilyRoomSeatsLockedDialog = true
            return
        }
        // Drops repeat taps while a join is in flight; the flag is reset in finally so a thrown
        // error does not block later joins.
        if (isJoiningSeat) return
        isJoiningSeat = true
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                val res = when (val apiResult = apiService.joinSeat(roomId, seatNumber)) {
                    is ApiResult.Success -> apiResult.data
                    is ApiResult.Error -> null
                }
                // Loading ends before the result is handled, on success and on an error result
                // alike.
                commonLoading.apiCall = UiState.Failure("")
                if (res != null && res.status.checkForSuccess()) {
                    refreshRoomData(roomId)
                    // Only this exact server text is shown on success; other success messages stay
                    // silent.
                    if (res.message == "Seat request sent. Waiting for admin approval.") {
                        commonLoading.alertMessage = res.message.handleNull()
                    }
                } else {
                    val message = res?.message.handleNull().ifBlank {
                        commonLoading.apiException?.message.handleNull()
                    }
                    // Clearing the alert and exception keeps an error dialog from showing
                    // alongside the recharge prompt.
                    if (isInsufficientBalance(res?.status, message)) {
                        commonLoading.alertMessage = ""
                        commonLoading.apiException = null
                        showRecharge = true
                    } else if (message.isNotEmpty()) {
                        commonLoading.alertMessage = message
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                val message = ex.message.handleNull()
                if (isInsufficientBalance(null, message)) {
                    commonLoading.alertMessage = ""
                    commonLoading.apiException = null
                    showRecharge = true
                } else {
                    commonLoading.alertMessage = message
                }
            } finally {
                isJoiningSeat = false
            }
        }
    }

}
