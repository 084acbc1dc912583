// Part of the stand-in backend server (replaces the app's real backend): area E, live video streams. It keeps
// the streams, their viewers and co-host requests and the PK battles between streams, hands out RTC credentials
// for the RTC stand-in, and writes the stream's state into the in-memory Firebase tree (LiveStreams/{id} and its
// co_host_requests, live_pk_invite and live_battle) the way the real backend does, so both the host's and the
// viewers' listeners see it.
package stubs.server

import com.google.firebase.database.FirebaseDatabase
import kotlinx.serialization.json.JsonObject
import java.time.Instant

class CoHostAsk(val id: String, val userId: String, var status: String, val requestedAt: String) {
    var isAdmin = false
}

class LiveStreamRec(val id: String, val hostId: String, val title: String, val description: String) {
    val channel = "live_$id"
    val startedAtIso: String = Instant.now().toString()
    val startedAt: String = startedAtIso.replace('T', ' ').substringBefore('.')
    var thumbnail = ""
    var ended = false
    var heartbeats = 0
    var lastHeartbeatMs = 0L
    /** The host's app keeps the live alive: a heartbeat came within the last three beats (30 s apart). */
    fun keptAlive() = !ended && System.currentTimeMillis() - lastHeartbeatMs < 90_000
    val viewers = linkedSetOf<String>()
    val viewersSeen = linkedSetOf<String>()
    val requests = linkedMapOf<String, CoHostAsk>()
    val gifts = linkedMapOf<String, Long>()
    val giftCounts = linkedMapOf<String, Int>()
    fun coHosts() = requests.values.filter { it.status == "accepted" }
}

/** A PK battle between the streams of two hosts; teams are "initiator" and "acceptor". Status: 1 invited, 2 matched, 3 over. */
class LiveBattleRec(val id: String, val initiatorId: String, val roundMinutes: Int) {
    var acceptorId = ""
    var status = "1"
    var startedAtMs = 0L
    var endsAtMs = 0L
    var winnerTeam = ""
    val members = linkedMapOf<String, String>()
    val seatScores = linkedMapOf<String, Long>()
    val invites = linkedMapOf<String, Pair<String, String>>()
    fun score(team: String) = members.filterValues { it == team }.keys.sumOf { seatScores[it] ?: 0L }
}

/** The user's running live streams, as the profile tells the app (live_stream_info), so it can bring a lost live back. */
fun Call.liveStreamInfo(user: User): JsonObject {
    val live = server.state("live.byId") { linkedMapOf<String, LiveStreamRec>() }.values.filter { it.keptAlive() }
    val hosting = live.lastOrNull { it.hostId == user.id }
    val coHosting = live.filter { it.requests[user.id]?.status == "accepted" }
    return obj(
        "active_host_stream_id" to hosting?.id.orEmpty(), "active_host_channel_name" to hosting?.channel.orEmpty(),
        "active_cohost_stream_ids" to coHosting.map { it.id }, "active_cohost_channel_names" to coHosting.map { it.channel },
    )
}

