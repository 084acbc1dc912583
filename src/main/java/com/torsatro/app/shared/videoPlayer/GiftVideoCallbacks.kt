/*
 * Holds replaceable gift video handlers for completion, video size and duration, each defaulting
 * to a no-op.
 */
package com.torsatro.app.shared.videoPlayer

class GiftVideoCallbacks {
    var onComplete: () -> Unit = {}
    var onVideoSize: (Int, Int) -> Unit = { _, _ -> }
    var onDuration: (Long) -> Unit = { _ -> }
}
