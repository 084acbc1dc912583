package com.torsatro.app.navigation

import com.torsatro.app.navigationControler.DashboardSubScreen

/** Routes that screens open by a person's id; they lead to the dashboard's own destinations. */
object NavRoutes {
    object OtherUserProfileScreen {
        /** The profile page of [userId]; the dashboard's profile route carries only the id. */
        fun createRoute(userId: String, headerTitle: String): String =
            DashboardSubScreen.ProfileDetailsScreen.createRoute(userId)
    }
}
