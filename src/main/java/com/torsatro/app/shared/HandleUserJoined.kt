/*
 * Attaches the joining user's remote video without emitting any event to listeners.
 */
package com.torsatro.app.shared

internal fun AndroidLiveViewerController.handleUserJoined(uid: Int) {
    attachRemoteVideo(uid)
}
