/*
 * Extension helpers that read a decoded room-details response to answer questions about the room:
 * who owns it, who sits in which seat, which battle team a user is on, which voice-engine uids
 * belong to a seat, and which voice credentials to join with. Most seat logic goes through
 * gridSeats, which sizes the seat list from maxParticipants and prefers mike seats over the plain
 * seat list. Seat numbers are 1-based, and battle teams follow from seat numbers 2 to 9 through a
 * card index. The credential helpers choose between the room's own channel and a shared channel,
 * and keep earlier credentials when a refresh comes back blank.
 */
package com.torsatro.app.models.room

import com.torsatro.app.models.auth.LevelInfo
import com.torsatro.app.models.medals.MedalsListResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.torsatro.app.shared.room.FirebaseVoiceRoomParser
import java.util.Locale

/**
 * Largest row size in the default seat layout; special sizes 7 and 9 ignore it.
 */
private const val SEAT_GRID_COLUMNS = 5

/**
 * Trims the id and treats a blank id or the literal text "null" (any case) as no battle, returning
 * "" in both cases.
 */
fun RoomDetailsResponse.OData?.resolvedBattleId(): String {
    val id = this?.battleId?.trim().orEmpty()
    return if (id.isNotBlank() && !id.equals("null", ignoreCase = true)) id else ""
}

/**
 * Needs a real battle id first, then any positive count in either the top-level or the nested room
 * flag. For example "2" counts as active, while a non-numeric value reads as 0.
 */
fun RoomDetailsResponse.OData?.isBattleActive(): Boolean {
    if (resolvedBattleId().isBlank()) return false
    val topLevel = this?.hasActiveBattle?.toIntOrNull() ?: 0
    val nested = this?.room?.hasActiveBattle?.toIntOrNull() ?: 0
    return topLevel > 0 || nested > 0
}

fun RoomDetailsResponse.OData?.isBattleCreated(): Boolean = this?.hasBattleCreated == "1"

/**
 * Tries the top-level room_owner first, then room.owner, then owner.user.
 */
fun RoomDetailsResponse.OData?.roomOwnerUser(): RoomDetailsResponse.User? =
    this?.roomOwner ?: this?.room?.owner ?: this?.owner?.user

/**
 * If an owner User is found but has no id, the chain goes on to room.userId, owner.userId and
 * owner.user.id before falling back to "".
 */
fun RoomDetailsResponse.OData?.roomOwnerUserId(): String =
    roomOwnerUser()?.id
        ?: this?.room?.userId
        ?: this?.owner?.userId
        ?: this?.owner?.user?.id
        ?: ""

/**
 * The isOwner flag is consulted only when no owner id can be found at all. A known owner id that
 * differs from the user gives false even if isOwner is "1".
 */
fun RoomDetailsResponse.OData?.isCurrentUserRoomOwner(userId: String?): Boolean {
    if (this == null || userId.isNullOrBlank()) return false
    val ownerId = roomOwnerUserId()
    if (ownerId.isNotBlank()) return ownerId == userId
    return room?.isOwner == "1"
}

/**
 * Returns the 1-based position in gridSeats, so the third grid slot gives "3". The owner's own
 * seatNumber is used only when the user is not found in the grid, and "0", "null" or blank there
 * give null.
 */
fun RoomDetailsResponse.OData?.seatNumberForUser(userId: String): String? {
    if (userId.isBlank()) return null
    gridSeats().forEachIndexed { index, seat ->
        val seatUserId = seat?.user?.id ?: seat?.userId
        if (seatUserId == userId) return (index + 1).toString()
    }
    return this?.owner?.seatNumber?.takeIf { it.isNotBlank() && it != "0" && it != "null" }
}

/** The eight battle seats after the owner seat, with the owner removed if seated among them. */
fun RoomDetailsResponse.OData?.battleTeamSeats(): List<RoomDetailsResponse.Seat?> {
    // Grid index 0 is the owner seat, so indexes 1 to 8 are taken, with missing positions padded
    // with null.
    val seats = gridSeats()
    val ownerId = roomOwnerUserId()
    return List(8) { index ->
        val seat = seats.getOrNull(index + 1)
        val seatUserId = seat?.user?.id ?: seat?.userId
        if (ownerId.isNotBlank() && seatUserId == ownerId) null else seat
    }
}

