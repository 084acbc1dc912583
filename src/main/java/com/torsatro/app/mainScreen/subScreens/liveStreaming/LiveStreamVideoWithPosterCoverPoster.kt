/*
 * Private top-level helpers wrap a Compose MutableState<Boolean>, so only code in this file can
 * call them to touch the flag.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.MutableState

// Read and write the cover-poster flag of LiveStreamVideoWithPoster.
private fun liveStreamVideoWithPosterReadCoverPoster(
    coverPoster: MutableState<Boolean>
): Boolean {
    return coverPoster.value
}

private fun liveStreamVideoWithPosterWriteCoverPoster(
    coverPoster: MutableState<Boolean>,
    value: Boolean
) {
    // Assigning value notifies Compose, so composables reading this state may recompose.
    coverPoster.value = value
}
