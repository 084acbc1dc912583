package com.torsatro.app.shared.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Observes live stream feed events for the home screen.
 */
interface LiveStreamsHomeFirebaseObserver {
    /** Stream ids of newly started streams. */
    fun observeNewStreamIds(): Flow<String> =
        observeLiveStreamsFeed().mapNotNull { (it as? LiveStreamsFeedEvent.Started)?.item?.streamId }

    /**
     * observeNewStreamIds filters this flow and ignores every event other than Started.
     */
    fun observeLiveStreamsFeed(): Flow<LiveStreamsFeedEvent>
}
