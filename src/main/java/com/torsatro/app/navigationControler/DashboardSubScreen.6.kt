package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

// Navigation destinations within the dashboard, each carrying its route.
@Serializable
sealed class DashboardSubScreen(val route: String) {

    @Serializable
    data object Favorite : DashboardSubScreen("Favorite")

    @Serializable
    data object Games : DashboardSubScreen("Games")


    @Serializable
    data object GroupChatListing : DashboardSubScreen("GroupChatListing")

    @Serializable
    data object GameWebViewScreen : DashboardSubScreen("GameWebViewScreen")

    @Serializable
    data object GameScreenFlow : DashboardSubScreen("GameScreenFlow")


    @Serializable
    data class GroupChattingScreen(
        val groupId: String = ""
    ) : DashboardSubScreen("GroupChattingScreen") {
        companion object {
            const val START_ROUTE = "GroupChattingScreen"
            const val ID = "ID"
            const val NAME = "NAME"
            /**
             * Placeholder order must match the segments createRoute builds: id first, then name.
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ID}/{$NAME}"

            fun createRoute(groupId: String, name: String): String {
                // Blank ids fall back to "group"; characters that would break the route are replaced or dropped
                val safeId = groupId.ifBlank { "group" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .replace(" ", "_")

                // For example, ("my team/1", "Chat") gives "GroupChattingScreen/my_team-1/Chat".
                // The name is inserted unchanged.
                return "$START_ROUTE/$safeId/$name"
            }
        }
    }


    @Serializable
    data class FollowingScreen(
        val userId: String
    ) : DashboardSubScreen("FollowingScreen") {
        companion object {
            const val START_ROUTE = "FollowingScreen"
            const val USER_ID = "userId"
            /**
             * createRoute fills the {userId} segment, so the value must fit in one path segment.
             */
            const val BASE_ROUTE = "$START_ROUTE/{$USER_ID}"

            /**
             * userId is inserted unchanged.
             */
            fun createRoute(userId: String) = "$START_ROUTE/$userId"
        }
    }
}
