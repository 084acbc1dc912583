package com.torsatro.app.shared.media

/** Opens the gallery through the launcher that rememberGalleryManager supplies. */
class GalleryManager(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}
