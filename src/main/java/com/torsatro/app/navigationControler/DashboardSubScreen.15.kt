package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(val route: String) {

    @Serializable
    data object giftRecordeScreen : DashboardSubScreen("giftRecordeScreen")

    @Serializable
    data object medalScreenFlow : DashboardSubScreen("medalScreenFlow")

    @Serializable
    data class WealthScreenFlow( val roomId: String) : DashboardSubScreen("WealthScreenFlow") {
        companion object {
            const val START_ROUTE = "WealthScreenFlow"
            const val ROOM_ID = "ROOM_ID"
            /**
             * Route pattern with a ROOM_ID argument; createRoute("r1") fills it as
             * "WealthScreenFlow/r1".
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ROOM_ID}"

            fun createRoute(roomId: String) = "$START_ROUTE/$roomId"
        }
    }


}
