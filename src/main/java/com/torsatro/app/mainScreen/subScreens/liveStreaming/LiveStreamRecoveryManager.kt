/*
 * Rebuilds the Agora credentials needed to resume a live stream after an interruption. For a host,
 * resolveHostCredentials merges the recovery snapshot saved in preferences with a fresh token from
 * the server. It then writes the merged result back to preferences, so the next recovery starts
 * from it. For a co-host, prepareCoHostWatchSession joins the stream again. It then hands the
 * returned credentials to the shared PendingLiveWatchSession, which the watch screen reads.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials

class LiveStreamRecoveryManager(
    private val apiService: ApiService,
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val pendingWatch: PendingLiveWatchSession
) {

    /**
     * Returns null on blank input or when no app id, token or channel can be found. The server
     * refresh is tried first. The snapshot's token is used only when the refresh gives none.
     */
    suspend fun resolveHostCredentials(streamId: String, channelName: String): AgoraCallCredentials? {
        if (streamId.isBlank() || channelName.isBlank()) {
            NetworkLogs(
                TAG,
                "missing streamId/channel for host recovery"
            )
            return null
        }
        val snapshot = sharedPreferenceManager.loadLiveHostRecovery()
        // Picks the first usable id: a positive snapshot uid, then the current user's numeric id,
        // then the stored id string, else 0. Example: snapshot uid 0 and user id "42" give 42.
        val uid = snapshot?.uid?.takeIf { it > 0 }
            ?: (sharedPreferenceManager.getCurrentUser()?.id?.toIntOrNull()
                ?: sharedPreferenceManager.getCurrentUserIDOnly().orEmpty().toIntOrNull()
                ?: 0)
        // A blank snapshot app id falls back to the app id cached in preferences.
        var appId = snapshot?.appId?.takeIf { it.isNotBlank() }
            ?: sharedPreferenceManager.cachedLiveAgoraAppId
        var channel = channelName
        if (channel.isBlank()) {
            channel = snapshot?.channel.orEmpty()
        }
        // The token stays null when the refresh returns an error or throws. Exceptions are caught
        // here, so failure falls through to the cached-token path instead of aborting.
        var token: String? = null
        try {
            NetworkLogs(TAG, "API stream/refresh-token streamId=$streamId")
            val refreshResult = apiService.refreshStreamToken(streamId)
            val refresh = when (refreshResult) {
                is ApiResult.Success -> refreshResult.data
                is ApiResult.Error -> null
            }
            token = refresh?.resolvedToken()
            NetworkLogs(
                TAG,
                "refresh-token result tokenLen=${token?.length ?: 0} role=${refresh?.oData?.role} status=${refresh?.status} msg=${refresh?.message}"
            )
        } catch (e: Exception) {
            NetworkLogs(TAG, "refresh-token failed: ${e.message}")
        }
        // Fall back to the token saved for the same stream when the refresh gave none
        if (token.isNullOrBlank()) {
            // A saved token is reused only if the snapshot belongs to this same stream. Its app id
            // fills in only a blank app id.
            val cached = snapshot
                ?.takeIf { it.streamId == streamId && it.token.isNotBlank() }
            if (cached != null) {
                token = cached.token
                if (appId.isBlank()) appId = cached.appId
                NetworkLogs(
                    TAG,
                    "using cached host token from prefs streamId=$streamId tokenLen=${token.length}"
                )
            }
        }
        if (appId.isBlank() || token.isNullOrBlank() || channel.isBlank()) {
            NetworkLogs(
                TAG,
                "host credentials unresolved appIdBlank=${appId.isBlank()} tokenBlank=${token.isNullOrBlank()} channelBlank=${channel.isBlank()}"
            )
            return null
        }
        // Keeps the original live start time, or 0 without a snapshot, so a refresh does not reset
        // it.
        sharedPreferenceManager.saveLiveHostRecovery(
            streamId = streamId,
            channel = channel,
            appId = appId,
            uid = uid,
            token = token,
            liveStartedAtMs = snapshot?.liveStartedAtMs ?: 0L
        )
        return AgoraCallCredentials(
            appId = appId,
            token = token,
            channel = channel,
            uid = uid
        )
    }

    /**
     * Returns true only when the join succeeds and returns a full app id, token and channel. Only
     * then are the app id cached and pendingWatch filled.
     */
    suspend fun prepareCoHostWatchSession(streamId: String, channelName: String): Boolean {
        NetworkLogs(TAG, "API stream/join for co-host recovery streamId=$streamId")
        val joinResult = apiService.joinLiveStream(streamId, forceCallActive = true)
        val join = when (joinResult) {
            is ApiResult.Success -> joinResult.data
            is ApiResult.Error -> null
        } ?: return false
        if (!checkForSuccess(join.status)) {
            NetworkLogs(TAG, "join failed: ${join.message}")
            return false
        }
        val appId = join.resolvedAppId()
        val token = join.resolvedToken()
        // The channel from the join response wins; the caller's channel name is used only when the
        // response has none.
        val channel = join.resolvedChannel()?.takeIf { it.isNotBlank() } ?: channelName
        val uid = join.resolvedUid()
        if (appId.isNullOrBlank() || token.isNullOrBlank() || channel.isBlank()) {
            NetworkLogs(TAG, "join returned invalid Agora payload")
            return false
        }
        sharedPreferenceManager.cacheLiveAgoraAppId(appId)
        // The stub carries only the stream id and channel. The join response supplies no host
        // details, so setReady gets placeholders.
        val stubStream = LiveStream(streamId = streamId, channelName = channel)
        // A single stub stream at index 0.
        pendingWatch.setPagerContext(listOf(stubStream), 0)
        pendingWatch.setReady(
            streamId = streamId,
            viewerCount = "-",
            hostId = "",
            hostName = "",
            hostImage = "",
            hostAge = "",
            sessionId = join.resolvedSessionId(),
            credentials = AgoraCallCredentials(
                appId = appId,
                token = token,
                channel = channel,
                uid = uid
            )
        )
        return true
    }

    private companion object {
        /**
         * Tag used for every log line in this class.
         */
        const val TAG = "LiveRecovery"
    }
}
