/*
 * Plays a one-shot gift video on a transparent background and reports when it is done.
 * GiftVideoPlayer picks one of two paths from the url: an ExoPlayer that draws into a non-opaque
 * TextureView, or a WebView that loads generated HTML. Both paths keep a remembered callbacks
 * object whose handlers are reassigned on every composition. A reported size sets the view's
 * aspect ratio, and a reported duration starts a fallback timer. The first completion from any
 * source marks the video dismissed, drops the view and calls onPlaybackComplete once; the player
 * or WebView is released when the composable is disposed.
 */
package com.torsatro.app.shared.videoPlayer

import android.graphics.Color as AndroidColor
import android.net.Uri
import android.util.Log
import android.view.TextureView
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.OptIn
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.delay

@Composable
fun GiftVideoPlayer(
    url: String,
    modifier: Modifier,
    onPlaybackComplete: () -> Unit,
    muted: Boolean
) {
    // When the url changes from one kind to the other, Compose swaps the composable, and the old
    // one's disposal releases its player or WebView.
    if (isMovGiftVideo(url)) {
        MovGiftVideoPlayer(
            url = url,
            modifier = modifier,
            onPlaybackComplete = onPlaybackComplete,
            muted = muted
        )
    } else {
        WebViewGiftVideoPlayer(
            url = url,
            modifier = modifier,
            onPlaybackComplete = onPlaybackComplete,
            muted = muted
        )
    }
}

/**
 * Uses ExoPlayer with a see-through TextureView. The player's listener calls into the shared
 * callbacks object, and that object forwards to the Compose state handlers.
 */
@OptIn(UnstableApi::class)
@Composable
private fun MovGiftVideoPlayer(
    url: String,
    modifier: Modifier,
    onPlaybackComplete: () -> Unit,
    muted: Boolean
) {
    val context = LocalContext.current
    // The listener is created only once per url and muted, so it reads the newest
    // onPlaybackComplete lambda through this state.
    val currentOnPlaybackComplete by rememberUpdatedState(onPlaybackComplete)
    val callbacks = remember(url) { GiftVideoCallbacks() }
    // This is a placeholder ratio of about 0.893 until the real size arrives. For example, a
    // 1080x1920 video changes it to 0.5625.
    var videoAspectRatio by remember(url) { mutableFloatStateOf(25f / 28f) }
    var videoDurationMs by remember(url) { mutableLongStateOf(0L) }
    var dismissed by remember(url) { mutableStateOf(false) }
    // Both flags reset when the url changes, because they are remembered with the url as key.
    var completed by remember(url) { mutableStateOf(false) }

    // Runs after every successful composition, so each handler writes to the current state
    // holders. The listener goes through the callbacks object and never captures these lambdas
    // directly.
    SideEffect {
        callbacks.onComplete = {
            if (!completed) {
                completed = true
                dismissed = true
                NetworkLogs("GiftVideoPlayer", "Finishing MOV playback: $url")
                Log.i("GiftVideoPlayer", "Finishing MOV playback: $url")
                currentOnPlaybackComplete()
            }
        }
        callbacks.onVideoSize = { width, height ->
            videoAspectRatio = width.toFloat() / height.toFloat()
            NetworkLogs("GiftVideoPlayer", "MOV video size=${width}x${height}, aspect=$videoAspectRatio")
        }
        callbacks.onDuration = { durationMs ->
            videoDurationMs = durationMs
            NetworkLogs("GiftVideoPlayer", "MOV video duration=${durationMs}ms")
        }
    }

    // Keyed on muted as well, so toggling it builds a new player that starts from the beginning.
    // DisposableEffect(player) then releases the old player.
    val player = remember(url, muted) {
        ExoPlayer.Builder(context)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_OFF
                playWhenReady = true
                volume = if (muted) 0f else 1f
                setMediaItem(MediaItem.fromUri(Uri.parse(url)))
                addListener(object : Player.Listener {
                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        // Zero sizes are skipped because Compose's aspectRatio requires a positive
                        // ratio.
                        if (videoSize.width > 0 && videoSize.height > 0) {
                            callbacks.onVideoSize(videoSize.width, videoSize.height)
                        }
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_READY -> {
                                val durationMs = duration
                                // Duration is C.TIME_UNSET while unknown. STATE_READY can repeat
                                // after buffering, but an unchanged duration leaves the
                                // LaunchedEffect key as it is, so the timer is not restarted.
                                if (durationMs > 0 && durationMs != C.TIME_UNSET) {
                                    callbacks.onDuration(durationMs)
                                }
                            }
                            Player.STATE_ENDED -> callbacks.onComplete()
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        NetworkLogs("GiftVideoPlayer", "MOV video error: ${error.message}")
                        Log.e("GiftVideoPlayer", "MOV video error", error)
                        // An error is treated as completion, so the overlay does not stay on
                        // screen.
                        callbacks.onComplete()
                    }
                })
                prepare()
            }
    }

    // Fallback completion in case the end event never arrives.
    LaunchedEffect(url, videoDurationMs) {
        if (videoDurationMs > 0L) {
            // The extra 250 ms lets the real end event arrive first. For example, a 4000 ms video
            // completes by timer at 4250 ms at the latest.
            delay(videoDurationMs + 250L)
            callbacks.onComplete()
        }
    }

    DisposableEffect(player) {
        onDispose {
            // Runs when url or muted changes, or when the composable leaves composition.
            player.release()
        }
    }

    NetworkLogs("GiftVideoPlayer", "Playing transparent MOV VideoPlayer url: $url")
    Log.i("GiftVideoPlayer", "Playing transparent MOV VideoPlayer url: $url")

    // Returning before AndroidView removes the view from composition, and its onRelease detaches
    // the TextureView from the player.
    if (dismissed) return

    // The factory runs only once per node and binds the player it captured. This key forces a new
    // TextureView whenever the player is rebuilt.
    key(player) {
        AndroidView(
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(videoAspectRatio),
            factory = { context ->
                TextureView(context).apply {
                    // Together with the transparent background, this lets the content behind show
                    // through the video's transparent pixels.
                    isOpaque = false
                    setBackgroundColor(AndroidColor.TRANSPARENT)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    player.setVideoTextureView(this)
                }
            },
            onRelease = { textureView ->
                player.clearVideoTextureView(textureView)
            },
        )
    }
}

