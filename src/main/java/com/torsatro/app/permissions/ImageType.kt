package com.torsatro.app.permissions

import android.net.Uri

/** Listener of the camera/gallery helpers in CameraUtilities.kt; each caller overrides what it uses. */
interface ImageType {
    fun imageUri(uri: Uri, path: String) {}
    fun videoUri(uri: Uri, path: String) {}
    fun galleryImage() {}
    fun cameraImage() {}
}
