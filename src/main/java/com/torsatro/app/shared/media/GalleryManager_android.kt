/*
 * Lets a Compose screen pick one image from the system photo picker and hand it back as a
 * SharedImage. The returned GalleryManager only launches the picker. The picker's result callback
 * does the real work on an IO coroutine: it reads the bytes and decides the type, then either
 * refuses or passes through a GIF, or resolves a file path, compresses the file and decodes it.
 * Every outcome reaches the caller through onResult on the main thread, and onError is also called
 * for a refused GIF.
 */
package com.torsatro.app.shared.media

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.utility.FileManager
import com.torsatro.app.utility.ReduceImageSize
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun rememberGalleryManager(
    allowsEditing: Boolean,
    allowGif: Boolean,
    onResult: (SharedImage?) -> Unit,    onError: (String) -> Unit,
): GalleryManager {
    // The context and resolver are captured by the result callback and used later on the IO
    // thread.
    val context = LocalContext.current
    val contentResolver = context.contentResolver

    val galleryLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia(),
        ) { uri: Uri? ->
            if (uri == null) {
                // A null uri means the picker closed with no selection, so the caller gets null at
                // once.
                onResult(null)
                return@rememberLauncherForActivityResult
            }

            // This scope is created per pick and is not tied to the composition, so the work keeps
            // running after the screen leaves.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // 1) Read raw bytes for any detection / raw-gif handling
                    val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() }

                    // 2) Detect MIME (magic bytes first, fallback to contentResolver)
                    val detectedMime =
                        bytes?.let { detectMimeFromMagicBytes(it) }
                            ?: contentResolver.getType(uri)
                            ?: ""

                    // 3) If GIF and allowGif == false → return "gif_error"
                    if (detectedMime == "image/gif" && !allowGif) {
                        // Callbacks are switched to Main so callers can update UI state, and
                        // onError runs before onResult(null).
                        withContext(Dispatchers.Main) {
                            onError("gif_error")
                            onResult(null)
                        }
                        return@launch // stop here (we do NOT fallback to static)
                    }

                    // 4) If GIF and allowGif == true → return raw GIF SharedImage
                    if (detectedMime == "image/gif" && allowGif) {
                        // The name falls back to "image.gif" when the uri has no last path
                        // segment.
                        val fileName = uri.lastPathSegment ?: "image.gif"
                        withContext(Dispatchers.Main) {
                            // GIF bytes are passed on unchanged, so they skip compression. If the
                            // stream could not be read, bytes is null and the result is null.
                            onResult(bytes?.let { sharedImageFromRawBytes(it, fileName, "image/gif") })
                        }
                        return@launch
                    }

                    // 5) Non-GIF → resolve the file path, compress it and decode the result
                    val path = FileManager.getPath(context, uri)
                    // When no filesystem path can be resolved for the uri, the pick is dropped and
                    // null is returned.
                    if (path == null) {
                        withContext(Dispatchers.Main) {
                            onResult(null)
                        }
                        return@launch
                    }

                    val file = File(path)
                    val compressedFile = ReduceImageSize.compressImageNew(file, context)

                    withContext(Dispatchers.Main) {
                        // The compressed file is decoded back into a bitmap through the same
                        // resolver by way of a file uri.
                        val croppedImageUri = Uri.fromFile(compressedFile)
                        val mapSharedImage =
                            SharedImage(
                                BitmapUtils.getBitmapFromUri(croppedImageUri, contentResolver),
                                compressedFile.name.handleNull(),
                            )
                        onResult(mapSharedImage)
                    }
                } catch (e: Exception) {
                    // Any failure in reading, compressing or decoding ends in onResult(null).
                    // onError is not called on this path.
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        onResult(null)
                    }
                }
            }
        }

    // The manager is rebuilt only when allowGif changes, and the launcher itself is kept across
    // recompositions by rememberLauncherForActivityResult.
    return remember(allowGif) {
        GalleryManager {
            // ImageOnly limits the picker to images. The GIF check above still decides whether
            // GIFs are accepted.
            galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
