package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(private val route: String) {

    @Serializable
    data object FamilyRankingScreenFlow : DashboardSubScreen("FamilyRankingScreenFlow")


    @Serializable
    data class FamilyMembersScreenFlow(val familyId: String) :
        DashboardSubScreen("FamilyMembersScreenFlow") {

        companion object {
            /**
             * The "{ID}" placeholder must stay equal to ID, since the argument is read back under
             * that key.
             */
            const val BASE_ROUTE = "FamilyMembersScreenFlow/{ID}"
            const val START_ROUTE = "FamilyMembersScreenFlow"
            const val ID = "ID"

            fun createRoute(id: String): String {
                return "$START_ROUTE/$id"
            }
        }
    }

    @Serializable
    data class FanScreen(val userId: String) : DashboardSubScreen("FanScreen") {

        companion object {
            const val BASE_ROUTE = "FanScreen/{userId}"
            const val START_ROUTE = "FanScreen"
            const val USER_ID = "userId"

            /**
             * Fills the "{userId}" slot of BASE_ROUTE, so createRoute("42") gives "FanScreen/42".
             * The value is inserted without encoding.
             */
            fun createRoute(userId: String): String {
                return "$START_ROUTE/$userId"
            }
        }
    }

    @Serializable
    data class FamilyPlanPreviewScreen(val familyId: String) :
        DashboardSubScreen("FamilyPlanPreviewScreen") {

        companion object {

            /**
             * Uses the same "{ID}" and ID pairing as FamilyMembersScreenFlow, so rename both
             * together.
             */
            const val BASE_ROUTE = "FamilyPlanPreviewScreen/{ID}"
            const val START_ROUTE = "FamilyPlanPreviewScreen"
            const val ID = "ID"

            fun createRoute(id: String): String {
                return "$START_ROUTE/$id"
            }

        }
    }

}
