/*
 * Turns the Firebase Realtime Database node LiveStreams into a Flow of typed feed events for the
 * last 30 keys in key order. A one-shot seed read first fills the known and live sets and the PK
 * battle map without emitting anything. Only then is a child listener attached, and each add,
 * change or removal is classified against that shared state into Started, Updated or Ended, plus
 * PkBattleChanged when a stream's active battle id flips. Each newly added stream is re-read after
 * three seconds, and closing the flow removes the child listener.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Observes **`LiveStreams/{streamId}`** for the home rail. Emits separate **started** vs **updated** events.
 */
class LiveStreamsHomeFirebaseObserverImpl(
    private val database: FirebaseDatabase
) : LiveStreamsHomeFirebaseObserver {

    /**
     * Observes the newest **`LiveStreams`** children (bounded window) and emits typed events.
     */
    override fun observeLiveStreamsFeed(): Flow<LiveStreamsFeedEvent> = callbackFlow {
        val rootRef = database.getReference("LiveStreams")
        // Ordering by key and keeping only the last WINDOW_SIZE children means a stream pushed out
        // of the window by a newer key arrives as onChildRemoved, so it is reported Ended even
        // though its row still exists.
        val query = rootRef
            .orderByKey()
            .limitToLast(WINDOW_SIZE)

        /** Every stream id seen on this feed connection (including ended). Used to classify add vs change. */
        val knownKeys = mutableSetOf<String>()

        /** Stream ids currently treated as live. */
        val liveKeys = mutableSetOf<String>()

        /** Active PK/dual battle per stream (`live_battle.battle_id`, `status` not 3, no winner). */
        val pkActiveBattleIds = mutableMapOf<String, String>()

        // Stays null until the seed read finishes, so awaitClose has nothing to remove if the flow
        // closes first.
        var childListener: ChildEventListener? = null
        var attached = false

        /** Attaches [ChildEventListener] after optional initial seed drain. */
        fun attachChildListener() {
            // Makes attaching idempotent and skips it once the channel is closed, for example when
            // the collector cancelled before the seed read returned.
            if (attached || isClosedForSend) return
            attached = true
            val listener = object : ChildEventListener {
                override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                    val item = parseItem(snapshot) ?: return
                    // On attach, Firebase replays onChildAdded for every child already in the
                    // window; seeded ids are already in knownKeys, so only rows that are truly new
                    // go on. With seeded keys a and b, a later c is the only one that emits
                    // Started.
                    val isNew = knownKeys.add(item.streamId)
                    if (!isNew) return

                    // An ended new row is still recorded as known, but emitStarted ignores it; the
                    // refresh then returns early because the id is not live.
                    emitStarted(liveKeys, this@callbackFlow, pkActiveBattleIds, item)
                    // Re-read the row shortly after it appears so later field writes are picked up.
                    scheduleThumbnailRefresh(this@callbackFlow, liveKeys, rootRef, pkActiveBattleIds, item.streamId)
                }

                override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                    val item = parseItem(snapshot) ?: return
                    knownKeys.add(item.streamId)
                    // An ended row ends the stream, a live one gets Updated, and a known but
                    // not-live row that turns active (for example one seeded as ended) is reported
                    // as Started.
                    if (item.isEnded) {
                        emitEnded(pkActiveBattleIds, liveKeys, this@callbackFlow, item.streamId)
                    } else if (item.streamId in liveKeys) {
                        emitUpdated(liveKeys, this@callbackFlow, pkActiveBattleIds, item)
                    } else {
                        // Not yet live — treat as newly visible.
                        emitStarted(liveKeys, this@callbackFlow, pkActiveBattleIds, item)
                    }
                }

                override fun onChildRemoved(snapshot: DataSnapshot) {
                    val streamId = snapshot.key?.takeIf { it.isNotBlank() } ?: return
                    // Forgetting the id lets it emit Started again if it later re-enters the
                    // window.
                    knownKeys.remove(streamId)
                    emitEnded(pkActiveBattleIds, liveKeys, this@callbackFlow, streamId)
                }

                override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) = Unit

                override fun onCancelled(error: DatabaseError) {
                    NetworkLogs("LiveHomeFb", "feed observe cancelled: ${error.message}")
                    // Closing without a cause completes collectors normally; awaitClose then
                    // detaches the child listener.
                    this@callbackFlow.close()
                }
            }
            childListener = listener
            query.addChildEventListener(listener)
        }

        // Drain existing rows once so add/change classification is correct.
        val seedListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Runs once over the same windowed query, so the sets match what onChildAdded will
                // replay.
                snapshot.children.forEach { child ->
                    val item = parseItem(child) ?: return@forEach
                    knownKeys.add(item.streamId)
                    // Ended rows become known but not live, which is what routes a later revival
                    // to Started.
                    if (!item.isEnded) {
                        liveKeys.add(item.streamId)
                        // Seed PK state only, without emitting.
                        syncPkState(liveKeys, pkActiveBattleIds, this@callbackFlow, item, emitChanges = false)
                    }
                }
                NetworkLogs("LiveHomeFb", "feed seeded known=${knownKeys.size} live=${liveKeys.size} pk=${pkActiveBattleIds.size}")
                attachChildListener()
            }

            override fun onCancelled(error: DatabaseError) {
                NetworkLogs("LiveHomeFb", "feed seed cancelled: ${error.message}")
                // If the seed fails, the sets stay empty, so every existing child replayed on
                // attach is reported as Started.
                attachChildListener()
            }
        }
        query.addListenerForSingleValueEvent(seedListener)

        awaitClose {
            // Only the child listener is removed here; the seed uses a single-value listener.
            childListener?.let { query.removeEventListener(it) }
        }
    }

    /** Normalises Firebase numeric values to strings. */
    private fun strValue(raw: Any?): String = when (raw) {
        is String -> raw
        is Number -> raw.toString()
        else -> handleNull(raw as? String)
    }

    /** Reads a string-ish field from a stream row. */
    private fun snapshotStr(snapshot: DataSnapshot, field: String): String =
        strValue(snapshot.child(field).value).ifBlank {
            // Falls back to a typed String read only when the raw value gave a blank result.
            handleNull(snapshot.child(field).getValue(String::class.java))
        }

    /**
     * Returns a battle id only if live_battle exists, battle_id is neither blank nor the text
     * "null", status is not "3", and winner_team is blank or "null". For example, battle_id "b7",
     * status 2 and no winner give "b7", while the same row with status 3 gives "".
     */
    private fun parsePkMatchedBattleId(snapshot: DataSnapshot): String {
        val live = snapshot.child("live_battle")
        if (!live.exists()) return ""
        val id = strValue(live.child("battle_id").value).trim().toString()
        if (id.isBlank() || id.equals("null", ignoreCase = true)) return ""
        val status = strValue(live.child("status").value).trim().toString()
        if (status == "3") return ""
        val winner = strValue(live.child("winner_team").value).trim().toString()
        if (winner.isNotBlank() && !winner.equals("null", ignoreCase = true)) return ""
        return id
    }

    private fun parseItem(snapshot: DataSnapshot): LiveStreamCatalogItem? {
        // A blank or missing key is the only case that yields null; missing fields still build an
        // item through snapshotStr.
        val streamId = snapshot.key?.takeIf { it.isNotBlank() } ?: return null
        return LiveStreamCatalogItem(
            streamId = streamId,
            channelName = snapshotStr(snapshot, "channel_name"),
            hostId = snapshotStr(snapshot, "host_id"),
            hostName = snapshotStr(snapshot, "host_name"),
            hostImage = snapshotStr(snapshot, "host_image"),
            title = snapshotStr(snapshot, "title"),
            viewerCount = snapshotStr(snapshot, "viewer_count"),
            thumbnailUrl = snapshotStr(snapshot, "thumbnail_url"),
            status = snapshotStr(snapshot, "status"),
            startedAt = snapshotStr(snapshot, "started_at"),
            pkBattleId = parsePkMatchedBattleId(snapshot),
        )
    }

    private fun emitPkBattleChanged(
        scope: ProducerScope<LiveStreamsFeedEvent>,
        streamId: String,
        active: Boolean,
        battleId: String,
    ) {
        NetworkLogs("LiveHomeFb", "feed pk_battle streamId=$streamId active=$active battleId=$battleId")
        // trySend does not suspend, so it can be called directly from Firebase callbacks.
        scope.trySend(LiveStreamsFeedEvent.PkBattleChanged(streamId, active, battleId))
    }

    /** Tracks PK battle id per stream; emits [LiveStreamsFeedEvent.PkBattleChanged] only when state flips. */
    private fun syncPkState(
        liveKeys: MutableSet<String>,
        pkActiveBattleIds: MutableMap<String, String>,
        scope: ProducerScope<LiveStreamsFeedEvent>,
        item: LiveStreamCatalogItem,
        emitChanges: Boolean,
    ) {
        // A stream that is ended or no longer live loses its PK entry, and an inactive change is
        // emitted only if it had one.
        if (item.isEnded || item.streamId !in liveKeys) {
            val prevId = pkActiveBattleIds.remove(item.streamId)
            if (emitChanges && prevId != null) {
                emitPkBattleChanged(scope, item.streamId, active = false, battleId = "")
            }
            return
        }
        // With previous null and next "b7", this emits active b7; "b7" to "b7" emits nothing; "b7"
        // to blank emits inactive with an empty id. The seed passes emitChanges false, so it only
        // fills the map.
        val prevId = pkActiveBattleIds[item.streamId]
        val nextId = item.pkBattleId.takeIf { it.isNotBlank() }
        if (nextId != null) pkActiveBattleIds[item.streamId] = nextId else pkActiveBattleIds.remove(item.streamId)
        if (!emitChanges || prevId == nextId) return
        emitPkBattleChanged(scope, item.streamId, active = nextId != null, battleId = nextId.orEmpty())
    }

    /** Emits [LiveStreamsFeedEvent.Started] when a stream first appears as not-ended. */
    private fun emitStarted(
        liveKeys: MutableSet<String>,
        scope: ProducerScope<LiveStreamsFeedEvent>,
        pkActiveBattleIds: MutableMap<String, String>,
        item: LiveStreamCatalogItem,
    ) {
        if (item.isEnded) return
        // An id that is already live returns here, so the same stream never gets a second Started.
        if (!liveKeys.add(item.streamId)) return
        NetworkLogs("LiveHomeFb", "feed started streamId=${item.streamId}")
        // Started is sent before the PK sync, so collectors see the stream before any battle event
        // for it.
        scope.trySend(LiveStreamsFeedEvent.Started(item))
        syncPkState(liveKeys, pkActiveBattleIds, scope, item, emitChanges = true)
    }

    /** Emits [LiveStreamsFeedEvent.Updated] for metadata refresh on an already-live stream. */
    private fun emitUpdated(
        liveKeys: MutableSet<String>,
        scope: ProducerScope<LiveStreamsFeedEvent>,
        pkActiveBattleIds: MutableMap<String, String>,
        item: LiveStreamCatalogItem,
    ) {
        if (item.isEnded) return
        // Updates for streams that are not live are dropped; onChildChanged sends those through
        // emitStarted instead.
        if (item.streamId !in liveKeys) return
        NetworkLogs("LiveHomeFb", "feed updated streamId=${item.streamId} thumb=${item.thumbnailUrl.take(48)} pk=${item.pkBattleId}")
        scope.trySend(LiveStreamsFeedEvent.Updated(item))
        syncPkState(liveKeys, pkActiveBattleIds, scope, item, emitChanges = true)
    }

    /** Emits [LiveStreamsFeedEvent.Ended] when a stream is removed or flips to ended. */
    private fun emitEnded(
        pkActiveBattleIds: MutableMap<String, String>,
        liveKeys: MutableSet<String>,
        scope: ProducerScope<LiveStreamsFeedEvent>,
        streamId: String,
    ) {
        // The PK entry is dropped before the live check, so a stale entry is cleared even when no
        // Ended is emitted.
        val hadPk = pkActiveBattleIds.remove(streamId) != null
        if (!liveKeys.remove(streamId)) return
        NetworkLogs("LiveHomeFb", "feed ended streamId=$streamId")
        scope.trySend(LiveStreamsFeedEvent.Ended(streamId))
        // The inactive battle event follows Ended and fires only for a stream that was live with
        // an active battle.
        if (hadPk) emitPkBattleChanged(scope, streamId, active = false, battleId = "")
    }

    /** Re-reads one stream after a short delay so catalog rows pick up thumbnail writes that land after onChildAdded. */
    private fun scheduleThumbnailRefresh(
        scope: ProducerScope<LiveStreamsFeedEvent>,
        liveKeys: MutableSet<String>,
        rootRef: DatabaseReference,
        pkActiveBattleIds: MutableMap<String, String>,
        streamId: String,
    ) {
        // Launched in the producer scope, so a pending refresh is cancelled when the flow closes.
        scope.launch {
            delay(THUMBNAIL_REFRESH_DELAY_MS)
            // Skips the read if the stream ended during the delay.
            if (streamId !in liveKeys) return@launch
            rootRef.child(streamId).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Checked again because the stream can end between the request and this
                    // callback; a still-live stream gets Updated even if nothing changed.
                    if (streamId !in liveKeys) return
                    val item = parseItem(snapshot) ?: return
                    if (item.isEnded) {
                        emitEnded(pkActiveBattleIds, liveKeys, scope, streamId)
                    } else {
                        emitUpdated(liveKeys, scope, pkActiveBattleIds, item)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    NetworkLogs("LiveHomeFb", "thumb refresh cancelled streamId=$streamId: ${error.message}")
                }
            })
        }
    }

    /**
     * WINDOW_SIZE bounds the query in observeLiveStreamsFeed, and THUMBNAIL_REFRESH_DELAY_MS is
     * the wait in scheduleThumbnailRefresh.
     */
    private companion object {
        /** Number of newest streams observed. */
        const val WINDOW_SIZE = 30
        /** Delay before re-reading a newly added stream. */
        const val THUMBNAIL_REFRESH_DELAY_MS = 3000L
    }
}
