package com.torsatro.app.shared.media

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

object BitmapUtils {
    /** Decodes the picture behind uri; null when it can't be opened or decoded. */
    fun getBitmapFromUri(uri: Uri, contentResolver: ContentResolver): Bitmap? =
        try {
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}

/** MIME type of an image from its leading bytes (GIF, PNG, JPEG, WebP); null when none matches. */
fun detectMimeFromMagicBytes(bytes: ByteArray): String? {
    fun startsWith(vararg b: Int, offset: Int = 0) =
        bytes.size >= offset + b.size && b.indices.all { bytes[offset + it] == b[it].toByte() }
    return when {
        startsWith('G'.code, 'I'.code, 'F'.code, '8'.code) -> "image/gif"
        startsWith(0x89, 'P'.code, 'N'.code, 'G'.code) -> "image/png"
        startsWith(0xFF, 0xD8, 0xFF) -> "image/jpeg"
        startsWith('R'.code, 'I'.code, 'F'.code, 'F'.code) &&
            startsWith('W'.code, 'E'.code, 'B'.code, 'P'.code, offset = 8) -> "image/webp"
        else -> null
    }
}
