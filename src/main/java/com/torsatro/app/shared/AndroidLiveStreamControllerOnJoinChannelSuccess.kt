/*
 * After joining, makes sure local video publishes, then reports the connected state.
 */
package com.torsatro.app.shared

private suspend fun AndroidLiveStreamController.onJoinChannelSuccess() {
    ensureLocalVideoPublishing("onJoinChannelSuccess")
    _events.emit(VideoCallEvent.ConnectionStateChanged(VideoCallConnectionState.CONNECTED))
}
