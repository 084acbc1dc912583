/*
 * Mirrors one live stream's Firebase Realtime Database node, LiveStreams/<streamId>, as cold flows
 * plus fire-and-forget writes. Each observe method opens a callbackFlow that attaches a
 * ValueEventListener to the stream node or one of its children, parses each snapshot into a model,
 * and detaches the same listener in awaitClose when the collector stops. Missing, malformed or
 * cancelled data becomes null or an empty list, except the latest-join flow, which emits nothing
 * in those cases. The write methods update the nodes these flows read: the "list" of video
 * participants, per-user flags under co_host_requests, host flags and gift counters. They also arm
 * and cancel onDisconnect hooks that the server runs when the client's connection drops. Every
 * method returns early on a blank stream id.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Holds no state beyond the database handle. Each flow collection gets its own listener, so two
 * collectors of the same stream attach two listeners.
 */
class LiveStreamMetaRepositoryImpl(
    private val database: FirebaseDatabase,
) : LiveStreamMetaRepository {

    private fun streamRef(streamId: String) = database.getReference("LiveStreams/$streamId")

    /**
     * The listener sits on the whole stream node, so a change anywhere under it, including
     * co_host_requests, list or latest_join, re-parses and re-emits the full meta.
     */
    override fun observeStream(streamId: String): Flow<LiveStreamFirebaseMeta?> = callbackFlow {
        // With no stream id, the flow emits a single null and then suspends in awaitClose without
        // registering a listener. The flow stays open until the collector cancels instead of
        // completing, and the return is reached only after that.
        if (streamId.isBlank()) {
            trySend(null)
            awaitClose { }
            return@callbackFlow
        }
        val ref = streamRef(streamId)
        NetworkLogs(
            "LiveStreamMeta",
            "observe streamId=$streamId path=${ref.path}",
        )
        val listener =
            object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // A node that was never written or has been deleted gives null rather than a
                    // meta with empty fields.
                    if (!snapshot.exists()) {
                        trySend(null)
                        return
                    }
                    try {
                        // Integers arrive as Long and fractions as Double, so every numeric form
                        // becomes a whole-number string. A Double of 12.9 truncates to "12", a
                        // String is kept as written, and a missing or other value gives "".
                        val viewer =
                            when (val raw = snapshot.child("viewer_count").value) {
                                is Long -> raw.toString()
                                is Int -> raw.toString()
                                is Double -> raw.toLong().toString()
                                is Number -> raw.toLong().toString()
                                is String -> raw
                                else -> ""
                            }
                        // host_id is read twice. The second read is passed to
                        // parseVideoParticipants so the host never appears in the participant
                        // list. hostGiftCount is camelCase because that is the key
                        // incrementReceivedGiftCount writes.
                        trySend(
                            LiveStreamFirebaseMeta(
                                status = handleNull(snapshot.child("status").getValue(String::class.java)),
                                viewerCount = viewer,
                                hostName = handleNull(snapshot.child("host_name").getValue(String::class.java)),
                                hostImage = handleNull(snapshot.child("host_image").getValue(String::class.java)),
                                hostId = handleNull(snapshot.child("host_id").value?.toString()),
                                videoParticipants = parseVideoParticipants(snapshot, handleNull(snapshot.child("host_id").value?.toString())),
                                hostVideoEnabled = parseFirebaseVideoEnabled(snapshot.child("host_video_enabled").value),
                                hostGiftCount = parseFirebaseGiftCount(snapshot.child("hostGiftCount").value),
                            ),
                        )
                    } catch (error: Exception) {
                        // A parse failure is not allowed to close the flow. One bad write shows up
                        // to collectors as a null meta, and the next valid change recovers.
                        error.printStackTrace()
                        trySend(null)
                    }
                }

                // Cancellation, for example a permission error, is reported as null like an absent
                // stream. The flow itself is not closed here.
                override fun onCancelled(error: DatabaseError) {
                    NetworkLogs(
                        "LiveStreamMeta",
                        "observe cancelled: ${error.message}",
                    )
                    trySend(null)
                }
            }
        // The listener is registered only after it is fully built. awaitClose removes this exact
        // instance, which stops callbacks into a closed channel.
        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * Each child of co_host_requests becomes one CoHostRequest, in snapshot order. A child whose
     * build throws is dropped through runCatching and mapNotNull, so one bad entry does not empty
     * the list. An absent node has no children and yields an empty list.
     */
    override fun observeCoHostRequests(streamId: String): Flow<List<CoHostRequest>> = callbackFlow {
        if (streamId.isBlank()) {
            trySend(emptyList())
            awaitClose { }
            return@callbackFlow
        }
        val ref = streamRef(streamId).child("co_host_requests")
        val listener =
            object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    trySend(
                        snapshot.children.mapNotNull { child ->
                            runCatching {
                                CoHostRequest(
                                    requestId = child.child("request_id").asFirebaseString(),
                                    isAdmin = child.child("is_admin").asFirebaseBoolean(),
                                    userId = child.child("user_id").asFirebaseString(),
                                    userName = child.child("user_name").asFirebaseString(),
                                    userImage = child.child("user_image").asFirebaseString(),
                                    status = child.child("status").asFirebaseString(),
                                    requestedAt = child.child("requested_at").asFirebaseString(),
                                    videoEnabled = parseFirebaseVideoEnabled(child.child("video_enabled").value),
                                    hostMuted = parseFirebaseHostMuted(child.child("host_muted").value),
                                    giftCount = parseFirebaseGiftCount(child.child("giftCount").value),
                                )
                            }.getOrElse { error ->
                                error.printStackTrace()
                                null
                            }
                        },
                    )
                }

                // On cancellation the collector sees an empty list, the same as a stream with no
                // requests.
                override fun onCancelled(error: DatabaseError) {
                    trySend(emptyList())
                }
            }
        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * A cleared invite can appear as a missing node, a blank invitation_id or the literal text
     * "null" in any case. For example, "NULL" is treated as no invite.
     */
    override fun observeLivePkInvite(streamId: String): Flow<LivePkInviteFirebase?> = callbackFlow {
        if (streamId.isBlank()) {
            trySend(null)
            awaitClose { }
            return@callbackFlow
        }
        val ref = streamRef(streamId).child("live_pk_invite")
        NetworkLogs("LiveStreamMeta", "observe live_pk_invite streamId=$streamId")
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (!snapshot.exists()) {
                    trySend(null)
                    return
                }
                try {
                    val invitationId = snapshot.child("invitation_id").asFirebaseString()
                    if (invitationId.isBlank() || invitationId.equals("null", ignoreCase = true)) {
                        trySend(null)
                        return
                    }
                    trySend(
                        LivePkInviteFirebase(
                            invitationId = invitationId,
                            battleId = snapshot.child("battle_id").asFirebaseString(),
                            fromUserId = snapshot.child("from_user_id").asFirebaseString(),
                            fromUserName = snapshot.child("from_user_name").asFirebaseString(),
                            fromUserImage = snapshot.child("from_user_image").asFirebaseString(),
                            durationMinutes = snapshot.child("duration_minutes").asFirebaseString(),
                            expiresAtMs = snapshot.child("expires_at_ms").asFirebaseLong(),
                            timestamp = snapshot.child("timestamp").asFirebaseString(),
                            type = snapshot.child("type").asFirebaseString(),
                        ),
                    )
                } catch (error: Exception) {
                    error.printStackTrace()
                    trySend(null)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                NetworkLogs("LiveStreamMeta", "live_pk_invite cancelled: ${error.message}")
                trySend(null)
            }
        }
        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * Gated on battle_id the same way the PK invite is gated on invitation_id. A blank id or the
     * text "null" counts as no battle.
     */
    override fun observeLiveBattle(streamId: String): Flow<LiveBattleFirebase?> = callbackFlow {
        if (streamId.isBlank()) {
            trySend(null)
            awaitClose { }
            return@callbackFlow
        }
        val ref = streamRef(streamId).child("live_battle")
        NetworkLogs("LiveStreamMeta", "observe live_battle streamId=$streamId")
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (!snapshot.exists()) {
                    trySend(null)
                    return
                }
                try {
                    val battleId = snapshot.child("battle_id").asFirebaseString()
                    if (battleId.isBlank() || battleId.equals("null", ignoreCase = true)) {
                        trySend(null)
                        return
                    }
                    // linkedMapOf keeps seats in snapshot order. Each seat's key doubles as its
                    // userId, and children with blank keys are skipped.
                    val seats = linkedMapOf<String, LiveBattleSeatFirebase>()
                    val seatsSnap = snapshot.child("seats")
                    seatsSnap.children.forEach { seatChild ->
                        val sid = seatChild.key.orEmpty()
                        if (sid.isNotBlank()) {
                            // A missing score becomes "0", so a seat with no score node reads as
                            // score "0". team may stay "".
                            val score = seatChild.child("score").asFirebaseString().ifBlank { "0" }
                            val team = seatChild.child("team").asFirebaseString()
                            seats[sid] = LiveBattleSeatFirebase(
                                userId = sid,
                                score = score,
                                team = team,
                            )
                        }
                    }
                    trySend(
                        LiveBattleFirebase(
                            battleId = battleId,
                            status = snapshot.child("status").asFirebaseString(),
                            durationMinutes = snapshot.child("duration_minutes").asFirebaseString(),
                            startedAtMs = snapshot.child("started_at_ms").asFirebaseString(),
                            endsAtMs = snapshot.child("ends_at_ms").asFirebaseString(),
                            initiatorScore = snapshot.child("initiator_score").asFirebaseString().ifBlank { "0" },
                            acceptorScore = snapshot.child("acceptor_score").asFirebaseString().ifBlank { "0" },
                            winnerTeam = snapshot.child("winner_team").asFirebaseString(),
                            seats = seats,
                        ),
                    )
                } catch (error: Exception) {
                    error.printStackTrace()
                    trySend(null)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                NetworkLogs("LiveStreamMeta", "live_battle cancelled: ${error.message}")
                trySend(null)
            }
        }
        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * Unlike the other observers, this flow emits nothing for a blank id, an absent node, a blank
     * user_id, a parse error or a cancellation, and only logs. Collectors therefore see only
     * complete joins. Attaching a value listener also delivers the current stored join right away,
     * even if it was written earlier.
     */
    override fun observeLatestJoin(streamId: String): Flow<LatestJoinModel> = callbackFlow {
        if (streamId.isBlank()) {
            awaitClose { }
            return@callbackFlow
        }
        val ref = streamRef(streamId).child("latest_join")
        NetworkLogs("LiveStreamMeta", "observeLatestJoin streamId=$streamId path=${ref.path}")
        val listener =
            object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (!snapshot.exists()) return
                    try {
                        val joinData =
                            LatestJoinModel().apply {
                                userId = snapshot.child("user_id").asFirebaseString()
                                name = snapshot.child("name").asFirebaseString()
                                // user_image is the fallback when user_image_url is blank or
                                // absent.
                                userImageUrl =
                                    snapshot.child("user_image_url").asFirebaseString()
                                        .ifBlank { snapshot.child("user_image").asFirebaseString() }
                                entryEffect = snapshot.child("entry_effect").asFirebaseString()
                                // The timestamp stays null when it is missing or is a non-numeric
                                // string. A string "1700" becomes 1700L, and a Double is
                                // truncated.
                                timestamp =
                                    when (val ts = snapshot.child("timestamp").value) {
                                        is Long -> ts
                                        is Double -> ts.toLong()
                                        is Number -> ts.toLong()
                                        is String -> ts.toLongOrNull()
                                        else -> null
                                    }
                            }
                        // A join without a user id is ignored, so an entry with only a name or an
                        // effect never reaches collectors.
                        if (joinData.userId.isNotBlank()) {
                            NetworkLogs(
                                "LiveStreamMeta",
                                "latest_join userId=${joinData.userId} name=${joinData.name} " +
                                    "effectLen=${joinData.entryEffect.length}",
                            )
                            trySend(joinData)
                        }
                    } catch (error: Exception) {
                        NetworkLogs("LiveStreamMeta", "observeLatestJoin error: ${error.message}")
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    NetworkLogs("LiveStreamMeta", "observeLatestJoin cancelled: ${error.message}")
                }
            }
        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * Entries are keyed by user id, so joining again overwrites the earlier entry instead of
     * adding a duplicate. joined_at is filled by the server clock, and parseVideoParticipants
     * sorts by it.
     */
    override fun joinVideoParticipant(streamId: String, participant: LiveVideoParticipant) {
        if (streamId.isBlank() || participant.userId.isBlank()) return
        val ref = streamRef(streamId).child("list").child(participant.userId)
        val payload =
            hashMapOf<String, Any>(
                "user_id" to participant.userId,
                "agora_uid" to participant.agoraUid,
                "name" to participant.name,
                "image" to participant.image,
                "joined_at" to ServerValue.TIMESTAMP,
            )
        NetworkLogs(
            "LiveStreamMeta",
            "join video streamId=$streamId userId=${participant.userId} uid=${participant.agoraUid}",
        )
        // The server drops this entry on its own if the client disconnects.
        runCatching { ref.onDisconnect().removeValue() }
        // The cleanup is armed before the write, and runCatching swallows a failure to arm it. In
        // that case the entry is still written, just without server-side removal on disconnect.
        ref.setValue(payload)
    }

    /**
     * Cancelling first drops the queued onDisconnect removal for this location before the entry is
     * deleted directly.
     */
    override fun leaveVideoParticipant(streamId: String, userId: String) {
        if (streamId.isBlank() || userId.isBlank()) return
        val ref = streamRef(streamId).child("list").child(userId)
        NetworkLogs("LiveStreamMeta", "leave video streamId=$streamId userId=$userId")
        runCatching { ref.onDisconnect().cancel() }
        ref.removeValue()
    }

    /**
     * Removes the entire list node, so every participant disappears in a single write.
     */
    override fun clearVideoParticipants(streamId: String) {
        if (streamId.isBlank()) return
        NetworkLogs("LiveStreamMeta", "clear video list streamId=$streamId")
        streamRef(streamId).child("list").removeValue()
    }

    /**
     * The flag is stored as 1 or 0, not as a boolean. observeStream reads it back through
     * parseFirebaseVideoEnabled.
     */
    override fun setHostVideoEnabled(streamId: String, enabled: Boolean) {
        if (streamId.isBlank()) return
        val value = if (enabled) 1 else 0
        NetworkLogs("LiveStreamMeta", "host_video_enabled streamId=$streamId value=$value")
        streamRef(streamId).child("host_video_enabled").setValue(value)
    }

    /**
     * Writes into the co-host's entry under co_host_requests, keyed by user id. That is the same
     * child that observeCoHostRequests parses into videoEnabled.
     */
    override fun setCoHostVideoEnabled(streamId: String, userId: String, enabled: Boolean) {
        if (streamId.isBlank() || userId.isBlank()) return
        val value = if (enabled) 1 else 0
        NetworkLogs("LiveStreamMeta", "co_host video_enabled streamId=$streamId userId=$userId value=$value")
        streamRef(streamId).child("co_host_requests").child(userId).child("video_enabled").setValue(value)
    }

    /**
     * After this call, the server writes 0 to the flag if this client's connection drops.
     * Observers then see the video as off without the client acting. A failure to arm is
     * swallowed.
     */
    override fun armDisableVideoOnDisconnect(streamId: String, isHost: Boolean, userId: String) {
        val ref = videoEnabledRef(streamId, isHost, userId) ?: return
        NetworkLogs(
            "LiveStreamMeta",
            "arm video_enabled=0 onDisconnect streamId=$streamId host=$isHost userId=$userId",
        )
        runCatching { ref.onDisconnect().setValue(0) }
    }

    /**
     * Firebase's cancel clears every queued onDisconnect operation at this flag's location only.
     * The participant list entry's removal is on a different location and stays armed.
     */
    override fun cancelDisableVideoOnDisconnect(streamId: String, isHost: Boolean, userId: String) {
        val ref = videoEnabledRef(streamId, isHost, userId) ?: return
        runCatching { ref.onDisconnect().cancel() }
    }

    // Host flag lives on the stream node, co-host flags under their request entry.
    private fun videoEnabledRef(streamId: String, isHost: Boolean, userId: String): DatabaseReference? =
        when {
            // The order of the branches matters. A blank stream id is rejected first, and the host
            // path ignores userId. So isHost=true with userId="" gives host_video_enabled, while
            // isHost=false with userId="" gives null.
            streamId.isBlank() -> null
            isHost -> streamRef(streamId).child("host_video_enabled")
            userId.isBlank() -> null
            else -> streamRef(streamId).child("co_host_requests").child(userId).child("video_enabled")
        }

    /**
     * Mute state uses the same 1 or 0 encoding as the video flags, in the co-host's own request
     * entry.
     */
    override fun setCoHostHostMuted(streamId: String, userId: String, muted: Boolean) {
        if (streamId.isBlank() || userId.isBlank()) return
        val value = if (muted) 1 else 0
        NetworkLogs("LiveStreamMeta", "co_host host_muted streamId=$streamId userId=$userId value=$value")
        streamRef(streamId).child("co_host_requests").child(userId).child("host_muted").setValue(value)
    }

    /**
     * ServerValue.increment is applied atomically on the server, so gifts arriving from many
     * clients add up instead of overwriting each other. Zero or negative coins are ignored.
     */
    override fun incrementReceivedGiftCount(streamId: String, receiverUserId: String, hostUserId: String, coins: Int) {
        if (streamId.isBlank() || receiverUserId.isBlank() || coins <= 0) return
        // The receiver counts as the host only when a host id is known and matches exactly. For
        // example, with receiver "a" and host "a", the count goes to hostGiftCount. With receiver
        // "b", or with a blank host id, it goes to co_host_requests/b/giftCount.
        val isHost = hostUserId.isNotBlank() && receiverUserId == hostUserId
        val ref =
            if (isHost) {
                streamRef(streamId).child("hostGiftCount")
            } else {
                streamRef(streamId).child("co_host_requests").child(receiverUserId).child("giftCount")
            }
        NetworkLogs("LiveStreamMeta", "giftCount +$coins streamId=$streamId receiver=$receiverUserId host=$isHost")
        ref.setValue(ServerValue.increment(coins.toLong()))
    }

    /**
     * Credits the same coin amount to every on-camera user except excludeUserId. Each user is
     * incremented through incrementReceivedGiftCount, so the host-or-co-host routing is the same.
     */
    override fun incrementAllOnCameraGiftCounts(
        streamId: String,
        hostUserId: String,
        coHostUserIds: Collection<String>,
        excludeUserId: String,
        coins: Int,
    ) {
        if (streamId.isBlank() || coins <= 0) return
        // Only excludeUserId and the co-host ids are trimmed. The host id is compared exactly as
        // passed.
        val exclude = excludeUserId.trim()
        if (hostUserId.isNotBlank() && hostUserId != exclude) {
            incrementReceivedGiftCount(streamId, hostUserId, hostUserId, coins)
        }
        // Blank ids, the host and the excluded user are filtered out, and distinct stops a
        // repeated id from being credited twice. For example, with host "h", co-hosts ["
        // c1","c1","h","s"], exclude "s" and 5 coins, "h" and "c1" each get +5 exactly once.
        coHostUserIds
            .asSequence()
            .map { it.trim() }
            .filter { uid ->
                uid.isNotBlank() && uid != hostUserId && uid != exclude
            }
            .distinct()
            .forEach { uid ->
                incrementReceivedGiftCount(streamId, uid, hostUserId, coins)
            }
    }

    /**
     * Builds the video participant list from the "list" child of the stream snapshot. The id comes
     * from user_id, or from the child's key when that is blank or missing, and entries for the
     * host are skipped. Without an agora_uid, the user id itself is parsed as the uid, so key
     * "1234" gives 1234, and anything else gives 0. The result is sorted by joinedAt ascending.
     * Entries without joined_at read as 0 and come first, and sortedBy keeps snapshot order among
     * equal times.
     */
    private fun parseVideoParticipants(
        snapshot: DataSnapshot,
        hostId: String,
    ): List<LiveVideoParticipant> {
        val listSnap = snapshot.child("list")
        if (!listSnap.exists()) return emptyList()
        return listSnap.children
            .mapNotNull { child ->
                val userId =
                    child.child("user_id").value?.toString()?.takeIf { it.isNotBlank() }
                        ?: child.key
                        ?: return@mapNotNull null
                if (userId.isBlank() || userId == hostId) return@mapNotNull null
                LiveVideoParticipant(
                    userId = userId,
                    agoraUid =
                        when (val raw = child.child("agora_uid").value) {
                            is Number -> raw.toInt()
                            is String -> raw.toIntOrNull() ?: 0
                            else -> userId.toIntOrNull() ?: 0
                        },
                    name = handleNull(child.child("name").getValue(String::class.java)),
                    image = handleNull(child.child("image").getValue(String::class.java)),
                    joinedAt =
                        when (val raw = child.child("joined_at").value) {
                            is Long -> raw
                            is Double -> raw.toLong()
                            is Number -> raw.toLong()
                            is String -> raw.toLongOrNull() ?: 0L
                            else -> 0L
                        },
                )
            }
            .sortedBy { it.joinedAt }
    }
}
