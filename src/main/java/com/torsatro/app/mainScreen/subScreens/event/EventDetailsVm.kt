/*
 * Loads one event's details through ApiService, exposes them as a StateFlow, and runs a
 * once-per-second countdown to the event's end date in Compose state strings. eventsDetail reports
 * loading and result states through CommonLoading, stores the response only when its status passes
 * checkForSuccess, and starts the countdown only for "active" events. eventsJoin calls the join
 * endpoint and, on success, reloads the details through eventsDetail. The ended, not-started and
 * can-join checks read the stored response and compare its dates with the system clock, so their
 * answers change over time and after each reload.
 */
package com.torsatro.app.mainScreen.subScreens.event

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
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.models.event.EventDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs

import kotlin.time.Clock
import kotlin.time.Instant

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EventDetailsVm (val sharedPreferenceManager: SharedPreferenceManager,
                        private val apiService: ApiService, private val commonLoading: CommonLoading) : SharedBaseViewModel<EventDetailsVm.ScreenInterface>() {
    interface ScreenInterface : ShareViewModelInterface {
    }

    var toolBarViewModel = ToolBarViewModel()


    /**
     * The four countdown fields are always two-digit-padded strings and start at "00". Only
     * startCountdown, resetTimerToZero and the loop's end reset write them.
     */
    var countdownDays by mutableStateOf("00")
    var countdownHours by mutableStateOf("00")
    var countdownMinutes by mutableStateOf("00")
    var countdownSeconds by mutableStateOf("00")
    var timezoneOffset by mutableStateOf("UTC+0")


    // Event Details State
    private val _eventDetailsResponse = MutableStateFlow<EventDetailsResponse?>(null)
    /**
     * Holds null until a successful load and again after any exception. The checks below treat
     * null as ended, not started and not joinable.
     */
    val eventDetailsResponse: StateFlow<EventDetailsResponse?> = _eventDetailsResponse

    fun eventsDetail(event_id: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val apiResult = apiService.eventsDetail(event_id)) {
                    is ApiResult.Success -> apiResult.data
                    // ApiService has already raised the error dialog, whose dismiss ends the loader;
                    // details loaded before stay.
                    is ApiResult.Error -> return@launch
                }


                // The loader is closed with Success before the status is checked, so it also ends
                // when the server reports failure.
                commonLoading.setApiCall(UiState.Success(response))

                if (checkForSuccess(response.status)) {
                    if (response.oData?.eventStatus == "active") {
                        startCountdown(response.oData?.endDate, response.oData?.timezone)
                    } else {
                        resetTimerToZero()
                    }
                    // Stored only on a successful status. On a failed status the previously loaded
                    // details remain and only the alert is shown.
                    _eventDetailsResponse.value = response
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing the details here makes isEventEnded return true and canJoinEvent return
                // false until the next successful load.
                _eventDetailsResponse.value = null
                commonLoading.setAlertMessage(handleNull(e.message))

            }
        }
    }

    fun resetTimerToZero() {
        countdownDays = "00"
        countdownHours = "00"
        countdownMinutes = "00"
        countdownSeconds = "00"
    }

    fun eventsJoin(event_id: String,inviter_id:String) {
        NetworkLogs("CheckParam","eventsJoin inviter_id $inviter_id")
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val apiResult = apiService.eventsJoin(event_id,inviter_id)) {
                    is ApiResult.Success -> apiResult.data
                    // As in eventsDetail: the error dialog is up and the loaded details stay.
                    is ApiResult.Error -> return@launch
                }
                commonLoading.setApiCall(UiState.Success(response))

                if (checkForSuccess(response.status)) {
                    commonLoading.setAlertMessage(handleNull(response.message))
                    // eventsDetail launches its own coroutine, so the reload runs after this one
                    // and shows the loader again.
                    eventsDetail(event_id) // Refresh event details
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // An exception during join also clears the stored details, as in eventsDetail.
                _eventDetailsResponse.value = null
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * The timezone argument is not read. The remaining time comes only from the endDate instant
     * and the current clock.
     */
    fun startCountdown(endDate: String?, timezone: String?) {

        // With no end date, no loop is started and the fields keep their current values.
        if (endDate.isNullOrBlank()) return

        // Each call launches a separate loop in viewModelScope. A loop stops only when the
        // remaining time reaches zero or the scope is cancelled.
        viewModelScope.launch {
            while (true) {
                val timeRemaining = calculateRemainingTime(endDate)

                if (timeRemaining <= 0) {
                    countdownDays = "00"
                    countdownHours = "00"
                    countdownMinutes = "00"
                    countdownSeconds = "00"
                    break
                }

                // Calculate days, hours, minutes, seconds
                val totalSeconds = timeRemaining / 1000
                // For 93,784,000 ms remaining, totalSeconds is 93,784, giving 1 day and a
                // remainder of 7,384. That yields 2 hours, then 184 % 3600 / 60 = 3 minutes and 4
                // seconds, shown as "01", "02", "03", "04".
                val days = totalSeconds / (24 * 3600)
                val hours = (totalSeconds % (24 * 3600)) / 3600
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60

                countdownDays = days.toString().padStart(2, '0')
                countdownHours = hours.toString().padStart(2, '0')
                countdownMinutes = minutes.toString().padStart(2, '0')
                countdownSeconds = seconds.toString().padStart(2, '0')

                delay(1000)
            }
        }
    }

    /**
     * Parses endDate as an ISO-8601 instant with an offset. A parse failure yields 0, which makes
     * the countdown loop write zeros and stop.
     */
    private fun calculateRemainingTime(endDate: String): Long {
        return try {
            val endInstant = Instant.parse(endDate)

            // Get current time in UTC
            val nowInstant = Clock.System.now()

            // Calculate difference in milliseconds
            val diff = endInstant.toEpochMilliseconds() - nowInstant.toEpochMilliseconds()

            // Past end dates are clamped to 0, so the caller's <= 0 check ends the loop.
            if (diff < 0) 0L else diff
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Returns true when nothing is loaded, when the status is "ended", or when the end date is
     * missing, unparsable, or not after now. Otherwise it returns false.
     */
    fun isEventEnded(): Boolean {
        val response = _eventDetailsResponse.value
        return response?.oData?.let { eventData ->
            // Check if event status is ended
            if (eventData.eventStatus == "ended") {
                return@let true
            }

            // Check end date
            val endDate = eventData.endDate
            if (endDate.isNullOrBlank()) {
                return@let true
            }

            try {
                val endInstant = Instant.parse(endDate)
                val nowInstant = Clock.System.now()
                endInstant <= nowInstant
            } catch (e: Exception) {
                true // If can't parse date, assume ended
            }
        } ?: true
    }

    /**
     * Returns true when nothing is loaded or the start date is missing or unparsable. Otherwise it
     * returns true only while the start instant is still in the future.
     */
    fun isEventNotStartedYet(): Boolean {
        val response = _eventDetailsResponse.value
        return response?.oData?.let { eventData ->
            val startDate = eventData.startDate
            if (startDate.isNullOrBlank()) {
                return@let true
            }

            try {
                val startInstant = Instant.parse(startDate)
                val nowInstant = Clock.System.now()
                startInstant > nowInstant // Event hasn't started yet
            } catch (e: Exception) {
                true // If can't parse date, assume not started
            }
        } ?: true
    }

    /**
     * All four conditions must hold. isParticipant must be exactly false, so a null value also
     * blocks joining, and the event must be "active", already started and not ended.
     */
    fun canJoinEvent(): Boolean {
        val response = _eventDetailsResponse.value
        return response?.oData?.let { eventData ->
            eventData.eventStatus == "active" &&
                    eventData.isParticipant == false &&
                    !isEventEnded() &&
                    !isEventNotStartedYet()  // Also check if event has started
        } ?: false
    }

    /**
     * Tabs hide under exactly the conditions of isEventEnded, including when no details are
     * loaded.
     */
    fun shouldHideTabs(): Boolean {
        return isEventEnded()
    }

}
