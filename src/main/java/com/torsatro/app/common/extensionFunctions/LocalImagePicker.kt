/*
 * Shows a tappable area that opens an image-source dialog, then runs a camera, gallery or GIF
 * picker through one-shot boolean state flags, checking permissions first for the camera and
 * gallery. Each picker result is read off the main thread into bytes, a file name and, for
 * non-GIFs only, a preview bitmap, then passed to onImageSelected. The visibility callback reports
 * true while a pick is in progress and false when it ends, is cancelled or fails. A denied
 * permission shows a rationale dialog that can open system settings. The remaining helpers map
 * MediaType to upload MIME strings and disposition file names, and read a file type from a URL
 * extension.
 */
package com.torsatro.app.common.extensionFunctions

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.currentKoinScope
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.gif_error
import com.torsatro.app.getPlatform
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.createPermissionsManager
import com.torsatro.app.shared.PermissionCallback
import com.torsatro.app.shared.PermissionStatus
import com.torsatro.app.shared.PermissionType
import com.torsatro.app.shared.rememberCameraManager
import com.torsatro.app.shared.media.rememberGalleryManager
import com.torsatro.app.shared.media.rememberGifPicker
import unnamed.AlertMessageDialog
import unnamed.ImageSourceOptionDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A composable component for picking images from gallery or camera.
 * Handles permissions and UI for image selection.
 *
 * @param modifier Modifier to be applied to the component
 * @param showGifOption Whether to show the GIF option
 * @param onImageSourceDialogVisibilityChanged Called when the image source dialog visibility changes
 * @param onImageSelected Called when an image is selected
 */
