/*
 * Shows an event's leaderboard by loading it once per eventId and listing the view model's entries
 * with rank, name and tokens. The rank comes from each entry's position in the list, so the
 * displayed order is exactly the order the view model holds.
 */
package com.torsatro.app.mainScreen.subScreens.event.leaderboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.leaderboard

/** An event's leaderboard: the participants by the tokens their tasks earned. */
@Composable
fun LeaderboardEventScreen(
    eventId: String,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
    vm: LeaderboardEventVm = koinViewModel(),
) {
    // Keyed on eventId, so opening a different event reloads the leaderboard.
    LaunchedEffect(eventId) { vm.eventsLeaderboard(eventId) }
    Column(Modifier.fillMaxSize().statusBarsPadding().padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(stringResource(Res.string.leaderboard), color = white, style = bold(TextSize22()))
        LazyColumn(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // index starts at 0, so the first entry is shown as rank 1.
            itemsIndexed(vm.allListings) { index, entry ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // A null user or a null name both go through handleNull, so the row still
                    // renders.
                    Text("${index + 1}. ${entry.user?.name.handleNull()}", color = white, style = TextSize13())
                    // Tokens are shown as the string handleNull returns, with no number formatting
                    // here.
                    Text(entry.totalTokens.handleNull(), color = white, style = bold(TextSize13()))
                }
            }
        }
    }
}
