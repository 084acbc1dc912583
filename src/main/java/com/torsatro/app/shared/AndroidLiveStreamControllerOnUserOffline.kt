/*
 * Reports a remote user's departure as a single remote-left event.
 */
package com.torsatro.app.shared

private suspend fun AndroidLiveStreamController.onUserOffline() {
    _events.emit(VideoCallEvent.RemoteLeft)
}
