/*
 * Shows one event's details, countdown, join button and links to its sub-screens. One effect asks
 * the view model for the event by id, and another collects the view model's response flow. Each
 * response is passed to handleEventDetailsResponse together with four local states that the UI
 * reads: the event data, ended, not started and can-join. The countdown text and the tab
 * visibility come straight from the view model, so the screen mixes local state with view-model
 * state.
 */
package com.torsatro.app.mainScreen.subScreens.event

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButton
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.event.EventDetailsResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ended
import torsatro.composeapp.generated.resources.event_ends_in
import torsatro.composeapp.generated.resources.event_tasks
import torsatro.composeapp.generated.resources.festival_event_details
import torsatro.composeapp.generated.resources.join_event
import torsatro.composeapp.generated.resources.leaderboard
import torsatro.composeapp.generated.resources.participants
import torsatro.composeapp.generated.resources.rewards

/**
 * One event: its countdown, the join button while the viewer may join (sent with the inviter's id from the
 * invite link), and the tabs to its tasks, leaderboard, participants and rewards, hidden once it ended.
 */
@Composable
fun EventDetailsScreen(
    eventId: String,
    inviterId: String,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
    vm: EventDetailsVm = koinViewModel(),
) {
    // These four states start empty or false and are changed only through
    // handleEventDetailsResponse, so the join button and tabs stay hidden until a response
    // arrives.
    val eventData = remember { mutableStateOf<EventDetailsResponse.EventData?>(null) }
    val isEventEnded = remember { mutableStateOf(false) }
    val isEventNotStarted = remember { mutableStateOf(false) }
    val canJoin = remember { mutableStateOf(false) }

    // Keyed on eventId, so the request runs again whenever the screen is given a different event.
    LaunchedEffect(eventId) { vm.eventsDetail(eventId) }
    // Keyed on Unit, the collector starts once and keeps running while the screen is in
    // composition, even if eventId changes.
    LaunchedEffect(Unit) {
        vm.eventDetailsResponse.collect {
            handleEventDetailsResponse(it, dashboardViewModel, vm, eventData, isEventEnded, isEventNotStarted, canJoin)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(Res.string.festival_event_details), color = white, style = bold(TextSize22()))
        // An ended event shows only the ended label, and the countdown is not drawn at all.
        if (isEventEnded.value) {
            Text(stringResource(Res.string.ended), color = white, style = bold(TextSize16()))
        } else {
            Text(stringResource(Res.string.event_ends_in), color = white, style = TextSize16())
            // The four countdown fields are joined with colons and followed by the offset in
            // parentheses, each printed exactly as the view model holds it with no padding added
            // here.
            Text(
                "${vm.countdownDays}:${vm.countdownHours}:${vm.countdownMinutes}:${vm.countdownSeconds} (${vm.timezoneOffset})",
                color = white, style = bold(TextSize22()),
            )
        }
        // The join button depends only on canJoin, not on isEventEnded.
        if (canJoin.value) {
            // inviterId is passed through as the screen received it, so a screen opened without an
            // invite sends whatever value the route supplied.
            MainButton(heading = stringResource(Res.string.join_event)) { vm.eventsJoin(eventId, inviterId) }
        }
        // Tabs need both loaded event data and shouldHideTabs returning false.
        if (eventData.value != null && !vm.shouldHideTabs()) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Each label is paired with a route built from the same eventId, and tapping a
                // label passes that route to newRoute.
                listOf(
                    Res.string.event_tasks to DashboardSubScreen.EventTasksScreen.createRoute(eventId),
                    Res.string.leaderboard to DashboardSubScreen.LeaderboardEventScreen.createRoute(eventId),
                    Res.string.participants to DashboardSubScreen.ParticipantsEventScreen.createRoute(eventId),
                    Res.string.rewards to DashboardSubScreen.RewardsEventScreen.createRoute(eventId),
                ).forEach { (label, route) ->
                    Text(stringResource(label), color = white, style = bold(TextSize16()),
                        modifier = Modifier.clickable { newRoute(route) })
                }
            }
        }
    }
}
