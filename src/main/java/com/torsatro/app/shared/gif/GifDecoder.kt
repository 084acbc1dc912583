package com.torsatro.app.shared.gif

/**
 * Platform implementation of the common expect GifDecoder declaration.
 */
actual class GifDecoder {
    actual fun loadGif(url: String, onComplete: () -> Unit) {

    }

}