@Composable
fun LocalImagePicker(
    modifier: Modifier = Modifier,
    showGifOption: Boolean = false,
    onImageSourceDialogVisibilityChanged: (Boolean) -> Unit = {},
    onImageSelected: (ImageBitmap?, String, ByteArray) -> Unit
) {
    val scope = currentKoinScope()
    // The CommonLoading instance is resolved once per Koin scope and is used only to show the GIF
    // error alert from the gallery picker.
    val commonLoading = remember(scope) { scope.get<CommonLoading>() }
    // The message is resolved here because stringResource is composable and cannot be called
    // inside the picker's onError callback.
    val error = stringResource(Res.string.gif_error)

    // The pickers and the pointerInput(Unit) block capture these callbacks once, so the updated
    // state makes them always call the latest lambdas. This one is kept as State and invoked
    // through value, while the next one is read by delegation.
    val onImageSelectedState = rememberUpdatedState(onImageSelected)
    val updatedOnImageSourceDialogVisibilityChanged by rememberUpdatedState(onImageSourceDialogVisibilityChanged)

    // Each launch flag is a one-shot trigger. Callbacks set it, and the composition body acts on
    // it during the next recomposition and then clears it.
    var imageSourceOptionDialog by remember { mutableStateOf(false) }
    var launchCamera by remember { mutableStateOf(false) }
    var launchGallery by remember { mutableStateOf(false) }
    var launchGif by remember { mutableStateOf(false) }
    var launchSetting by remember { mutableStateOf(false) }
    var permissionRationalDialog by remember { mutableStateOf(false) }
    
    val cameraManager = rememberCameraManager {
        // A null result means no image was returned, so the flow ends and only the visibility is
        // reset.
        if (it != null) {
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
            }
            // A fresh scope is created for each result and is not tied to the composition, so
            // nothing here cancels it. The handler and SupervisorJob only log failures that escape
            // the try block.
            val imageScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + exceptionHandler)
            imageScope.launch {
                try {
                    val imageBytes = withContext(Dispatchers.Default) {
                        it.toByteArray()
                    }
                    val imageName = withContext(Dispatchers.Default) {
                        it.fileName
                    }

                    // A file counts as a GIF by MIME type or by name. For example, a null MIME
                    // type with the name "anim.GIF" still matches, because the suffix check
                    // ignores case. GIFs get a null preview and keep their raw bytes.
                    val isGif = it.mimeType == "image/gif" ||
                            handleNull(imageName).endsWith(".gif", ignoreCase = true)
                    val imagePreviewBitmap = if (!isGif) {
                        withContext(Dispatchers.Default) {
                            it.toImageBitmap()
                        }
                    } else {
                        null
                    }
                    // When no bytes are read, onImageSelected is skipped, but the finally block
                    // still reports the dialog as closed.
                    if (imageBytes != null) {
                        onImageSelectedState.value(imagePreviewBitmap, handleNull(imageName), imageBytes)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    // This runs on success, on a skipped callback and on an exception alike, so
                    // the caller never stays in the "open" state.
                    updatedOnImageSourceDialogVisibilityChanged(false)
                }
            }
        } else {
            updatedOnImageSourceDialogVisibilityChanged(false)
        }
    }
    
    // Gallery results go through the same conversion as the camera. GIFs are not allowed here, so
    // they are picked only through the separate GIF picker.
    val galleryManager = rememberGalleryManager(
        allowsEditing = false,
        allowGif = false,
        onResult = {
            if (it != null) {
                val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                    throwable.printStackTrace()
                }
                val imageScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + exceptionHandler)
                imageScope.launch {
                    try {
                        val imageBytes = withContext(Dispatchers.Default) {
                            it.toByteArray()
                        }
                        val imageName = withContext(Dispatchers.Default) {
                            it.fileName
                        }

                        val isGif = it.mimeType == "image/gif" ||
                                handleNull(imageName).endsWith(".gif", ignoreCase = true)
                        val imagePreviewBitmap = if (!isGif) {
                            withContext(Dispatchers.Default) {
                                it.toImageBitmap()
                            }
                        } else {
                            null
                        }
                        if (imageBytes != null) {
                            onImageSelectedState.value(imagePreviewBitmap, handleNull(imageName), imageBytes)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    } finally {
                        updatedOnImageSourceDialogVisibilityChanged(false)
                    }
                }
            } else {
                updatedOnImageSourceDialogVisibilityChanged(false)
            }
        },
        onError = {
            if(it == "gif_error"){
                // Only the "gif_error" key raises an alert. Any other error string is ignored, and
                // visibility is not reset for it.
                commonLoading.setAlertMessage(error)
            }
        }
    )
    
    // The GIF picker is launched without any permission check and shares the same byte, name and
    // preview pipeline.
    val gifPicker = rememberGifPicker { sharedImage ->
        if (sharedImage != null) {
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
            }
            val imageScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + exceptionHandler)
            imageScope.launch {
                try {
                    val imageBytes = withContext(Dispatchers.Default) {
                        sharedImage.toByteArray()
                    }
                    val imageName = withContext(Dispatchers.Default) {
                        sharedImage.fileName
                    }

                    val isGif = sharedImage.mimeType == "image/gif" ||
                            handleNull(imageName).endsWith(".gif", ignoreCase = true)
                    val imagePreviewBitmap = if (!isGif) {
                        withContext(Dispatchers.Default) {
                            sharedImage.toImageBitmap()
                        }
                    } else {
                        null
                    }
                    if (imageBytes != null) {
                        onImageSelectedState.value(imagePreviewBitmap, handleNull(imageName), imageBytes)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    updatedOnImageSourceDialogVisibilityChanged(false)
                }
            }
        } else {
            updatedOnImageSourceDialogVisibilityChanged(false)
        }
    }
    
    val permissionsManager = createPermissionsManager(object : PermissionCallback {
        override fun onPermissionStatus(permissionType: PermissionType, status: PermissionStatus) {
            // A grant sets the matching launch flag again, so the next recomposition reruns that
            // flow and now finds the permission granted. A grant for any other permission type
            // does nothing.
            when (status) {
                PermissionStatus.GRANTED -> {
                    when (permissionType) {
                        PermissionType.CAMERA -> launchCamera = true
                        PermissionType.GALLERY -> launchGallery = true
                        else -> Unit
                    }
                }
                else -> {
                    // Every non-granted status shows the rationale dialog and ends the in-progress
                    // state.
                    permissionRationalDialog = true
                    updatedOnImageSourceDialogVisibilityChanged(false)
                }
            }
        }
    })
    
    if (imageSourceOptionDialog) {
        // Each option closes this dialog, reports true and sets one flag. The actual launch
        // happens in the blocks below on the next recomposition.
        ImageSourceOptionDialog(
            onDismiss = {
                imageSourceOptionDialog = false
                updatedOnImageSourceDialogVisibilityChanged(false)
            },
            showGifOption = showGifOption,
            onGalleryClick = {
                imageSourceOptionDialog = false
                updatedOnImageSourceDialogVisibilityChanged(true)
                launchGallery = true
            },
            onCameraClick = {
                imageSourceOptionDialog = false
                updatedOnImageSourceDialogVisibilityChanged(true)
                launchCamera = true
            },
            onGifClick = {
                imageSourceOptionDialog = false
                updatedOnImageSourceDialogVisibilityChanged(true)
                launchGif = true
            }
        )
    }

    if (launchGallery) {
        updatedOnImageSourceDialogVisibilityChanged(true)
        // On iOS the check is synchronous. A missing permission triggers a request whose answer
        // arrives through the permission callback above.
        if (getPlatform().isIOS()) {
            val isGalleryPermissionGranted = permissionsManager.isPermissionGranted(PermissionType.GALLERY)
            if (isGalleryPermissionGranted) {
                galleryManager.launch()
            } else {
                permissionsManager.askPermission(PermissionType.GALLERY)
            }
        } else {
            // On other platforms the check is asynchronous. A denial here only resets visibility
            // and does not show the rationale dialog.
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) { isGranted ->
                if (isGranted) {
                    galleryManager.launch()
                } else {
                    updatedOnImageSourceDialogVisibilityChanged(false)
                }
            }
        }
        // The flag is cleared in the same composition, before the asynchronous Android check may
        // answer, so each trigger starts at most one check.
        launchGallery = false
    }

    if (launchGif) {
        updatedOnImageSourceDialogVisibilityChanged(true)
        gifPicker.launch()
        launchGif = false
    }

    if (launchCamera) {
        // The camera flow mirrors the gallery flow, including iOS requests that come back through
        // the permission callback.
        updatedOnImageSourceDialogVisibilityChanged(true)
        if (getPlatform().isIOS()) {
            if (permissionsManager.isPermissionGranted(PermissionType.CAMERA)) {
                cameraManager.launch()
            } else {
                permissionsManager.askPermission(PermissionType.CAMERA)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) { isGranted ->
                if (isGranted) {
                    cameraManager.launch()
                } else {
                    updatedOnImageSourceDialogVisibilityChanged(false)
                }
            }
        }
        launchCamera = false
    }

    if (launchSetting) {
        // This is set only by the rationale dialog's Settings button, and the flag is cleared so
        // settings open only once.
        permissionsManager.launchSettings()
        launchSetting = false
    }
    
    if (permissionRationalDialog) {
        AlertMessageDialog(
            title = "Permission Required",
            message = "To set your profile picture, please grant this permission. You can manage permissions in your device settings.",
            positiveText = "Settings",
            negativeText = "Cancel",
            callback = { state ->
                if (state == true) {
                    permissionRationalDialog = false
                    launchSetting = true
                } else {
                    permissionRationalDialog = false
                    updatedOnImageSourceDialogVisibilityChanged(false)
                }
            }
        )
    }

    // The Box has no content, so the size and visuals of the tap target come only from the
    // caller's modifier.
    Box(
        modifier = modifier
            .pointerInput(Unit) {
                // The gesture detector is keyed on Unit and is never restarted, so it depends on
                // the updated-state callback rather than on the captured parameter.
                detectTapGestures(
                    onTap = {
                        NetworkLogs("CheckParam", "ImageClicked")
                        updatedOnImageSourceDialogVisibilityChanged(true)
                        imageSourceOptionDialog = true
                    }
                )
            }
    )
}

