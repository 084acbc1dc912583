/*
 * Builds the profile details route for the message's sender and passes it to the dashboardRoutes
 * callback.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.chat.RoomChatModel

class SenderProfileRouteOpenerAlt(
    private val dashboardRoutes: (String) -> Unit,
    private val message: RoomChatModel?,
) : () -> Unit {

    /**
     * orEmpty turns a missing message or senderId into an empty string, so the callback runs in
     * every case.
     */
    override fun invoke() {
        dashboardRoutes(
            DashboardSubScreen.ProfileDetailsScreen.createRoute(
                message?.senderId.orEmpty()
            )
        )
    }
}
