/*
 * Holds the home screen's data: rooms and live streams as StateFlows, banners and events as
 * Compose state, and a few live-stream profile fields. Each loader launches in viewModelScope and
 * unwraps only ApiResult.Success; any other result is treated as a null response. Caught
 * exceptions are printed, and only the room loader also reports them through commonLoading. Live
 * streams are paged through livePage and also kept current by one Firebase collection job at a
 * time, started and stopped by the screen. joinLiveStream records the pager context in
 * PendingLiveWatchSession before handing control back to the caller.
 */
package com.torsatro.app.mainScreen.subScreens.home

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
import com.torsatro.app.mainScreen.subScreens.liveStreaming.PendingLiveWatchSession
import com.torsatro.app.models.event.EventHomeResponse
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.models.roomList.RoomItem
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.HomeDataResponse

/**
 * The Rooms tab: the banners, the events, the room list, the live streams of the live tab (kept
 * current from the Firebase live feed) and the live-stream fields of the signed-in user's profile.
 */
class HomeVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    val apiService: ApiService,
    val commonLoading: CommonLoading,
    private val liveStreamsHomeFirebaseObserver: LiveStreamsHomeFirebaseObserver,
    private val pendingWatch: PendingLiveWatchSession
) : SharedBaseViewModel<HomeVm.ScreenInterface>() {

    /**
     * This adds nothing to ShareViewModelInterface; it only names the screen type for the base
     * class.
     */
    interface ScreenInterface : ShareViewModelInterface

    /**
     * These are Compose state, so the screen recomposes when they change; they start as empty
     * strings.
     */
    var livePromoter by mutableStateOf("")
    var liveStreamAdminContact by mutableStateOf("")
    var liveStreamAdminContactAr by mutableStateOf("")

    /**
     * The public property exposes the mutable flow as a read-only StateFlow.
     */
    private val _rooms = MutableStateFlow<List<RoomItem>>(emptyList())
    val rooms: StateFlow<List<RoomItem>> = _rooms

    val homeData = mutableStateOf<HomeDataResponse.DashboardData?>(null)
    val homeEventData = mutableStateOf<EventHomeResponse.EventsOData?>(null)

    private val _liveStreams = MutableStateFlow<List<LiveStream>>(emptyList())
    val liveStreams: StateFlow<List<LiveStream>> = _liveStreams
    /**
     * This is the last live page stored successfully; it is advanced only after a successful
     * response.
     */
    private var livePage = 1
    private var liveFirebaseJob: Job? = null

    /**
     * This always requests page 1 with a page size of 50, filtered by search, which defaults to
     * empty.
     */
    fun getRooms(search: String = "") {
        viewModelScope.launch {
            try {
                // The shared loader is shown only for this request and set back to Empty once the
                // response returns.
                commonLoading.apiCall = UiState.Loading
                // Any result other than ApiResult.Success becomes a null response.
                val response = (apiService.getRoomsList("50", "1", search) as? ApiResult.Success)?.data
                commonLoading.apiCall = UiState.Empty
                // On success, missing room data becomes an empty list; otherwise the response
                // message goes to the alert.
                if (response?.status.checkForSuccess()) _rooms.value = response?.oData?.rooms.orEmpty()
                else commonLoading.alertMessage = response?.message.handleNull()
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.alertMessage = e.message.handleNull()
            }
        }
    }

    /** Loads the banners and the events shown above the rooms. */
    fun getHomeData() {
        viewModelScope.launch {
            try {
                // The two requests run in sequence, so an exception in the home data call skips
                // the events call.
                handleHomeDataResponse((apiService.getHomeData() as? ApiResult.Success)?.data, homeData)
                handleEventHomeResponse((apiService.eventsHome("10", "1") as? ApiResult.Success)?.data, homeEventData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Loads the first page of live streams, or the next one with [isPagination]. */
    fun getLiveStreams(showLoader: Boolean, isPagination: Boolean) {
        // The page is chosen before launching. For example, with livePage 2, pagination asks for
        // page 3, while a refresh asks for page 1.
        val page = if (isPagination) livePage + 1 else 1
        viewModelScope.launch {
            try {
                if (showLoader) commonLoading.apiCall = UiState.Loading
                val response = (apiService.getActiveStreams(null, page.toString(), "20") as? ApiResult.Success)?.data
                if (showLoader) commonLoading.apiCall = UiState.Empty
                if (response?.status.checkForSuccess()) {
                    val streams = response?.oData?.activeStreams.orEmpty()
                    // Pagination appends the new streams to the current list, and a refresh
                    // replaces it. A failed page leaves livePage as it was, so the next pagination
                    // asks for the same page again.
                    _liveStreams.value = if (isPagination) _liveStreams.value + streams else streams
                    livePage = page
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The watch screen joins the stream itself; the grid's list and the tapped position go with it,
     * so the watch screen can swipe on to the neighbouring streams.
     */
    fun joinLiveStream(stream: LiveStream, allStreams: List<LiveStream>, streamIndex: Int, onJoined: () -> Unit) {
        // The pager context is stored before onJoined runs, so whatever onJoined opens can already
        // find it.
        pendingWatch.setPagerContext(allStreams, streamIndex)
        onJoined()
    }

    fun removeLiveStreamFromFirebase(streamId: String) {
        // This removes every stream with that id and leaves the rest in order.
        _liveStreams.value = _liveStreams.value.filterNot { it.streamId == streamId }
    }

    fun startLiveFirebaseObservation() {
        // This check keeps a second collector from starting while one is running.
        if (liveFirebaseJob?.isActive == true) return
        liveFirebaseJob = viewModelScope.launch {
            // collect suspends until the job is cancelled; each feed value goes to a collector
            // built around this view model.
            liveStreamsHomeFirebaseObserver.observeLiveStreamsFeed().collect(LiveFirebaseObservationCollector(this@HomeVm))
        }
    }

    fun stopLiveFirebaseObservation() {
        // Clearing the reference lets the next start launch a fresh job.
        liveFirebaseJob?.cancel()
        liveFirebaseJob = null
    }

    /** Refreshes the signed-in user's profile and keeps its live-stream fields. */
    fun getUserProfile() {
        viewModelScope.launch {
            try {
                // A result other than Success passes null to handleProfileUserModel.
                handleProfileUserModel(this@HomeVm, (apiService.getUserProfile() as? ApiResult.Success)?.data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
