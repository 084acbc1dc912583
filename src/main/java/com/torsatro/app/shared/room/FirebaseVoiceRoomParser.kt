/*
 * Turns loosely typed raw values, as read from the database, into trimmed strings, longs and the
 * seat, team-battle, PK-invite and PK-battle models. Most helpers go through parseSeatFlagValue,
 * so a Boolean becomes "1" or "0" and an unsupported type becomes null or empty. The builders take
 * field values that are already extracted, and the seat-score maps must be built with
 * parseSeatScore first and passed in. The object holds no state.
 */
package com.torsatro.app.shared.room

object FirebaseVoiceRoomParser {
    // ── Seat flag parser ──────────────────────────────────────────────────────
    // Handles the representations Firebase can produce for a flag field:
    //   - String                 → returned as is
    //   - Number                 → its toString()
    //   - Boolean true / false   → "1" / "0"
    //   - null / unknown type    → null
    fun parseSeatFlagValue(raw: Any?): String? = when (raw) {
        is String -> raw
        is Number -> raw.toString()
        is Boolean -> if (raw) "1" else "0"
        else -> null
    }

    fun parseMicMutedValue(raw: Any?): String? = parseSeatFlagValue(raw)

    fun parseIsLockedValue(raw: Any?): String? = parseSeatFlagValue(raw)

    // ── Invite/approval fields ──────────────────────────────────────────────
    fun parseRequiresApprovalValue(raw: Any?): String? = parseSeatFlagValue(raw)
    fun parseRequiresPaymentValue(raw: Any?): String? = parseSeatFlagValue(raw)
    fun parsePriceValue(raw: Any?): String? = parseSeatFlagValue(raw)

    // Normalizes an identity field; "null" and "0" are treated as empty.
    fun parseOccupancyValue(raw: Any?): String {
        // Trimming comes first, so " 0 " and " null " are also caught below. A null or unsupported
        // raw value yields "" here.
        val v = parseSeatFlagValue(raw)?.trim().orEmpty()
        return if (v.equals("null", ignoreCase = true) || v == "0") "" else v
    }

    // Compound signature of the three identity fields, joined with "|".
    fun occupancySignature(userIdRaw: Any?, participantIdRaw: Any?, agoraUidRaw: Any?): String =
        listOf(parseOccupancyValue(userIdRaw), parseOccupancyValue(participantIdRaw), parseOccupancyValue(agoraUidRaw))
            .joinToString("|")

    // Recover the user_id component (the first part) from a signature.
    fun occupancyUserId(signature: String?): String {
        // substringBefore returns the whole string when there is no "|". So "u7|p2|99" and "u7"
        // both give "u7", while "|p2|99" or null give "".
        val userId = signature?.substringBefore("|")?.trim().orEmpty()
        return if (userId.isBlank() || userId.equals("null", ignoreCase = true) || userId == "0") "" else userId
    }

    /**
     * Only the exact string "1" counts as on. Boolean true and the number 1 parse to "1", but a
     * Double 1.0 parses to "1.0" and the String "true" stays as is, so both count as off.
     */
    fun isFlagOn(value: String?): Boolean = value == "1"

    /**
     * Numbers are truncated, so 12.9 gives 12, but the String "12.9" fails toLongOrNull and gives
     * 0. Blank strings, Booleans and null also give 0.
     */
    fun parseLongValue(raw: Any?): Long = when (raw) {
        is Number -> raw.toLong()
        is String -> raw.trim().toLongOrNull() ?: 0L
        else -> 0L
    }

    fun parseStringValue(raw: Any?): String = parseSeatFlagValue(raw)?.trim().orEmpty()

    fun parseSeatScore(
        key: String,
        scoreRaw: Any?,
        seatNumberRaw: Any?,
        teamRaw: Any?,
        userIdRaw: Any?
    ): SeatScoreFirebase {
        // A missing or blank seat_number falls back to the map key, and a missing score falls back
        // to "0". With key "3" and only score 40 set, the result is seat "3", score "40", and an
        // empty team and user.
        return SeatScoreFirebase(
            seatNumber = parseStringValue(seatNumberRaw).ifBlank { key },
            score = parseStringValue(scoreRaw).ifBlank { "0" },
            team = parseStringValue(teamRaw),
            userId = parseStringValue(userIdRaw)
        )
    }

