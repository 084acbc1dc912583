package com.torsatro.app.mainScreen.subScreens.accountScreens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.torsatro.app.mainScreen.DashboardViewModel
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

/** The account screens of the user dashboard's graph; [go] opens another dashboard route. */
fun NavGraphBuilder.accountScreens(dashboardViewModel: DashboardViewModel, go: (String) -> Unit) {
    composable(DashboardSubScreen.EditProifleScreen.route) { EditScreenFlow(dashboardViewModel, go) }
    composable(DashboardSubScreen.SubProifleScreen.route) { SubScreenFlow(dashboardViewModel, go) }
    composable(DashboardSubScreen.SettingsProfileScreen.route) { SettingsScreenFlow(dashboardViewModel, go) }
    composable(DashboardSubScreen.BlacklistScreen.route) { BlackListScreenFlow(dashboardViewModel, go) }
    composable(DashboardSubScreen.medalScreenFlow.route) { medalScreenFlow(dashboardViewModel, go) }
    composable(DashboardSubScreen.Account.route) { AccountScreenFlow(go) }
    composable(DashboardSubScreen.VipScreenFlow.BASE_ROUTE) {
        VipScreenFlow(it.arguments?.getString(DashboardSubScreen.VipScreenFlow.ID).orEmpty(), go)
    }
    composable(DashboardSubScreen.StoreScreenFlow.route) { StoreScreenFlow(go) }
    composable(DashboardSubScreen.MyPurchaseScreenFlow.BASE_ROUTE) {
        MyPurchaseScreenFlow(it.arguments?.getString(DashboardSubScreen.MyPurchaseScreenFlow.ID).orEmpty(), go)
    }
    composable(DashboardSubScreen.LevelScreenFlow.route) { LevelScreenFlow(go) }
    composable(DashboardSubScreen.giftRecordeScreen.route) { GiftRecordScreenFlow(go) }
    composable(DashboardSubScreen.FollowingScreen.BASE_ROUTE) {
        FollowingScreen(it.arguments?.getString(DashboardSubScreen.FollowingScreen.USER_ID).orEmpty(), go)
    }
    composable(DashboardSubScreen.ProfileDetailsScreen.BASE_ROUTE) {
        ProfileDetailsScreen(it.arguments?.getString(DashboardSubScreen.ProfileDetailsScreen.ID).orEmpty(), go)
    }
}