val MediaType.uploadTypeString: String
    get() = when (this) {
        MediaType.video -> "video/mp4"
        MediaType.pdf -> "application/pdf"
        MediaType.audio -> "audio/mp4"
        else -> "image/jpeg"
    }

/**
 * MediaType.video with index 2 gives filename=video_2.mp4.
 */
fun MediaType.getContentDisposition(index: Int): String {
    // Unlisted types also fall back to image naming, so index 0 gives filename=image_0.jpg,
    // matching the image/jpeg fallback above.
    return when (this) {
        MediaType.video -> "filename=video_$index.mp4"
        MediaType.pdf -> "filename=pdf_$index.pdf"
        MediaType.audio -> "filename=audio_$index.m4a"
        else -> "filename=image_$index.jpg"
    }
}

fun getFileTypeFromUrl(url: String): String {
    // The text after the last dot is lowercased, and a URL with no dot yields an empty string. For
    // example, "photo.JPG" gives "jpg", while "photo.png?x=1" gives "png?x=1", which falls to
    // "unknown".
    val extension = url.substringAfterLast('.', "").lowercase()
    // Image and video matches return the extension itself, not a category name, so callers get
    // values such as "heic" or "mov". Any other extension becomes "unknown".
    return when (extension) {
        "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif" -> extension
        "mp4", "mov", "avi", "wmv", "flv", "mkv", "webm", "3gp", "m4v", "mpeg", "mpg" -> extension
        "pdf" -> "pdf"
        else -> "unknown"
    }
}
