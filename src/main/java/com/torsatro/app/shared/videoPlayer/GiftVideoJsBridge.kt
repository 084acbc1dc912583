/*
 * Receives video events from JavaScript running in a WebView and forwards them to
 * GiftVideoCallbacks on the main thread. Each entry point posts its work to a main-looper Handler,
 * drops non-positive sizes and durations, and routes both completion and errors through one shared
 * completion step. The hasCompleted flag lets onComplete fire at most once per bridge instance.
 */
package com.torsatro.app.shared.videoPlayer

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import com.torsatro.app.network.NetworkLogs

class GiftVideoJsBridge(
    private val callbacks: GiftVideoCallbacks
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read and written only inside blocks posted to the main thread, so those accesses happen on a
     * single thread.
     */
    private var hasCompleted = false

    @JavascriptInterface
    fun onVideoSize(width: Int, height: Int) {
        // JavaScript interface methods are called on a WebView background thread, so the callback
        // is posted to the main thread.
        mainHandler.post {
            if (width > 0 && height > 0) {
                callbacks.onVideoSize(width, height)
            }
        }
    }

    @JavascriptInterface
    fun onDuration(durationMs: Long) {
        mainHandler.post {
            if (durationMs > 0L) {
                callbacks.onDuration(durationMs)
            }
        }
    }

    @JavascriptInterface
    fun onComplete() {
        mainHandler.post {
            completeOnce()
        }
    }

    @JavascriptInterface
    fun onError(message: String) {
        mainHandler.post {
            NetworkLogs("GiftVideoPlayer", "WebView video error: $message")
            Log.e("GiftVideoPlayer", "WebView video error: $message")
            // An error ends playback the same way completion does, so callers get onComplete
            // either way.
            completeOnce()
        }
    }

    private fun completeOnce() {
        if (hasCompleted) return // prevent retrigger
        hasCompleted = true

        NetworkLogs("GiftVideoPlayer", "JS onComplete received")
        callbacks.onComplete()
    }
}
