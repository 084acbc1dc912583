/*
 * Opens the profile details screen for a message's sender by passing the built route string to
 * dashboardRoutes.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.chat.RoomChatModel

class NonNullSenderProfileRouteOpener(
    private val dashboardRoutes: (String) -> Unit,
    private val message: RoomChatModel,
) : () -> Unit {

    override fun invoke() {
        // A null senderId becomes an empty string, so a route is still built and navigation is
        // still requested.
        dashboardRoutes(
            DashboardSubScreen.ProfileDetailsScreen.createRoute(
                message.senderId ?: ""
            )
        )
    }
}
