package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LivePkInviteFirebase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StartLiveStreamingVm constructor(
    val apiService: ApiService
) : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
    }

    /**
     * Signature of the invite most recently answered. It is compared on failure so an older invite
     * never replaces a newer one.
     */
    private var dismissedLivePkInviteSignature: String? = null

    private var searchLiveBattleJob: Job? = null

    private fun respondToIncomingLivePkInvite(accept: Boolean) {
        val invite = getPendingLivePkInvite() ?: return
        val id = invite.invitationId
        // A blank invitation id returns before the dialog is hidden, so nothing changes.
        if (id.isBlank()) return
        // The signature is recorded before the request so that a failure can tell whether the user
        // has since dismissed a different invite. Only a still-matching signature restores this
        // invite.
        dismissedLivePkInviteSignature = invite.signature
        setShowLivePkInviteDialog(false)
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveBattlePk", "API live-stream-battles/invites/${if (accept) "accept" else "decline"} invitationId=$id")
                val res = if (accept) apiService.acceptLiveBattleInvite(id) else apiService.declineLiveBattleInvite(id)
                // Any non-Success result leaves cr null, so Success(Unit) is posted and the status
                // check then decides.
                val cr = (res as? ApiResult.Success)?.data as CommonAPIResponse?
                commonLoading.setApiCall(UiState.Success(cr ?: Unit))
                if (!checkForSuccess(cr?.status)) {
                    commonLoading.setAlertMessage(handleNull(cr?.message))
                    // Show the invite again if the user has not dismissed another one meanwhile
                    if (invite.signature == dismissedLivePkInviteSignature) {
                        dismissedLivePkInviteSignature = null
                        setPendingLivePkInvite(invite)
                        setShowLivePkInviteDialog(true)
                    }
                    return@launch
                }
                if (!accept) {
                    setPendingLivePkInvite(null)
                    return@launch
                }
                setPendingLivePkInvite(null)
                // A blank or whitespace-only battle id clears the invite but starts no session.
                val battleId = invite.battleId.trim()
                if (battleId.isNotBlank()) {
                    startLivePkBattleSession(battleId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setApiCall(UiState.Failure(handleNull(e.message)))
                commonLoading.setAlertMessage(handleNull(e.message))
                // A thrown error restores the invite under the same signature rule as a failed
                // status.
                if (invite.signature == dismissedLivePkInviteSignature) {
                    dismissedLivePkInviteSignature = null
                    setPendingLivePkInvite(invite)
                    setShowLivePkInviteDialog(true)
                }
            }
        }
    }

    fun searchLiveBattleStreamers(query: String = "") {
        // The previous search is cancelled so results from an older query cannot arrive after the
        // latest one.
        searchLiveBattleJob?.cancel()
        searchLiveBattleJob = viewModelScope.launch {
            performLiveBattleStreamerSearch(query)
        }
    }

    fun inviteLiveBattleOpponent(
        targetUserId: String,
        roundMinutes: Int,
        onSuccess: () -> Unit = {}
    ) {
        if (targetUserId.isBlank()) return
        // Round length is at least one minute, so 0 or -5 is sent as "1".
        val minutesStr = roundMinutes.coerceAtLeast(1).toString()
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveBattlePk", "API live-stream-battles/invite-opponents userId=$targetUserId roundMinutes=$minutesStr")
                val res = apiService.inviteLiveBattleOpponents(listOf(targetUserId), minutesStr)
                val cr = (res as? ApiResult.Success)?.data as CommonAPIResponse?
                commonLoading.setApiCall(UiState.Success(cr ?: Unit))
                if (checkForSuccess(cr?.status)) {
                    onSuccess()
                } else {
                    commonLoading.setAlertMessage(handleNull(cr?.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setApiCall(UiState.Failure(handleNull(e.message)))
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    fun inviteLiveBattleTeammate(targetUserId: String, onSuccess: () -> Unit = {}) {
        if (targetUserId.isBlank()) return
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveBattlePk", "API live-stream-battles/invite-teammate userId=$targetUserId")
                val res = apiService.inviteLiveBattleTeammate(targetUserId)
                val cr = (res as? ApiResult.Success)?.data as CommonAPIResponse?
                commonLoading.setApiCall(UiState.Success(cr ?: Unit))
                if (checkForSuccess(cr?.status)) {
                    onSuccess()
                    // The details are reloaded only while a battle id is set, so the new teammate
                    // shows up.
                    if (getLivePkBattleId().isNotBlank()) {
                        loadLiveBattleDetails(getLivePkBattleId())
                    }
                } else {
                    commonLoading.setAlertMessage(handleNull(cr?.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setApiCall(UiState.Failure(handleNull(e.message)))
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }
}
