/*
 * Turns one room's Realtime Database snapshot into a RoomFirebaseState. The public extension reads
 * the queue count, the per-seat settings under mike_seats, the media URLs and the seat invites. It
 * then hands the team_battle, pk_invite and pk_battle nodes to private extensions, which return
 * null when their node is absent and otherwise pass raw child values to FirebaseVoiceRoomParser.
 * Every call builds new maps, so nothing is shared between snapshots.
 */
package com.torsatro.app.shared.room

import com.google.firebase.database.DataSnapshot

internal fun DataSnapshot.toRoomFirebaseState(): RoomFirebaseState {
    val queueListCountRaw = child("queue_list_count").value
    // Accepts a numeric or string count: a stored 3.9 truncates to 3 through toInt, "5" becomes 5,
    // and "abc", null or any other type gives 0.
    val queueListCount = when (queueListCountRaw) {
        is Number -> queueListCountRaw.toInt()
        is String -> queueListCountRaw.toIntOrNull() ?: 0
        else -> 0
    }
    val mikeSeatsSnapshot = child("mike_seats")
    // Each map is keyed by the child key under mike_seats, and a seat gets an entry only when its
    // parser returned non-null, so a missing entry means nothing was parsed for that seat.
    val mikeSeatMutedBySeat = mutableMapOf<String, String>()
    val mikeSeatLockedBySeat = mutableMapOf<String, String>()
    val mikeSeatApprovalBySeat = mutableMapOf<String, String>()
    val mikeSeatPaymentBySeat = mutableMapOf<String, String>()
    val mikeSeatPriceBySeat = mutableMapOf<String, String>()
    val mikeSeatOccupancySignatureBySeat = mutableMapOf<String, String>()
    for (seatSnapshot in mikeSeatsSnapshot.children) {
        // Children without a key are skipped.
        val seatNumber = seatSnapshot.key ?: continue
        FirebaseVoiceRoomParser.parseMicMutedValue(seatSnapshot.child("mic_muted").value)?.let { parsed ->
            mikeSeatMutedBySeat[seatNumber] = parsed
        }
        FirebaseVoiceRoomParser.parseIsLockedValue(seatSnapshot.child("is_locked").value)?.let { parsed ->
            mikeSeatLockedBySeat[seatNumber] = parsed
        }
        FirebaseVoiceRoomParser.parseRequiresApprovalValue(seatSnapshot.child("requires_approval").value)
            ?.let { parsed -> mikeSeatApprovalBySeat[seatNumber] = parsed }
        FirebaseVoiceRoomParser.parseRequiresPaymentValue(seatSnapshot.child("requires_payment").value)
            ?.let { parsed -> mikeSeatPaymentBySeat[seatNumber] = parsed }
        FirebaseVoiceRoomParser.parsePriceValue(seatSnapshot.child("price").value)?.let { parsed ->
            mikeSeatPriceBySeat[seatNumber] = parsed
        }
        // Unlike the settings maps, every keyed seat gets an occupancy entry, built from user_id,
        // participant_id and agora_uid together.
        mikeSeatOccupancySignatureBySeat[seatNumber] = FirebaseVoiceRoomParser.occupancySignature(
            userIdRaw = seatSnapshot.child("user_id").value,
            participantIdRaw = seatSnapshot.child("participant_id").value,
            agoraUidRaw = seatSnapshot.child("agora_uid").value
        )
    }
    // Kept as stored with no trimming, and any non-string value becomes null.
    val backgroundImageUrl = child("background_image").value as? String
    // Trimmed, and a blank result becomes null, so both "  " and "" give no music URL.
    val musicFileUrl = (child("music_file_url").value as? String)
        ?.trim()
        ?.takeIf { it.isNotEmpty() }
    // A missing child gives a snapshot whose exists() is false, and each helper turns that into
    // null.
    val teamBattle = child("team_battle").toTeamBattleFirebase()
    val pkInvite = child("pk_invite").toPkInviteFirebase()
    val pkBattle = child("pk_battle").toPkBattleFirebase()
    val seatInvites = mutableMapOf<String, SeatInviteFirebase>()
    child("seat_invites").children.forEach { snapshot ->
        val userId = snapshot.key?.trim().orEmpty()
        if (userId.isBlank()) return@forEach
        // All four optional fields go through parsePriceValue, so they are read the same way as
        // the price.
        seatInvites[userId] = SeatInviteFirebase(
            userId = userId,
            seatNumber = FirebaseVoiceRoomParser.parsePriceValue(snapshot.child("seat_number").value),
            invitedAt = FirebaseVoiceRoomParser.parsePriceValue(snapshot.child("invited_at").value),
            invitedBy = FirebaseVoiceRoomParser.parsePriceValue(snapshot.child("invited_by").value),
            price = FirebaseVoiceRoomParser.parsePriceValue(snapshot.child("price").value)
        )
    }
    return RoomFirebaseState(
        queueListCount = queueListCount,
        seatMuteStatus = mikeSeatMutedBySeat,
        seatLockStatus = mikeSeatLockedBySeat,
        seatRequiresApproval = mikeSeatApprovalBySeat,
        seatRequiresPayment = mikeSeatPaymentBySeat,
        seatPrice = mikeSeatPriceBySeat,
        seatOccupancy = mikeSeatOccupancySignatureBySeat,
        seatInvites = seatInvites,
        backgroundImage = backgroundImageUrl,
        musicFileUrl = musicFileUrl,
        teamBattle = teamBattle,
        pkInvite = pkInvite,
        pkBattle = pkBattle
    )
}

