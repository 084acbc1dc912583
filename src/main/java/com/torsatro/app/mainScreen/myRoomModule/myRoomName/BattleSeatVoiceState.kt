package com.torsatro.app.mainScreen.myRoomModule.myRoomName

/**
 * Battle seat voice snapshot; Agora UIDs are Ints and app user IDs are Strings, kept separately.
 */
private data class BattleSeatVoiceState(
    val activeSpeakers: Set<Int>, // set of active speakers' UID
    val userVolumes: Map<Int, Int>, // UID -> volume level
    val speakingUserIds: Set<String>, // corresponding userIds who are currently considered to be speaking
    val localAgoraUid: Int?, // Local Agora UID if available
    val currentUserId: String?, // Current user's ID
    val isCurrentUserMicMuted: Boolean,
    val isCurrentUserForcedMuted: Boolean
)
