// Part of the stand-in backend server (replaces the app's real backend): area E, live video streams. It keeps
// the streams, their viewers and co-host requests, hands out RTC credentials for the RTC stand-in, and writes
// the stream's state into the in-memory Firebase tree (LiveStreams/{id} and its co_host_requests) the way the
// real backend does, so both the host's and the viewers' listeners see it.
package stubs.server

import com.google.firebase.database.FirebaseDatabase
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
    val viewers = linkedSetOf<String>()
    val viewersSeen = linkedSetOf<String>()
    val requests = linkedMapOf<String, CoHostAsk>()
    val gifts = linkedMapOf<String, Long>()
    fun coHosts() = requests.values.filter { it.status == "accepted" }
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
            obj("rank" to (i + 1).toString(), "user_id" to it.id, "name" to it.name, "user_image" to it.image, "total_value" to coins.toString())
        }
    }
    route("GET", "live/{streamId}/summary") {
        val stream = stream()
        val started = Instant.parse(stream.startedAtIso)
        ok("Summary", obj("summary" to obj(
            "stream_id" to stream.id, "started_at" to stream.startedAt,
            "duration_seconds" to (Instant.now().epochSecond - started.epochSecond).toString(),
            "total_views" to stream.viewersSeen.size.toString(), "total_gifts_count" to stream.gifts.size.toString(),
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
}
