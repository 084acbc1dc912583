/*
 * Wraps an image held as encoded bytes, as a Bitmap, or as neither, and converts it on demand.
 * rawBytes takes precedence over bitmap in both toByteArray and toImageBitmap, so an image built
 * with both uses the bytes. A MIME type is only ever derived from rawBytes.
 */
package com.torsatro.app.shared.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.torsatro.app.extensionFunctions.handleNull
import java.io.ByteArrayOutputStream

/**
 * Image wrapper backed either by raw encoded bytes or by a Bitmap.
 */
class SharedImage (
    private val bitmap: Bitmap? = null,
    private val rawBytes: ByteArray? = null,
    private val rawFileName: String? = null,
    private val rawMimeType: String? = null,
) {
    val fileName: String
        get() = handleNull(rawFileName)

    /**
     * An explicit rawMimeType wins; otherwise detection reruns on each access, since nothing is
     * cached.
     */
    val mimeType: String?
        get() = rawMimeType ?: rawBytes?.let { detectMimeFromMagicBytes(it) }

    fun toByteArray():ByteArray? {
        val rawBytes = this.rawBytes
        if (rawBytes != null) {
            // The stored bytes are returned unchanged rather than re-encoded, so a GIF keeps its
            // animation frames.
            return rawBytes
        }
        val bitmap = this.bitmap
        if (bitmap != null) {
            return  ByteArrayOutputStream().apply {
                // Bitmaps are encoded as PNG here, unlike imageBitmapToByteArray, which produces
                // JPEG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
            }.toByteArray()
        }
        println("toByteArray null")
        return null
    }

    fun toImageBitmap(): ImageBitmap? {
        val rawBytes = this.rawBytes
        if (rawBytes != null) {
            // If rawBytes exist but fail to decode, null is returned even when a bitmap is set,
            // because the bitmap is never tried.
            return try {
                BitmapFactory.decodeByteArray(rawBytes, 0, rawBytes.size)?.asImageBitmap()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        this.bitmap?.asImageBitmap()?.let { return it }
        println("toImageBitmap null")
        return null
    }

    /**
     * Builds a bitmap-backed image whose mimeType stays null, because there are no bytes to detect
     * it from.
     */
    constructor(bitmap: Bitmap?, fileName: String?) : this(
        bitmap = bitmap,
        rawBytes = null,
        rawFileName = fileName,
        rawMimeType = null,
    )
}
