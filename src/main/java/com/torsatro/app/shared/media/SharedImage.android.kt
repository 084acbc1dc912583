/*
 * Android helpers that encode an ImageBitmap to bytes, build a bytes-backed SharedImage, and
 * decode a static preview.
 */
package com.torsatro.app.shared.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.ByteArrayOutputStream

fun imageBitmapToByteArray(imageBitmap: ImageBitmap): ByteArray {
    val bitmap = imageBitmap.asAndroidBitmap()
    val stream = ByteArrayOutputStream()
    // Quality 100 is JPEG's highest setting, but JPEG drops any alpha channel.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    return stream.toByteArray()
}

fun sharedImageFromRawBytes(
    bytes: ByteArray,
    fileName: String,
    mimeType: String? = null,
): SharedImage = SharedImage(
    bitmap = null,
    rawBytes = bytes,
    rawFileName = fileName,
    rawMimeType = mimeType ?: detectMimeFromMagicBytes(bytes),
)

/** Decodes a static preview bitmap from raw bytes; null when decoding fails. */
fun decodePreviewBitmap(bytes: ByteArray): ImageBitmap? =
    try {
        // decodeByteArray returns null for undecodable data; for a GIF it gives a single frame.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