/** Battle card 0 corresponds to room seat 2. */
fun battleCardIndexToRoomSeatNumber(cardIndex: Int): String = (cardIndex + 2).toString()

/**
 * Cards 0, 1, 4 and 5 are Red, and every other index is Blue, including values outside 0 to 7.
 */
fun battleTeamForCardIndex(cardIndex: Int): BattleTeam = when (cardIndex) {
    0, 1, 4, 5 -> BattleTeam.Red
    else -> BattleTeam.Blue
}

/**
 * Only seats 2 to 9 belong to a team. Seat 2 maps to card 0 (Red), seat 4 to card 2 (Blue), and
 * seat 1, seat 10 or non-numeric text give null.
 */
fun battleTeamForRoomSeatNumber(seatNumber: String?): BattleTeam? {
    val number = seatNumber?.toIntOrNull() ?: return null
    return if (number > 1 && number <= 9) battleTeamForCardIndex(number - 2) else null
}

/**
 * The owner's chosen team wins only when ownerTeam normalises to "red" or "blue", so " Red " gives
 * Red. Otherwise the owner, like everyone else, gets the team of their seat number.
 */
fun RoomDetailsResponse.OData?.battleTeamForUser(userId: String?, ownerTeam: String?): BattleTeam? {
    if (userId.isNullOrBlank()) return null
    val normalizedOwnerTeam = ownerTeam?.trim()?.lowercase(Locale.ROOT).orEmpty()
    if (roomOwnerUserId() == userId && (normalizedOwnerTeam == "red" || normalizedOwnerTeam == "blue")) {
        return if (normalizedOwnerTeam == "red") BattleTeam.Red else BattleTeam.Blue
    }
    return battleTeamForRoomSeatNumber(seatNumberForUser(userId))
}

/**
 * Users without a team never match, so two users who are both off the battle seats give false.
 */
fun isSameBattleTeam(
    room: RoomDetailsResponse.OData?,
    ownerTeam: String?,
    userId: String?,
    otherUserId: String?
): Boolean {
    val left = room.battleTeamForUser(userId, ownerTeam) ?: return false
    val right = room.battleTeamForUser(otherUserId, ownerTeam) ?: return false
    return left == right
}

/**
 * Before the battle starts every gift is allowed, even to oneself. Once it has started, only gifts
 * between two distinct users on opposite, known teams pass.
 */
fun canSendGiftToBattleOpponent(
    isBattleStarted: Boolean,
    room: RoomDetailsResponse.OData?,
    ownerTeam: String?,
    fromUserId: String?,
    toUserId: String?
): Boolean {
    if (!isBattleStarted) return true
    if (fromUserId.isNullOrBlank() || toUserId.isNullOrBlank() || fromUserId == toUserId) return false
    val fromTeam = room.battleTeamForUser(fromUserId, ownerTeam) ?: return false
    val toTeam = room.battleTeamForUser(toUserId, ownerTeam) ?: return false
    return fromTeam != toTeam
}

/**
 * A non-empty mike seat list is the only source checked; the plain seat list is used just when
 * mike seats are absent or empty. Here userId is read before user.id.
 */
fun RoomDetailsResponse.OData?.isCurrentUserOnMikeSeat(currentUserId: String?): Boolean {
    if (currentUserId.isNullOrBlank()) return false
    val mikeSeats = this?.mikeSeats
    if (!mikeSeats.isNullOrEmpty()) {
        return mikeSeats.any { seat -> (seat?.userId ?: seat?.user?.id) == currentUserId }
    }
    return this?.seats?.any { seat -> (seat?.userId ?: seat?.user?.id) == currentUserId } == true
}

/**
 * Collects every field that parses as an Int, in order and without duplicates. For example
 * agoraUid "1234" and user.id "57" give {1234, 57}. Non-numeric ids are skipped.
 */
