/*
 * Turns a media URL into an ExoPlayer MediaSource, choosing HLS or progressive loading from the
 * URL's ending. Both source factories share one DefaultDataSource factory built from the given
 * context.
 */
package com.torsatro.app.shared.videoPlayer

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

class ExoPlayerModule(private val context: Context) {

    private val dataSourceFactory = DefaultDataSource.Factory(context)



    /**
     * Convert URL → ExoPlayer MediaSource
     */
    fun getMediaSource(url: String): MediaSource {
        val mediaItem = MediaItem.fromUri(Uri.parse(url))

        // Only a literal .m3u8 suffix counts, ignoring case: "a/b.M3U8" goes to HLS, but
        // "a/b.m3u8?t=1" does not end that way and goes to progressive.
        return if (url.endsWith(".m3u8", ignoreCase = true)) {
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)
        }
    }

}
