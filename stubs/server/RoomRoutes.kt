// Part of the stand-in backend server (replaces the app's real backend): areas C and D, voice rooms. It keeps
// the rooms, their seats, participants, admins, seat requests and invites, and mirrors the live room state
// into the in-memory Firebase tree (Rooms/{id}/mike_seats, queue_list_count, seat_invites, latest_join) the
// way the real backend does, so the app's Firebase listeners see what other users did.
package stubs.server

import com.google.firebase.database.FirebaseDatabase
import kotlinx.serialization.json.JsonObject
import java.time.Instant

class RoomSeat(val number: Int) {
    var userId = ""
    var micMuted = "0"
    var locked = "0"
    var requiresApproval = "0"
    var requiresPayment = "0"
    var price = "0"
}

class SeatRequest(val id: String, val userId: String, val seatNumber: String, val requestedAt: String)

class VoiceRoom(val id: String, val ownerId: String) {
    var name = ""
    var description = ""
    var image = ""
    var password = ""
    var familyId = ""
    val seats = (1..10).map { RoomSeat(it) }
    val participants = linkedSetOf<String>()
    val admins = linkedSetOf<String>()
    val followers = linkedSetOf<String>()
    val requests = mutableListOf<SeatRequest>()
    val invites = linkedMapOf<String, String>()
    var joinCount = 0
    fun seat(number: String): RoomSeat = seats.firstOrNull { it.number.toString() == number } ?: throw Refusal("No such seat.")
    fun seatOf(userId: String): RoomSeat? = seats.firstOrNull { it.userId == userId }
    fun isAdmin(userId: String) = userId == ownerId || userId in admins
}

/** The room that the request's roomId names. */
fun Call.room(): VoiceRoom = server.state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }[param("roomId")] ?: throw Refusal("Room not found.")

/** The room, for an action only its owner or admins may take. */
fun Call.moderatedRoom(): VoiceRoom = room().also { if (!it.isAdmin(user.id)) throw Refusal("Only the room's owner or admins can do this.") }