fun RoomDetailsResponse.Seat?.resolveAgoraUidsForVoice(
    localAgoraUid: Int?,
    currentUserId: String?
): Set<Int> {
    if (this == null) return emptySet()
    val candidates = LinkedHashSet<Int>()
    agoraUid?.toIntOrNull()?.let { candidates.add(it) }
    user?.uid?.toIntOrNull()?.let { candidates.add(it) }
    user?.id?.toIntOrNull()?.let { candidates.add(it) }
    userId?.toIntOrNull()?.let { candidates.add(it) }
    id?.toIntOrNull()?.let { candidates.add(it) }
    // For the current user's seat with local uid 99, the set above becomes {1234, 57, 99, 0}.
    val dbUserId = user?.id ?: userId
    // The local user may be reported by the voice engine under its own uid or as 0.
    if (!dbUserId.isNullOrBlank() && dbUserId == currentUserId && localAgoraUid != null) {
        candidates.add(localAgoraUid)
        candidates.add(0)
    }
    return candidates
}

/**
 * Maps each voice uid to the app user id of the grid seat it came from. When two seats yield the
 * same uid, the later seat wins.
 */
fun RoomDetailsResponse.OData?.buildSeatAgoraUidMap(
    localAgoraUid: Int?,
    currentUserId: String?
): Map<Int, String> {
    val map = LinkedHashMap<Int, String>()
    for (seat in gridSeats()) {
        // Seats with no occupant id are skipped entirely.
        val appUserId = seat?.user?.id ?: seat?.userId ?: continue
        for (uid in seat.resolveAgoraUidsForVoice(localAgoraUid, currentUserId)) {
            map[uid] = appUserId
        }
    }
    // Written after the seat loop, so uid 0 and the local uid always point at the current user,
    // overriding any seat entry.
    if (!currentUserId.isNullOrBlank()) {
        map[0] = currentUserId
        if (localAgoraUid != null) {
            map[localAgoraUid] = currentUserId
        }
    }
    return map
}

/**
 * Returns true on the first check that matches: app-level speaking ids, then active-speaker uids,
 * then volumes, then numeric uids found among the speaking ids.
 */
fun RoomDetailsResponse.Seat?.isSpeakingInVoiceChannel(
    activeSpeakers: Set<Int>,
    userVolumes: Map<Int, Int>,
    localAgoraUid: Int?,
    currentUserId: String?,
    speakingUserIds: Set<String> = emptySet()
): Boolean {
    if (this == null) return false
    // String ids of the seat, trimmed, compared as text with speakingUserIds and with the numeric
    // uids turned into text.
    val seatIds = listOfNotNull(user?.id, userId, user?.uid, agoraUid)
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .toSet()
    if (seatIds.any { speakingUserIds.contains(it) }) return true
    val agoraUids = resolveAgoraUidsForVoice(localAgoraUid, currentUserId)
    // A speaker uid matches either as text against the seat ids or as a number against the
    // resolved voice uids, which include 0 for the local user.
    if (activeSpeakers.any { uid -> seatIds.contains(uid.toString()) || agoraUids.contains(uid) }) return true
    // Volumes of 3 or below are treated as silence.
    if (userVolumes.any { (uid, volume) ->
            volume > 3 && (seatIds.contains(uid.toString()) || agoraUids.contains(uid))
        }
    ) return true
    // Catches speaking ids that hold a voice uid, such as "0" for the local user, rather than an
    // app user id.
    return agoraUids.any { speakingUserIds.contains(it.toString()) }
}

/**
 * Splits the seats into display rows. For example 12 gives [5, 5, 2], 7 gives [1, 4, 2], 9 gives
 * [1, 4, 4], and zero or negative gives an empty list.
 */
fun seatLayoutRowCounts(totalSlots: Int): List<Int> {
    if (totalSlots <= 0) return emptyList()
    if (totalSlots == 7) return listOf(1, 4, 2)
    if (totalSlots == 9) return listOf(1, 4, 4)
    return buildList {
        var remaining = totalSlots
        while (remaining > 0) {
            val count = minOf(SEAT_GRID_COLUMNS, remaining)
            add(count)
            remaining -= count
        }
    }
}

