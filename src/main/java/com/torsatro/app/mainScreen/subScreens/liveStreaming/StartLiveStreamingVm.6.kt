package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class StartLiveStreamingVm(
    val apiService: ApiService,
    internal val liveStreamMetaRepository: LiveStreamMetaRepository,
) : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    /**
     * Removes a co-host from the stream. It does nothing when there is no stream id (a null
     * streamId becomes "") or the user id is blank.
     */
    fun kickCoHost(coHostUserId: String) {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank() || coHostUserId.isBlank()) return
        setSheetCoHostCount((sheetCoHosts.size).toString())
        // The user leaves the muted set before the request is sent, so this happens even if the
        // request fails.
        coHostHostMutedIds = coHostHostMutedIds - coHostUserId
        viewModelScope.launch {
            try {
                setApiCallCustome(UiState.Loading)
                NetworkLogs("LiveStream", "API stream/kick_co_host streamId=$id coHostUserId=$coHostUserId")
                val result = apiService.kickCoHost(id, coHostUserId)
                // Only a successful result carries a response; an error fails the non-null assertion
                val response = (when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                })!!
                setApiCallCustome(UiState.Success(response))
                // If the scope was cancelled after the call returned, logging, the alert and the
                // sheet reload are skipped.
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "kickCoHost status=${response.status} msg=${response.message}")
                if (!checkForSuccess(response.status)) commonLoading.setAlertMessage(handleNull(response.message))
                // The sheet is reloaded after either status, so it shows the server's state rather
                // than a local guess.
                loadViewersSheet()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "kickCoHost exception: ${e.message}")
            }
        }
    }

    fun grantCoHostAdmin(coHostUserId: String) {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank() || coHostUserId.isBlank()) return
        setSheetCoHostCount((sheetCoHosts.size).toString())
        coHostHostMutedIds = coHostHostMutedIds - coHostUserId
        viewModelScope.launch {
            try {
                setApiCallCustome(UiState.Loading)
                NetworkLogs("LiveStream", "API stream/kick_co_host streamId=$id coHostUserId=$coHostUserId")
                val result = apiService.grantCoHostAdmin(id, coHostUserId)
                val response = (when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                })!!
                setApiCallCustome(UiState.Success(response))
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "grantCoHostAdmin status=${response.status} msg=${response.message}")
                if (!checkForSuccess(response.status)) commonLoading.setAlertMessage(handleNull(response.message))
                loadViewersSheet()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "grantCoHostAdmin exception: ${e.message}")
            }
        }
    }

    fun revokeCoHostAdmin(coHostUserId: String) {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank() || coHostUserId.isBlank()) return
        setSheetCoHostCount((sheetCoHosts.size).toString())
        coHostHostMutedIds = coHostHostMutedIds - coHostUserId
        viewModelScope.launch {
            try {
                setApiCallCustome(UiState.Loading)
                NetworkLogs("LiveStream", "API stream/kick_co_host streamId=$id coHostUserId=$coHostUserId")
                val result = apiService.revokeCoHostAdmin(id, coHostUserId)
                val response = (when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                })!!
                setApiCallCustome(UiState.Success(response))
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "revokeCoHostAdmin status=${response.status} msg=${response.message}")
                if (!checkForSuccess(response.status)) commonLoading.setAlertMessage(handleNull(response.message))
                loadViewersSheet()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "revokeCoHostAdmin exception: ${e.message}")
            }
        }
    }

    /**
     * Updates only local state and the repository, with no network call or loading state.
     */
    fun toggleCoHostHostMuted(coHostUserId: String) {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank() || coHostUserId.isBlank()) return
        // The mute state flips. For example, a user not in the set becomes muted and is added, and
        // calling again removes them.
        val nextMuted = coHostUserId !in coHostHostMutedIds
        coHostHostMutedIds = if (nextMuted) coHostHostMutedIds + coHostUserId else coHostHostMutedIds - coHostUserId
        liveStreamMetaRepository.setCoHostHostMuted(id, coHostUserId, nextMuted)
        NetworkLogs("LiveStream", "toggleCoHostHostMuted userId=$coHostUserId muted=$nextMuted")
    }

}
