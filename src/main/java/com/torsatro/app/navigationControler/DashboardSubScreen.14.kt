package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(val route: String) {
    @Serializable
    data object TitleScreenFlow : DashboardSubScreen("TitleScreenFlow")


    @Serializable
    data object VisitorsScreen : DashboardSubScreen("VisitorsScreen")




    @Serializable
    data class WatchLiveStreamingScreen(val streamId: String) : DashboardSubScreen("WatchLiveStreamingScreen") {
        companion object {
            const val STREAM_ID = "STREAM_ID"
            const val HOST_NAME = "HOST_NAME"
            const val START_ROUTE = "WatchLiveStreamingScreen"
            const val BASE_ROUTE = "WatchLiveStreamingScreen/{$STREAM_ID}/{$HOST_NAME}"

            // Strips characters that would break the route path or query; blank names become "-".
            fun createRoute(
                streamId: String,
                hostName: String = "-"
            ): String {
                // The second ifBlank catches names made only of stripped characters: "?#" becomes
                // "" and then "-", so the host segment is never empty. "a/b" becomes "a-b".
                val safeHostName = hostName
                    .ifBlank { "-" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .ifBlank { "-" }
                // Segment order must match BASE_ROUTE: stream id first, host name second.
                return "WatchLiveStreamingScreen/$streamId/$safeHostName"
            }
        }
    }

    @Serializable
    data class VipScreenFlow(val roomId: String) : DashboardSubScreen("VipScreenFlow") {
        companion object {
            const val START_ROUTE = "VipScreenFlow"
            const val ID = "ID"
            const val BASE_ROUTE = "VipScreenFlow/{$ID}"
            fun createRoute(id: String) = "VipScreenFlow/$id"
        }
    }

    @Serializable
    data object TransactionsListScreenFlow : DashboardSubScreen("TransactionsListScreenFlow")

    @Serializable
    data object WalletScreenFlow : DashboardSubScreen("WalletScreenFlow")

}
