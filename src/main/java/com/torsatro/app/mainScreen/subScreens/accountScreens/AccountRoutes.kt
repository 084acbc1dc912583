package com.torsatro.app.mainScreen.subScreens.accountScreens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.torsatro.app.mainScreen.subScreens.accountScreens.following.FollowingScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.giftRecode.GiftRecordScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.level.LevelScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase.MyPurchaseScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.StoreScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.vipScreen.VipScreenFlow
import com.torsatro.app.navigationControler.DashboardSubScreen

/** The account screens of the user dashboard's graph; [go] opens another dashboard route. */
fun NavGraphBuilder.accountScreens(go: (String) -> Unit) {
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
}
