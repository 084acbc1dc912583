/*
 * Shows a two-tab list of the accounts that userId follows and the rooms from the view model. On
 * entry, and again whenever userId changes, it asks FollowingVM to load both lists, then reads
 * followingList and roomList as Compose state so the screen redraws on each emission. The selected
 * tab is local state, changed by tapping a label, and only that tab's list is drawn. Tapping a row
 * navigates through newRoute.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.following

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torsatro.app.navigationControler.DashboardSubScreen
import org.koin.compose.viewmodel.koinViewModel

/** Following (route FollowingScreen/{userId}): the people [userId] follows and the followed rooms. */
@Composable
fun FollowingScreen(userId: String, newRoute: (String) -> Unit, followingVM: FollowingVM = koinViewModel()) {
    // The tab starts on People and is kept across recompositions only while this composable stays
    // in the composition.
    var tab by remember { mutableStateOf(FollowingTab.People) }
    // Keyed on userId, so a new userId runs both loads again while an ordinary recomposition does
    // not.
    LaunchedEffect(userId) {
        followingVM.getFollowing(userId)
        followingVM.getRooms()
    }
    val people by followingVM.followingList.collectAsState()
    val rooms by followingVM.roomList.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            // Labels follow the enum's declaration order and show each constant's name as is.
            FollowingTab.entries.forEach {
                Text(it.name, fontWeight = if (it == tab) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.clickable { tab = it }.padding(8.dp))
            }
        }
        LazyColumn {
            // Exactly one items block runs, so the rows of the other tab are not composed.
            if (tab == FollowingTab.People) items(people) { item ->
                Text(item.user?.name.orEmpty(), Modifier.fillMaxWidth().clickable {
                    // A row whose user or user id is null shows an empty name and ignores taps.
                    item.user?.id?.let { newRoute(DashboardSubScreen.ProfileDetailsScreen.createRoute(it)) }
                }.padding(vertical = 10.dp))
            } else items(rooms) { room ->
                Text(room.id.orEmpty(), Modifier.fillMaxWidth().clickable {
                    // A room with a null id shows an empty label and ignores taps.
                    room.id?.let { newRoute(DashboardSubScreen.LoveTalksScreenFlow.createRoute(it, "")) }
                }.padding(vertical = 10.dp))
            }
        }
    }
}
