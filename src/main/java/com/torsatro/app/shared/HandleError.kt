/*
 * Emits an error event that embeds the raw numeric error code as text.
 */
package com.torsatro.app.shared

internal suspend fun AndroidLiveViewerController.handleError(err: Int) {
    _events.emit(VideoCallEvent.Error("Agora error: $err"))
}