/**
 * Returns null when maxParticipants is missing, non-numeric or not positive, which makes
 * gridSeats() empty.
 */
fun RoomDetailsResponse.OData?.seatGridLayout(): SeatGridLayout? {
    val totalSlots = this?.room?.maxParticipants?.toIntOrNull()?.takeIf { it > 0 } ?: return null
    return SeatGridLayout(totalSlots)
}

/**
 * An empty result here also empties seatNumberForUser, battleTeamSeats and buildSeatAgoraUidMap.
 */
fun RoomDetailsResponse.OData?.gridSeats(): List<RoomDetailsResponse.Seat?> {
    val layout = seatGridLayout() ?: return emptyList()
    return gridSeats(layout.totalSlots)
}

/**
 * Always returns exactly totalSlots entries, padded with null or cut short. When the room has no
 * layout it reads the raw seats with totalSlots as the size.
 */
fun RoomDetailsResponse.OData?.pkLayoutSeats(totalSlots: Int = 9): List<RoomDetailsResponse.Seat?> {
    val current = gridSeats()
    val seats = if (current.isEmpty()) gridSeats(totalSlots) else current
    return List(totalSlots) { index -> seats.getOrNull(index) }
}

/**
 * Occupancy is keyed by the 1-based seat number as text. A non-empty map overrides the backend
 * seat data position by position.
 */
fun RoomDetailsResponse.OData?.pkDisplaySeats(
    occupancy: Map<String, String>,
    totalSlots: Int = 9
): List<RoomDetailsResponse.Seat?> {
    val seats = pkLayoutSeats(totalSlots)
    if (occupancy.isEmpty()) return seats
    return List(totalSlots) { index ->
        val seatNumber = (index + 1).toString()
        val occId = FirebaseVoiceRoomParser.occupancyUserId(occupancy[seatNumber])
        // An occupancy value whose parsed id is blank, "null" or "0" clears the seat even if the
        // backend still shows someone there.
        val vacant = occId.isBlank() || occId.equals("null", ignoreCase = true) || occId == "0"
        val seat = seats.getOrNull(index)
        when {
            vacant -> null
            // When occupancy names a different user, the backend seat is kept but its user profile
            // is dropped, so the old occupant's name and avatar are not shown. A missing seat is
            // created with only the user id.
            seat.occupantUserId() == occId -> seat
            else -> seat?.copy(userId = occId, user = null) ?: RoomDetailsResponse.Seat(userId = occId)
        }
    }
}

/**
 * Trimmed user.id wins, and the seat's own userId is used only when that is blank; the result is
 * "" for a null seat.
 */
fun RoomDetailsResponse.Seat?.occupantUserId(): String =
    this?.user?.id?.trim().orEmpty().ifBlank { this?.userId?.trim().orEmpty() }

fun RoomDetailsResponse.Seat?.occupantAvatarUrl(): String =
    this?.user?.userImageUrl.orEmpty().ifBlank { this?.user?.userImage.orEmpty() }

fun RoomDetailsResponse.Seat?.occupantDisplayName(): String =
    this?.user?.name.orEmpty().ifBlank { this?.user?.username.orEmpty() }

/**
 * Splits the nine PK seats into a featured owner seat and the eight other seats, using the
 * occupancy-aware seats from pkDisplaySeats.
 */