fun StandInServer.roomRoutes() {
    val rooms = state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }
    val roomDirectory = state("rooms.directory") { mutableListOf<JsonObject>() }
    val firebase = FirebaseDatabase.getInstance()
    val bans = state("rooms.bans") { mutableMapOf<String, MutableList<BanRecord>>() }
    val kicks = state("rooms.kicks") { mutableMapOf<String, MutableList<KickRecord>>() }

    fun Call.roomUser(user: User?, viewer: User): JsonObject? = user?.let { JsonObject(userCard(it, viewer) + obj("frames" to frames(it))) }

    fun Call.roomCard(room: VoiceRoom, viewer: User): JsonObject = obj(
        "id" to room.id, "name" to room.name, "description" to room.description, "avatar_url" to room.image,
        "user_id" to room.ownerId, "owner" to roomUser(store.users[room.ownerId], viewer),
        "is_owner" to if (room.ownerId == viewer.id) "1" else "0", "max_participants" to room.seats.size.toString(),
        "family_id" to room.familyId, "followed" to if (viewer.id in room.followers) "1" else "0",
        "already_joined" to if (viewer.id in room.participants) "1" else "0",
        "password_required" to if (room.password.isNotBlank()) "1" else "0",
        "active_member_count" to room.participants.size.toString(),
        "share_url" to "https://links.example/torsatro_latest/public/share?type=room&id=${room.id}",
    )

    /** Publishes the room's live state where the app listens (Rooms/{id}). */
    fun publish(room: VoiceRoom) {
        // mic_muted and is_locked are written by the app's admins; the server only fills them in once.
        val seats = room.seats.flatMap {
            val node = "mike_seats/${it.number}"
            val flags = if (firebase.getReference("Rooms/${room.id}/$node/is_locked").get().result.exists()) emptyList()
            else listOf("$node/mic_muted" to it.micMuted, "$node/is_locked" to it.locked)
            flags + listOf(
                "$node/user_id" to it.userId.ifBlank { "no_one" }, "$node/requires_approval" to it.requiresApproval,
                "$node/requires_payment" to it.requiresPayment, "$node/price" to it.price,
            )
        }.toMap()
        val invites = room.invites.mapValues { (_, seat) ->
            mapOf("seat_number" to seat, "invited_at" to Instant.now().toString(), "invited_by" to room.ownerId)
        }
        firebase.getReference("Rooms/${room.id}").updateChildren(seats + mapOf(
            "queue_list_count" to room.requests.size.toLong(),
            "seat_invites" to invites, "participant_count" to room.participants.size.toString(),
        ))
        roomDirectory.removeAll { it.str("id") == room.id }
        roomDirectory += obj(
            "id" to room.id, "name" to room.name, "description" to room.description, "avatar_url" to room.image,
            "user_id" to room.ownerId, "max_participants" to room.seats.size.toString(),
            "active_member_count" to room.participants.size.toString(),
            "password_required" to if (room.password.isNotBlank()) "1" else "0",
        )
    }

    /** A seat flag the app's admins write straight to Firebase (mic_muted, is_locked). */
    fun seatFlag(room: VoiceRoom, seat: RoomSeat, field: String): String =
        firebase.getReference("Rooms/${room.id}/mike_seats/${seat.number}/$field").get().result.value?.toString() ?: "0"

    fun Call.details(room: VoiceRoom): Answer {
        val me = user
        val joined = me.id in room.participants
        val mikeSeats = room.seats.map { seat ->
            val occupant = store.users[seat.userId]
            obj(
                "seat_number" to seat.number.toString(), "user_id" to seat.userId.ifBlank { null },
                "user" to roomUser(occupant, me), "is_admin" to if (room.isAdmin(seat.userId)) "1" else "0",
                "mic_muted" to seatFlag(room, seat, "mic_muted"), "is_locked" to seatFlag(room, seat, "is_locked"),
                "requires_approval" to seat.requiresApproval,
                "requires_payment" to seat.requiresPayment, "price" to seat.price,
            )
        }
        val owner = store.users[room.ownerId]
        return ok("Success", obj(
            "room" to roomCard(room, me), "room_owner" to roomUser(owner, me),
            "owner" to obj("user_id" to room.ownerId, "seat_number" to (room.seatOf(room.ownerId)?.number?.toString() ?: "0"),
                "is_admin" to "1", "user" to roomUser(owner, me)),
            "mike_seats" to mikeSeats,
            "active_participants" to room.participants.mapNotNull { roomUser(store.users[it], me) },
            "total_joined_users" to room.participants.size.toString(), "is_charm" to roomCharm(room.id),
            "agora_channel" to if (joined) "room_${room.id}" else null, "agora_token" to if (joined) "rtc-${me.id}" else null,
            "agora_rtm_token" to if (joined) "rtm-${me.id}" else null, "agora_uid" to if (joined) me.id else null,
        ))
    }

    /** Seats [user] on [seat], paying its price when it has one. */
    fun Call.takeSeat(room: VoiceRoom, user: User, seat: RoomSeat) {
        if (seat.userId.isNotBlank()) throw Refusal("This seat is taken.")
        val price = seat.price.toLongOrNull() ?: 0L
        if (seat.requiresPayment == "1" && price > 0) {
            if (user.coins < price) throw Refusal("Insufficient balance, please recharge your wallet.")
            user.coins -= price
            store.users[room.ownerId]?.let { it.diamonds += price }
        }
        room.seatOf(user.id)?.let { it.userId = "" }
        seat.userId = user.id
        room.invites.remove(user.id)
    }

    route("POST", "rooms") {
        val me = user
        if (rooms.values.any { it.ownerId == me.id }) throw Refusal("You already have a room.")
        val room = VoiceRoom(store.nextId(), me.id).apply {
            name = param("name")
            description = opt("announcement").orEmpty()
            familyId = opt("family_id").orEmpty()
            image = file("room_image")?.let { storeUpload(it) }.orEmpty()
        }
        rooms[room.id] = room
        publish(room)
        ok("Room created successfully", obj("room" to roomCard(room, me)))
    }

    route("GET", "rooms/{roomId}") { details(room()) }
    route("GET", "rooms/{roomId}/detail") { details(room()) }

    route("POST", "rooms/{roomId}/join") {
        val me = user
        val room = room()
        if (bans[room.id].orEmpty().any { it.userId == me.id && it.unblockedAt == null }) throw Refusal("You are banned from this room.")
        if (kicks[room.id].orEmpty().any { it.userId == me.id && it.revokedAt == null && it.expiresAt.isAfter(Instant.now()) }) {
            throw Refusal("You were removed from this room. Try again later.")
        }
        if (room.password.isNotBlank() && me.id != room.ownerId && opt("password") != room.password) {
            throw Refusal("Incorrect password.")
        }
        if (room.participants.add(me.id)) {
            room.joinCount++
            firebase.getReference("Rooms/${room.id}/latest_join").updateChildren(mapOf(
                "user_id" to me.id, "name" to me.name, "user_image_url" to me.imageUrl(), "timestamp" to System.currentTimeMillis(),
                "already_joined/${room.joinCount}" to mapOf("user_id" to me.id, "is_seen" to 0L),
            ))
        }
        publish(room)
        // The agora_token and agora_rtm_token answered here, and by details, are plain strings
        // made from the user's id. Agora's token builder gives tokens signed with the project's
        // app certificate instead, and an Agora project that checks tokens would not accept these.
        ok("Joined", obj("agora_channel" to "room_${room.id}", "agora_token" to "rtc-${me.id}", "agora_rtm_token" to "rtm-${me.id}",
            "agora_uid" to me.id))
    }

    route("POST", "rooms/{roomId}/leave") {
        val me = user
        val room = room()
        room.participants.remove(me.id)
        room.seatOf(me.id)?.userId = ""
        room.requests.removeAll { it.userId == me.id }
        room.invites.remove(me.id)
        publish(room)
        ok("Left the room")
    }

    route("POST", "rooms/{roomId}/seats/{seatNumber}/join") {
        val me = user
        val room = room()
        val seat = room.seat(param("seatNumber"))
        if (seatFlag(room, seat, "is_locked") == "1" && !room.isAdmin(me.id)) throw Refusal("This seat is locked.")
        if (me.id !in room.participants) throw Refusal("Join the room first.")
        if (seat.requiresApproval == "1" && !room.isAdmin(me.id)) {
            if (room.requests.none { it.userId == me.id }) {
                room.requests += SeatRequest(store.nextId(), me.id, seat.number.toString(), Instant.now().toString())
            }
            publish(room)
            return@route ok("Seat request sent. Waiting for admin approval.")
        }
        try {
            takeSeat(room, me, seat)
        } catch (e: Refusal) {
            return@route if (e.message.orEmpty().contains("Insufficient")) refused(e.message.orEmpty(), "3") else throw e
        }
        publish(room)
        ok("Seat joined")
    }

    route("POST", "rooms/{roomId}/seats/leave") {
        val room = room()
        (room.seatOf(user.id) ?: throw Refusal("You are not on a seat.")).userId = ""
        publish(room)
        ok("Seat left")
    }

    route("POST", "rooms/{roomId}/seats/remove") {
        val room = room()
        if (!room.isAdmin(user.id)) throw Refusal("Only room admins can do this.")
        room.seatOf(param("participant_id"))?.userId = ""
        publish(room)
        ok("Removed from the seat")
    }

    route("POST", "rooms/{roomId}/seats/{seatNumber}/approval") {
        val room = room()
        if (!room.isAdmin(user.id)) throw Refusal("Only room admins can do this.")
        room.seat(param("seatNumber")).apply {
            requiresApproval = opt("requires_approval") ?: requiresApproval
            requiresPayment = opt("requires_payment") ?: requiresPayment
            price = opt("price") ?: price
        }
        publish(room)
        ok("Seat updated")
    }

    route("GET", "rooms/{roomId}/seat-requests") {
        val me = user
        val room = room()
        ok("Success", obj("requests" to room.requests.map { request ->
            obj("request_id" to request.id, "seat_number" to request.seatNumber, "user_id" to request.userId,
                "user" to store.users[request.userId]?.let { userCard(it, me) }, "requested_at" to request.requestedAt)
        }))
    }

    route("POST", "rooms/{roomId}/seat-requests/{requestId}") {
        val room = room()
        if (!room.isAdmin(user.id)) throw Refusal("Only room admins can do this.")
        val request = room.requests.firstOrNull { it.id == param("requestId") } ?: throw Refusal("Request not found.")
        room.requests.remove(request)
        if (param("action") == "accept") {
            val requester = store.users[request.userId] ?: throw Refusal("User not found.")
            val seat = room.seat(request.seatNumber).takeIf { it.userId.isBlank() } ?: room.seats.first { it.userId.isBlank() }
            takeSeat(room, requester, seat)
        }
        publish(room)
        ok(if (param("action") == "accept") "Request accepted" else "Request rejected")
    }

    route("GET", "rooms/{roomId}/unseated-participants") {
        val me = user
        val room = room()
        val unseated = room.participants.filter { id -> room.seatOf(id) == null && id != me.id }.mapNotNull { store.users[it] }
        val (items, pagination) = paged(unseated)
        ok("Success", obj("unseated_participants" to items.map {
            obj("id" to it.id, "user_id" to it.id, "status" to if (it.id in room.invites) "invited" else "", "user" to userCard(it, me))
        }, "pagination" to pagination))
    }

    route("POST", "rooms/{roomId}/seat-invite/send") {
        val room = room()
        if (!room.isAdmin(user.id)) throw Refusal("Only room admins can do this.")
        val invited = param("user_id")
        if (invited !in room.participants) throw Refusal("The user is not in the room.")
        room.invites[invited] = opt("seat_number")?.takeIf { it.isNotBlank() }
            ?: room.seats.firstOrNull { it.userId.isBlank() }?.number?.toString() ?: throw Refusal("No free seat.")
        publish(room)
        ok("Invitation sent")
    }

    route("POST", "rooms/{roomId}/seat-invite") {
        val me = user
        val room = room()
        val seatNumber = room.invites[me.id] ?: throw Refusal("No invitation found.")
        if (param("action") == "accept") {
            try {
                takeSeat(room, me, room.seat(seatNumber))
            } catch (e: Refusal) {
                return@route if (e.message.orEmpty().contains("Insufficient")) refused(e.message.orEmpty(), "3") else throw e
            }
        }
        room.invites.remove(me.id)
        publish(room)
        ok(if (param("action") == "accept") "Invitation accepted" else "Invitation declined")
    }

    route("GET", "rooms/{roomId}/participants") {
        val me = user
        val room = room()
        ok("Success", obj("active_participants" to room.participants.mapNotNull { id ->
            store.users[id]?.let { obj("id" to it.id, "user_id" to it.id, "user" to userCard(it, me)) }
        }, "honor_seats" to honourSeats(room, me)))
    }

    route("GET", "rooms/{roomId}/admins") {
        val me = user
        val room = room()
        ok("Success", obj("admins" to (listOf(room.ownerId) + room.admins).distinct().mapNotNull { id ->
            store.users[id]?.let { userCard(it, me) }
        }))
    }

    route("POST", "rooms/{roomId}/password") {
        val room = room()
        if (room.ownerId != user.id) throw Refusal("Only the room owner can do this.")
        room.password = param("password")
        publish(room)
        ok("Password set")
    }

    route("POST", "rooms/{roomId}/password/remove") {
        val room = room()
        if (room.ownerId != user.id) throw Refusal("Only the room owner can do this.")
        room.password = ""
        publish(room)
        ok("Password removed")
    }

    route("POST", "rooms/{roomId}/follow-toggle") {
        val me = user
        val room = room()
        if (!room.followers.remove(me.id)) room.followers += me.id
        ok(if (me.id in room.followers) "Room followed" else "Room unfollowed")
    }
}
