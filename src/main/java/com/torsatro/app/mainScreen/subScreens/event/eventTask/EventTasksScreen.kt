/*
 * Shows an event's tasks in two tabs, daily and achievement, chosen by a local tab code. One
 * effect loads the event details once per eventId. A second effect tells the view model to switch
 * tabs whenever the tab or eventId changes, and the rows are built from the view model list that
 * matches the selected tab. Empty-state text and the daily reset countdown also come from
 * view-model fields.
 */
package com.torsatro.app.mainScreen.subScreens.event.eventTask

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.achievement_tasks
import torsatro.composeapp.generated.resources.daily_tasks
import torsatro.composeapp.generated.resources.event_tasks
import torsatro.composeapp.generated.resources.no_tasks_found
import torsatro.composeapp.generated.resources.tasks_reset_in

/** An event's tasks: the daily ones with the time to their reset, and the achievements, each with its progress and tokens. */
@Composable
fun EventTasksScreen(
    eventId: String,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
    vm: EventTasksVm = koinViewModel(),
) {
    // The tab code is "0" for daily and "1" for achievements, and the screen starts on daily.
    var tab by remember { mutableStateOf("0") }
    LaunchedEffect(eventId) { vm.eventsDetail(eventId) }
    // This effect also runs on first composition, so the daily tab is loaded without a tap.
    LaunchedEffect(eventId, tab) { vm.switchToTab(tab, eventId) }

    Column(Modifier.fillMaxSize().statusBarsPadding().padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(stringResource(Res.string.event_tasks), color = white, style = bold(TextSize22()))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(Res.string.daily_tasks), color = white, style = bold(TextSize16()),
                modifier = Modifier.clickable { tab = "0" })
            Text(stringResource(Res.string.achievement_tasks), color = white, style = bold(TextSize16()),
                modifier = Modifier.clickable { tab = "1" })
        }
        // Each task becomes a Triple of title, progress and tokens. A null current or target value
        // prints as 0, so current 3 with a null target shows "3/0".
        val rows: List<Triple<String, String, String>> = if (tab == "0") {
            vm.dailyTasks.map { Triple(it.title.handleNull(), "${it.currentValue ?: 0}/${it.targetValue ?: 0}", it.tokenReward.handleNull()) }
        } else {
            // Achievement rewards fall back to "0" through ?: 0, while daily rewards go through
            // handleNull.
            vm.achievementTasks.map { Triple(it.title.handleNull(), "${it.currentValue ?: 0}/${it.targetValue ?: 0}", "${it.tokenReward ?: 0}") }
        }
        // The reset countdown is shown only on the daily tab.
        if (tab == "0") {
            Text("${stringResource(Res.string.tasks_reset_in)} ${vm.countdownText}", color = white, style = TextSize13())
        }
        // The empty message follows the view model flags, not the rows, so it can appear while the
        // list below still has items.
        if ((tab == "0" && vm.showEmptyDailyTasks) || (tab == "1" && vm.showEmptyAchievementTasks)) {
            Text(stringResource(Res.string.no_tasks_found), color = white, style = TextSize16())
        }
        LazyColumn(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each Triple is destructured in order, so its field order must match the one built
            // above.
            items(rows) { (title, progress, tokens) ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(title, color = white, style = TextSize13(), modifier = Modifier.weight(1f))
                    // Progress and reward are joined with two spaces and a plus sign, so 3/5 and
                    // 20 show as "3/5  +20".
                    Text("$progress  +$tokens", color = white, style = bold(TextSize13()))
                }
            }
        }
    }
}
