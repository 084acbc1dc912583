/*
 * Declares GifDecoder with a loadGif method that takes a URL and a completion callback.
 */
package com.torsatro.app.shared.gif

class GifDecoder {
    fun loadGif(url: String, onComplete: () -> Unit) {

    }

}
