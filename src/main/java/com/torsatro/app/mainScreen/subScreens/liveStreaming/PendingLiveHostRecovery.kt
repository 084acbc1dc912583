package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.torsatro.app.shared.AgoraCallCredentials

/**
 * Holds the stream id and Agora credentials of a host session waiting to be recovered;
 * [consume] hands them out once and clears them.
 */
class PendingLiveHostRecovery {
    /**
     * This is Compose state, so readers of pending recompose on each change.
     */
    var pending: Data? by mutableStateOf(null)
        private set

    fun setReady(streamId: String, credentials: AgoraCallCredentials) {
        pending = Data(streamId, credentials)
    }

    /**
     * Returns the held data and clears it, so a second call gets null until setReady runs again.
     */
    fun consume(): Data? = pending.also { pending = null }

    fun clear() {
        pending = null
    }

    data class Data(
        val streamId: String,
        val credentials: AgoraCallCredentials
    )
}
