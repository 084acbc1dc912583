/*
 * Backs an event screen with two paged task lists (daily and achievement), an event-detail fetch
 * that drives a once-per-second countdown to the next midnight in the event's timezone, a
 * recharge-package fetch, and a password-protected room join. Each list keeps its own page
 * counter, more-pages flag, loading flag and first-load flag, which the load and reset methods
 * change together. Requests run in viewModelScope and report progress and alerts through
 * commonLoading. The countdown raises shouldReloadTasks when midnight passes, so the screen can
 * reset and reload the lists. joinRoom uses the roomId and password fields, so set them first, and
 * check the password with isFormValid.
 */
package com.torsatro.app.mainScreen.subScreens.event.eventTask

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.torsatro.app.common.isValidPasswordRoom
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.event.AchievedTasksListResponse
import com.torsatro.app.models.event.DailyTaskListResponse
import com.torsatro.app.models.event.EventDetailsResponse
import com.torsatro.app.models.rechargeCoin.RechargeCoinListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * The ScreenInterface type parameter ties this model to SharedBaseViewModel's screen callbacks,
 * which this class leaves empty.
 */
class EventTasksVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<EventTasksVm.ScreenInterface>() {

    var toolBarViewModel = ToolBarViewModel()

    /**
     * Compose snapshot list, so the screen recomposes whenever a page is appended or the list is
     * cleared; the public getter exposes it only as read-only List.
     */
    private val _dailyTasks =
        mutableStateListOf<DailyTaskListResponse.TaskItem>()
    val dailyTasks: List<DailyTaskListResponse.TaskItem> get() = _dailyTasks

    /**
     * Set only on the first load after a refresh or reset, so an empty load-more page never shows
     * the empty state.
     */
    var showEmptyDailyTasks: Boolean by mutableStateOf(false)

    var isLoadingDaily: Boolean by mutableStateOf(false)

    /**
     * Page number of the last page asked for, starting at 1; a load-more raises it before the
     * request and lowers it again if that request gets no response or throws.
     */
    var currentPageDaily: Int by mutableStateOf(1)

    var hasMoreDaily: Boolean by mutableStateOf(true)

    /**
     * True until the first page after a refresh or reset has been handled; it decides whether
     * showEmptyDailyTasks is updated.
     */
    private var isInitialLoadDaily: Boolean by mutableStateOf(true)

    private val _achievementTasks =
        mutableStateListOf<AchievedTasksListResponse.AchievedTask>()
    val achievementTasks: List<AchievedTasksListResponse.AchievedTask> get() = _achievementTasks

    var showEmptyAchievementTasks: Boolean by mutableStateOf(false)

    var isLoadingAchievement: Boolean by mutableStateOf(false)

    var currentPageAchievement: Int by mutableStateOf(1)

    var hasMoreAchievement: Boolean by mutableStateOf(true)

    private var isInitialLoadAchievement: Boolean by mutableStateOf(true)

    private val _eventDetailsResponse =
        MutableStateFlow<EventDetailsResponse?>(null)
    val eventDetailsResponse: StateFlow<EventDetailsResponse?> = _eventDetailsResponse

    var countdownText by mutableStateOf("")

    /**
     * Epoch millis of the midnight being counted down to; null means the next tick computes a
     * fresh target.
     */
    private var countdownTargetMillis: Long? = null

    /**
     * Null until event details arrive with a timezone; the countdown uses UTC while it is null.
     */
    var eventTimezone: TimeZone? by mutableStateOf(null)

    /**
     * Becomes true on the tick where the countdown reaches zero, and false again on the next tick
     * with time left, so it stays true for about one second.
     */
    var shouldReloadTasks by mutableStateOf(false)

    var isMakePayment: RechargeCoinListResponse.Package? by mutableStateOf(null)
    var data: RechargeCoinListResponse.Package? by mutableStateOf(null)
    var isWalletRecharge: RechargeCoinListResponse.Package? by mutableStateOf(null)
    var showWalletRecharge by mutableStateOf(false)

