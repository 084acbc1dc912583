package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(val route: String) {

    @Serializable
    data object ReadingMaterial : DashboardSubScreen("ReadingMaterial")

    @Serializable
    data object QuizCategories : DashboardSubScreen("QuizCategories")

    @Serializable
    data object PlayerRankingScreen : DashboardSubScreen("PlayerRankingScreen")

    @Serializable
    data class ParticipantsEventScreen(val roomId: String) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "ParticipantsEventScreen"
            const val ID = "ID"
            /**
             * createRoute("42") yields "ParticipantsEventScreen/42", which this pattern matches
             * with ID = "42".
             */
            const val BASE_ROUTE = "${START_ROUTE}/{${ID}}"
            fun createRoute(id: String): String = "${START_ROUTE}/$id"
        }
    }

    @Serializable
    data class ProfileDetailsScreen(
        val adId: String,
        val userID: String

    ) : DashboardSubScreen(START_ROUTE){
        companion object {
            const val START_ROUTE = "ProfileDetailsScreen"
            const val ID = "ID"
            const val BASE_ROUTE = "${START_ROUTE}/{${ID}}"
            fun createRoute(id: String): String = "${START_ROUTE}/$id"
        }
    }


}
