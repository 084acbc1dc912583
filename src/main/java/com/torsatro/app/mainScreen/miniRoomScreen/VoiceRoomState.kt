/*
 * Holds one immutable snapshot of a voice room session: connection flags, room identity and
 * password, channel tokens, local audio toggles, which screens are visible, and optional music
 * playback.
 */
package com.torsatro.app.mainScreen.miniRoomScreen

import com.torsatro.app.models.room.RoomDetailsResponse

/**
 * Default construction gives a disconnected, non-joining state with no room details, uid of -1,
 * and mic and speaker enabled.
 */
data class VoiceRoomState(
    val isConnected: Boolean = false,
    val isJoining: Boolean = false,
    val isMiniPlayerVisible: Boolean = false,
    val roomId: String = "",
    val roomImage:String="",
    val roomName: String = "",
    val roomPassword: String = "",
    val ownerId: String = "",
    val agoraChannelId: String = "",
    val rtcToken: String? = null,
    val rtmToken: String = "",
    val uid: Int = -1,
    val isMicEnabled: Boolean = true,
    val isSpeakerEnabled: Boolean = true,
    val isRoomScreenVisible:Boolean=false,
    val roomDetails: RoomDetailsResponse? = null,
    val showMiniPlayer: Boolean = false,
    val musicUrl: String? = null,
    val playMusic: Boolean = false
)