fun RoomDetailsResponse.OData?.pkSeatsWithOwnerPinned(occupancy: Map<String, String>): PkOwnerPinnedSeats {
    val seats = pkDisplaySeats(occupancy)
    val ownerUser = roomOwnerUser()
    val ownerId = roomOwnerUserId().ifBlank { ownerUser?.id.orEmpty() }
    val ownerFromSeats = seats.firstOrNull { seat ->
        ownerId.isNotBlank() && seat.occupantUserId() == ownerId
    }
    val featuredUser = ownerUser ?: ownerFromSeats?.user
    // Arguments are positional: id, userId, agoraUid, isMuted, isDeafened, isAdmin, user. The seat
    // state comes from the owner's grid seat when the owner is seated, and the profile comes from
    // the response's owner user.
    val featured = RoomDetailsResponse.Seat(
        ownerFromSeats?.id,
        ownerId.ifBlank { ownerFromSeats.occupantUserId() }.ifBlank { featuredUser?.id.orEmpty() },
        ownerFromSeats?.agoraUid,
        ownerFromSeats?.isMuted,
        ownerFromSeats?.isDeafened,
        ownerFromSeats?.isAdmin,
        featuredUser
    ).takeIf { it.occupantUserId().isNotBlank() || it.user != null }
    // Same shape as battleTeamSeats: positions 2 to 9, with the owner's slot emptied so the owner
    // shows only once.
    val grid = List(8) { index ->
        val seat = seats.getOrNull(index + 1)
        if (ownerId.isNotBlank() && seat.occupantUserId() == ownerId) null else seat
    }
    return PkOwnerPinnedSeats(featured, grid)
}

/**
 * Mike seats are matched by the seat number text "1" to totalSlots, and the first match wins. Mike
 * seats numbered outside that range are ignored, and an unoccupied one becomes null.
 */
fun RoomDetailsResponse.OData?.gridSeats(totalSlots: Int): List<RoomDetailsResponse.Seat?> {
    val seats = this?.seats ?: emptyList()
    val mikeSeats = this?.mikeSeats
    if (!mikeSeats.isNullOrEmpty()) {
        return List(totalSlots) { index ->
            val seatNumber = (index + 1).toString()
            val fromMike = mikeSeats.firstOrNull { it?.seatNumber == seatNumber }?.toSeat()
            val mikeOccupied = fromMike != null && (fromMike.user != null || !fromMike.userId.isNullOrBlank())
            if (mikeOccupied) fromMike else null
        }
    }
    // Without mike seats, the plain seat list is taken by position and padded with null up to
    // totalSlots.
    return List(totalSlots) { index -> seats.getOrNull(index) }
}

/**
 * The top-level id wins over the nested room id. Blank values and the literal "null" are skipped,
 * and the result is "" when neither is usable.
 */
fun RoomDetailsResponse.OData?.resolvedFamilyId(): String {
    val topLevel = this?.familyId?.trim().orEmpty()
    if (topLevel.isNotBlank() && !topLevel.equals("null", ignoreCase = true)) return topLevel
    val nested = this?.room?.familyId?.trim().orEmpty()
    if (nested.isNotBlank() && !nested.equals("null", ignoreCase = true)) return nested
    return ""
}

/**
 * For example, if the shared channel is "x" and the room channel is blank, the shared credentials
 * are used even with useSharedChannel false. A blank shared channel is never used, even when
 * requested.
 */
fun RoomDetailsResponse.OData?.voiceJoinCredentials(useSharedChannel: Boolean = false): VoiceJoinCredentials {
    val shared = this?.sharedChannel
    val hasShared = !shared?.agoraChannel.isNullOrBlank()
    val roomChannelBlank = this?.agoraChannel.isNullOrBlank()
    // The shared channel is used when requested, or when the room has no channel of its own.
    val useShared = hasShared && (useSharedChannel || roomChannelBlank)
    val channel = (if (useShared) shared?.agoraChannel else this?.agoraChannel).orEmpty()
    // The token stays nullable while channel and RTM token default to "".
    val token = if (useShared) shared?.agoraToken else this?.agoraToken
    val rtm = (if (useShared) shared?.agoraRtmToken else this?.agoraRtmToken).orEmpty()
    // A missing or non-numeric uid becomes 0.
    val uid = (if (useShared) shared?.agoraUid else this?.agoraUid)?.toIntOrNull() ?: 0
    return VoiceJoinCredentials(channel, token, rtm, uid)
}