fun StandInServer.liveRoutes() {
    val streams = state("live.byId") { linkedMapOf<String, LiveStreamRec>() }
    val firebase = FirebaseDatabase.getInstance()
    var nextId = 500

    fun Call.stream(): LiveStreamRec = streams[param("streamId")] ?: throw Refusal("Live stream not found.")

    fun credentials(stream: LiveStreamRec, user: User, extra: Map<String, Any?> = emptyMap()) = obj(
        "stream_id" to stream.id, "channel_name" to stream.channel, "token" to "rtc-${stream.channel}-${user.id}",
        "agora_app_id" to "stand-in-rtc", "uid" to user.id, *extra.toList().toTypedArray(),
    )

    fun Call.coHostCard(stream: LiveStreamRec, ask: CoHostAsk) = obj(
        "co_host_request_id" to ask.id, "is_admin" to if (ask.isAdmin) "1" else "0", "accepted_at" to ask.requestedAt,
        "profile" to store.users[ask.userId]?.let { obj("id" to it.id, "name" to it.name, "username" to it.userName, "user_image" to it.image) },
    )

    fun Call.streamCard(stream: LiveStreamRec) = obj(
        "stream_id" to stream.id, "channel_name" to stream.channel, "title" to stream.title, "thumbnail_url" to stream.thumbnail,
        "viewers_count" to stream.viewers.size.toString(), "co_hosts_count" to stream.coHosts().size.toString(),
        "co_hosts" to stream.coHosts().map { coHostCard(stream, it) }, "started_at" to stream.startedAt,
        "is_pk_battle" to "0", "token_required" to "1", "payment_needed" to "0",
        "broadcaster" to store.users[stream.hostId]?.let { obj("id" to it.id, "name" to it.name, "username" to it.userName, "user_image" to it.image, "gender" to it.gender) },
    )

    /** Writes the stream's meta where the app listens: LiveStreams/{id}. */
    fun publish(stream: LiveStreamRec) {
        val host = store.users[stream.hostId]
        firebase.getReference("LiveStreams/${stream.id}").updateChildren(mapOf(
            "channel_name" to stream.channel, "host_id" to stream.hostId, "host_name" to host?.name.orEmpty(),
            "host_image" to host?.image.orEmpty(), "title" to stream.title, "thumbnail_url" to stream.thumbnail,
            "viewer_count" to stream.viewers.size.toString(), "started_at" to stream.startedAt,
            "status" to if (stream.ended) "ended" else "live",
        ))
    }

    fun publishRequest(stream: LiveStreamRec, ask: CoHostAsk) {
        val user = store.users[ask.userId]
        firebase.getReference("LiveStreams/${stream.id}/co_host_requests/${ask.userId}").updateChildren(mapOf(
            "request_id" to ask.id, "is_admin" to if (ask.isAdmin) "1" else "0", "user_id" to ask.userId,
            "user_name" to user?.name.orEmpty(), "user_image" to user?.image.orEmpty(), "status" to ask.status,
            "requested_at" to ask.requestedAt,
        ))
    }

    route("POST", "live/start") {
        val host = user
        streams.values.filter { it.hostId == host.id && !it.ended }.forEach { it.ended = true; publish(it) }
        val stream = LiveStreamRec((nextId++).toString(), host.id, opt("title").orEmpty(), opt("description").orEmpty())
        file("thumbnail")?.let { upload -> stream.thumbnail = storeUpload(upload) }
        streams[stream.id] = stream
        publish(stream)
        ok("Live stream started", credentials(stream, host))
    }
    route("POST", "live/{streamId}/end") {
        val stream = stream()
        if (stream.hostId != user.id) throw Refusal("Only the host can end this live stream.")
        stream.ended = true
        publish(stream)
        ok("Live stream ended")
    }
    route("POST", "live/{streamId}/heartbeat") {
        val stream = stream()
        if (stream.ended) throw Refusal("This live stream has ended.")
        stream.heartbeats++
        stream.lastHeartbeatMs = System.currentTimeMillis()
        ok("Alive")
    }
    route("POST", "live/{streamId}/refresh-token") {
        val stream = stream()
        ok("Token refreshed", credentials(stream, user, mapOf("role" to if (stream.hostId == user.id) "host" else "audience")))
    }
    route("POST", "live/{streamId}/join") {
        val stream = stream()
        if (stream.ended) throw Refusal("This live stream has ended.")
        val viewer = user
        if (viewer.id != stream.hostId) {
            stream.viewers += viewer.id
            stream.viewersSeen += viewer.id
        }
        publish(stream)
        ok("Joined", credentials(stream, viewer, mapOf("session_id" to "session-${stream.id}-${viewer.id}")))
    }
    route("POST", "live/{streamId}/leave") {
        val stream = stream()
        stream.viewers -= user.id
        publish(stream)
        ok("Left")
    }
    route("GET", "live/streams") {
        user
        ok("Live streams", obj("list" to streams.values.filter { !it.ended }.reversed().map { streamCard(it) }))
    }
    route("GET", "live/{streamId}") {
        user
        ok("Live stream", obj("stream" to streamCard(stream())))
    }
    fun supporters(stream: LiveStreamRec) = stream.gifts.entries.sortedByDescending { it.value }.mapIndexedNotNull { i, (id, coins) ->
        store.users[id]?.let {
            obj("rank" to (i + 1).toString(), "user_id" to it.id, "name" to it.name, "user_image" to it.image, "total_value" to coins.toString(),
                "gift_count" to (stream.giftCounts[id] ?: 0).toString())
        }
    }
    route("GET", "live/{streamId}/summary") {
        val stream = stream()
        val started = Instant.parse(stream.startedAtIso)
        ok("Summary", obj("summary" to obj(
            "stream_id" to stream.id, "started_at" to stream.startedAt,
            "duration_seconds" to (Instant.now().epochSecond - started.epochSecond).toString(),
            "total_views" to stream.viewersSeen.size.toString(), "total_gifts_count" to stream.giftCounts.values.sum().toString(),
            "total_diamonds_earned" to stream.gifts.values.sum().toString(), "top_supporters" to supporters(stream).take(3),
        )))
    }
    route("GET", "live/{streamId}/top-supporters") {
        val stream = stream()
        val list = supporters(stream)
        ok("Top supporters", obj("stream_id" to stream.id, "total" to list.size.toString(), "page" to "1", "last_page" to "1", "top_supporters" to list))
    }
    route("GET", "live/{streamId}/co-host-requests") {
        val stream = stream()
        if (stream.hostId != user.id) throw Refusal("Only the host sees co-host requests.")
        ok("Co-host requests", obj("requests" to stream.requests.values.filter { it.status == "pending" }
            .map { obj("request_id" to it.id, "user_id" to it.userId) }))
    }
    route("POST", "live/{streamId}/co-host-requests") {
        val stream = stream()
        val viewer = user
        if (viewer.id == stream.hostId) throw Refusal("The host can't request to co-host.")
        if (stream.coHosts().size >= 8) throw Refusal("All co-host seats are taken.")
        val ask = CoHostAsk("${stream.id}-${viewer.id}", viewer.id, "pending", Instant.now().toString())
        stream.requests[viewer.id] = ask
        publishRequest(stream, ask)
        ok("Request sent", obj("co_host_request_id" to ask.id))
    }
    route("POST", "live/{streamId}/co-host-requests/{requestId}/respond") {
        val stream = stream()
        if (stream.hostId != user.id) throw Refusal("Only the host can answer co-host requests.")
        val ask = stream.requests.values.firstOrNull { it.id == param("requestId") } ?: throw Refusal("Request not found.")
        ask.status = when (param("action")) {
            "accept" -> "accepted"
            "reject" -> "rejected"
            else -> throw Refusal("Unknown action.")
        }
        publishRequest(stream, ask)
        ok(if (ask.status == "accepted") "Request accepted" else "Request rejected")
    }
    fun Call.coHost(stream: LiveStreamRec): CoHostAsk =
        stream.requests[param("userId")]?.takeIf { it.status == "accepted" } ?: throw Refusal("Not a co-host of this stream.")
    route("POST", "live/{streamId}/co-hosts/{userId}/kick") {
        val stream = stream()
        if (stream.hostId != user.id) throw Refusal("Only the host can remove a co-host.")
        val ask = coHost(stream)
        stream.requests.remove(ask.userId)
        firebase.getReference("LiveStreams/${stream.id}/co_host_requests/${ask.userId}").removeValue()
        ok("Co-host removed")
    }
    route("POST", "live/{streamId}/co-hosts/leave") {
        val stream = stream()
        val ask = stream.requests.remove(user.id) ?: throw Refusal("You are not a co-host of this stream.")
        firebase.getReference("LiveStreams/${stream.id}/co_host_requests/${ask.userId}").removeValue()
        ok("Left the co-host seat")
    }
    for ((path, admin) in listOf("live/{streamId}/co-hosts/{userId}/admin" to true, "live/{streamId}/co-hosts/{userId}/admin/revoke" to false)) {
        route("POST", path) {
            val stream = stream()
            if (stream.hostId != user.id) throw Refusal("Only the host can change co-host admins.")
            val ask = coHost(stream)
            ask.isAdmin = admin
            publishRequest(stream, ask)
            ok(if (admin) "Admin granted" else "Admin revoked")
        }
    }

    val battles = state("live.battles") { linkedMapOf<String, LiveBattleRec>() }
    var nextBattle = 900
    fun liveStreamOf(userId: String) = streams.values.lastOrNull { it.hostId == userId && !it.ended }
    fun battleOf(userId: String) = battles.values.lastOrNull { it.status != "3" && userId in it.members && it.acceptorId.isNotBlank() }
    fun Call.userCard(id: String) = store.users[id]?.let { obj("id" to it.id, "name" to it.name, "username" to it.userName, "user_image" to it.image) }

    /** Writes LiveStreams/{id}/live_battle of every stream in the battle. */
    fun publishBattle(battle: LiveBattleRec) {
        val row = mapOf(
            "battle_id" to battle.id, "status" to battle.status, "duration_minutes" to battle.roundMinutes.toString(),
            "started_at_ms" to if (battle.startedAtMs > 0) battle.startedAtMs.toString() else "",
            "ends_at_ms" to if (battle.endsAtMs > 0) battle.endsAtMs.toString() else "",
            "initiator_score" to battle.score("initiator").toString(), "acceptor_score" to battle.score("acceptor").toString(),
            "winner_team" to battle.winnerTeam,
            "seats" to battle.members.mapValues { (id, team) -> mapOf("score" to (battle.seatScores[id] ?: 0L).toString(), "team" to team) },
        )
        battle.members.keys.mapNotNull { liveStreamOf(it) }.forEach { firebase.getReference("LiveStreams/${it.id}/live_battle").setValue(row) }
    }

    fun Call.invite(battle: LiveBattleRec, targetId: String, type: String) {
        val target = liveStreamOf(targetId) ?: throw Refusal("This streamer is not live.")
        val from = user
        val invitationId = "${battle.id}-$targetId"
        battle.invites[invitationId] = targetId to type
        firebase.getReference("LiveStreams/${target.id}/live_pk_invite").setValue(mapOf(
            "invitation_id" to invitationId, "battle_id" to battle.id, "from_user_id" to from.id, "from_user_name" to from.name,
            "from_user_image" to from.image, "duration_minutes" to battle.roundMinutes.toString(),
            "expires_at_ms" to (System.currentTimeMillis() + 60_000).toString(), "timestamp" to Instant.now().toString(), "type" to type,
        ))
    }

    route("GET", "live-battles/streamers") {
        val me = user
        val query = opt("query").orEmpty().trim()
        ok("Streamers", streams.values.filter { !it.ended && it.hostId != me.id && battleOf(it.hostId) == null }.mapNotNull { stream ->
            val host = store.users[stream.hostId] ?: return@mapNotNull null
            if (query.isNotBlank() && listOf(host.name, host.userName).none { it.orEmpty().contains(query, ignoreCase = true) }) return@mapNotNull null
            obj("id" to stream.id, "user_id" to host.id, "channel_name" to stream.channel, "status" to "live",
                "viewers_count" to stream.viewers.size.toString(), "thumbnail_url" to stream.thumbnail,
                "co_hosts_count" to stream.coHosts().size.toString(), "user" to userCard(host.id))
        })
    }
    route("POST", "live-battles/invite-opponents") {
        val me = user
        liveStreamOf(me.id) ?: throw Refusal("Go live before inviting to a PK battle.")
        if (battleOf(me.id) != null) throw Refusal("You are already in a PK battle.")
        val targets = param("user_ids").split(',').map { it.trim() }.filter { it.isNotBlank() && it != me.id }
        if (targets.isEmpty()) throw Refusal("Choose a streamer to invite.")
        val battle = LiveBattleRec((nextBattle++).toString(), me.id, opt("round_minutes")?.toIntOrNull()?.coerceAtLeast(1) ?: 5)
        battle.members[me.id] = "initiator"
        battles[battle.id] = battle
        targets.forEach { invite(battle, it, "opponent") }
        ok("Invitation sent", obj("battle_id" to battle.id))
    }
    route("POST", "live-battles/invite-teammate") {
        val me = user
        val battle = battleOf(me.id) ?: throw Refusal("You are not in a PK battle.")
        if (battle.startedAtMs > 0) throw Refusal("The battle has already started.")
        val target = param("user_id")
        if (target in battle.members) throw Refusal("This streamer is already in the battle.")
        invite(battle, target, "team_member:${battle.members.getValue(me.id)}")
        ok("Invitation sent")
    }
    for ((action, accept) in listOf("accept" to true, "decline" to false)) {
        route("POST", "live-battles/invites/{invitationId}/$action") {
            val me = user
            val invitationId = param("invitationId")
            val battle = battles.values.firstOrNull { invitationId in it.invites } ?: throw Refusal("Invitation not found.")
            val (targetId, type) = battle.invites.getValue(invitationId)
            if (targetId != me.id) throw Refusal("This invitation is not for you.")
            battle.invites.remove(invitationId)
            liveStreamOf(me.id)?.let { firebase.getReference("LiveStreams/${it.id}/live_pk_invite").removeValue() }
            if (!accept) return@route ok("Invitation declined")
            if (battle.status == "3") throw Refusal("This battle is over.")
            if (type == "opponent") {
                if (battle.acceptorId.isNotBlank()) throw Refusal("Another streamer already accepted.")
                if (battleOf(me.id) != null) throw Refusal("You are already in a PK battle.")
                battle.acceptorId = me.id
                battle.members[me.id] = "acceptor"
                battle.status = "2"
            } else {
                battle.members[me.id] = type.substringAfter(':')
            }
            publishBattle(battle)
            ok("Invitation accepted", obj("battle_id" to battle.id))
        }
    }
    fun Call.battle(): LiveBattleRec = battles[param("battleId")] ?: throw Refusal("Battle not found.")
    route("POST", "live-battles/{battleId}/start") {
        val battle = battle()
        if (battle.initiatorId != user.id) throw Refusal("Only the streamer who invited can start the battle.")
        if (battle.acceptorId.isBlank() || battle.status == "3") throw Refusal("The battle can't start now.")
        if (battle.startedAtMs == 0L) {
            battle.startedAtMs = System.currentTimeMillis()
            battle.endsAtMs = battle.startedAtMs + battle.roundMinutes * 60_000L
        }
        publishBattle(battle)
        ok("Battle started")
    }
    route("POST", "live-battles/{battleId}/end") {
        val battle = battle()
        if (user.id !in battle.members) throw Refusal("You are not in this battle.")
        if (battle.status != "3") {
            val (left, right) = battle.score("initiator") to battle.score("acceptor")
            battle.winnerTeam = if (left > right) "initiator" else if (right > left) "acceptor" else "draw"
            battle.status = "3"
            publishBattle(battle)
        }
        ok("Battle ended")
    }
    route("GET", "live-battles/{battleId}") {
        user
        val battle = battle()
        val now = System.currentTimeMillis()
        ok("Battle", obj(
            "id" to battle.id, "initiator_id" to battle.initiatorId, "acceptor_id" to battle.acceptorId, "status" to battle.status,
            "round_minutes" to battle.roundMinutes.toString(), "duration_minutes" to battle.roundMinutes.toString(),
            "started_at" to if (battle.startedAtMs > 0) Instant.ofEpochMilli(battle.startedAtMs).toString() else "",
            "ends_at" to if (battle.endsAtMs > 0) Instant.ofEpochMilli(battle.endsAtMs).toString() else "",
            "ended_at" to if (battle.status == "3") Instant.ofEpochMilli(now).toString() else "",
            "seconds_remaining" to if (battle.endsAtMs > now) ((battle.endsAtMs - now) / 1000).toString() else "0",
            "initiator_score" to battle.score("initiator").toString(), "acceptor_score" to battle.score("acceptor").toString(),
            "winner_team" to battle.winnerTeam,
            "shared_channel" to obj("agora_channel" to "live_pk_${battle.id}", "agora_token" to "rtc-live_pk_${battle.id}-${user.id}",
                "agora_uid" to user.id, "agora_app_id" to "stand-in-rtc"),
            "initiator" to userCard(battle.initiatorId), "acceptor" to battle.acceptorId.takeIf { it.isNotBlank() }?.let { userCard(it) },
            "team_members" to battle.members.map { (id, team) ->
                obj("id" to "${battle.id}-$id", "battle_id" to battle.id, "user_id" to id, "team" to team,
                    "score" to (battle.seatScores[id] ?: 0L).toString(), "user" to userCard(id))
            },
        ))
    }

    /** One gift from the signed-in user: coins leave the sender, diamonds reach the receiver, the ledger keeps it. */
    fun Call.giveGift(receiverId: String, stream: LiveStreamRec?): Answer {
        val sender = user
        val gift = store.catalogue("gifts").firstOrNull { it.str("id") == param("gift_id") } ?: throw Refusal("Gift not found.")
        val receiver = store.users[receiverId] ?: throw Refusal("Receiver not found.")
        val price = gift.str("price")?.toLongOrNull() ?: 0
        if (sender.coins < price) return refused("Not enough coins to send this gift.", status = "3")
        sender.coins -= price
        receiver.diamonds += price
        state("gifts.ledger") { mutableListOf<JsonObject>() } += obj(
            "sender_id" to sender.id, "receiver_id" to receiver.id, "gift_id" to gift.str("id"), "title" to gift.str("title"),
            "price" to price.toString(), "icon_image_url" to gift.str("icon_image_url"),
        )
        stream?.let {
            it.gifts[sender.id] = (it.gifts[sender.id] ?: 0) + price
            it.giftCounts[sender.id] = (it.giftCounts[sender.id] ?: 0) + 1
        }
        // A gift to a streamer in a running PK battle counts for that streamer's seat and team.
        battleOf(receiver.id)?.takeIf { it.startedAtMs > 0 }?.let { battle ->
            battle.seatScores[receiver.id] = (battle.seatScores[receiver.id] ?: 0) + price
            publishBattle(battle)
        }
        return ok("Gift sent", obj("coins" to sender.coins.toString()))
    }
    route("POST", "gifts/give-live") {
        val stream = streams[param("live_stream_id")] ?: throw Refusal("Live stream not found.")
        giveGift(stream.hostId, stream)
    }
    route("POST", "gifts/give") {
        giveGift(param("receiver_id"), opt("live_stream_id")?.let { streams[it] })
    }
}