/**
 * Does nothing for null. Otherwise it first pauses the page's giftVideo element and clears its
 * source so playback stops, then blanks the page, removes the bridge and destroys the WebView. The
 * WebView cannot be used afterwards.
 */
private fun releaseWebView(webView: WebView?) {
    if (webView == null) return

    NetworkLogs("GiftVideoPlayer", "Closing WebView after playback")
    webView.evaluateJavascript(
        "(function(){var v=document.getElementById('giftVideo');if(v){v.pause();v.removeAttribute('src');v.load();}})();",
        null
    )
    webView.stopLoading()
    webView.loadUrl("about:blank")
    webView.removeJavascriptInterface("AndroidGiftVideo")
    webView.onPause()
    webView.removeAllViews()
    webView.destroy()
}

/**
 * Plays the video inside generated HTML. The page reaches the shared callbacks through
 * GiftVideoJsBridge.
 */
@Composable
private fun WebViewGiftVideoPlayer(
    url: String,
    modifier: Modifier,
    onPlaybackComplete: () -> Unit,
    muted: Boolean
) {
    val currentOnPlaybackComplete by rememberUpdatedState(onPlaybackComplete)
    val callbacks = remember(url) { GiftVideoCallbacks() }
    // Not keyed on url. It holds the live WebView recorded by update, so completion and disposal
    // can release it.
    var webView: WebView? by remember { mutableStateOf(null) }
    var videoAspectRatio by remember(url) { mutableFloatStateOf(25f / 28f) }
    var videoDurationMs by remember(url) { mutableLongStateOf(0L) }
    var dismissed by remember(url) { mutableStateOf(false) }
    var completed by remember(url) { mutableStateOf(false) }

    SideEffect {
        callbacks.onComplete = {
            if (!completed) {
                completed = true
                dismissed = true
                NetworkLogs("GiftVideoPlayer", "Finishing playback and closing overlay: $url")
                Log.i("GiftVideoPlayer", "Finishing playback and closing overlay: $url")
                releaseWebView(webView)
                // Clearing the reference means the later DisposableEffect finds nothing left to
                // release.
                webView = null
                currentOnPlaybackComplete()
            }
        }
        callbacks.onVideoSize = { width, height ->
            videoAspectRatio = width.toFloat() / height.toFloat()
            NetworkLogs("GiftVideoPlayer", "WebView video size=${width}x${height}, aspect=$videoAspectRatio, url=$url")
        }
        callbacks.onDuration = { durationMs ->
            videoDurationMs = durationMs
            NetworkLogs("GiftVideoPlayer", "WebView video duration=${durationMs}ms, url=$url")
        }
    }

    // The bridge gets the same callbacks object, so anything it invokes reaches the handlers
    // installed in SideEffect.
    val jsBridge = remember(url) { GiftVideoJsBridge(callbacks) }

    // Fallback completion in case the page never reports the end of the video.
    LaunchedEffect(url, videoDurationMs) {
        if (videoDurationMs > 0L) {
            delay(videoDurationMs + 250L)
            callbacks.onComplete()
        }
    }

    DisposableEffect(url) {
        onDispose {
            // Runs when the url changes or when the composable leaves composition.
            releaseWebView(webView)
            webView = null
        }
    }

    NetworkLogs("GiftVideoPlayer", "Playing transparent WebView video url: $url")
    Log.i("GiftVideoPlayer", "Playing transparent WebView video url: $url")

    // Skipping AndroidView triggers its onRelease, which releases the WebView.
    if (dismissed) return

    AndroidView(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(videoAspectRatio),
        factory = { context ->
            WebView(context).apply {
                // Clearing the background colour and drawable keeps the WebView transparent over
                // the content behind it.
                setBackgroundColor(0)
                background = null
                setLayerType(android.view.View.LAYER_TYPE_NONE, null)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Allows the video to autoplay without a tap.
                settings.mediaPlaybackRequiresUserGesture = false
                settings.loadsImagesAutomatically = true
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                // This name must match the one removed in releaseWebView.
                addJavascriptInterface(jsBridge, "AndroidGiftVideo")
                webChromeClient = object : WebChromeClient() {
                    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                        // Returning true marks the message as handled; a null message falls back
                        // to default handling.
                        if (consoleMessage == null) return false

                        val message = "${consoleMessage.messageLevel()} ${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})"
                        NetworkLogs("GiftVideoPlayer", "WebView console: $message")
                        Log.i("GiftVideoPlayer", "WebView console: $message")
                        return true
                    }
                }
                webViewClient = WebViewClient()
                val baseUrl = url.substringBeforeLast('/') + "/"
                loadDataWithBaseURL(
                    baseUrl,
                    buildGiftVideoHtml(url, GiftVideoPlatform.ANDROID, muted),
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        },
        onRelease = { releasedWebView ->
            releaseWebView(releasedWebView)
            if (webView === releasedWebView) {
                webView = null
            }
        },
        update = { currentWebView ->
            webView = currentWebView
        },
    )
}
