/*
 * Opens the sender's profile details screen by building that route and handing it to
 * dashboardRoutes.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.chat.RoomChatModel

class SenderProfileRouteOpener(
    private val dashboardRoutes: (String) -> Unit,
    private val message: RoomChatModel?,
) : () -> Unit {

    /**
     * Either a null message or a null senderId yields an empty id through orEmpty, and navigation
     * is still requested.
     */
    override fun invoke() {
        dashboardRoutes(
            DashboardSubScreen.ProfileDetailsScreen.createRoute(
                message?.senderId.orEmpty()
            )
        )
    }
}
