package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

// Serializable sub-screen destinations of the dashboard, each with its route
// constants and route-building helpers.
@Serializable
sealed class DashboardSubScreen(private val route:String) {

/**
 * The superclass gets only START_ROUTE, so route holds the bare prefix without argument
 * placeholders.
 */
@Serializable
data class EventDetailsScreen(val roomId: String, val inviterID: String):
    DashboardSubScreen(START_ROUTE) {
    companion object{
        /**
         * Placeholders reuse ID and INVITER_ID, keeping argument names aligned with lookups by
         * those keys.
         */
        const val BASE_ROUTE = "EventDetailsScreen/{${ID}}/{${INVITER_ID}}"
        const val START_ROUTE = "EventDetailsScreen"
        const val ID = "ID"
        const val INVITER_ID = "INVITER_ID"
        /**
         * Segments follow BASE_ROUTE order, id then inviter. The default inviter leaves an empty
         * last segment, e.g. "EventDetailsScreen/42/".
         */
        fun createRoute(id: String,inviterID: String=""): String {
            return "$START_ROUTE/$id/$inviterID"
        }
    }
}

@Serializable
data class EventTasksScreen(val roomId: String): DashboardSubScreen(START_ROUTE) {
    companion object{
        const val BASE_ROUTE = "EventTasksScreen/{${ID}}"
        const val START_ROUTE = "EventTasksScreen"
        const val ID = "ID"
        fun createRoute(id: String): String {
            return "$START_ROUTE/$id"
        }
    }
}
@Serializable
data class FamilyDetailsScreen(val familyId: String):
    DashboardSubScreen(START_ROUTE) {
    companion object {
        const val BASE_ROUTE = "FamilyDetailsScreen/{${ID}}"
        const val START_ROUTE = "FamilyDetailsScreen"
        const val ID = "ID"
        fun createRoute(id: String): String {
            return "$START_ROUTE/$id"
        }
    }
}


}
