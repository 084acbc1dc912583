/*
 * Forwards a failed connection's reason code and name as an error event.
 */
package com.torsatro.app.shared

private suspend fun AndroidLiveStreamController.onConnectionStateChanged(reason: Int, reasonName: String) {
    _events.emit(VideoCallEvent.Error("Connection failed reason=$reason ($reasonName)"))
}
