/*
 * Reads a content URI's bytes, display name and size through a ContentResolver. Any exception in
 * an accessor makes it return null. The name and size fall back to other sources when the
 * provider's metadata is missing.
 */
package com.torsatro.app.shared

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

class SharedAudio(
    private val uri: Uri,
    private val contentResolver: ContentResolver
) {

    /**
     * Loads the whole stream into memory; the result is null if the resolver gives no stream.
     */
    fun toByteArray(): ByteArray? = runCatching {
        contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }.getOrNull()

    fun getFileName(): String? = runCatching {
        var fileName = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0) cursor.getString(nameIndex) else null
            }

        // If the display name is missing, this falls back to the last path segment and then to a
        // timestamped name.
        if (fileName.isNullOrEmpty()) fileName = uri.lastPathSegment
        if (fileName.isNullOrEmpty()) fileName = "audio_file_${System.currentTimeMillis()}"

        // Strips any directory part, so "music/a/b.mp3" becomes "b.mp3".
        fileName
            ?.substringAfterLast("/")
            ?.substringAfterLast("\\")
    }.getOrNull()

    fun getFileSize(): Long? = runCatching {
        var fileSize = contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex >= 0) cursor.getLong(sizeIndex) else null
            }

        // available() counts only bytes readable without blocking, so it may be less than the full
        // length.
        if ((fileSize == null || fileSize == 0L)) {
            fileSize = contentResolver.openInputStream(uri)?.use { it.available().toLong() }
        }

        // A missing stream ends as 0, not null.
        fileSize ?: 0
    }.getOrNull()
}
