package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

// Sub-screens reachable from the dashboard; each carries the route used to navigate to it.
@Serializable
sealed class DashboardSubScreen (val route: String){

    /**
     * route holds only START_ROUTE, not the user id, so it cannot tell users apart.
     */
    @Serializable
    data class OtherFollowingScreen( val userId: String) : DashboardSubScreen(START_ROUTE) {
        companion object {
            /**
             * The placeholder name must equal USER_ID so the argument is read back under that key;
             * createRoute("42") gives "OtherFollowingScreen/42".
             */
            const val BASE_ROUTE = "OtherFollowingScreen/{userId}"
            const val START_ROUTE = "OtherFollowingScreen"
            const val USER_ID = "userId"

            fun createRoute(userId: String): String {
                return "$START_ROUTE/${userId}"
            }
        }
    }

    @Serializable
    data class OtherFollowersScreen( val userId: String) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val BASE_ROUTE = "OtherFollowersScreen/{userId}"
            const val START_ROUTE = "OtherFollowersScreen"
            const val USER_ID = "userId"

            fun createRoute(userId: String): String {
                return "$START_ROUTE/${userId}"
            }
        }
    }

    @Serializable
    data class NotificationDetailsScreen(val id: String) : DashboardSubScreen(START_ROUTE) {
        companion object {
            /**
             * {ID} must match the ID key, not "id".
             */
            const val BASE_ROUTE = "NotificationDetailsScreen/{ID}"
            const val START_ROUTE = "NotificationDetailsScreen"
            const val ID = "ID"
            fun createRoute(id: String): String {
                return "$START_ROUTE/${id}"
            }
        }
    }

    @Serializable
    data object NotificationScreenFlow : DashboardSubScreen("NotificationScreenFlow")

    @Serializable
    data object POPBackStack : DashboardSubScreen("POPBackStack")


}
