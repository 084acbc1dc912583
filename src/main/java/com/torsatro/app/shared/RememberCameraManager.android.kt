/*
 * The launcher result carries only a saved flag, so the file's uri is kept in a remembered
 * one-slot array when the camera is launched and read back in the callback.
 */
package com.torsatro.app.shared

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.torsatro.app.ComposeFileProvider
import com.torsatro.app.shared.media.BitmapUtils
import com.torsatro.app.shared.media.SharedImage

/**
 * Takes a photo into a file of ComposeFileProvider and hands it over as a SharedImage; a cancelled
 * or failed capture gives null.
 */
@Composable
fun rememberCameraManager(onResult: (SharedImage?) -> Unit): CameraManager {
    val context = LocalContext.current
    val captureUri = remember { arrayOfNulls<Uri>(1) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = captureUri[0]
        onResult(
            if (saved && uri != null) {
                // The image is named by the last segment of its uri.
                SharedImage(BitmapUtils.getBitmapFromUri(uri, context.contentResolver), uri.lastPathSegment)
            } else {
                null
            }
        )
    }
    return remember {
        CameraManager {
            // Each launch asks ComposeFileProvider for a uri and stores it before launching, so
            // the callback sees the uri of the latest launch.
            val uri = ComposeFileProvider.getImageUri(context)
            captureUri[0] = uri
            launcher.launch(uri)
        }
    }
}
