/*
 * ViewModel for the love-talks main screen that loads a user's profile and relationship list
 * through ApiService and reports chat messages through RoomChatRepository. Each operation runs in
 * a coroutine in viewModelScope and signals completion through the caller's callback. Profile data
 * goes to the inherited userProfileView, and relationships go to a private MutableStateFlow that
 * is exposed read-only. getRelationships keeps a handle to its running job and cancels it before
 * each new request.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.RoomChatRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LoveTalksVM(
    val apiService: ApiService,
    private val roomChatRepository: RoomChatRepository
) : SharedBaseViewModel<LoveTalksVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
    }

    /** Loads the profile of [userId] and calls [callback] once it is in. */
    fun getUserProfileView(userId: String, isLoading: Boolean = true, callback: () -> Unit) {
        viewModelScope.launch {
            try {
                if (isLoading) commonLoading.setApiCall(UiState.Loading)
                // An Error result becomes null, so userProfileView keeps its previous value and
                // the callback still runs.
                val response = when (val result = apiService.getUserProfileView(userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // The loading state is set to Success whether the request succeeded or returned an
                // Error.
                if (isLoading) commonLoading.setApiCall(UiState.Success)
                if (response != null) {
                    userProfileView.value = response
                }
                callback()
            } catch (e: Exception) {
                // If an exception is thrown, the callback is skipped.
                e.printStackTrace()
            }
        }
    }

    /** Fetches this user's relationship list. Calls [callback] when the request went through. */
    fun getRelationships(userId: String, callback: () -> Unit) {
        // Cancelling first means a slow response for an earlier userId cannot overwrite the list
        // for a newer one.
        relationshipsJob?.cancel()
        // A blank id clears the list and returns without calling the callback.
        if (userId.isBlank()) {
            _relationships.value = emptyList()
            return
        }
        // Clearing the list before fetching keeps the previous user's relationships from showing
        // while the request runs.
        _relationships.value = emptyList()
        relationshipsJob = viewModelScope.launch {
            try {
                val response: RelationshipsListResponse? =
                    when (val result = apiService.getRelationships("1", "20", userId)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                if (response?.status.checkForSuccess()) {
                    _relationships.value = response?.oData?.list ?: emptyList()
                } else {
                    _relationships.value = emptyList()
                }
                // The callback runs after both a success and a failure status, but not after an
                // exception.
                callback()
            } catch (e: Exception) {
                // Rethrowing cancellation lets the cancel call stop the old request, so it neither
                // clears the list nor calls its callback.
                if (e is CancellationException) throw e
                e.printStackTrace()
                _relationships.value = emptyList()
            }
        }
    }

    /** Reports a message of a room; [onResult] receives whether the report succeeded. */
    fun reportMessage(roomId: String, nodeKey: String, reason: String, onResult: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // Only the first emitted result is handed to the caller
                var handled = false
                val flow = roomChatRepository.reportMessage(roomId, nodeKey, reason)
                flow.collect { result ->
                    if (handled) return@collect
                    handled = true
                    commonLoading.setApiCall(UiState.Success)
                    // Success requires a Success result whose data.status is true. An Error
                    // result, null data or a status of false or null all count as failure.
                    val success = !(result is ApiResult.Error || (result is ApiResult.Success && result.data?.status != true))
                    // The Error state is set after Success, so it is the final loading state on
                    // failure.
                    if (!success) commonLoading.setApiCall(UiState.Error)
                    onResult(success)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The caller always gets an answer, and any exception here is reported as false.
                onResult(false)
            }
        }
    }

    /**
     * Exposes the inherited userProfileView as a read-only StateFlow.
     */
    val userProfileViewResponse: StateFlow<UserProfileViewResponse> = userProfileView
    private val _relationships = MutableStateFlow<List<RelationshipsListResponse.RelationshipUser>>(emptyList())
    /**
     * Holds the latest relationships request so that getRelationships can cancel it.
     */
    private var relationshipsJob: Job? = null
    val relationships: StateFlow<List<RelationshipsListResponse.RelationshipUser>> = _relationships
}
