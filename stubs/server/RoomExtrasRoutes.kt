// Part of the stand-in backend server (replaces the app's real backend): area D's room extras — admins,
// kicks and bans with their records, room backgrounds, the room's music, gifts to the room, the team battle, PK
// invitations and their answers, the sound effects, the owner's room settings (name, announcement, cover, mic mode,
// mic layout and skin) and deleting a room. It works on the rooms that RoomRoutes.kt keeps ("rooms.byId") and writes
// what the app follows in the realtime database (Rooms/{id}/music_file_url, background_image, team_battle, pk_invite,
// pk_battle).
package stubs.server

import com.google.firebase.database.FirebaseDatabase
import kotlinx.serialization.json.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

class KickRecord(val id: String, val userId: String, val removedBy: String, val removedAt: Instant, val expiresAt: Instant) {
    var revokedBy = ""
    var revokedAt: Instant? = null
}

class BanRecord(val userId: String, val blockedBy: String, val blockedAt: Instant) {
    var unblockedBy = ""
    var unblockedAt: Instant? = null
}

class PkInvite(val id: String, val fromRoomId: String, val toRoomId: String, val roundMinutes: String, val expiresAtMs: Long)

fun StandInServer.roomExtrasRoutes() {
    val rooms = state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }
    val roomDirectory = state("rooms.directory") { mutableListOf<JsonObject>() }
    val kicks = state("rooms.kicks") { mutableMapOf<String, MutableList<KickRecord>>() }
    val bans = state("rooms.bans") { mutableMapOf<String, MutableList<BanRecord>>() }
    val uploadedBackgrounds = state("rooms.uploadedBackgrounds") { mutableMapOf<String, MutableSet<String>>() }
    val uploadedMusics = state("musics.uploaded") { mutableMapOf<String, MutableList<JsonObject>>() }
    val firebase = FirebaseDatabase.getInstance()

    fun Call.person(id: String): JsonObject? = store.users[id]?.let { userCard(it) }

    /** Takes [userId] out of [room]'s participants and off his seat, on the server and where the app listens. */
    fun takeOut(room: VoiceRoom, userId: String) {
        room.participants -= userId
        room.seatOf(userId)?.let { seat -> seat.userId = ""
            firebase.getReference("Rooms/${room.id}/mike_seats/${seat.number}/user_id").setValue("no_one") }
    }

    fun Instant?.text(): String? = this?.toString()?.replace('T', ' ')?.take(19)

    fun pagination(total: Int, page: Int, limit: Int) = obj(
        "total" to total.toString(), "per_page" to limit.toString(), "current_page" to page.toString(),
        "last_page" to ((total + limit - 1) / limit).coerceAtLeast(1).toString(),
    )

    route("POST", "rooms/{roomId}/admins/toggle") {
        val room = room()
        if (room.ownerId != user.id) throw Refusal("Only the room's owner can choose its admins.")
        val target = param("participant_id")
        if (target == room.ownerId) throw Refusal("The owner can't be made an admin.")
        if (!room.admins.remove(target)) room.admins += target
        ok(if (target in room.admins) "Admin added." else "Admin removed.")
    }

    // A kick takes the user out of the room (and off a seat) for 24 hours; mode "unkick" ends it early.
    route("POST", "rooms/{roomId}/participants/kick") {
        val room = moderatedRoom()
        val target = param("participant_id")
        val records = kicks.getOrPut(room.id) { mutableListOf() }
        val now = Instant.now()
        if (opt("mode") == "unkick") {
            val record = records.lastOrNull { it.userId == target && it.revokedAt == null && it.expiresAt.isAfter(now) }
                ?: throw Refusal("This user is not kicked.")
            record.revokedBy = user.id
            record.revokedAt = now
            return@route ok("Kick removed.")
        }
        if (target == room.ownerId) throw Refusal("The owner can't be kicked.")
        takeOut(room, target)
        records += KickRecord(store.nextId(), target, user.id, now, now.plus(24, ChronoUnit.HOURS))
        ok("User kicked.")
    }

    // A ban takes the user out of the room (and off a seat) until it is lifted with mode "unban".
    route("POST", "rooms/{roomId}/participants/ban") {
        val room = moderatedRoom()
        val target = param("participant_id")
        val records = bans.getOrPut(room.id) { mutableListOf() }
        val active = records.lastOrNull { it.userId == target && it.unblockedAt == null }
        if (opt("mode") == "unban") {
            active ?: throw Refusal("This user is not banned.")
            active.unblockedBy = user.id
            active.unblockedAt = Instant.now()
            return@route ok("Ban removed.")
        }
        if (target == room.ownerId) throw Refusal("The owner can't be banned.")
        if (active != null) throw Refusal("This user is already banned.")
        takeOut(room, target)
        records += BanRecord(target, user.id, Instant.now())
        ok("User banned.")
    }

    route("GET", "rooms/{roomId}/kicks") {
        val room = moderatedRoom()
        val all = kicks[room.id].orEmpty().reversed()
        val now = Instant.now()
        val items = all.drop((page - 1) * limit).take(limit).map {
            obj(
                "id" to it.id, "participant_id" to it.userId, "user" to person(it.userId),
                "removed_by" to person(it.removedBy), "removed_at" to it.removedAt.text(), "expires_at" to it.expiresAt.text(),
                "revoked_at" to it.revokedAt.text(), "revoked_by" to it.revokedBy.takeIf { id -> id.isNotBlank() }?.let { id -> person(id) },
                "status" to if (it.revokedAt == null && it.expiresAt.isAfter(now)) "active" else "ended",
            )
        }
        ok("Success", obj("removal_records" to items, "pagination" to pagination(all.size, page, limit)))
    }

    route("GET", "rooms/{roomId}/bans") {
        val room = moderatedRoom()
        val all = bans[room.id].orEmpty().reversed()
        val items = all.drop((page - 1) * limit).take(limit).map {
            obj(
                "id" to it.userId, "room_id" to room.id, "user_id" to it.userId, "user" to person(it.userId),
                "is_room_blocked" to if (it.unblockedAt == null) "1" else "0", "is_banned" to if (it.unblockedAt == null) "1" else "0",
                "is_chat_banned" to if (it.unblockedAt == null) "1" else "0",
                "blocked_by" to person(it.blockedBy), "blocked_at" to it.blockedAt.text(),
                "unblocked_by" to it.unblockedBy.takeIf { id -> id.isNotBlank() }?.let { id -> person(id) },
                "unblocked_at" to it.unblockedAt.text(),
            )
        }
        ok("Success", obj("blocked_participants" to items, "pagination" to pagination(all.size, page, limit)))
    }

    route("GET", "rooms/{roomId}/backgrounds") {
        room()
        val system = store.catalogue("backgrounds").map {
            obj("id" to it.str("id"), "name" to it.str("name"), "background_image" to it.str("image_url"),
                "background_image_url" to it.str("image_url"))
        }
        val uploaded = uploadedBackgrounds[user.id].orEmpty().map { obj("id" to it, "background_image" to it, "background_image_url" to it) }
        ok("Success", obj("system_backgrounds" to system, "uploaded_backgrounds" to uploaded))
    }

    // The room's background: what the app shows is what it reads at Rooms/{id}/background_image.
    route("POST", "rooms/{roomId}/background") {
        val room = moderatedRoom()
        val image = param("background_image")
        // A picture the user uploaded joins the user's uploaded backgrounds.
        if (image.substringAfter("media/") in store.uploads) uploadedBackgrounds.getOrPut(user.id) { linkedSetOf() } += image
        firebase.getReference("Rooms/${room.id}/background_image").setValue(image)
        ok("Background set.")
    }

    // The sound effects a room can play (the voice-effect sheet).
    route("GET", "voice-effects") {
        user
        val effects = store.catalogue("voice_effects").map {
            obj("id" to it.str("id"), "title" to it.str("title"), "file_url" to it.str("file_url"))
        }
        ok("Success", obj("list" to effects))
    }

    route("POST", "musics/upload") {
        val upload = file("music_file") ?: throw Refusal("The music file field is required.")
        val key = storeUpload(upload)
        val name = opt("name")?.takeIf { it.isNotBlank() } ?: upload.fileName
        uploadedMusics.getOrPut(user.id) { mutableListOf() } +=
            obj("id" to store.nextId(), "name" to name, "music_name" to name, "music_file" to key, "music_file_url" to key, "is_app" to "0")
        ok("Music uploaded.")
    }

    // The room's music: what the app plays is what it reads at Rooms/{id}/music_file_url.
    route("POST", "rooms/{roomId}/music") {
        val room = moderatedRoom()
        val url = param("music_url")
        firebase.getReference("Rooms/${room.id}").updateChildren(mapOf("music_file_url" to url, "music_name" to opt("music_name").orEmpty()))
        ok("Music set.")
    }

    route("POST", "rooms/{roomId}/music/reset") {
        val room = moderatedRoom()
        firebase.getReference("Rooms/${room.id}").updateChildren(mapOf("music_file_url" to "", "music_name" to ""))
        ok("Music reset.")
    }

    // A gift during the room's running PK battle adds its coins to the room's score (the opponent's opponent_score).
    fun pkScore(roomId: String, coins: Long) {
        val battle = firebase.getReference("Rooms/$roomId/pk_battle").get().result
        if (battle.child("status").value != "running") return
        val score = ((battle.child("my_room_score").value?.toString()?.toLongOrNull() ?: 0) + coins).toString()
        firebase.reference.updateChildren(mapOf("Rooms/$roomId/pk_battle/my_room_score" to score,
            "Rooms/${battle.child("opponent_room_id").value}/pk_battle/opponent_score" to score))
    }

    // A gift to the room goes to everyone on a seat but the sender, or to the owner when no one else is seated;
    // the sender pays the gift's price once for each receiver.
    route("POST", "gifts/give-room") {
        val sender = user
        val room = rooms[param("room_id")] ?: throw Refusal("Room not found.")
        val gift = store.catalogue("gifts").firstOrNull { it.str("id") == param("gift_id") } ?: throw Refusal("Gift not found.")
        val price = gift.str("price")?.toLongOrNull() ?: 0
        val receivers = room.seats.map { it.userId }.filter { it.isNotBlank() && it != sender.id }.distinct()
            .ifEmpty { listOf(room.ownerId) }.mapNotNull { store.users[it] }
        if (sender.coins < price * receivers.size) return@route refused("Not enough coins to send this gift.", status = "3")
        val ledger = state("gifts.ledger") { mutableListOf<JsonObject>() }
        receivers.forEach { receiver ->
            sender.coins -= price
            receiver.diamonds += price
            ledger += obj(
                "sender_id" to sender.id, "receiver_id" to receiver.id, "gift_id" to gift.str("id"), "title" to gift.str("title"),
                "price" to price.toString(), "icon_image_url" to gift.str("icon_image_url"), "room_id" to room.id,
                "sent_at" to Instant.now().toString(),
            )
        }
        pkScore(room.id, price * receivers.size)
        ok("Gift sent", obj("coins" to sender.coins.toString()))
    }

    // Team battle (red against blue inside the room): the app follows it at Rooms/{id}/team_battle.
    route("POST", "rooms/{roomId}/battle/start") {
        val room = moderatedRoom()
        val node = firebase.getReference("Rooms/${room.id}/team_battle")
        if (node.child("battle_id").get().result.exists()) throw Refusal("A team battle is already running.")
        val minutes = opt("round_minutes")?.toLongOrNull() ?: 5L
        val now = System.currentTimeMillis()
        node.setValue(mapOf(
            "battle_id" to store.nextId(), "red_score" to "0", "blue_score" to "0", "started_at_ms" to now,
            "ends_at_ms" to now + minutes * 60_000, "duration_minutes" to minutes.toString(),
            "owner_team" to opt("owner_team").orEmpty(),
        ))
        ok("Team battle started.")
    }

    // Room-against-room PK: the owner finds rooms or invites a random one; the invited room's owner sees the
    // invitation at Rooms/{id}/pk_invite. A battle the rooms run is kept at Rooms/{id}/pk_battle.
    val pkInvites = state("rooms.pkInvites") { mutableListOf<PkInvite>() }

    fun Call.pkRoomCard(room: VoiceRoom) = obj(
        "id" to room.id, "name" to room.name, "avatar" to room.image,
        "active_member_count" to room.participants.size.toString(), "owner" to person(room.ownerId),
    )

    route("GET", "rooms/pk/search") {
        user
        val query = opt("query").orEmpty().trim()
        val found = rooms.values.filter { it.ownerId != user.id }
            .filter { query.isBlank() || it.name.contains(query, ignoreCase = true) || it.id == query }
        ok("Success", obj("rooms" to found.map { pkRoomCard(it) }))
    }

    route("POST", "rooms/{roomId}/pk/random-invite") {
        val room = moderatedRoom()
        val minutes = param("round_minutes")
        val now = System.currentTimeMillis()
        val busy = pkInvites.filter { it.expiresAtMs > now }.flatMap { listOf(it.fromRoomId, it.toRoomId) }.toSet()
        val opponent = rooms.values.filter { it.id != room.id && it.ownerId != room.ownerId && it.id !in busy }.randomOrNull()
            ?: throw Refusal("No room is free for a PK battle right now.")
        val invite = PkInvite(store.nextId(), room.id, opponent.id, minutes, now + 60_000)
        pkInvites += invite
        firebase.getReference("Rooms/${opponent.id}/pk_invite").setValue(mapOf(
            "invitation_id" to invite.id, "from_room_id" to room.id, "from_room_name" to room.name,
            "from_owner_id" to room.ownerId, "round_minutes" to minutes, "expires_at_ms" to invite.expiresAtMs,
        ))
        ok("PK invitation sent to ${opponent.name}.")
    }

    route("GET", "rooms/{roomId}/pk/sent-invites") {
        val room = moderatedRoom()
        val now = System.currentTimeMillis()
        val sent = pkInvites.filter { it.fromRoomId == room.id && it.expiresAtMs > now }.mapNotNull { invite ->
            rooms[invite.toRoomId]?.let { to ->
                obj("id" to invite.id, "pk_battle_id" to "", "invited_room_id" to to.id, "invited_room_name" to to.name,
                    "invited_room_avatar" to to.image, "invited_room_owner" to person(to.ownerId),
                    "round_minutes" to invite.roundMinutes, "expires_at" to Instant.ofEpochMilli(invite.expiresAtMs).text())
            }
        }
        ok("Success", obj("invites" to sent, "current_page" to "1", "total_pages" to "1", "total_items" to sent.size.toString()))
    }

    // The invited room's owner answers: a decline drops the invitation, an accept starts the battle in both rooms
    // (each room's pk_battle names the other as its opponent).
    route("POST", "rooms/{roomId}/pk/invite") {
        val room = room()
        if (room.ownerId != user.id) throw Refusal("Only the room's owner can answer a PK invitation.")
        val invite = pkInvites.firstOrNull { it.id == param("invitation_id") && it.toRoomId == room.id }
            ?: throw Refusal("This PK invitation is no longer valid.")
        pkInvites -= invite
        firebase.getReference("Rooms/${room.id}/pk_invite").removeValue()
        if (param("action") != "accept") return@route ok("PK invitation declined.")
        if (invite.expiresAtMs < System.currentTimeMillis()) throw Refusal("This PK invitation has expired.")
        val battleId = store.nextId()
        val now = System.currentTimeMillis()
        val minutes = invite.roundMinutes.toLongOrNull() ?: 5L
        listOf(invite.fromRoomId to invite.toRoomId, invite.toRoomId to invite.fromRoomId).forEach { (mine, opponent) ->
            firebase.getReference("Rooms/$mine/pk_battle").setValue(mapOf(
                "pk_battle_id" to battleId, "opponent_room_id" to opponent, "my_room_score" to "0", "opponent_score" to "0",
                "round_minutes" to invite.roundMinutes, "duration_minutes" to minutes.toString(), "started_at_ms" to now.toString(),
                "ends_at_ms" to (now + minutes * 60_000).toString(), "status" to "running",
                "owner_user_id" to rooms[mine]?.ownerId.orEmpty(),
            ))
        }
        ok("PK battle started.")
    }

    // The running battle is what Rooms/{id}/pk_battle holds; the answers are read from there.
    fun Call.pkBattle(room: VoiceRoom): Answer {
        val node = firebase.getReference("Rooms/${room.id}/pk_battle").get().result
        if (!node.child("pk_battle_id").exists()) return refused("No PK battle in this room.")
        fun field(name: String) = node.child(name).value?.toString().orEmpty()
        val opponent = field("opponent_room_id")
        val battle = obj(
            "battle_id" to field("pk_battle_id"), "room_a_id" to room.id, "room_b_id" to opponent,
            "status" to field("status"), "round_minutes" to field("round_minutes"), "duration_minutes" to field("duration_minutes"),
            "room_a_score" to field("my_room_score").ifBlank { "0" }, "room_b_score" to field("opponent_score").ifBlank { "0" },
            "winner_room_id" to field("winner_room_id"), "server_time" to System.currentTimeMillis().toString(),
        )
        return ok("Success", obj("battle" to battle, "scoreboard" to null))
    }

    route("GET", "rooms/{roomId}/pk") { pkBattle(room()) }
    route("GET", "rooms/{roomId}/pk/scoreboard") { pkBattle(room()) }

    route("POST", "rooms/{roomId}/pk/end") {
        val room = moderatedRoom()
        val node = firebase.getReference("Rooms/${room.id}/pk_battle").get().result
        if (!node.child("pk_battle_id").exists()) throw Refusal("No PK battle in this room.")
        // The higher score's room wins in both rooms' nodes; equal scores are a draw.
        val (mine, theirs) = listOf("my_room_score", "opponent_score").map { node.child(it).value?.toString()?.toLongOrNull() ?: 0 }
        val opponent = node.child("opponent_room_id").value.toString()
        val winner = if (mine > theirs) room.id else if (theirs > mine) opponent else "draw"
        firebase.reference.updateChildren(listOf(room.id, opponent).flatMap {
            listOf("Rooms/$it/pk_battle/status" to "ended", "Rooms/$it/pk_battle/winner_room_id" to winner) }.toMap())
        ok("PK battle ended.")
    }

    /** The rooms list shows the room under the name, announcement and cover its owner's settings leave. */
    fun listed(room: VoiceRoom) = roomDirectory.replaceAll {
        if (it.str("id") != room.id) it
        else JsonObject(it + obj("name" to room.name, "description" to room.description, "avatar_url" to room.image))
    }

    // The owner's room settings: name, announcement and cover (settings), the mic mode (the room itself).
    route("POST", "rooms/{roomId}/settings") {
        val room = room()
        if (room.ownerId != user.id) throw Refusal("Only the room's owner can change its settings.")
        opt("name")?.takeIf { it.isNotBlank() }?.let { room.name = it }
        opt("description")?.takeIf { it.isNotBlank() }?.let { room.description = it }
        file("room_image")?.let { room.image = storeUpload(it) }
        listed(room)
        ok("Room updated.")
    }

    route("POST", "rooms/{roomId}") {
        val room = room()
        if (room.ownerId != user.id) throw Refusal("Only the room's owner can change its settings.")
        val seatType = param("seat_type")
        if (seatType != "free" && seatType != "queue") throw Refusal("The seat type must be free or queue.")
        opt("name")?.takeIf { it.isNotBlank() }?.let { room.name = it }
        opt("description")?.takeIf { it.isNotBlank() }?.let { room.description = it }
        firebase.getReference("Rooms/${room.id}/seat_type").setValue(seatType)
        listed(room)
        ok("Room updated.")
    }

    // A mic layout or skin that costs coins is paid once from the owner's balance (status "3" when short).
    fun Call.chooseMike(kind: String, field: String): Answer {
        val room = room()
        if (room.ownerId != user.id) throw Refusal("Only the room's owner can change its mics.")
        val item = store.catalogue(kind).firstOrNull { it.str("id") == param(field) } ?: throw Refusal("No such item.")
        val price = item.str("coins_needed")?.toLongOrNull() ?: 0
        if (user.coins < price) return Answer.json(200, obj("status" to "3", "message" to "Insufficient balance. Please recharge your wallet."))
        user.coins -= price
        firebase.getReference("Rooms/${room.id}/$field").setValue(param(field))
        return ok("Mic ${if (kind == "mike_layouts") "layout" else "skin"} updated.")
    }
    route("POST", "rooms/{roomId}/mike-layout") { chooseMike("mike_layouts", "mike_layout_id") }
    route("POST", "rooms/{roomId}/mike-skin") { chooseMike("mike_skins", "mike_skin_id") }

    route("POST", "rooms/{roomId}/delete") {
        val room = room()
        if (room.ownerId != user.id) throw Refusal("Only the room's owner can delete it.")
        rooms.remove(room.id)
        roomDirectory.removeAll { it.str("id") == room.id }
        kicks.remove(room.id)
        bans.remove(room.id)
        firebase.getReference("Rooms/${room.id}").removeValue()
        ok("Room deleted.")
    }
}
