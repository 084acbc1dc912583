/*
 * Shows the Profile tab: the stored user, their coin balance and a list of links to other routes.
 * On entry, one effect loads the stored user into AccountVM, requests the visitors status and
 * looks up the user's room. The link list is then rebuilt from the view model's currentUser,
 * vistorStatus and myRoomId each time this composable runs. Each row hands its route to
 * [newRoute], and a room settings row is added only once a non-blank room id is known.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.become_an_agent
import torsatro.composeapp.generated.resources.block_records
import torsatro.composeapp.generated.resources.closed_friend
import torsatro.composeapp.generated.resources.coins
import torsatro.composeapp.generated.resources.diamond_ranking
import torsatro.composeapp.generated.resources.edit_profile
import torsatro.composeapp.generated.resources.fans
import torsatro.composeapp.generated.resources.following
import torsatro.composeapp.generated.resources.gift_records
import torsatro.composeapp.generated.resources.level
import torsatro.composeapp.generated.resources.medals
import torsatro.composeapp.generated.resources.my_relationships
import torsatro.composeapp.generated.resources.settings
import torsatro.composeapp.generated.resources.room_settings
import torsatro.composeapp.generated.resources.store
import torsatro.composeapp.generated.resources.store_tab_purchase
import torsatro.composeapp.generated.resources.titles
import torsatro.composeapp.generated.resources.visitors
import torsatro.composeapp.generated.resources.vip_rules
import torsatro.composeapp.generated.resources.wallet

/**
 * The Profile tab (route Account): the signed-in user as last stored, the balance, and a link to
 * every account screen.
 */
@Composable
fun AccountScreenFlow(newRoute: (String) -> Unit, accountVM: AccountVM = koinViewModel()) {
    // The Unit key runs these three calls once each time the tab enters composition, in order,
    // inside one coroutine.
    LaunchedEffect(Unit) {
        // If no user is stored, fillUserDetails is skipped and currentUser keeps whatever value it
        // had before.
        accountVM.sharedPreferenceManager.getCurrentUser()?.let { accountVM.fillUserDetails(it) }
        accountVM.getVisitors()
        // The room lookup uses the stored user's id, not currentUser, so it works even before
        // fillUserDetails has taken effect.
        accountVM.sharedPreferenceManager.getCurrentUser()?.id?.let { accountVM.findMyRoom(it) }
    }
    val user = accountVM.currentUser
    // Until a user is known, id is "". The purchase, following and fans links are then built with
    // an empty id, for example START_ROUTE/ for following.
    val id = user?.id.orEmpty()
    // The list order is the display order. listOfNotNull appends the room settings pair only when
    // myRoomId is non-blank.
    val links: List<Pair<StringResource, String>> = listOf(
        Res.string.edit_profile to DashboardSubScreen.EditProifleScreen.route,
        Res.string.wallet to DashboardSubScreen.WalletScreenFlow.route,
        Res.string.vip_rules to DashboardSubScreen.VipScreenFlow.createRoute("1"),
        Res.string.store to DashboardSubScreen.StoreScreenFlow.route,
        Res.string.store_tab_purchase to DashboardSubScreen.MyPurchaseScreenFlow.createRoute(id),
        Res.string.level to DashboardSubScreen.LevelScreenFlow.route,
        Res.string.medals to DashboardSubScreen.medalScreenFlow.route,
        Res.string.titles to DashboardSubScreen.TitleScreenFlow.route,
        Res.string.gift_records to DashboardSubScreen.giftRecordeScreen.route,
        Res.string.diamond_ranking to DashboardSubScreen.DiamondRankingScreenFlow.route,
        Res.string.my_relationships to DashboardSubScreen.MyRelationshipsScreenFlow.route,
        Res.string.following to "${DashboardSubScreen.FollowingScreen.START_ROUTE}/$id",
        Res.string.fans to "${DashboardSubScreen.FanScreen.START_ROUTE}/$id",
        Res.string.closed_friend to DashboardSubScreen.CloseFriendScreenFlow.route,
        // The server answers the visitors call with success only for a user who may see them (VIP).
        Res.string.visitors to if (accountVM.vistorStatus.checkForSuccess()) DashboardSubScreen.ActivateVipScreen.route
            else DashboardSubScreen.VisitorsScreen.route,
        Res.string.block_records to DashboardSubScreen.BlacklistScreen.route,
        Res.string.settings to DashboardSubScreen.SettingsProfileScreen.route,
        Res.string.become_an_agent to Screen.AgentBecome.route,
    ) + listOfNotNull(accountVM.myRoomId.takeIf { it.isNotBlank() }?.let {
        // The room id is non-blank here. A blank value such as "" or "  " drops the entry before
        // this line runs.
        Res.string.room_settings to DashboardSubScreen.RoomSettingScreenFlow.createRoute(it)
    })
    // verticalScroll comes before padding, so the 16dp padding scrolls with the content instead of
    // staying fixed around it.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(user?.name.orEmpty(), fontWeight = FontWeight.Bold)
        // Shows uid when present, otherwise the id. With no user it shows "ID " followed by
        // nothing.
        Text("ID ${user?.uid ?: id}")
        // walletTokens is shown as text; a null balance prints as an empty string after the label.
        Text("${stringResource(Res.string.coins)}: ${user?.walletTokens.orEmpty()}")
        // clickable comes before padding, so the 12dp vertical padding is part of each row's tap
        // area.
        links.forEach { (label, route) ->
            Text(stringResource(label), Modifier.fillMaxWidth().clickable { newRoute(route) }.padding(vertical = 12.dp))
        }
        // Room below the last link for the bottom bar, which is drawn over the tab.
        Spacer(Modifier.height(110.dp))
    }
}
