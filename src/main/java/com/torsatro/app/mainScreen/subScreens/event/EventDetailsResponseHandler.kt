/*
 * Copies a successful event details payload into Compose state and the dashboard view model, then
 * derives timing and join flags and logs them. When checkForSuccess rejects the status, no state
 * changes.
 */
package com.torsatro.app.mainScreen.subScreens.event

import androidx.compose.runtime.MutableState

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.event.EventDetailsResponse
import com.torsatro.app.network.NetworkLogs

/**
 * Handles the event details response, sets all relevant state, and logs the resulting flags.
 */
suspend fun handleEventDetailsResponse(
    response: EventDetailsResponse?,
    dashboardViewModel: DashboardViewModel,
    eventDetailsVm: EventDetailsVm,
    eventData: MutableState<EventDetailsResponse.EventData?>,
    isEventEnded: MutableState<Boolean>,
    isEventNotStarted: MutableState<Boolean>,
    canJoin: MutableState<Boolean>
) {
    if (checkForSuccess(response?.status)) {
        // Null when the response itself is null.
        eventData.value = response?.oData
        dashboardViewModel.eventData = eventData.value
        // These calls take no arguments, so they read eventDetailsVm's own state; this response
        // affects them only through what that view model holds.
        isEventEnded.value = eventDetailsVm.isEventEnded()
        isEventNotStarted.value = eventDetailsVm.isEventNotStartedYet()
        canJoin.value = eventDetailsVm.canJoinEvent()
        NetworkLogs(
            "CheckParam",
            "isEventEnded: ${isEventEnded.value}, isEventNotStarted: ${isEventNotStarted.value}, canJoin: ${canJoin.value}, status: ${eventData.value?.eventStatus}"
        )
    }
}
