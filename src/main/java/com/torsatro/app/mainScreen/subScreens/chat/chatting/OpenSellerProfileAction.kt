/*
 * Click handler that navigates, through dashboardRoutes, to the profile-details route built from
 * the chat seller's user id held by the toolbar view model.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen

class OpenSellerProfileAction(
    private val dashboardRoutes: (String) -> Unit,
    private val dashboardViewModel: DashboardViewModel
) : () -> Unit {
    override fun invoke() {
        val toolBarViewModel = dashboardViewModel.toolBarViewModel
        dashboardRoutes(DashboardSubScreen.ProfileDetailsScreen.createRoute(toolBarViewModel?.chatSellerUserId ?: ""))
    }
}
