/*
 * Turns a raw engine error code into an error event for listeners.
 */
package com.torsatro.app.shared

private suspend fun AndroidLiveStreamController.onError(err: Int) {
    _events.emit(VideoCallEvent.Error("Agora error: $err"))
}
