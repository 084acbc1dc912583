/*
 * Each request stores its callback in a field and then launches the matching launcher, which was
 * registered under a fixed key. The launcher's result handler reads that field, so only the most
 * recent callback of each kind receives a result. Image and video picks share one launcher and one
 * callback field. A permission check skips the system dialog when everything is already granted.
 */
package com.torsatro.app.permissions.storage

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Storage (media) permission and gallery picking of one activity, through its result registry.
 * A cancelled pick calls nothing.
 */
class StorageViewModel(registry: ActivityResultRegistry, private val activity: Activity) {

    private var onPermission: ((Boolean) -> Unit)? = null
    private var onPicked: ((Uri) -> Unit)? = null
    private var onPickedMany: ((List<Uri>) -> Unit)? = null

    /**
     * API 33 and above split media access into image and video permissions, while older versions
     * use the single external-storage read permission.
     */
    private val permissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    /**
     * Reports true only if every requested permission was granted; an empty result map also counts
     * as true.
     */
    private val permissionLauncher =
        registry.register("storage_permission", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            onPermission?.invoke(result.values.all { it })
        }

    private val pickLauncher =
        registry.register("storage_pick", ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let { onPicked?.invoke(it) }
        }

    /**
     * An empty selection is treated like a cancel and calls nothing.
     */
    private val pickManyLauncher =
        registry.register("storage_pick_many", ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            if (uris.isNotEmpty()) onPickedMany?.invoke(uris)
        }

    fun waitForPermission(activity: Activity, onResult: (Boolean) -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onResult(true)
        } else {
            // Stored before launching so that the result handler above can find it.
            onPermission = onResult
            permissionLauncher.launch(permissions)
        }
    }

    fun pickImageFromGallery(activity: Activity, onResult: (Uri) -> Unit) {
        onPicked = onResult
        pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    fun pickImageFromGalleryMultiple(activity: Activity, onResult: (List<Uri>) -> Unit) {
        onPickedMany = onResult
        pickManyLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    fun pickVideoFromGallery(activity: Activity, onResult: (Uri) -> Unit) {
        onPicked = onResult
        pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
    }
}
