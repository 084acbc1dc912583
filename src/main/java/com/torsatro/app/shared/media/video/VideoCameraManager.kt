package com.torsatro.app.shared.media.video

import android.net.Uri
import java.io.File

/** Starts a video capture through the callback that rememberCameraManagerForVideo supplies. */
class VideoCameraManager(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}

/** A recorded video: its uri and file name. */
data class SharedVideo(val uri: Uri, val fileName: String)

fun File.isLessThanMB(mb: Int): Boolean = length() < mb * 1024L * 1024L
