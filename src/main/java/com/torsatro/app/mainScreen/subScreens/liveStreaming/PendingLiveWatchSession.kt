/*
 * Keeps the data needed to open a live stream for watching in Compose snapshot state, so
 * composables that read these fields recompose when they change. Outside code can only change the
 * fields through setPagerContext, setReady and clear. setReady fills the session fields and
 * setPagerContext fills the pager fields, each leaving the other group untouched. clear resets
 * both groups to their starting values.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.shared.AgoraCallCredentials

/**
 * Holds the state of a pending live watch session.
 */
class PendingLiveWatchSession {
    /**
     * Null at creation and after clear, and non-null once setReady has run, so it shows whether a
     * session is ready; credentials follows the same pattern.
     */
    var streamId: String? by mutableStateOf(null)
        private set
    var hostName: String by mutableStateOf("")
        private set
    var hostId: String by mutableStateOf("")
        private set
    var hostImage: String by mutableStateOf("")
        private set
    var hostAge: String by mutableStateOf("")
        private set
    var viewerCount: String by mutableStateOf("")
        private set
    var sessionId: String by mutableStateOf("")
        private set
    var credentials: AgoraCallCredentials? by mutableStateOf(null)
        private set

    /** Start time of the session; null when not known. */
    var startedAt: String? by mutableStateOf(null)
        private set

    var isCoHostResume: Boolean by mutableStateOf(false)
        private set

    /** Streams shown in the pager. Empty when no pager context is set. */
    var pagerStreams: List<LiveStream> by mutableStateOf(emptyList())
        private set

    /** Index inside [pagerStreams] of the first page to show, clamped to its bounds. */
    var startIndex: Int by mutableStateOf(0)
        private set

    /** Region id; falls back to "1" when blank. */
    var regionId: String by mutableStateOf("1")
        private set

    fun setPagerContext(streams: List<LiveStream>, startIndex: Int, regionId: String = "1") {
        this.pagerStreams = streams
        // With 3 streams, an index of 5 becomes 2 and -1 becomes 0. For an empty list the upper
        // bound of -1 is raised to 0, because coerceIn throws when its maximum is below its
        // minimum.
        this.startIndex = startIndex.coerceIn(0, (streams.size - 1).coerceAtLeast(0))
        this.regionId = regionId.ifBlank { "1" }
    }

    /**
     * Overwrites every session field, so an omitted startedAt or isCoHostResume falls back to its
     * default instead of keeping the previous session's value.
     */
    fun setReady(
        streamId: String,
        hostName: String,
        hostId: String,
        hostImage: String,
        hostAge: String,
        viewerCount: String,
        sessionId: String,
        credentials: AgoraCallCredentials,
        startedAt: String? = null,
        isCoHostResume: Boolean = false,
    ) {
        this.streamId = streamId
        this.hostName = hostName
        this.hostId = hostId
        this.hostImage = hostImage
        this.hostAge = hostAge
        this.viewerCount = viewerCount
        this.sessionId = sessionId
        this.credentials = credentials
        this.startedAt = startedAt
        this.isCoHostResume = isCoHostResume
    }

    /**
     * Restores the same values as the property initializers, including region "1".
     */
    fun clear() {
        streamId = null
        hostName = ""
        hostId = ""
        hostImage = ""
        hostAge = ""
        viewerCount = ""
        sessionId = ""
        credentials = null
        startedAt = null
        isCoHostResume = false
        pagerStreams = emptyList()
        startIndex = 0
        regionId = "1"
    }
}
