/*
 * Attaches the uid's remote video first, then emits the remote-joined event afterward.
 */
package com.torsatro.app.shared

internal suspend fun AndroidLiveViewerController.handleFirstRemoteVideoFrame(uid: Int) {
    attachRemoteVideo(uid)
    _events.emit(VideoCallEvent.RemoteJoined)
}
