/*
 * Watches one stream's latest-join feed and turns each new join that carries an entry effect into
 * a banner, one at a time. start launches a collector on the given scope, and each join passes
 * through handleJoin. handleJoin drops repeats, blank users, joins with no effect and stale
 * replays, and queues the rest. processNext publishes the head of the queue only while no banner
 * is current, and consume clears that banner and advances. stop cancels the collector, resets all
 * state and publishes null.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.common.EntryEffectData
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LatestJoinModel
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class LiveStreamEntryEffectSupport(
    private val scope: CoroutineScope,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
    private val onEntryEffectChanged: (EntryEffectData?) -> Unit,
) {
    private var observerJob: Job? = null
    /**
     * While this is non-null, processNext leaves the queue alone until consume clears it.
     */
    private var current: EntryEffectData? = null
    private val queue = ArrayDeque<LatestJoinModel>()
    /**
     * Keys of joins already queued or rejected as stale. Only stop clears them, so restarting may
     * show the same joins again.
     */
    private val shownKeys = mutableSetOf<String>()
    private var observedStreamId: String = ""
    private var observationStartedAtMs: Long = 0L

    fun start(streamId: String) {
        if (streamId.isBlank()) return
        // A repeat call for the same stream with a live collector does nothing. A different stream
        // or a finished job restarts from scratch.
        if (observedStreamId == streamId && observerJob?.isActive == true) return
        stop()
        observedStreamId = streamId
        observationStartedAtMs = Clock.System.now().toEpochMilliseconds()
        NetworkLogs("LiveEntryEffect", "start observe streamId=$streamId atMs=$observationStartedAtMs")
        observerJob = scope.launch {
            // At most 16 pending joins are kept, and on overflow the oldest are dropped. An
            // upstream error is logged and ends collection, with no retry.
            liveStreamMetaRepository
                .observeLatestJoin(streamId)
                .buffer(capacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
                .catch { e ->
                    NetworkLogs("LiveEntryEffect", "observe error: ${e.message}")
                }
                .collect { join ->
                    join?.let { handleJoin(it) }
                }
        }
    }

    fun stop() {
        observerJob?.cancel()
        observerJob = null
        observedStreamId = ""
        observationStartedAtMs = 0L
        shownKeys.clear()
        queue.clear()
        publish(null)
    }

    /**
     * Call this when the shown banner is done. It clears the banner and shows the next queued
     * join, if any.
     */
    fun consume() {
        publish(null)
        processNext()
    }

    private fun handleJoin(join: LatestJoinModel) {
        val key = joinKey(join)
        NetworkLogs(
            "LiveEntryEffect",
            "emit userId=${join.userId} name=${join.name} ts=${join.timestamp} effectBlank=${join.entryEffect.isBlank()} key=$key"
        )
        if (shownKeys.contains(key)) {
            NetworkLogs("LiveEntryEffect", "skip already shown key=$key")
            return
        }
        if (join.userId.isBlank()) return
        if (join.entryEffect.isBlank()) {
            NetworkLogs("LiveEntryEffect", "skip join without entry_effect userId=${join.userId}")
            return
        }
        // A missing timestamp gives 0, which passes the stale check. With observation started at
        // 1,000,000 ms, a join at 994,000 ms is stale and one at 996,000 ms is not.
        val joinMs = joinTimestampMs(join)
        // Only reject obviously old replays (more than five seconds before stream observation started).
        if (joinMs > 0L && joinMs < observationStartedAtMs - 5_000L) {
            NetworkLogs("LiveEntryEffect", "skip stale joinMs=$joinMs startedAt=$observationStartedAtMs")
            // Remembering stale keys skips a later re-emission of the same join at the duplicate
            // check.
            shownKeys += key
            return
        }

        shownKeys += key
        queue.addLast(join)
        NetworkLogs("LiveEntryEffect", "queued entry effect userId=${join.userId} name=${join.name} q=${queue.size}")
        processNext()
    }

    private fun processNext() {
        if (current != null) return
        val next = queue.removeFirstOrNull() ?: return
        // The join's timestamp fills the second field, and joinKey is used when there is none. A
        // blank name shows as Guest.
        val data = EntryEffectData(
            next.userId,
            next.timestamp?.toString() ?: joinKey(next),
            observedStreamId,
            next.name.ifBlank { "Guest" },
            next.userImageUrl,
            next.entryEffect,
        )
        NetworkLogs("LiveEntryEffect", "show banner userId=${data.userId} name=${data.userName} urlLen=${data.entryImageUrl.length}")
        publish(data)
    }

    private fun publish(data: EntryEffectData?) {
        current = data
        onEntryEffectChanged(data)
    }

    /**
     * The same user, timestamp and effect give the same key, so duplicate emissions collapse. A
     * null timestamp counts as 0.
     */
    private fun joinKey(join: LatestJoinModel): String =
        "${join.userId}|${join.timestamp ?: 0L}|${join.entryEffect.hashCode()}"

    // Timestamps below 10^10 are treated as seconds and converted to milliseconds.
    private fun joinTimestampMs(join: LatestJoinModel): Long {
        val ts = join.timestamp ?: return 0L
        // For example, 1,700,000,000 becomes 1,700,000,000,000 ms, while 10,000,000,000 or more is
        // kept as is.
        return if (ts < 10_000_000_000L) ts * 1000L else ts
    }
}
