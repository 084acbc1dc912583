/*
 * Plays one audio URL through its own ExoPlayer and publishes play state, position and duration as
 * state flows. Duration starts from the stored value or the shared AudioDurationCache, and is
 * replaced once the player reaches the ready state. While playing, a coroutine on the main
 * dispatcher reads the position every 200 ms, and it is cancelled on pause, end or release. play
 * registers with AudioPlaybackCoordinator first so that any other playing controller is paused.
 * release frees the player and should be the last call.
 */
package com.torsatro.app.shared.audio

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Wraps a single [ExoPlayer] instance for one voice-message URL.
 * Tracks play state, position, and total duration (when available).
 */
internal class AndroidAudioPlaybackController(
    context: Context,
    private val audioUrl: String,
    storedDurationMs: Long,
    playbackVolume: Float
) : AudioPlaybackController {

    private val _isPlaying = MutableStateFlow(false)
    override val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    /**
     * Example: with storedDurationMs 0 and 4200 cached for the URL, this starts at 4200; with
     * neither, it stays 0 until the player is ready.
     */
    private val _durationMs = MutableStateFlow(
        if (storedDurationMs > 0L) storedDurationMs else (AudioDurationCache.get(audioUrl) ?: 0L)
    )
    override val durationMs: StateFlow<Long> = _durationMs.asStateFlow()

    private val _positionMs = MutableStateFlow(0L)
    override val positionMs: StateFlow<Long> = _positionMs.asStateFlow()

    private var positionJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    init {
        // Seeding the cache lets other controllers for the same URL show a duration before their
        // own players are prepared.
        if (storedDurationMs > 0L) AudioDurationCache.set(audioUrl, storedDurationMs)
    }

    private val player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        setMediaItem(MediaItem.fromUri(Uri.parse(audioUrl)))
        volume = playbackVolume.coerceIn(0f, 1f)
        prepare()
        addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_READY -> {
                        // An unknown duration comes back negative and is stored as 0, which
                        // overwrites any seeded value but is not cached.
                        val d = duration.coerceAtLeast(0L)
                        _durationMs.value = d
                        if (d > 0L) AudioDurationCache.set(audioUrl, d)
                    }
                    // The position jumps to the full duration, then the player rewinds to 0
                    // paused; positionMs keeps showing the end until polling resumes on the next
                    // play.
                    Player.STATE_ENDED -> {
                        _isPlaying.value = false
                        _positionMs.value = _durationMs.value
                        positionJob?.cancel()
                        pause()
                        seekTo(0L)
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                _isPlaying.value = isPlaying
                if (isPlaying) startPositionUpdates() else positionJob?.cancel()
            }
        })
    }

    private fun startPositionUpdates() {
        // Cancelling first keeps at most one polling loop running.
        positionJob?.cancel()
        positionJob = scope.launch {
            while (true) {
                _positionMs.value = player.currentPosition.coerceAtLeast(0L)
                delay(200)
            }
        }
    }

    override fun play() {
        AudioPlaybackCoordinator.requestPlay(this)
        // Covers the case where play is called before the end handler has rewound.
        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun togglePlayPause() {
        if (player.isPlaying) pause() else play()
    }

    /**
     * Example: duration 10000 and fraction 0.25 seek to 2500; fraction 1.7 is clamped to 1 and
     * seeks to 10000; an unknown duration makes this a no-op. The position is set at once because
     * no polling runs while paused.
     */
    override fun seekTo(progressFraction: Float) {
        val d = player.duration
        if (d > 0L) {
            val seekTarget = (d * progressFraction.coerceIn(0f, 1f)).toLong()
            player.seekTo(seekTarget)
            _positionMs.value = seekTarget
        }
    }

    override fun release() {
        AudioPlaybackCoordinator.onReleased(this)
        positionJob?.cancel()
        player.release()
    }
}