    private val _rechargeCoinListResponse =
        MutableStateFlow<RechargeCoinListResponse?>(null)
    val rechargeCoinListResponse: StateFlow<RechargeCoinListResponse?> get() = _rechargeCoinListResponse
    /**
     * Copy of the package list from the last successful getRechargePackages call.
     */
    var list: List<RechargeCoinListResponse.Package>? by mutableStateOf(null)
    var userImage: Any by mutableStateOf("")
    var name: String by mutableStateOf("")
    var password: String by mutableStateOf("")
    /**
     * Written only by isFormValid when the password fails a check; null means no error to show.
     */
    var passwordError: String? by mutableStateOf(null)
    var showPassword by mutableStateOf(false)
    var type: String by mutableStateOf("")
    var roomId: String by mutableStateOf("")
    var roomName: String by mutableStateOf("")
    var roomImage: String by mutableStateOf("")

    // ------------ DAILY TASKS (paging) ------------
    fun loadDailyTasks(eventId: String, loadMore: Boolean = false) {
        // Only one request per list runs at a time. The page number moves before the request, so a
        // load-more asks for the page after the last one loaded.
        if (isLoadingDaily) return
        if (loadMore) {
            if (!hasMoreDaily) return
            // The page number moves before the request, so page 3 is asked for after pages 1 and 2
            // are loaded.
            currentPageDaily++
        } else {
            // A refresh starts over at page 1 and re-arms the empty-state check.
            currentPageDaily = 1
            hasMoreDaily = true
            isInitialLoadDaily = true
        }

        viewModelScope.launch {
            supervisorScope {
                try {
                    isLoadingDaily = true
                    // The full-screen loading state is used only for a first or refreshed load;
                    // load-more pages load without it.
                    if (!loadMore) commonLoading.setApiCall(UiState.Loading)

                    val response =
                        when (val result = apiService.eventsTasksDaily(
                            eventId,
                            "10",
                            currentPageDaily.toString()
                        )) {
                            is ApiResult.Success -> result.data
                            is ApiResult.Error -> null
                        }
                    // An ApiResult.Error becomes null here; a failed load-more steps the page back
                    // so the same page is asked for again.
                    if (response == null) {
                        if (loadMore) currentPageDaily--
                        return@supervisorScope
                    }
                    if (!loadMore) commonLoading.setApiCall(UiState.Success(response))

                    if (!checkForSuccess(response.status)) {
                        if (!loadMore) commonLoading.setAlertMessage(handleNull(response.message))
                        return@supervisorScope
                    }

                    val newListings =
                        response.oData?.list ?: emptyList()
                    // Load-more appends the page, while a refresh swaps the whole list in one
                    // step.
                    if (loadMore) _dailyTasks.addAll(newListings)
                    else {
                        _dailyTasks.clear()
                        _dailyTasks.addAll(newListings)
                    }

                    // A full page of 10 means there may be more to load
                    hasMoreDaily = newListings.size >= 10
                    if (isInitialLoadDaily) {
                        showEmptyDailyTasks = newListings.isEmpty()
                        isInitialLoadDaily = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Undo the early page increment so a retry asks for the same page.
                    if (loadMore) currentPageDaily--
                    if (!loadMore) commonLoading.setAlertMessage("Failed to load daily tasks")
                } finally {
                    // Runs on every exit path, including the early returns, so the next load is
                    // never blocked.
                    isLoadingDaily = false
                }
            }
        }
    }

    /**
     * Clears the daily list and paging state without a request; call loadDailyTasks afterwards to
     * fetch page 1.
     */
    fun resetDailyPagination() {
        currentPageDaily = 1
        hasMoreDaily = true
        isLoadingDaily = false
        isInitialLoadDaily = true
        _dailyTasks.clear()
        showEmptyDailyTasks = false
    }

    // ------------ ACHIEVEMENT TASKS (paging) ------------
    fun loadAchievementTasks(eventId: String, loadMore: Boolean = false) {
        // Same paging flow as loadDailyTasks, kept separately for the achievement list and its own
        // flags.
        if (isLoadingAchievement) return
        if (loadMore) {
            if (!hasMoreAchievement) return
            currentPageAchievement++
        } else {
            currentPageAchievement = 1
            hasMoreAchievement = true
            isInitialLoadAchievement = true
        }

        viewModelScope.launch {
            supervisorScope {
                try {
                    isLoadingAchievement = true
                    if (!loadMore) commonLoading.setApiCall(UiState.Loading)

                    val response =
                        when (val result = apiService.eventsAchievementTasks(
                            eventId,
                            "10",
                            currentPageAchievement.toString()
                        )) {
                            is ApiResult.Success -> result.data
                            is ApiResult.Error -> null
                        }
                    // With no response, step a load-more page back, as in the daily list.
                    if (response == null) {
                        if (loadMore) currentPageAchievement--
                        return@supervisorScope
                    }
                    if (!loadMore) commonLoading.setApiCall(UiState.Success(response))

                    if (!checkForSuccess(response.status)) {
                        if (!loadMore) commonLoading.setAlertMessage(handleNull(response.message))
                        return@supervisorScope
                    }

                    val newListings =
                        response.oData?.list ?: emptyList()
                    // Load-more appends; a refresh replaces the list.
                    if (loadMore) _achievementTasks.addAll(newListings)
                    else {
                        _achievementTasks.clear()
                        _achievementTasks.addAll(newListings)
                    }

                    // A full page of 10 means there may be more to load
                    hasMoreAchievement = newListings.size >= 10
                    // The empty state depends only on the first page after a refresh or reset.
                    if (isInitialLoadAchievement) {
                        showEmptyAchievementTasks = newListings.isEmpty()
                        isInitialLoadAchievement = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (loadMore) currentPageAchievement--
                    if (!loadMore) commonLoading.setAlertMessage("Failed to load achievement tasks")
                } finally {
                    isLoadingAchievement = false
                }
            }
        }
    }

    /**
     * Clears the achievement list and paging state; loading stays with loadAchievementTasks.
     */
    fun resetAchievementPagination() {
        currentPageAchievement = 1
        hasMoreAchievement = true
        isLoadingAchievement = false
        isInitialLoadAchievement = true
        _achievementTasks.clear()
        showEmptyAchievementTasks = false

    }

    // ------------ EVENT DETAIL + COUNTDOWN ------------
    fun eventsDetail(eventId: String) {
        // Stores the details only when the status passes checkForSuccess; otherwise, or on an
        // exception, the server or exception message is shown as an alert.
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response =
                    when (val result = apiService.eventsDetail(eventId)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                commonLoading.setApiCall(UiState.Success(response!!))

                if (checkForSuccess(response.status)) {
                    _eventDetailsResponse.value = response
                    val eventData = response.oData
                    // The countdown starts only when the event data has a timezone.
                    eventData?.timezone?.let { tz ->
                        eventTimezone = try {
                            // TimeZone.of throws for an unknown zone id, and UTC is used instead.
                            TimeZone.of(tz)
                        } catch (e: Exception) {
                            TimeZone.UTC
                        }
                        startCountdown()
                    }
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _eventDetailsResponse.value = null
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * Clears the cached target so the first tick computes a new one, then launches a loop that
     * updates countdownText every second until viewModelScope is cancelled.
     */
    private fun startCountdown() {
        countdownTargetMillis = null
        viewModelScope.launch {
            while (true) {
                countdownText = calculateCountdown()
                delay(1000L)
            }
        }
    }

    // Time left until the next midnight in the event's timezone
    @OptIn(ExperimentalTime::class)
    private fun calculateCountdown(): String {
        // Uses UTC until event details supply a timezone.
        val timeZone = eventTimezone ?: TimeZone.UTC
        val now = Clock.System.now().toLocalDateTime(timeZone)
        // Adds the seconds left in the current local day to now; at 22:30:15 that is (1*3600 +
        // 29*60 + 45) = 5385 s, which lands on 00:00:00 of the next day.
        val nextMidnight = Instant.fromEpochMilliseconds(
            Clock.System.now().toEpochMilliseconds() +
                    ((24 - now.hour - 1) * 3600L + (60 - now.minute - 1) * 60L + (60 - now.second)) * 1000L
        ).toLocalDateTime(timeZone)
        // The target is computed once and kept, so it does not drift between ticks; a new one is
        // computed only after the old one passes.
        val target = countdownTargetMillis
            ?: nextMidnight.toInstant(timeZone).toEpochMilliseconds().also { countdownTargetMillis = it }
        val nowInstant = Clock.System.now().toEpochMilliseconds()
        val diff = target - nowInstant

        // Once midnight passes, flag a reload and clear the target, so the next tick counts down
        // to the following midnight.
        if (diff <= 0L) {
            if (!shouldReloadTasks) shouldReloadTasks = true
            countdownTargetMillis = null
            return "0d 0h 0m 0s"
        } else if (shouldReloadTasks) {
            shouldReloadTasks = false
        }

        // Splits the remaining time into parts; 5,385,000 ms gives 5385 s, which is 0 days, 1
        // hour, 29 minutes and 45 seconds.
        val totalSec = diff / 1000
        val days = totalSec / 86400
        val hours = (totalSec % 86400) / 3600
        val minutes = (totalSec % 3600) / 60
        val seconds = totalSec % 60

        // Leading zero units are left out: 5385 s gives "1h 29m 45s", and 1785 s gives "29m 45s";
        // minutes and seconds always appear.
        return buildString {
            if (days > 0) append("${days}d ")
            if (hours > 0 || days > 0) append("${hours}h ")
            append("${minutes}m ")
            append("${seconds}s")
        }
    }

    /**
     * Tab "0" is the daily list and "1" the achievement list; a tab loads only when its list is
     * empty and idle, so coming back to a filled tab does not fetch it again.
     */
    fun switchToTab(tabIndex: String, eventId: String) {
        if (tabIndex == "0" && dailyTasks.isEmpty() && !isLoadingDaily) {
            loadDailyTasks(eventId, false)
        } else if (tabIndex == "1" && achievementTasks.isEmpty() && !isLoadingAchievement) {
            loadAchievementTasks(eventId, false)
        }
    }

    // ------------ RECHARGE / PAYMENT API ------------
    fun getRechargePackages(callbacks: (List<RechargeCoinListResponse.Package>?) -> Unit) {
        // The callback gets the package list only when the status passes checkForSuccess; on a
        // failed status or an exception it is not called.
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response =
                    when (val result = apiService.getRechargePackages()) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                commonLoading.setApiCall(UiState.Success(response!!))

                if (!checkForSuccess(response.status)) return@launch

                _rechargeCoinListResponse.value = response
                list = response.oData?.list
                callbacks(response.oData?.list)
            } catch (e: Exception) {
                _rechargeCoinListResponse.value = null
                e.printStackTrace()
            }
        }
    }


    interface ScreenInterface : ShareViewModelInterface {

    }

    /**
     * Copies the user's name and image into the fields the screen shows.
     */
    fun fillUserDetails(userModel: SingleUserModel) {
        name = handleNull(userModel.name)
        userImage = handleNull(userModel.userImage)
    }

    fun joinRoom(onSuccess: ((String) -> Unit)? = null) {
        // Sends the current roomId and password fields; on success onSuccess gets that roomId, and
        // on failure the server or exception message is shown as an alert.
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                val response =
                    when (val result = apiService.joinRoom(roomId, password)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                commonLoading.setApiCall(UiState.Success(response!!))

                if (checkForSuccess(response.status)) {
                    onSuccess?.invoke(roomId)
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }
    /**
     * Checks the password is not blank first, then checks its format; it writes only the message
     * for the failed check into passwordError.
     */
    fun isFormValid(requiredMsg : String,invalidMsg : String): Boolean {
        return when {
            password.isBlank() -> {
                passwordError = requiredMsg
                false
            }

            else -> {
                // Room password format check
                val isValid = password.isValidPasswordRoom()

                // A failed format check sets invalidMsg; a password that passes leaves
                // passwordError as it was.
                if (!isValid) {
                    passwordError = invalidMsg
                }

                isValid
            }
        }
    }

}
