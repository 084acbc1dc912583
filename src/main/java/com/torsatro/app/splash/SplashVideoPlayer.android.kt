/*
 * Plays a bundled raw video full-screen as a splash animation and reports when it is over. One
 * ExoPlayer is built per composition, loaded with the resource URI and started at once. A listener
 * calls onVideoComplete at most once, either when playback ends or when it fails. A
 * DisposableEffect releases the player when the composable leaves, and an AndroidView shows it
 * through a PlayerView with no controls.
 */
package com.torsatro.app.splash

import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.torsatro.app.R

@Composable
fun SplashVideoPlayer(modifier: Modifier, onVideoComplete: () -> Unit) {
    val context = LocalContext.current
    val packageName = context.packageName
    
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            volume = 1f
            repeatMode = Player.REPEAT_MODE_OFF
            
            // The android.resource URI combines the package name with the raw resource id, so
            // MediaItem can load the file bundled in the app.
            val videoUri = Uri.parse("android.resource://$packageName/${R.raw.splash_video}")
            setMediaItem(MediaItem.fromUri(videoUri))
            
            // Add listener for video completion
            addListener(object : Player.Listener {
                // This flag is shared by both callbacks, so an error after the end, or an end
                // after an error, cannot call onVideoComplete a second time.
                private var hasCompleted = false
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED && !hasCompleted) {
                        hasCompleted = true
                        onVideoComplete()
                    }
                }
                
                // A playback error counts as completion, so the splash moves on even when the
                // video cannot play.
                override fun onPlayerError(error: PlaybackException) {
                    if (!hasCompleted) {
                        hasCompleted = true
                        onVideoComplete()
                    }
                }
            })
            
            // prepare starts loading, and because playWhenReady is true, playback begins once
            // enough is buffered without a separate play call.
            prepare()
            playWhenReady = true
        }
    }
    
    // Clean up the player when the composable is disposed
    DisposableEffect(Unit) {
        // The Unit key means this runs only when the composable leaves the composition, and the
        // player is not used after this point.
        onDispose {
            exoPlayer.release()
        }
    }
    
    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                player = exoPlayer
                useController = false // Hide playback controls
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM // Zoom to cover screen while maintaining aspect ratio
                // Set background color
                setBackgroundColor(Color.parseColor("#BA2706"))
                // Set shutter background color
                setShutterBackgroundColor(Color.parseColor("#BA2706"))
                // MATCH_PARENT lets the PlayerView fill whatever size the modifier gives the
                // AndroidView.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        },
        modifier = modifier
    )
}
