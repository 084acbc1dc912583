package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(
    val route: String
) {
    @Serializable data object Account : DashboardSubScreen("Account")
    @Serializable data object AdministratorListScreenFlow: DashboardSubScreen("AdministratorListScreenFlow")
    /**
     * route is always START_ROUTE whatever groupId holds, so the id reaches the path only through
     * createRoute.
     */
    @Serializable
    data class AddGroupMembersScreen(
        val groupId: String = ""
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "AddGroupMembersScreen"
            const val ID = "ID"
            /**
             * createRoute output must fill the ID placeholder as one segment.
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"

            fun createRoute(groupId: String): String {
                // Blank ids become "group", and characters that would split or end the path
                // segment are removed or swapped, so "a/b c?" yields
                // "AddGroupMembersScreen/a-b_c".
                val safeValue = groupId.ifBlank { "group" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .replace(" ", "_")

                return "$START_ROUTE/$safeValue"
            }
        }
    }
    @Serializable data object ActivateVipScreen : DashboardSubScreen("ActivateVipScreen")

    @Serializable
    data class AdminChatting(
        val type: String = ""
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "AdminChatting"
            const val TYPE = "TYPE"
            const val BASE_ROUTE = "$START_ROUTE/{$TYPE}"

            fun createRoute(type: String): String {
                return "$START_ROUTE/$type"
            }
        }
    }
    @Serializable data object BlacklistScreen : DashboardSubScreen("BlacklistScreen")
    @Serializable data object BannedChatListScreenFlow : DashboardSubScreen("BannedChatListScreenFlow")
}
