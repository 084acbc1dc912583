/*
 * Declares a serializable sealed class that holds a route string, and nests singleton objects for
 * agent dashboard destinations, each giving a route string identical to its own object name. All
 * but one of the objects hand that string to the DashboardSubScreen constructor; POPBackStack
 * hands it to Screen instead.
 */
package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class AgentDashboardSubScreen(val route: String) {
    @Serializable
    data object AgentHomeScreen : DashboardSubScreen("AgentHomeScreen")

    @Serializable
    data object AgentEditAccountScreenFlow : DashboardSubScreen("AgentEditAccountScreenFlow")

    @Serializable
    data object AgentUserDetailsScreenFlow : DashboardSubScreen("AgentUserDetailsScreenFlow")

    @Serializable
    data object AgentEarningsScreenFlow : DashboardSubScreen("AgentEarningsScreenFlow")

    @Serializable
    data object AgentSalesScreenFlow : DashboardSubScreen("AgentSalesScreenFlow")

    @Serializable
    data object AgentBankListScreenFlow : DashboardSubScreen("AgentBankListScreenFlow")

    @Serializable
    data object AgentWithdrawAccountScreenFlow :
        DashboardSubScreen("AgentWithdrawAccountScreenFlow")

    @Serializable
    data object AgentWithdrawRequestScreenFlow :
        DashboardSubScreen("AgentWithdrawRequestScreenFlow")

    @Serializable
    data object AgentRequestsScreenFlow : DashboardSubScreen("AgentRequestsScreenFlow")

    @Serializable
    data object POPBackStack : Screen("POPBackStack")

    @Serializable
    data object AgentMyEarningsScreenFlow : DashboardSubScreen("AgentMyEarningsScreenFlow")

    @Serializable
    data object AgentViewProfileScreenFlow : DashboardSubScreen("AgentViewProfileScreenFlow")

    @Serializable
    data object AgentWithdrawRecordsScreenFlow :
        DashboardSubScreen("AgentWithdrawRecordsScreenFlow")

    @Serializable
    data object AgentAccount : DashboardSubScreen("AgentAccount")

    @Serializable
    data object NotificationScreenFlow : DashboardSubScreen("NotificationScreenFlow")

    @Serializable
    data object AgentPurchaseBonusScreenFlow : DashboardSubScreen("AgentPurchaseBonusScreenFlow")

    @Serializable
    data object AgentInviteGetBonusScreenFlow : DashboardSubScreen("AgentInviteGetBonusScreenFlow")


    @Serializable
    data object AgentEarningsBonusScreenFlow : DashboardSubScreen("AgentEarningsBonusScreenFlow")

}
