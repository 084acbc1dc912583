/*
 * Searches live-battle streamers by a query and turns each result into a PkInviteRoom for the
 * invite list on the view model. Results go into liveBattleInviteStreamers. A failed status or a
 * thrown exception leaves that list empty, and liveBattleInviteSearchCompleted is set true
 * whatever the outcome.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.common.bottomSheets.pkRoomSheet.PkInviteRoom
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs
import java.util.concurrent.CancellationException

internal suspend fun StartLiveStreamingVm.performLiveBattleStreamerSearch(query: String) {
    try {
        NetworkLogs("LiveBattlePk", "API live-stream-battles/search-streamers query=$query")
        // An ApiResult.Error becomes a null response, so the status check below sees a null
        // status.
        val response = when (val result = apiService.searchLiveBattleStreamers(query)) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }
        if (response?.status.checkForSuccess()) {
            liveBattleInviteStreamers = response?.oData.orEmpty().mapNotNull { item ->
                val userId = item.userId.ifBlank { item.user?.id.orEmpty() }
                if (userId.isBlank()) return@mapNotNull null
                val u = item.user
                // Each field falls back in order. The name goes name, then username, then
                // "Streamer". The uid is the referral code unless it is blank or null, then the
                // userId. The avatar goes userImageUrl, then userImage, then the thumbnail.
                PkInviteRoom(
                    id = userId,
                    name = u?.name.orEmpty().ifBlank { u?.username.orEmpty() }.ifBlank { "Streamer" },
                    uid = u?.referralCode?.ifBlank { userId } ?: userId,
                    viewers = item.viewersCount.ifBlank { "0" },
                    avatarUrl = u?.userImageUrl.orEmpty().ifBlank { u?.userImage.orEmpty() }.ifBlank { item.thumbnailUrl.orEmpty() }
                )
            }
        } else {
            liveBattleInviteStreamers = emptyList()
            NetworkLogs("LiveBattlePk", "search-streamers failed: ${response?.message}")
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of clearing the list as a failed
        // search.
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        liveBattleInviteStreamers = emptyList()
    } finally {
        liveBattleInviteSearchCompleted = true
    }
}
