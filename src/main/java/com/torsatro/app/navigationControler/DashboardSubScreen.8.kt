package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(private val route: String) {

    @Serializable
    data object LevelScreenFlow : DashboardSubScreen("LevelScreenFlow")

    @Serializable
    data object InboxScreen : DashboardSubScreen("InboxScreen")

    @Serializable
    data object HomeSearchScreen : DashboardSubScreen( "HomeSearchScreen")

    @Serializable
    data class LeaderboardEventScreen(val roomId : String) : DashboardSubScreen("LeaderboardEventScreen") {
        companion object {
            const val START_ROUTE = "LeaderboardEventScreen"
            /**
             * The {ID} placeholder must match the ID constant so the argument can be read back by
             * that name.
             */
            const val BASE_ROUTE = "LeaderboardEventScreen/{ID}"
            const val ID = "ID"
            /**
             * Fills the placeholder, e.g. createRoute("42") gives "LeaderboardEventScreen/42".
             */
            fun createRoute(id: String) = "LeaderboardEventScreen/$id"
        }
    }

    @Serializable
    data object InteractiveToolSettingsScreenFlow :
        DashboardSubScreen("InteractiveToolSettingsScreenFlow")


    @Serializable
    data class HomeScreen(val id : String = "") : DashboardSubScreen("HomeScreen") {
        companion object {
            const val START_ROUTE = "HomeScreen"
            const val BASE_ROUTE = "HomeScreen/{ID}"
            const val ID = "ID"
            /**
             * Builds a route matching BASE_ROUTE, e.g. "HomeScreen/7" for id "7".
             */
            fun createRoute(id: String) = "HomeScreen/$id"
        }
    }
}