/** Keeps the previous Agora credentials for any field that came back blank. */
fun RoomDetailsResponse.OData.withPreservedRoomAgora(
    previous: RoomDetailsResponse.OData?
): RoomDetailsResponse.OData {
    // A null or blank new value falls back to the previous one, which may itself be null.
    fun keep(value: String?, old: String?): String? = value?.takeIf { it.isNotBlank() } ?: old

    return copy(
        agoraUid = keep(agoraUid, previous?.agoraUid),
        agoraToken = keep(agoraToken, previous?.agoraToken),
        agoraAppId = keep(agoraAppId, previous?.agoraAppId),
        agoraRtmToken = keep(agoraRtmToken, previous?.agoraRtmToken),
        agoraChannel = keep(agoraChannel, previous?.agoraChannel),
        agoraExpiresAt = keep(agoraExpiresAt, previous?.agoraExpiresAt),
        agoraExpiresIn = keep(agoraExpiresIn, previous?.agoraExpiresIn),
        agoraRtmExpiresAt = keep(agoraRtmExpiresAt, previous?.agoraRtmExpiresAt),
        agoraRtmExpiresIn = keep(agoraRtmExpiresIn, previous?.agoraRtmExpiresIn),
        sharedChannel = sharedChannel?.takeIf { !it.agoraChannel.isNullOrBlank() },
    )
}

/**
 * Checks the owner record first, then mike seats, then plain seats; unlike most helpers here, both
 * seat lists are always searched.
 */
fun RoomDetailsResponse.OData?.isCurrentUserRoomAdmin(userId: String?): Boolean {
    if (this == null || userId.isNullOrBlank()) return false
    // Admin flags are compared with the text "1".
    if (owner?.userId == userId && owner?.isAdmin == "1") return true
    val onMikeSeat = mikeSeats.orEmpty().any { seat ->
        (seat?.userId ?: seat?.user?.id) == userId && seat?.isAdmin == "1"
    }
    if (onMikeSeat) return true
    return seats.orEmpty().any { seat ->
        (seat?.userId ?: seat?.user?.id) == userId && seat?.isAdmin == "1"
    }
}

/**
 * Every field defaults to null, so a response missing any key still decodes. Flags, counts and
 * ids stay strings ("1"/"0"); only a placeholder seat's seatNumber is a number.
 */
