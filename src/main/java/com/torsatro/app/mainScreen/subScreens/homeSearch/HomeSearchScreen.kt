/*
 * The screen keeps the typed query in local remembered state and hands it to the view model only
 * when a tab or the Search button is pressed. Results, the selected tab, paging flags and the room
 * to join all live in HomeSearchVM. The list shows the People results or the Room results, never
 * both, depending on vm.selectedTab. Row actions call back into the same view model, and a room
 * join reports its room id through a callback that builds the next route.
 */
package com.torsatro.app.mainScreen.subScreens.homeSearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.white
import org.koin.compose.viewmodel.koinViewModel

/**
 * Route HomeSearchScreen: the search field, the People / Room tabs of [HomeSearchVM] with its
 * results; a user row follows or unfollows, a room row joins the room and opens it.
 */
@Composable
fun HomeSearchScreen(dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit) {
    // The results persist in the view model, but the query below is only remembered here, so it
    // starts empty again whenever this composable re-enters composition.
    val vm: HomeSearchVM = koinViewModel()
    var query by remember { mutableStateOf("") }
    LazyColumn(Modifier.fillMaxSize().testTag("HomeSearchScreen")) {
        item {
            // Typing alone never searches; a request goes out only from the buttons below.
            OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth().padding(12.dp).testTag("HomeSearchInput"))
            Row {
                FollowingTab.entries.forEach { tab ->
                    TextButton(onClick = { vm.selectedTab = tab; vm.homeGlobalSearch(query) }) { Text(tab.name, color = white) }
                }
                // Always a fresh page-1 search for the current tab, so the other tab's list is
                // left as it was.
                TextButton(onClick = { vm.homeGlobalSearch(query) }) { Text("Search", color = white) }
            }
        }
        // Only the selected tab's list is emitted, so the other tab's results stay in the view
        // model untouched.
        if (vm.selectedTab == FollowingTab.People) {
            items(vm.followingList) { user ->
                Row(Modifier.fillMaxWidth().padding(12.dp)) {
                    Text(user.name.handleNull(), Modifier.weight(1f), color = white)
                    // The label flips after a successful call, because the view model replaces the
                    // row with an updated copy.
                    TextButton(onClick = { vm.toggleFollowUser(user.id.handleNull()) }) {
                        Text(if (user.isCurrentUserFollowed()) "Unfollow" else "Follow", color = white)
                    }
                }
            }
        } else {
            items(vm.roomList) { room ->
                Row(Modifier.fillMaxWidth().clickable {
                    // roomId must be set before joinRoom, which reads the property when it
                    // launches. The password is whatever the view model already holds.
                    vm.roomId = room.id.handleNull()
                    // Navigation runs only on a success status, with the room id joinRoom used. A
                    // failure shows an alert instead.
                    vm.joinRoom { newRoute(DashboardSubScreen.LoveTalksScreenFlow.createRoute(it, room.name.handleNull())) }
                }.padding(12.dp)) { Text(room.name.handleNull(), color = white) }
            }
        }
    }
}
