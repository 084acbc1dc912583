/*
 * Emits a remote-left event; which user went offline is not passed along.
 */
package com.torsatro.app.shared

internal suspend fun AndroidLiveViewerController.handleUserOffline() {
    _events.emit(VideoCallEvent.RemoteLeft)
}