    fun parseTeamBattle(
        battleIdRaw: Any?,
        redScoreRaw: Any?,
        blueScoreRaw: Any?,
        startedAtMsRaw: Any?,
        endsAtMsRaw: Any?,
        hostSeatNumberRaw: Any?,
        ownerTeamRaw: Any?,
        durationMinutesRaw: Any?,
        seatScores: Map<String, SeatScoreFirebase>
    ): TeamBattleFirebase {
        // Red and blue scores default to "0", and the start and end times to 0L when missing or
        // non-numeric. The other strings stay empty.
        return TeamBattleFirebase(
            battleId = parseStringValue(battleIdRaw),
            redScore = parseStringValue(redScoreRaw).ifBlank { "0" },
            blueScore = parseStringValue(blueScoreRaw).ifBlank { "0" },
            startedAtMs = parseLongValue(startedAtMsRaw),
            endsAtMs = parseLongValue(endsAtMsRaw),
            hostSeatNumber = parseStringValue(hostSeatNumberRaw),
            ownerTeam = parseStringValue(ownerTeamRaw),
            durationMinutes = parseStringValue(durationMinutesRaw),
            seatScores = seatScores
        )
    }

    fun parsePkInvite(
        invitationIdRaw: Any?,
        fromRoomIdRaw: Any?,
        fromRoomNameRaw: Any?,
        fromOwnerIdRaw: Any?,
        roundMinutesRaw: Any?,
        expiresAtMsRaw: Any?
    ): PkInviteFirebase? {
        val invitationId = parseStringValue(invitationIdRaw)
        // A blank or "null" id yields no invite at all. Unlike parseOccupancyValue, this accepts
        // "0" as an id.
        if (invitationId.isBlank() || invitationId.equals("null", ignoreCase = true)) return null
        return PkInviteFirebase(
            invitationId = invitationId,
            fromRoomId = parseStringValue(fromRoomIdRaw),
            fromRoomName = parseStringValue(fromRoomNameRaw),
            fromOwnerId = parseStringValue(fromOwnerIdRaw),
            roundMinutes = parseStringValue(roundMinutesRaw),
            expiresAtMs = parseLongValue(expiresAtMsRaw)
        )
    }

    fun parsePkBattle(
        pkBattleIdRaw: Any?,
        opponentRoomIdRaw: Any?,
        opponentScoreRaw: Any?,
        myRoomScoreRaw: Any?,
        roundMinutesRaw: Any?,
        durationMinutesRaw: Any?,
        startedAtMsRaw: Any?,
        endsAtMsRaw: Any?,
        statusRaw: Any?,
        winnerRoomIdRaw: Any?,
        mvpUserIdRaw: Any?,
        ownerUserIdRaw: Any?,
        serverTimeMsRaw: Any?,
        seatScores: Map<String, SeatScoreFirebase> = emptyMap(),
        opponentSeatScores: Map<String, SeatScoreFirebase> = emptyMap()
    ): PkBattleFirebase {
        // Unlike parseTeamBattle, every field, the times included, stays a trimmed string with no
        // "0" default. So a missing score or end time arrives as "".
        return PkBattleFirebase(
            pkBattleId = parseStringValue(pkBattleIdRaw),
            opponentRoomId = parseStringValue(opponentRoomIdRaw),
            opponentScore = parseStringValue(opponentScoreRaw),
            myRoomScore = parseStringValue(myRoomScoreRaw),
            roundMinutes = parseStringValue(roundMinutesRaw),
            durationMinutes = parseStringValue(durationMinutesRaw),
            startedAtMs = parseStringValue(startedAtMsRaw),
            endsAtMs = parseStringValue(endsAtMsRaw),
            status = parseStringValue(statusRaw),
            winnerRoomId = parseStringValue(winnerRoomIdRaw),
            mvpUserId = parseStringValue(mvpUserIdRaw),
            ownerUserId = parseStringValue(ownerUserIdRaw),
            serverTimeMs = parseStringValue(serverTimeMsRaw),
            seatScores = seatScores,
            opponentSeatScores = opponentSeatScores
        )
    }
}
