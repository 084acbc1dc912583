/*
 * Loads and mutates profile and room-moderation data for a user profile screen by calling
 * ApiService inside viewModelScope coroutines. Read-only data is published as StateFlows that the
 * UI collects. Actions report through the shared commonLoading object: Loading before the call,
 * Success with the raw response after it, and an alert message on failure. Most methods unwrap
 * ApiResult into a nullable response and then force it with !!, so an ApiResult.Error ends up in
 * the same catch block as a thrown exception. Relationship loading is the only request that tracks
 * its Job, so a newer request replaces an older one.
 */
package com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.gift.UserGiftDataResponse
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.room.BanRecordsResponse
import com.torsatro.app.models.room.RoomAdminListResponse
import com.torsatro.app.models.room.KickRecordsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Screen-facing ViewModel whose ScreenInterface type argument is passed to SharedBaseViewModel;
 * commonLoading is the channel that every action method uses for loading state and alert text.
 */
class ProfileDetailsVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,val commonLoading: CommonLoading
) : SharedBaseViewModel<ProfileDetailsVm.ScreenInterface>() {

    /**
     * Holds the last profile whose status passed checkForSuccess; an exception during loading
     * resets it to null.
     */
    private val _userProfileViewResponse = MutableStateFlow<UserProfileViewResponse?>(null)
    val userProfileViewResponse: StateFlow<UserProfileViewResponse?> = _userProfileViewResponse

    /**
     * Compose state read directly by the UI; toggleFollowUser sets showPopUp together with message
     * only when the follow response status is "2".
     */
    val showPopUp = mutableStateOf(false)
    var message = mutableStateOf("")

    /**
     * Always replaced as a whole list and never mutated in place, so collectors see every change.
     */
    private val _relationships = MutableStateFlow<List<RelationshipsListResponse.RelationshipUser>>(emptyList())
    val relationships: StateFlow<List<RelationshipsListResponse.RelationshipUser>> = _relationships

    private val _relationshipsForUserId = MutableStateFlow("") // jis user ka data show ho raha hai
    val relationshipsForUserId: StateFlow<String> = _relationshipsForUserId

    /**
     * Keeps the in-flight relationships request so that a later getRelationships call can cancel
     * it before starting its own.
     */
    private var relationshipsJob: Job? = null

    private val _userGiftDataResponse = MutableStateFlow<UserGiftDataResponse?>(null)
    val userGiftDataResponse: StateFlow<UserGiftDataResponse?> = _userGiftDataResponse

    private val _banRecords = MutableStateFlow<List<BanRecordsResponse.BlockedParticipant>>(emptyList())
    val banRecords: StateFlow<List<BanRecordsResponse.BlockedParticipant>> = _banRecords

    private val _kickRecords = MutableStateFlow<List<KickRecordsResponse.RemovalRecord>>(emptyList())
    val kickRecords: StateFlow<List<KickRecordsResponse.RemovalRecord>> = _kickRecords

    interface ScreenInterface : ShareViewModelInterface {}



    /**
     * With isLoading false, no Loading state is emitted; toggleFollowUser and deleteRoom use this
     * to refresh the profile quietly after their own request. A non-success status shows an alert
     * and leaves the previous profile value in place.
     */
    fun getUserProfileView(userId: String,isLoading:Boolean=true) {
        viewModelScope.launch {
            try {
                if (isLoading){
                    commonLoading.setApiCall(UiState.Loading)
                }
                // Error par response null hoga, !! se seedha catch block mein jayega
                val response = when (val result = apiService.getUserProfileView(userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // Success is emitted before the status is checked, so it only marks the request as
                // answered; the status decides the rest below.
                commonLoading.setApiCall(UiState.Success(response!!))

                if (response.status.checkForSuccess()) {
                    _userProfileViewResponse.value = response
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Also reached when the API returned an Error, because the !! above throws, so a
                // failed reload clears any profile shown earlier.
                _userProfileViewResponse.value = null
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }



    /**
     * Example: calling with "A" and then with "B" before A answers cancels A's job, clears the
     * list, and keeps relationshipsForUserId at "" until B's result sets it to "B".
     */
    fun getRelationships(userId: String) {
        relationshipsJob?.cancel()
        // A blank id clears both flows and makes no request.
        if (userId.isBlank()) {
            _relationships.value = emptyList()
            _relationshipsForUserId.value = ""
            return
        }

        // Purana data clear
        _relationships.value = emptyList()
        // Resetting the id to "" marks the load as pending, so the UI does not pair the old list
        // with the new user.
        _relationshipsForUserId.value = ""

        relationshipsJob = viewModelScope.launch {
            try {
                // The arguments "1" and "20" are fixed strings passed alongside userId.
                when (val result = apiService.getRelationships("1", "20", userId)) {
                    is ApiResult.Success -> {
                        if (result.data.status.checkForSuccess()) {
                            val list = result.data.oData?.list ?: emptyList()
                            _relationships.value = list
                        } else {
                            _relationships.value = emptyList()
                        }
                        // The id is recorded even when the status fails, so an empty list together
                        // with a matching id means "loaded, nothing to show" rather than "still
                        // loading".
                        _relationshipsForUserId.value = userId
                    }
                    is ApiResult.Error -> {
                        _relationships.value = emptyList()
                        _relationshipsForUserId.value = userId
                    }
                }
            } catch (e: Exception) {
                // Rethrown so that cancellation from the relationshipsJob?.cancel() call keeps
                // working and does not write a stale empty result for the old user.
                if (e is CancellationException) throw e
                e.printStackTrace()
                _relationships.value = emptyList()
                _relationshipsForUserId.value = userId
            }
        }
    }

    /**
     * callBack runs only when the status passes and oData is non-null; a failing status leaves the
     * previous gift data untouched.
     */
    fun getUserProfileGiftCollection(userId: String,callBack:(UserGiftDataResponse.OData)->Unit) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.getUserProfileGiftCollection(userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    _userGiftDataResponse.value = response
                    response.oData?.let {
                        callBack(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The stored gift data is cleared only on an exception, which includes an Error
                // result through !!.
                _userGiftDataResponse.value = null
            }
        }
    }

    /**
     * There are three outcomes: on success the profile is refreshed and onSuccess runs; status "2"
     * raises the popup; any other status shows an alert.
     */
    fun toggleFollowUser(userId: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.getToggleUserApi(userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    // getUserProfileView launches its own coroutine, so onSuccess runs right after
                    // the refresh starts, not after it finishes.
                    getUserProfileView(userId,false)
                    onSuccess()
                }else if (response.status=="2"){
                    message.value = response.message ?:""
                    showPopUp.value = true
                }else{
                    commonLoading.setAlertMessage(response.message ?:"")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Requests no loading indicator; the list changes only when the status check passes, so a
     * failed call keeps the previous records.
     */
    fun getBanRecords(roomId: String) {
        if (roomId.isBlank()) return
        viewModelScope.launch {
            try {
                val response = when (val result = apiService.getBanRecords(roomId, "1", "20")) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                if (response?.status.checkForSuccess()) {
                    _banRecords.value = response?.oData?.blockedParticipants ?: emptyList()
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * Same flow as getBanRecords, but for kick records; a blank roomId returns before any request
     * and leaves kickRecords unchanged.
     */
    fun getKickRecords(roomId: String) {
        if (roomId.isBlank()) return
        viewModelScope.launch {
            try {
                val response = when (val result = apiService.getKickedParticipants(roomId, "1", "20")) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                if (response?.status.checkForSuccess()) {
                    _kickRecords.value = response?.oData?.removalRecords ?: emptyList()
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * Does not touch the admins flow; a caller that needs a fresh list must reload it, for example
     * with getAdmins inside onSuccess.
     */
    fun toggleAdmin(room_id: String, participant_id: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.toggleAdmin(room_id, participant_id)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) onSuccess()
                else commonLoading.setAlertMessage(response.message ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * mode is sent unchanged, with "kick" as the default; onSuccess runs only on a passing status,
     * otherwise the server message is shown as an alert.
     */
    fun toggleParticipantKick(room_id: String, participant_id: String, mode: String = "kick", onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.toggleParticipantKick(room_id, participant_id, mode)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) onSuccess()
                else commonLoading.setAlertMessage(response.message ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Mirrors toggleParticipantKick with the ban endpoint and "ban" as the default mode.
     */
    fun toggleParticipantBan(room_id: String, participant_id: String, mode: String = "ban", onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.toggleParticipantBan(room_id, participant_id, mode)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) onSuccess()
                else commonLoading.setAlertMessage(response.message ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * The catch only prints the trace, so an Error result from removeSeat produces no alert.
     */
    fun removeSeat(room_id: String, participant_id: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.removeSeat(room_id, participant_id)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) onSuccess()
                else commonLoading.setAlertMessage(response.message ?: "")
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * On success the alert carries the server message and the owner's profile is reloaded quietly;
     * the refresh and onSuccess are started in that order but do not wait for each other.
     */
    fun deleteRoom(roomId: String,userId: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.deleteRoom(roomId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    getUserProfileView(userId,false)
                    commonLoading.setAlertMessage(response.message.handleNull())
                    onSuccess()
                }
                else commonLoading.setAlertMessage(response.message.handleNull())
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * The visitor data itself is not stored here; only the status and message reach onComplete,
     * with null values turned into "". onComplete is skipped on an Error result or an exception.
     */
    fun getVisitors(search: String = "", onComplete: (String, String) -> Unit = { _, _ -> }) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.getVisitorsApi(search)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: run {
                    // The Error result is turned into Failure("") and the coroutine returns,
                    // instead of forcing the response with !! as the other methods do.
                    commonLoading.setApiCall(UiState.Failure(""))
                    return@launch
                }
                commonLoading.setApiCall(UiState.Success(response))
                onComplete(response.status ?: "", response.message ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setApiCall(UiState.Failure(e.message ?: ""))
            }
        }
    }

    private val _admins = MutableStateFlow<List<RoomAdminListResponse.Admin>>(emptyList())
    val admins: StateFlow<List<RoomAdminListResponse.Admin>> = _admins

    /**
     * Same flow as getBanRecords: a blank roomId is ignored, no loading indicator is shown, and
     * the admins list is replaced only when the status check passes.
     */
    fun getAdmins(roomId: String) {
        if (roomId.isBlank()) return
        viewModelScope.launch {
            try {
                val response = when (val result = apiService.getAdmins(roomId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                if (response?.status.checkForSuccess()) {
                    _admins.value = response?.oData?.admins ?: emptyList()
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
    }
}
