package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

/**
 * Each subclass passes only its START_ROUTE up as route, so route never contains the group id; the
 * id is held in groupId.
 */
@Serializable
sealed class DashboardSubScreen(open val route: String) {

    @Serializable
    data class GroupDetailsScreen(
        val groupId: String = ""
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "GroupDetailsScreen"
            const val BASE_ROUTE = "GroupDetailsScreen/{ID}"
            /**
             * Must match the placeholder name inside BASE_ROUTE's braces.
             */
            const val ID = "ID"
            fun createRoute(groupId: String): String {
                // Blank ids fall back to "group"; characters that would break the route are replaced or dropped
                val safeId = groupId.ifBlank { "group" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .replace(" ", "_")
                // "a/b c?" gives "GroupDetailsScreen/a-b_c", and a blank id gives
                // "GroupDetailsScreen/group". Distinct ids can yield the same route, as "a/b" and
                // "a-b" both do.
                return "$START_ROUTE/$safeId"
            }
        }
    }

    @Serializable
    data class GroupMembersScreen(
        val groupId: String = ""
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "GroupMembersScreen"
            const val BASE_ROUTE = "GroupMembersScreen/{ID}"
            const val ID = "ID"
            fun createRoute(groupId: String): String {
                // Same sanitising as GroupDetailsScreen.createRoute.
                val safeId = groupId.ifBlank { "group" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .replace(" ", "_")
                return "$START_ROUTE/$safeId"
            }
        }
    }

    @Serializable
    data class GroupRequestsListScreen(
        val groupId: String = ""
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "GroupRequestsListScreen"
            const val BASE_ROUTE = "GroupRequestsListScreen/{ID}"
            const val ID = "ID"
            fun createRoute(groupId: String): String {
                val safeId = groupId.ifBlank { "group" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .replace(" ", "_")
                return "$START_ROUTE/$safeId"
            }
        }
    }

}
