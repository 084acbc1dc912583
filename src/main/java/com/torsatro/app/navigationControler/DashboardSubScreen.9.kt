package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(private val route: String) {

    @Serializable
    data class LoveTalksScreenFlow(val adId: String) : DashboardSubScreen(LoveTalksScreenFlow::class.simpleName!!) {
        companion object {
            const val START_ROUTE = "LoveTalksScreenFlow"
            const val ID = "ID"
            const val NAME = "NAME"
            const val TYPE = "TYPE"
            const val EVENT_ID = "EVENT_ID"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}/{$NAME}/{$TYPE}/{$EVENT_ID}"
            /**
             * Segments follow the order in BASE_ROUTE and are inserted unencoded. The defaults
             * leave empty segments, so createRoute("7", "Sam") gives
             * "LoveTalksScreenFlow/7/Sam//".
             */
            fun createRoute(id: String, name: String, type: String = "", eventId: String = ""): String = "$START_ROUTE/$id/$name/$type/$eventId"
        }
    }

    @Serializable
    data object MusicListScreen : DashboardSubScreen(MusicListScreen::class.simpleName!!)

    @Serializable
    data class MyFamilyInvitationScreenFlow(val familyId: String) : DashboardSubScreen(MyFamilyInvitationScreenFlow::class.simpleName!!) {
        companion object {
            const val START_ROUTE = "MyFamilyInvitationScreenFlow"
            const val ID = "ID"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            /**
             * Must match BASE_ROUTE: a single id segment after START_ROUTE.
             */
            fun createRoute(id: String): String = "$START_ROUTE/$id"
        }
    }

    @Serializable
    data class MyFamilyMembersScreenFlow(val familyId: String) : DashboardSubScreen(MyFamilyMembersScreenFlow::class.simpleName!!) {
        companion object {
            const val START_ROUTE = "MyFamilyMembersScreenFlow"
            const val ID = "ID"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            fun createRoute(id: String): String = "$START_ROUTE/$id"
        }
    }

}
