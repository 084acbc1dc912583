/*
 * A view model for a live voice room screen. refreshRoomData fetches the room, publishes the
 * result to the shared loading state, applies it through inherited helpers, and may close the
 * screen if the user has dropped out of the active participants. leaveSeat and leaveRoom post to
 * the server and report failures as alerts. Read-only getters expose seat status maps, seat
 * prices, a background image and a music URL, all held in Compose state so that screens reading
 * them recompose when they change.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LoveTalksVM(
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<LoveTalksVM.ScreenInterface>()
{

    /**
     * Starts as null, so on the first refresh previousRoomDetails is null and hasJoinedBeforeCheck
     * rests only on VoiceRoomSessionManager.isConnected().
     */
    private val _roomDetailsResponse = MutableStateFlow<RoomDetailsResponse.OData?>(null)

    /**
     * A one-shot latch: once set, the inactive-participant callback never fires again for this
     * view model instance, because nothing shown resets it.
     */
    private var hasClosedForInactiveParticipant = false

    /**
     * Runs in viewModelScope. Only a successful status with non-null oData updates the seat and
     * room state. Passing onNotInActiveParticipants turns on the check that closes the screen.
     */
    fun refreshRoomData(id: String, onNotInActiveParticipants: (() -> Unit)? = null) {
        viewModelScope.launch {
            try {
                // Only a successful result carries data; an error result fails here and ends in the catch
                val response = when (val result = getApiService().getRoom(id)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                // This is published before the status is checked, so the loading state leaves
                // Loading even when the server reports a failure.
                getCommonLoading().setApiCall(UiState.Success(response))
                // A failed status skips both the room update and startObservingAlreadyJoined.
                if (checkForSuccess(response.status)){
                    response.oData?.let {responseRoom->

                        // Room details as they were before this refresh
                        val previousRoomDetails = _roomDetailsResponse.value

                        // This runs after previousRoomDetails is captured, so the earlier snapshot
                        // is still available to the joined check below.
                        applyRoomDetails(responseRoom)

                        updateFamilySeatLock(responseRoom)

                        loadRoomFamilyDetails(responseRoom)

                        // For example, seats [A, me, empty] gives true. A null mikeSeats list
                        // makes the whole chain null, which gives false.
                        val inMicSeat = responseRoom.mikeSeats?.filter { it?.user?.id == getCurrentUserId() }?.firstOrNull()?.user != null

                        setInMicSeat(inMicSeat)

                        NetworkLogs("CheckParam","LoveTalksVm refreshRoomData isInMicSeat ${isInMicSeat()}")

                        // Sync seat mute, lock and approval status from the API
                        syncSeatMuteFromApi(responseRoom)
                        syncSeatLockFromApi(responseRoom)
                        syncSeatApprovalFromApi(responseRoom)
                        updateForcedMuteStatus(responseRoom)
                        // The check runs only when a callback was passed and has not fired yet.
                        // Refreshes from leaveSeat pass none, so they never close the screen.
                        if (onNotInActiveParticipants != null && !hasClosedForInactiveParticipant) {
                            // Falls back to the stored user's id when the current id is blank. If
                            // both are missing, the id is empty and the check below does nothing.
                            val userId = getCurrentUserId().ifBlank { getSharedPreferenceManager().getCurrentUser()?.id ?: "" }
                            // The user counts as joined only if the earlier snapshot said
                            // alreadyJoined "1" or the voice session is connected. This keeps a
                            // user who has not joined yet from being ejected.
                            val hasJoinedBeforeCheck = previousRoomDetails?.room?.alreadyJoined == "1" || VoiceRoomSessionManager.isConnected()
                            val activeParticipants = responseRoom.activeParticipants
                            // Treat missing activeParticipants as still in the room
                            val isInActiveParticipants = activeParticipants?.any { it.id == userId } ?: true
                            // Example: user u1, previously joined, participants [u2] closes the
                            // screen. An empty list also closes it, because any() is false. A null
                            // list keeps the user in.
                            if (userId.isNotBlank() && hasJoinedBeforeCheck && !isInActiveParticipants) {
                                hasClosedForInactiveParticipant = true
                                NetworkLogs("CheckParam", "LoveTalks user $userId not in active_participants, closing screen")
                                onNotInActiveParticipants()
                            }
                        }

                    }
                    // This is reached on every successful status, even when oData is null.
                    startObservingAlreadyJoined(id)

                }

            } catch (e: Exception) {
                // Failures here only print the stack trace; unlike leaveSeat and leaveRoom, no
                // alert is shown.
                e.printStackTrace()
            }
        }
    }

    /**
     * Compose state holder. It starts empty, and each setter replaces the whole map rather than
     * merging into it.
     */
    private val firebaseSeatMuteStatusState = androidx.compose.runtime.mutableStateOf<Map<String, String>>(emptyMap())

    private fun setFirebaseSeatMuteStatus(statuses: Map<String, String>) {
        firebaseSeatMuteStatusState.value = statuses
    }
    @SuppressLint("SuspiciousIndentation")
    fun getFirebaseSeatMuteStatus(): Map<String, String> {
        return  firebaseSeatMuteStatusState.value
    }

    // Seat lock status for UI (same pattern as mute)
    private val firebaseSeatLockStatusState = androidx.compose.runtime.mutableStateOf<Map<String, String>>(emptyMap())

    private fun setFirebaseSeatLockStatus(statuses: Map<String, String>) {
        firebaseSeatLockStatusState.value = statuses
    }

    @SuppressLint("SuspiciousIndentation")
    fun getFirebaseSeatLockStatus(): Map<String, String> {
        return firebaseSeatLockStatusState.value
    }

    private val firebaseSeatApprovalStatusState = androidx.compose.runtime.mutableStateOf<Map<String, String>>(emptyMap())

    private fun setFirebaseSeatApprovalStatus(statuses: Map<String, String>) {
        firebaseSeatApprovalStatusState.value = statuses
    }

    @SuppressLint("SuspiciousIndentation")
    fun getFirebaseSeatApprovalStatus(): Map<String, String> {
        return firebaseSeatApprovalStatusState.value
    }

    private val firebaseSeatPaymentStatusState = androidx.compose.runtime.mutableStateOf<Map<String, String>>(emptyMap())

    private fun setFirebaseSeatPaymentStatus(statuses: Map<String, String>) {
        firebaseSeatPaymentStatusState.value = statuses
    }

    @SuppressLint("SuspiciousIndentation")
    fun getFirebaseSeatPaymentStatus(): Map<String, String> {
        return  firebaseSeatPaymentStatusState.value
    }

    private val firebaseSeatPriceState = androidx.compose.runtime.mutableStateOf<Map<String, String>>(emptyMap())

    private fun setFirebaseSeatPrice(prices: Map<String, String>) {
        firebaseSeatPriceState.value = prices
    }

    @SuppressLint("SuspiciousIndentation")
    fun getFirebaseSeatPrice(): Map<String, String> {
        return  firebaseSeatPriceState.value
    }

    // Firebase-driven background image URL
    private val firebaseBackgroundImageState = androidx.compose.runtime.mutableStateOf("")

    private  fun setFirebaseBackgroundImage(url: String) {
        firebaseBackgroundImageState.value = url
    }

    @SuppressLint("SuspiciousIndentation")
    fun getFirebaseBackgroundImage(): String {
        return   firebaseBackgroundImageState.value
    }

    private val firebaseMusicFileUrlState = androidx.compose.runtime.mutableStateOf("")

    /**
     * Firebase room music file URL.
     */
    private fun setFirebaseMusicFileUrl(url: String) {
        firebaseMusicFileUrlState.value = url
    }

    @SuppressLint("SuspiciousIndentation")
    fun getFirebaseMusicFileUrl(): String {
        return firebaseMusicFileUrlState.value
    }

    /**
     * Sets Loading, then on success hides the bottom profile and refreshes the room. That refresh
     * publishes Success to the loading state. On failure only the alert is set.
     */
    fun leaveSeat(roomId: String) {
        viewModelScope.launch {
            try {
                getCommonLoading().setApiCall( UiState.Loading)
                val response = when (val result = getApiService().leaveSeat(roomId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!

                if (checkForSuccess(response.status)){
                    setShowBottomProfile(false)
                    refreshRoomData(roomId)
                }else{
                    getCommonLoading().setAlertMessage(response.message.handleNull())
                }

            } catch (e: Exception) {
                e.printStackTrace()
                getCommonLoading().setAlertMessage(e.message.handleNull())
            }
        }

    }
    /**
     * On success the room listener is stopped before onSuccess runs, so the caller's navigation
     * happens after listening has ended. Errors and failed statuses show the message as an alert
     * and skip onSuccess.
     */
    fun leaveRoom(roomId: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                getCommonLoading().setApiCall(UiState.Loading)
                val response = when (val result = getApiService().leaveRoom(roomId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                getCommonLoading().setApiCall(UiState.Success(response))

                if (checkForSuccess(response.status)) {
                    stopFirebaseRoomListener()
                    onSuccess()
                } else {
                    getCommonLoading().setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                getCommonLoading().setAlertMessage(e.message.handleNull())
            }
        }
    }


    /**
     * This is the type argument given to SharedBaseViewModel. It adds moveToNextScreen to the
     * shared screen callbacks.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
    }

}