/**
 * Returns null when team_battle is absent, and otherwise collects seat scores and passes the raw
 * battle fields to parseTeamBattle.
 */
private fun DataSnapshot.toTeamBattleFirebase(): TeamBattleFirebase? {
    if (!exists()) return null
    val seatScores = mutableMapOf<String, SeatScoreFirebase>()
    child("seat_scores").children.forEach { snapshot ->
        val key = snapshot.key ?: return@forEach
        val item = FirebaseVoiceRoomParser.parseSeatScore(
            key = key,
            scoreRaw = snapshot.child("score").value,
            seatNumberRaw = snapshot.child("seat_number").value,
            teamRaw = snapshot.child("team").value,
            userIdRaw = snapshot.child("user_id").value
        )
        // Keyed by the parsed seat number rather than the child key, so a later child with the
        // same seatNumber replaces an earlier one.
        seatScores[item.seatNumber] = item
    }
    return FirebaseVoiceRoomParser.parseTeamBattle(
        battleIdRaw = child("battle_id").value,
        redScoreRaw = child("red_score").value,
        blueScoreRaw = child("blue_score").value,
        startedAtMsRaw = child("started_at_ms").value,
        endsAtMsRaw = child("ends_at_ms").value,
        hostSeatNumberRaw = child("host_seat_number").value,
        ownerTeamRaw = child("owner_team").value,
        durationMinutesRaw = child("duration_minutes").value,
        seatScores = seatScores
    )
}

/**
 * Returns null when pk_invite is absent, and otherwise sends all six raw fields to parsePkInvite.
 */
private fun DataSnapshot.toPkInviteFirebase(): PkInviteFirebase? {
    if (!exists()) return null
    return FirebaseVoiceRoomParser.parsePkInvite(
        invitationIdRaw = child("invitation_id").value,
        fromRoomIdRaw = child("from_room_id").value,
        fromRoomNameRaw = child("from_room_name").value,
        fromOwnerIdRaw = child("from_owner_id").value,
        roundMinutesRaw = child("round_minutes").value,
        expiresAtMsRaw = child("expires_at_ms").value
    )
}

/**
 * Follows the same null-on-absence rule, and builds both score maps with toSeatScoreMap, which
 * gives an empty map when its node is missing.
 */
private fun DataSnapshot.toPkBattleFirebase(): PkBattleFirebase? {
    if (!exists()) return null
    return FirebaseVoiceRoomParser.parsePkBattle(
        pkBattleIdRaw = child("pk_battle_id").value,
        opponentRoomIdRaw = child("opponent_room_id").value,
        opponentScoreRaw = child("opponent_score").value,
        myRoomScoreRaw = child("my_room_score").value,
        roundMinutesRaw = child("round_minutes").value,
        durationMinutesRaw = child("duration_minutes").value,
        startedAtMsRaw = child("started_at_ms").value,
        endsAtMsRaw = child("ends_at_ms").value,
        statusRaw = child("status").value,
        winnerRoomIdRaw = child("winner_room_id").value,
        mvpUserIdRaw = child("mvp_user_id").value,
        ownerUserIdRaw = child("owner_user_id").value,
        serverTimeMsRaw = child("server_time_ms").value,
        seatScores = child("seat_scores").toSeatScoreMap(),
        opponentSeatScores = child("opponent_seat_scores").toSeatScoreMap()
    )
}

/**
 * Repeats the seat-score loop from toTeamBattleFirebase for both sides of a PK battle, skipping
 * key-less children and keeping the last entry per seatNumber.
 */
private fun DataSnapshot.toSeatScoreMap(): Map<String, SeatScoreFirebase> {
    val seatScores = mutableMapOf<String, SeatScoreFirebase>()
    children.forEach { snapshot ->
        val key = snapshot.key ?: return@forEach
        val item = FirebaseVoiceRoomParser.parseSeatScore(
            key = key,
            scoreRaw = snapshot.child("score").value,
            seatNumberRaw = snapshot.child("seat_number").value,
            teamRaw = snapshot.child("team").value,
            userIdRaw = snapshot.child("user_id").value
        )
        seatScores[item.seatNumber] = item
    }
    return seatScores
}
