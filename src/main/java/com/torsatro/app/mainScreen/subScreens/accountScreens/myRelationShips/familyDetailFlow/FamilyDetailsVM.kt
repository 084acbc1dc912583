/*
 * Loads one family's details and room list by id, runs join, leave and delete requests for it, and
 * exposes the results as Compose state for the screen. load resets cached state when the id
 * changes, then launches the detail fetch and the rooms fetch as two separate coroutines on
 * viewModelScope. Each request turns an ApiResult.Error into a null response, reports progress and
 * alerts through the shared CommonLoading, and branches on checkForSuccess of the status. Leave
 * and delete also clear the stored family id before calling onSuccess.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.family.FamilyDetailResponse
import com.torsatro.app.models.family.FamilyRoomsListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch

class FamilyDetailsVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<FamilyDetailsVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    /**
     * Holds the last successful detail payload; it is set back to null on a failed status or an
     * exception, so a failed refresh does not leave stale data.
     */
    var details by mutableStateOf<FamilyDetailResponse.OData?>(null)
        private set

    /**
     * Replaced wholesale on each fetch, and emptied on any failure or exception.
     */
    var rooms by mutableStateOf<List<FamilyRoomsListResponse.FamilyRoomItem>>(emptyList())
        private set

    /** Set true once [getFamilyDetail] finishes, whatever the outcome. */
    var detailsLoaded by mutableStateOf(false)
        private set

    /**
     * False while details is null, so a non-owner view is shown until a successful load says
     * otherwise.
     */
    val isOwner: Boolean
        get() = details?.isOwner == true

    /** Fires only when [familyId] is not blank and not "own". */
    fun load(familyId: String, showLoading: Boolean = true) {
        // The same blank and "own" guard appears in the rooms, join, leave and delete methods but
        // not in getFamilyDetail, so calling that one directly skips it.
        if (familyId.isBlank() || familyId == "own") return
        // When the id matches the cached details, the old details, rooms and detailsLoaded stay in
        // place while the refresh runs; only a different id clears them first.
        if (details?.id.handleNull() != familyId) {
            detailsLoaded = false
            details = null
            rooms = emptyList()
        }
        getFamilyDetail(familyId, showLoading)
        // With showLoading false, the rooms fetch neither touches the shared loading state nor
        // raises alerts, so only the detail fetch drives the indicator.
        getFamilyRooms(familyId, showLoading = false)
    }

    fun getFamilyDetail(familyId: String, showLoading: Boolean = true) {
        viewModelScope.launch {
            try {
                if (showLoading) commonLoading.setApiCall(UiState.Loading)
                val result = apiService.getFamilyDetail(familyId)
                // An Error keeps none of its content here; the branch below then depends on what
                // checkForSuccess returns for a null status.
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // A null response is wrapped as Unit, so the loading state is still moved to
                // Success and the indicator is closed even when the call failed.
                if (showLoading) commonLoading.setApiCall(UiState.Success(response ?: Unit))
                if (checkForSuccess(response?.status)) {
                    details = response?.oData
                } else {
                    // The failure alert is shown regardless of showLoading, unlike in
                    // getFamilyRooms.
                    details = null
                    commonLoading.setAlertMessage(response?.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                details = null
                commonLoading.setAlertMessage(e.message.handleNull())
            } finally {
                // Runs on success, failure and caught exceptions alike, letting the screen tell
                // "still loading" apart from "loaded but empty".
                detailsLoaded = true
            }
        }
    }

    fun getFamilyRooms(familyId: String, showLoading: Boolean = true) {
        if (familyId.isBlank() || familyId == "own") return
        viewModelScope.launch {
            try {
                if (showLoading) commonLoading.setApiCall(UiState.Loading)
                val result = apiService.getFamilyRooms(familyId)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // Mirrors getFamilyDetail: the loading state is closed whether or not data came
                // back.
                if (showLoading) commonLoading.setApiCall(UiState.Success(response ?: Unit))
                if (checkForSuccess(response?.status)) {
                    // A successful response whose room list is null still gives an empty list,
                    // never null.
                    rooms = response?.oData?.rooms ?: emptyList()
                } else {
                    rooms = emptyList()
                    // Rooms errors are only surfaced when this call owns the loading indicator, so
                    // the fetch started from load fails without an alert.
                    if (showLoading) {
                        commonLoading.setAlertMessage(response?.message.handleNull())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                rooms = emptyList()
                if (showLoading) {
                    commonLoading.setAlertMessage(e.message.handleNull())
                }
            }
        }
    }

    fun applyToJoinFamily(familyId: String, onSuccess: () -> Unit = {}) {
        if (familyId.isBlank() || familyId == "own") return
        viewModelScope.launch {
            try {
                // Join, leave and delete always show the loading state, since they have no
                // showLoading parameter.
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.applyToJoinFamily(familyId)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response ?: Unit))
                if (checkForSuccess(response?.status)) {
                    // The server message is shown on success too, before onSuccess runs.
                    commonLoading.setAlertMessage(response?.message.handleNull())
                    onSuccess()
                } else {
                    commonLoading.setAlertMessage(response?.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun leaveFamily(familyId: String, onSuccess: () -> Unit = {}) {
        if (familyId.isBlank() || familyId == "own") return
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.leaveFamily(familyId)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response ?: Unit))
                if (checkForSuccess(response?.status)) {
                    // The stored family id is cleared before the alert and onSuccess, so anything
                    // the callback reads already sees the user as having no family.
                    sharedPreferenceManager.setMyFamilyId("")
                    commonLoading.setAlertMessage(response?.message.handleNull())
                    onSuccess()
                } else {
                    commonLoading.setAlertMessage(response?.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun deleteFamily(familyId: String, onSuccess: () -> Unit = {}) {
        if (familyId.isBlank() || familyId == "own") return
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.deleteFamily(familyId)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response ?: Unit))
                if (checkForSuccess(response?.status)) {
                    // Same ordering as leaveFamily: the stored id is cleared first, then the
                    // message is shown, then onSuccess runs.
                    sharedPreferenceManager.setMyFamilyId("")
                    commonLoading.setAlertMessage(response?.message.handleNull())
                    onSuccess()
                } else {
                    commonLoading.setAlertMessage(response?.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }
}
