/*
 * Requests camera permission and captures a photo or video into a provider uri through one
 * activity's result registry. The three launchers are registered under fixed keys when the object
 * is built. Both capture launchers share captureUri and onCaptured, so each capture call sets them
 * before launching, and deliver reads them when the result returns.
 */
package com.torsatro.app.permissions.camera

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.torsatro.app.ComposeFileProvider
import java.io.File

/**
 * Camera permission, photo capture and video capture of one activity, through its result registry.
 * Each call keeps the latest callback; the result of the launch goes to it.
 */
class CameraViewModel(registry: ActivityResultRegistry, private val activity: Activity) {

    private var onPermission: ((Boolean) -> Unit)? = null
    private var onCaptured: ((Uri) -> Unit)? = null
    /**
     * Set just before a capture launch and cleared by deliver, so a result with no pending capture
     * delivers nothing.
     */
    private var captureUri: Uri? = null

    private val permissionLauncher =
        registry.register("camera_permission", ActivityResultContracts.RequestPermission()) { granted ->
            onPermission?.invoke(granted)
        }

    private val imageLauncher =
        registry.register("camera_image", ActivityResultContracts.TakePicture()) { saved ->
            deliver(saved)
        }

    private val videoLauncher =
        registry.register("camera_video", ActivityResultContracts.CaptureVideo()) { saved ->
            deliver(saved)
        }

    /**
     * Passes the pending uri on only when the capture reports saved; on cancel the uri is dropped
     * and no callback runs.
     */
    private fun deliver(saved: Boolean) {
        val uri = captureUri
        captureUri = null
        if (saved && uri != null) onCaptured?.invoke(uri)
    }

    fun waitForPermission(activity: Activity, onResult: (Boolean) -> Unit) {
        // Already granted: answers at once and launches nothing, leaving onPermission unchanged.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onResult(true)
        } else {
            onPermission = onResult
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    fun takeImageNow(activity: Activity, onResult: (Uri) -> Unit) {
        val uri = ComposeFileProvider.getImageUri(activity)
        captureUri = uri
        onCaptured = onResult
        imageLauncher.launch(uri)
    }

    fun recordVideoNow(activity: Activity, onResult: (Uri) -> Unit) {
        // Empty cache file that the capture app writes into through a uri under the package's
        // ".fileprovider" authority.
        val file = File.createTempFile("video_${System.currentTimeMillis()}", ".mp4", activity.cacheDir)
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        captureUri = uri
        onCaptured = onResult
        videoLauncher.launch(uri)
    }
}
