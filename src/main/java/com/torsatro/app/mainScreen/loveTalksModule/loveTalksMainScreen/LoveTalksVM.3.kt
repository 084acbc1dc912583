package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.EntryEffectData
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.AlreadyJoinedEntry
import com.torsatro.app.shared.chat.RoomChatRepository
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LoveTalksVM(
    val apiService: ApiService,
    private val roomChatRepository: RoomChatRepository,
    ) : SharedBaseViewModel<LoveTalksVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
    }


    private val _roomDetailsResponse = MutableStateFlow<RoomDetailsResponse.OData?>(null)

    private var hasAttemptedJoin = false
    private var hasClosedForInactiveParticipant = false

    private var alreadyJoinedObserverJob: Job? = null

    private var alreadyJoinedRoomId: String = ""
    internal val pendingEntryIndexes: MutableSet<String> = mutableSetOf()
    internal val entryEffectQueue: ArrayDeque<AlreadyJoinedEntry> = ArrayDeque()
    private var isFetchingEntryEffect = false


    /**
     * Resets all entry-effect state so nothing from the previous room is shown.
     */
    fun stopObservingAlreadyJoined() {
        alreadyJoinedObserverJob?.cancel()
        alreadyJoinedObserverJob = null
        alreadyJoinedRoomId = ""
        pendingEntryIndexes.clear()
        entryEffectQueue.clear()
        entryEffectData = null
        isFetchingEntryEffect = false
    }

    internal fun processNextEntryEffect() {
        // Only one entry effect runs at a time: skip while one is shown or a profile fetch is in
        // flight; an empty queue also ends the chain.
        if (entryEffectData != null || isFetchingEntryEffect) return
        val entry = entryEffectQueue.removeFirstOrNull() ?: return
        fetchVipEntryEffect(entry)
    }

    private fun fetchVipEntryEffect(entry: AlreadyJoinedEntry) {
        // Set before launching so a second call made before the coroutine starts is refused.
        isFetchingEntryEffect = true
        viewModelScope.launch {
            try {
                val response = (apiService.getUserProfile(entry.userId) as? ApiResult.Success)?.data
                val user = response?.oData?.user
                val entryImageUrl = user?.frames?.entry?.takeIf { it.isNotBlank() }
                if (user != null && entryImageUrl != null) {
                    entryEffectData = EntryEffectData(
                        userId = entry.userId,
                        index = entry.index,
                        roomId = alreadyJoinedRoomId,
                        userName = user.name.handleNull(),
                        userImage = user.userImageUrl?.handleNull() ?: user.userImage.handleNull(),
                        entryImageUrl = entryImageUrl,
                    )
                } else {
                    NetworkLogs("CheckParam", "No entry frame for user=${entry.userId} framesNull=${user?.frames == null}")
                    // The flag is cleared before continuing so the chained processNextEntryEffect
                    // call is not blocked by this fetch.
                    isFetchingEntryEffect = false
                    markSeenAndContinue(entry.index)
                }
            } catch (e: Exception) {
                NetworkLogs("CheckParam", "fetchVipEntryEffect error: ${e.message}")
                isFetchingEntryEffect = false
                markSeenAndContinue(entry.index)
            } finally {
                // On success the flag drops here while entryEffectData stays set, so the queue
                // waits until consumeEntryEffect runs.
                isFetchingEntryEffect = false
            }
        }
    }

    internal suspend fun markSeenAndContinue(index: String) {
        // The room id is read when this runs; a blank room id or index skips the repository
        // update, but the entry is still dropped and the queue advances.
        val rId = alreadyJoinedRoomId
        if (rId.isNotBlank() && index.isNotBlank()) {
            roomChatRepository.markAlreadyJoinedSeen(rId, index)
        }
        pendingEntryIndexes.remove(index)
        entryEffectData = null
        processNextEntryEffect()
    }

    fun consumeEntryEffect() {
        val finished = entryEffectData
        // Cleared at once rather than inside the coroutine; when nothing was shown, no entry is
        // marked.
        entryEffectData = null
        viewModelScope.launch {
            finished?.let { markSeenAndContinue(it.index) }
        }
    }


    fun getRoom(id: String, callbacks: (RoomDetailsResponse.OData) -> Unit) {
        // Join flags reset only when switching rooms, so refreshing the same room keeps them.
        if (_roomDetailsResponse.value?.room?.id != id) {
            hasAttemptedJoin = false
            hasClosedForInactiveParticipant = false
        }

        viewModelScope.launch {
            try {
                val result = apiService.getRoom(id)
                // A non-success result throws here and lands in the catch, which clears the
                // family-mismatch seat lock.
                val success = (result as? ApiResult.Success)?.data!!
                if (checkForSuccess(success.status)) {
                    val incoming = success.oData
                    if (incoming != null) {
                        callbacks(incoming)
                        applyRoomDetails(incoming)
                        updateFamilySeatLock(incoming)
                        loadRoomFamilyDetails(incoming)
                        // The current user is on a mic seat when one of the seats holds their id
                        val mikeSeats= incoming.mikeSeats?.filter {
                            it?.user?.id == currentUserId
                        }
                        val userData=mikeSeats?.firstOrNull()?.user
                        isInMicSeat= userData!=null
                        NetworkLogs("CheckParam","LoveTalksVm getRoom isInMicSeat ${isInMicSeat}")
                        syncSeatMuteFromApi(incoming)
                        syncSeatLockFromApi(incoming)
                        syncSeatApprovalFromApi(incoming)
                        updateForcedMuteStatus(incoming)
                    }
                    // Runs on any successful status, even when oData is null.
                    startObservingAlreadyJoined(id)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                setSeatsLockedForFamilyMismatch(false)
            }
        }
    }




}
