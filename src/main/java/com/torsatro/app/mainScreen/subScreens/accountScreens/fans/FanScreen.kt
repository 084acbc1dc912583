/*
 * Shows a user's fans as a scrolling list over a cropped full-screen background, using a
 * FollowersVM obtained from Koin. On first composition it asks the view model to load data for
 * userId, and the collected followersList feeds the list as it changes. Two view model flags add
 * overlays: an empty-state panel drawn above the list, and an alert dialog whose confirming choice
 * navigates to the VIP flow through newRoute.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.fans

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.be_first_to_get_fans
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.fans_background
import torsatro.composeapp.generated.resources.ic_empty_no_fans
import torsatro.composeapp.generated.resources.no_fans_yet
import torsatro.composeapp.generated.resources.upgrade
import unnamed.AlertMessageDialog

@Composable
fun FanScreen(
    userId: String,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
) {
    val followersVM = koinViewModel<FollowersVM>()
    // Keyed on Unit, this load runs once when the screen enters composition, not on each
    // recomposition, so a new userId arriving while the screen stays composed does not trigger
    // another load.
    LaunchedEffect(Unit) {
        followersVM.getFollowing(userId)
    }
    // Reading the collected state's value here makes this composable recompose whenever the view
    // model emits a new list.
    val followers = followersVM.followersList.collectAsState().value
    val itemHasClick = remember { mutableStateOf("") }

    val skeletonCount = 5
    val skeletonItems = List(skeletonCount) { it }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Being the Box's first child, the image is drawn beneath everything else, and Crop scales
        // it to cover the whole screen, trimming any overflow.
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = stringResource(Res.string.fans_background),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The bottom content padding scrolls with the items, so the last entry can move clear of
        // the screen edge, while spacedBy puts 10dp between consecutive items.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
                .padding(top = 10.dp),
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            fanScreenList(followers, followersVM, userId, newRoute)
        }
        // Box draws later children on top, so this panel overlays the list instead of replacing
        // it.
        if (followersVM.isFollowerEmptyScreen.value) {
            EmptyScreen(
                Res.drawable.ic_empty_no_fans,
                stringResource(Res.string.no_fans_yet),
                stringResource(Res.string.be_first_to_get_fans),
            ) {
            }
        }

    }
    // The dialog sits outside the Box and is shown only while showPopUp is true; a null message is
    // shown as an empty string.
    if (followersVM.showPopUp.value) {
        val message = followersVM.message.value ?: ""
        // onDismiss clears showPopUp before anything else, so every dismissal closes the dialog,
        // and only a true result goes on to open the VIP route with an empty argument.
        AlertMessageDialog(message = message,
            positiveText = stringResource(Res.string.upgrade),
            negativeText = stringResource(Res.string.cancel),
            onDismiss = {
                followersVM.showPopUp.value = false
                if (it) {
                    // Handle upgrade action
                    newRoute(DashboardSubScreen.VipScreenFlow.createRoute(""))
                }

            }
        )
    }


}
