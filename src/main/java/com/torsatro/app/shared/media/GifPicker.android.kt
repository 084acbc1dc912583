/*
 * Lets a composable pick a GIF through the system content picker and hand it back as a
 * SharedImage. The launcher asks for "image/gif" content. When a Uri comes back, its bytes are
 * read on the IO dispatcher and checked with magic-byte detection. The file is then named from the
 * resolver's display name and wrapped with sharedImageFromRawBytes. A cancelled pick, a non-GIF
 * file or an exception each report null to onResult instead.
 */
package com.torsatro.app.shared.media

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun rememberGifPicker(onResult: (SharedImage?) -> Unit): GifPicker {
    val context = LocalContext.current
    val resolver = context.contentResolver

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri: Uri? ->
            if (uri == null) {
                // A null Uri means the picker closed without a choice, so null is reported at
                // once, without starting a coroutine.
                onResult(null)
            } else {
                // Reading the whole stream and querying the resolver run off the main thread, and
                // each callback switches back to Main.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val bytes = resolver.openInputStream(uri)?.use { input -> input.readBytes() }
                        val detected = bytes?.let { detectMimeFromMagicBytes(it) }
                        // The picker's MIME filter is not relied on: a stream the resolver could
                        // not open, or bytes not detected as image/gif, yields null.
                        if (bytes == null || detected != "image/gif") {
                            withContext(Dispatchers.Main) { onResult(null) }
                            return@launch
                        }
                        val name = resolver.queryGifDisplayName(uri) ?: "background.gif"
                        // The MIME type is passed explicitly, so sharedImageFromRawBytes skips its
                        // own detection.
                        val shared = sharedImageFromRawBytes(
                            bytes = bytes,
                            fileName = name,
                            mimeType = "image/gif"
                        )
                        withContext(Dispatchers.Main) { onResult(shared) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        withContext(Dispatchers.Main) { onResult(null) }
                    }
                }
            }
        }
    )

    // remember keeps one GifPicker across recompositions, holding the launcher captured in the
    // first composition.
    return remember {
        GifPicker {
            // Request GIF files only.
            launcher.launch("image/gif")
        }
    }
}

/**
 * Returns DISPLAY_NAME from the first row, or null when there is no cursor, no row, or no such
 * column (index -1).
 */
private fun ContentResolver.queryGifDisplayName(uri: Uri): String? {
    var name: String? = null
    query(uri, null, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0) name = cursor.getString(index)
        }
    }
    return name
}
