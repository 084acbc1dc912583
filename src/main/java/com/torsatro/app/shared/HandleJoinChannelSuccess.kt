/*
 * Starts local video publishing, then applies publish options tagged with the trigger name.
 */
package com.torsatro.app.shared

internal fun AndroidLiveViewerController.handleJoinChannelSuccess() {
    ensureLocalVideoPublishing()
    applyPublishOptions("onJoinChannelSuccess")
}
