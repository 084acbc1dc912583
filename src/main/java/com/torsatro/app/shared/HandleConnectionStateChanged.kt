/*
 * Reports a connection failure by emitting an error event carrying the numeric reason.
 */
package com.torsatro.app.shared

internal suspend fun AndroidLiveViewerController.handleConnectionStateChanged(reason: Int) {
    _events.emit(VideoCallEvent.Error("Connection failed reason=$reason"))
}
