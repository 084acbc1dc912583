/*
 * Wraps a gallery-opening callback so that each launch() call runs onLaunch once.
 */
package com.torsatro.app.shared.media.video

class VideoGalleryManager(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}
