/*
 * Attaches video for the given uid, then emits remote-joined, with no state check.
 */
package com.torsatro.app.shared

internal suspend fun AndroidLiveViewerController.handleRemoteVideoStateChanged(uid: Int) {
    attachRemoteVideo(uid)
    _events.emit(VideoCallEvent.RemoteJoined)
}
