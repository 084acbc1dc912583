/*
 * Adds the account screens to the dashboard navigation graph. Each destination first calls
 * RouteBars, with a title resource where one is given and a lambda that sets up the toolbar
 * through the dashboard view model, then draws its screen flow with [go] so that flow can open
 * further routes. Destinations that take an argument are registered under BASE_ROUTE and read it
 * from the back-stack entry's arguments. A missing argument becomes an empty string, not null.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.torsatro.app.mainScreen.AccountNavigation
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.EditProfileNavigation
import com.torsatro.app.mainScreen.GiftRecordsNavigation
import com.torsatro.app.mainScreen.RouteBars
import com.torsatro.app.mainScreen.SettingsNavigation
import com.torsatro.app.mainScreen.followingListToolBar
import com.torsatro.app.mainScreen.medalToolBarUpdate
import com.torsatro.app.mainScreen.showBlacklistToolBar
import com.torsatro.app.mainScreen.showHomeToolBar
import com.torsatro.app.mainScreen.showTitleToolBar
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile.EditScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.blackList.BlackListScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.medal.medalScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.settings.SettingsScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount.SubScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.following.FollowingScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.giftRecode.GiftRecordScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.level.LevelScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase.MyPurchaseScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.StoreScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.vipScreen.VipScreenFlow
import com.torsatro.app.navigationControler.DashboardSubScreen
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.account
import torsatro.composeapp.generated.resources.edit_profile
import torsatro.composeapp.generated.resources.following
import torsatro.composeapp.generated.resources.gift_records
import torsatro.composeapp.generated.resources.level
import torsatro.composeapp.generated.resources.settings
import torsatro.composeapp.generated.resources.store
import torsatro.composeapp.generated.resources.store_tab_purchase
import torsatro.composeapp.generated.resources.user_profile
import torsatro.composeapp.generated.resources.vip_rules_text

/** The account screens of the user dashboard's graph; [go] opens another dashboard route. */
fun NavGraphBuilder.accountScreens(dashboardViewModel: DashboardViewModel, go: (String) -> Unit) {
    // EditProfileNavigation is built from the view model and RouteBars' lambda argument, then
    // invoked at once with the trailing (). The Account and Settings routes below follow the same
    // pattern.
    composable(DashboardSubScreen.EditProifleScreen.route) { RouteBars(Res.string.edit_profile) { EditProfileNavigation(dashboardViewModel, it)() }; EditScreenFlow(dashboardViewModel, go) }
    composable(DashboardSubScreen.SubProifleScreen.route) { RouteBars(Res.string.account) { AccountNavigation(dashboardViewModel, it)() }; SubScreenFlow(dashboardViewModel, go) }
    composable(DashboardSubScreen.SettingsProfileScreen.route) { RouteBars(Res.string.settings) { SettingsNavigation(dashboardViewModel, it)() }; SettingsScreenFlow(dashboardViewModel, go) }
    // No title resource is passed here, so the toolbar comes only from the blacklist helper. The
    // medal and Account routes do the same.
    composable(DashboardSubScreen.BlacklistScreen.route) { RouteBars { showBlacklistToolBar(dashboardViewModel) }; BlackListScreenFlow(dashboardViewModel, go) }
    composable(DashboardSubScreen.medalScreenFlow.route) { RouteBars { medalToolBarUpdate(dashboardViewModel) }; medalScreenFlow(dashboardViewModel, go) }
    // This destination gets only [go]. AccountScreenFlow obtains its own AccountVM from Koin, and
    // the dashboard view model is used only for the toolbar.
    composable(DashboardSubScreen.Account.route) { RouteBars { showHomeToolBar(dashboardViewModel) }; AccountScreenFlow(go) }
    // AccountScreenFlow opens this route through VipScreenFlow.createRoute("1"), so the ID
    // argument read below is "1" for that link.
    composable(DashboardSubScreen.VipScreenFlow.BASE_ROUTE) {
        RouteBars(Res.string.vip_rules_text) { showTitleToolBar(dashboardViewModel, it) }
        // orEmpty turns an absent ID argument into "", so VipScreenFlow always gets a non-null
        // string.
        VipScreenFlow(it.arguments?.getString(DashboardSubScreen.VipScreenFlow.ID).orEmpty(), go)
    }
    composable(DashboardSubScreen.StoreScreenFlow.route) { RouteBars(Res.string.store) { showTitleToolBar(dashboardViewModel, it) }; StoreScreenFlow(go) }
    // The user's id is filled in by MyPurchaseScreenFlow.createRoute(id) in AccountScreenFlow.
    // While that user is unknown, the id is empty.
    composable(DashboardSubScreen.MyPurchaseScreenFlow.BASE_ROUTE) {
        RouteBars(Res.string.store_tab_purchase) { showTitleToolBar(dashboardViewModel, it) }
        MyPurchaseScreenFlow(it.arguments?.getString(DashboardSubScreen.MyPurchaseScreenFlow.ID).orEmpty(), go)
    }
    composable(DashboardSubScreen.LevelScreenFlow.route) { RouteBars(Res.string.level) { showTitleToolBar(dashboardViewModel, it) }; LevelScreenFlow(go) }
    composable(DashboardSubScreen.giftRecordeScreen.route) { RouteBars(Res.string.gift_records) { GiftRecordsNavigation(dashboardViewModel, it)() }; GiftRecordScreenFlow(go) }
    composable(DashboardSubScreen.FollowingScreen.BASE_ROUTE) {
        // followingListToolBar is called on the view model as an extension, unlike the other
        // toolbar helpers, which take it as an argument.
        RouteBars(Res.string.following) { dashboardViewModel.followingListToolBar(it) }
        // The argument here is read under USER_ID, not ID. AccountScreenFlow builds this route by
        // hand as START_ROUTE/{id}.
        FollowingScreen(it.arguments?.getString(DashboardSubScreen.FollowingScreen.USER_ID).orEmpty(), go)
    }
    composable(DashboardSubScreen.ProfileDetailsScreen.BASE_ROUTE) {
        RouteBars(Res.string.user_profile) { showTitleToolBar(dashboardViewModel, it) }
        // The profile id comes from ProfileDetailsScreen.createRoute, as used by the close friend
        // screens. A missing id reaches the screen as "".
        ProfileDetailsScreen(it.arguments?.getString(DashboardSubScreen.ProfileDetailsScreen.ID).orEmpty(), go)
    }
}
