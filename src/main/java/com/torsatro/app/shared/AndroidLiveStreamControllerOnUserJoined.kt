/*
 * Attaches and unpauses a joining remote user's video, then announces them.
 */
package com.torsatro.app.shared

private suspend fun AndroidLiveStreamController.onUserJoined(uid: Int) {
    attachRemoteVideo(uid)
    setRemoteVideoPaused(uid, false)
    _events.emit(VideoCallEvent.RemoteJoined)
}