@Serializable
data class RoomDetailsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * The room's state from the response: room, owner and seat lists, battle and family flags, and
     * the room's own and shared voice credentials. gridSeats uses mikeSeats in place of seats
     * whenever mikeSeats is non-empty.
     */
    @Serializable
    data class OData(
        val room: Room? = null,
        val owner: Owner? = null,
        @SerialName("room_owner") val roomOwner: User? = null,
        val seats: List<Seat?>? = null,
        @SerialName("mike_seats") val mikeSeats: List<MikeSeat?>? = null,
        @SerialName("active_participants") val activeParticipants: List<User?>? = null,
        val total_joined_users: String? = null,
        val total_gift_prices_today: String? = null,
        @SerialName("is_charm") val isCharm: String? = null,
        @SerialName("battle_id") val battleId: String? = null,
        @SerialName("has_active_battle") val hasActiveBattle: String? = null,
        @SerialName("has_battle_created") val hasBattleCreated: String? = null,
        @SerialName("family_id") val familyId: String? = null,
        @SerialName("shared_channel") val sharedChannel: SharedChannel? = null,
        @SerialName("agora_token") val agoraToken: String? = null,
        @SerialName("agora_channel") val agoraChannel: String? = null,
        @SerialName("agora_uid") val agoraUid: String? = null,
        @SerialName("agora_app_id") val agoraAppId: String? = null,
        @SerialName("agora_rtm_token") val agoraRtmToken: String? = null,
        @SerialName("agora_expires_at") val agoraExpiresAt: String? = null,
        @SerialName("agora_expires_in") val agoraExpiresIn: String? = null,
        @SerialName("agora_rtm_expires_at") val agoraRtmExpiresAt: String? = null,
        @SerialName("agora_rtm_expires_in") val agoraRtmExpiresIn: String? = null
    )

    /**
     * Room settings. maxParticipants sets the grid size, and isOwner is read only when no owner id
     * is known.
     */
    @Serializable
    data class Room(
        val id: String? = null,
        val name: String? = null,
        val description: String? = null,
        @SerialName("avatar_url") val avatarUrl: String? = null,
        @SerialName("user_id") val userId: String? = null,
        val owner: User? = null,
        @SerialName("is_owner") val isOwner: String? = null,
        @SerialName("max_participants") val maxParticipants: String? = null,
        @SerialName("family_id") val familyId: String? = null,
        @SerialName("has_active_battle") val hasActiveBattle: String? = null,
        @SerialName("mike_active_url") val mikeActiveUrl: String? = null,
        @SerialName("mike_inactive_url") val mikeInactiveUrl: String? = null,
        @SerialName("mike_mute_url") val mikeMuteUrl: String? = null,
        val followed: String? = null,
        @SerialName("share_url") val shareUrl: String? = null,
        @SerialName("is_hidden_entry") val isHiddenEntry: String? = null,
        @SerialName("already_joined") val alreadyJoined: String? = null,
        @SerialName("password_required") val passwordRequired: String? = null,
        val seat_type: String? = null
    )

    /**
     * The owner's place in the room; seatNumber is 1-based and "0" means not seated.
     */
    @Serializable
    data class Owner(
        @SerialName("user_id") val userId: String? = null,
        @SerialName("seat_number") val seatNumber: String? = null,
        @SerialName("is_admin") val isAdmin: String? = null,
        val user: User? = null
    )

    /**
     * One seat slot. isMuted is a var and can be changed in place, unlike the other fields.
     */
    @Serializable
    data class Seat(
        val id: String? = null,
        @SerialName("user_id") val userId: String? = null,
        @SerialName("agora_uid") val agoraUid: String? = null,
        @SerialName("is_muted") var isMuted: String? = null,
        @SerialName("is_deafened") val isDeafened: String? = null,
        @SerialName("is_admin") val isAdmin: String? = null,
        val user: User? = null,
        @SerialName("seat_number") val seatNumber: Int? = null,
        @SerialName("seat_name") val seatName: String? = null,
        @SerialName("is_lock") val isLock: String? = null,
        @SerialName("is_mute") val isMute: String? = null,
        val uid: String? = null,
        val muted: Int? = null,
        @SerialName("participant_id") val participantId: String? = null
    )

    /**
     * A numbered mike seat; seatNumber is the 1-based seat as text.
     */
    @Serializable
    data class MikeSeat(
        @SerialName("seat_number") val seatNumber: String? = null,
        @SerialName("user_id") val userId: String? = null,
        val user: User? = null,
        @SerialName("is_admin") val isAdmin: String? = null,
        @SerialName("mic_muted") val micMuted: String? = null,
        @SerialName("is_locked") val isLocked: String? = null,
        @SerialName("requires_approval") val requiresApproval: String? = null,
        @SerialName("requires_payment") val requiresPayment: String? = null,
        val price: String? = null
    ) {
        /** The same occupant as a plain seat, its mic state as the seat's mute flag. */
        fun toSeat(): Seat = Seat(
            userId = userId,
            isMuted = micMuted,
            isAdmin = isAdmin,
            user = user,
            seatNumber = seatNumber?.toIntOrNull()
        )
    }

    /**
     * A user's profile. id is the app user id that seats and owners are matched on, and uid is
     * read only as a possible numeric voice id.
     */
    @Serializable
    data class User(
        val id: String? = null,
        val uid: String? = null,
        val name: String? = null,
        val username: String? = null,
        val gender: String? = null,
        @SerialName("user_image") val userImage: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("referral_code") val referralCode: String? = null,
        val frames: Frames? = null,
        val followed: String? = null,
        val followers: String? = null,
        @SerialName("charm_level") val charmLevel: LevelInfo? = null,
        val medals: List<MedalsListResponse.Medal>? = null
    )

    /**
     * The channel a room shares with another (for a battle); used when the room has none of its own.
     */
    @Serializable
    data class SharedChannel(
        @SerialName("agora_channel") val agoraChannel: String? = null,
        @SerialName("agora_token") val agoraToken: String? = null,
        @SerialName("agora_rtm_token") val agoraRtmToken: String? = null,
        @SerialName("agora_uid") val agoraUid: String? = null
    )
}
