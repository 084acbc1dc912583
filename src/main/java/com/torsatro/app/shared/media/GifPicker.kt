package com.torsatro.app.shared.media

/** Opens the GIF picker through the launcher that rememberGifPicker supplies. */
class GifPicker(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}
