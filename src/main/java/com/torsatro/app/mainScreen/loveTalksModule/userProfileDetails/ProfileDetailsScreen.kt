/*
 * Shows another user's profile from two view-model flows, loading both whenever userId changes.
 * Taps on fans, following and relationships leave the screen through newRoute with routes built
 * from the user id.
 */
package com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torsatro.app.navigationControler.DashboardSubScreen
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.fans
import torsatro.composeapp.generated.resources.follow
import torsatro.composeapp.generated.resources.following
import torsatro.composeapp.generated.resources.gifts

/**
 * Another user's profile page (route ProfileDetailsScreen/{ID}): name and id, follow or unfollow,
 * their fans and following, the gifts they received and their relationships.
 */
@Composable
fun ProfileDetailsScreen(userId: String, newRoute: (String) -> Unit, profileDetailsVm: ProfileDetailsVm = koinViewModel()) {
    // Keyed on userId, so opening another profile from the relationship list reuses this screen
    // and loads the new user.
    LaunchedEffect(userId) {
        profileDetailsVm.getUserProfileView(userId)
        profileDetailsVm.getRelationships(userId)
    }
    val profile by profileDetailsVm.userProfileViewResponse.collectAsState()
    val relationships by profileDetailsVm.relationships.collectAsState()
    // Null until the profile loads; the name and ID then show as empty text.
    val user = profile?.oData?.user
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(user?.name.orEmpty(), fontWeight = FontWeight.Bold)
        Text("ID ${user?.id.orEmpty()}")
        // The toggle uses the userId parameter, not the loaded user's id, so it works before the
        // profile arrives.
        Button(onClick = { profileDetailsVm.toggleFollowUser(userId) }) {
            // Only the exact string "1" counts as following; null or any other value shows the
            // follow label.
            Text(if (user?.isFollowing == "1") stringResource(Res.string.following) else stringResource(Res.string.follow))
        }
        Row {
            Text(stringResource(Res.string.fans), Modifier.clickable {
                newRoute(DashboardSubScreen.OtherFollowersScreen.createRoute(userId))
            }.padding(8.dp))
            Text(stringResource(Res.string.following), Modifier.clickable {
                newRoute(DashboardSubScreen.OtherFollowingScreen.createRoute(userId))
            }.padding(8.dp))
        }
        Text(stringResource(Res.string.gifts), fontWeight = FontWeight.Bold)
        LazyColumn {
            // Received gifts and relationships share one list, with gifts first; a gift shows its
            // title and count, e.g. "Rose x3".
            items(profile?.oData?.receivedGifts.orEmpty()) {
                Text("${it.title.orEmpty()} x${it.count.orEmpty()}", Modifier.padding(vertical = 4.dp))
            }
            items(relationships) {
                Text(it.name.orEmpty(), Modifier.clickable {
                    // A relationship with a null userId takes the tap but opens nothing.
                    it.userId?.let { id -> newRoute(DashboardSubScreen.ProfileDetailsScreen.createRoute(id)) }
                }.padding(vertical = 6.dp))
            }
        }
    }
}
