/*
 * Names the keys of a room's stored data, all under the top-level Rooms node, and builds
 * slash-separated paths from them. Only the three functions build paths, and every other member is
 * a bare node or field name with no prefix. The seat paths reuse roomPath, so they always share
 * its Rooms/roomId start.
 */
package com.torsatro.app.shared.room

object FirebaseVoiceRoomConstants {
    const val ROOMS_NODE = "Rooms"

    const val MIKE_SEATS_NODE = "mike_seats"
    const val PK_BATTLE_NODE = "pk_battle"
    const val TEAM_BATTLE_NODE = "team_battle"
    const val PK_INVITE_NODE = "pk_invite"

    const val USER_ID_FIELD = "user_id"
    const val PARTICIPANT_ID_FIELD = "participant_id"
    const val AGORA_UID_FIELD = "agora_uid"
    const val MIC_MUTED_FIELD = "mic_muted"
    const val IS_LOCKED_FIELD = "is_locked"

    const val SCORE_FIELD = "score"
    const val TEAM_FIELD = "team"
    const val SEAT_NUMBER_FIELD = "seat_number"
    const val SEAT_SCORES_NODE = "seat_scores"
    const val OPPONENT_SEAT_SCORES_NODE = "opponent_seat_scores"
    const val RED_SCORE_FIELD = "red_score"
    const val BLUE_SCORE_FIELD = "blue_score"
    const val STARTED_AT_MS_FIELD = "started_at_ms"
    const val ENDS_AT_MS_FIELD = "ends_at_ms"
    const val STATUS_FIELD = "status"
    const val PK_BATTLE_ID_FIELD = "pk_battle_id"
    const val INVITATION_ID_FIELD = "invitation_id"
    const val OPPONENT_ROOM_ID_FIELD = "opponent_room_id"
    const val MY_ROOM_SCORE_FIELD = "my_room_score"
    const val OPPONENT_SCORE_FIELD = "opponent_score"
    const val ROUND_MINUTES_FIELD = "round_minutes"
    const val DURATION_MINUTES_FIELD = "duration_minutes"
    const val MUSIC_FILE_URL_FIELD = "music_file_url"
    const val HOST_SEAT_NUMBER_FIELD = "host_seat_number"
    const val OWNER_TEAM_FIELD = "owner_team"
    const val WINNER_ROOM_ID_FIELD = "winner_room_id"
    const val MVP_USER_ID_FIELD = "mvp_user_id"
    const val OWNER_USER_ID_FIELD = "owner_user_id"
    const val SERVER_TIME_MS_FIELD = "server_time_ms"
    const val FROM_ROOM_ID_FIELD = "from_room_id"
    const val FROM_ROOM_NAME_FIELD = "from_room_name"
    const val FROM_OWNER_ID_FIELD = "from_owner_id"
    const val EXPIRES_AT_MS_FIELD = "expires_at_ms"

    const val REQUIRES_APPROVAL_FIELD = "requires_approval"
    const val REQUIRES_PAYMENT_FIELD = "requires_payment"
    const val PRICE_FIELD = "price"
    const val BACKGROUND_IMAGE_FIELD = "background_image"
    const val INVITED_AT_FIELD = "invited_at"
    const val INVITED_BY_FIELD = "invited_by"
    const val SEAT_INVITES_NODE = "seat_invites"

    /**
     * The id is inserted as is, with no trimming or escaping. For example, roomPath("42") gives
     * "Rooms/42", and an id containing a slash would add extra path levels.
     */
    fun roomPath(roomId: String): String = "$ROOMS_NODE/$roomId"

    /**
     * Seat numbers are path segments, so room "42" and seat "3" give
     * "Rooms/42/mike_seats/3/mic_muted".
     */
    fun seatMicMutePath(roomId: String, seatNumber: String): String =
        "${roomPath(roomId)}/$MIKE_SEATS_NODE/$seatNumber/$MIC_MUTED_FIELD"

    /**
     * This has the same shape as seatMicMutePath but ends in is_locked, for example
     * "Rooms/42/mike_seats/3/is_locked".
     */
    fun seatLockPath(roomId: String, seatNumber: String): String =
        "${roomPath(roomId)}/$MIKE_SEATS_NODE/$seatNumber/$IS_LOCKED_FIELD"

}
