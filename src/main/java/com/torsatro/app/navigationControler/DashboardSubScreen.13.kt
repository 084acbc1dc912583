package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(private val route: String) {

    /**
     * The route passed up holds no adId; the id goes only through createRoute or the serialized
     * property.
     */
    @Serializable data class RoomSettingScreenFlow(val adId: String): DashboardSubScreen(RoomSettingScreenFlow.START_ROUTE) {
        companion object {
            const val ID: String = "ID"
            /**
             * createRoute fills this {ID} slot, so ID and START_ROUTE must stay in step;
             * createRoute("42") gives "RoomSettingScreenFlow/42".
             */
            const val BASE_ROUTE = "RoomSettingScreenFlow/{$ID}"
            const val START_ROUTE = "RoomSettingScreenFlow"
            fun createRoute(id: String) = "$START_ROUTE/$id"
        }
    }
    @Serializable data object RoomBlacklistScreenFlow: DashboardSubScreen("RoomBlacklistScreenFlow")
    @Serializable
    data class RewardsEventScreen(val roomId: String): DashboardSubScreen(RewardsEventScreen.START_ROUTE) {
        companion object {
            const val ID: String = "ID"
            /**
             * Same pattern as RoomSettingScreenFlow.
             */
            const val BASE_ROUTE = "RewardsEventScreen/{$ID}"
            const val START_ROUTE = "RewardsEventScreen"
            fun createRoute(id: String) = "$START_ROUTE/$id"
        }
    }
    @Serializable data object SettingsProfileScreen: DashboardSubScreen("SettingsProfileScreen")
    @Serializable data object StartLiveStreamingScreen: DashboardSubScreen("StartLiveStreamingScreen")
    @Serializable data object StoreScreenFlow: DashboardSubScreen("StoreScreenFlow")
    @Serializable data object SubProifleScreen: DashboardSubScreen("SubProifleScreen")

}
