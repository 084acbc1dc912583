/*
 * Shows a CameraX preview for the live start countdown and supplies the Android camera controller
 * behind it. The preview composable works only with the Android controller and creates a
 * PreviewView. Once that view is held in state, it fetches the camera provider and binds the
 * controller to the current lifecycle on the main executor. The controller is released when the
 * composable leaves composition or the controller passed in changes.
 */
package com.torsatro.app.shared

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.torsatro.app.network.NetworkLogs

@Composable
public fun LiveCountdownCameraPreview(
    controller: LiveCountdownCameraController,
    modifier: Modifier = Modifier,
) {
    val context: Context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Any other controller type renders nothing, because the composable returns before any effect
    // or view is set up.
    val androidController = controller as? AndroidLiveCountdownCameraController ?: return

    // Kept in state so that the factory below setting it re-runs the binding effect with the real
    // view.
    var previewView by remember { mutableStateOf<PreviewView?>(null) }

    // Binds the camera once the preview view exists.
    DisposableEffect(lifecycleOwner, previewView) {
        val preview = previewView
        if (preview != null) {
            androidController.setPreviewView(preview)
            // The provider future completes asynchronously, and the listener binds on the main
            // executor. A failure is logged and not rethrown, so the preview simply stays empty.
            val future = ProcessCameraProvider.getInstance(context)
            future.addListener(
                {
                    runCatching {
                        val provider = future.get()
                        androidController.bind(provider, lifecycleOwner)
                    }.onFailure { NetworkLogs("LiveCountdownCam", "provider failed: ${it.message}") }
                },
                ContextCompat.getMainExecutor(context),
            )
        }
        // Left empty so that re-binding after a lifecycle owner or view change never releases the
        // camera; release belongs to the effect keyed on the controller.
        onDispose { }
    }

    DisposableEffect(controller) {
        onDispose { androidController.release() }
    }

    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            PreviewView(ctx).apply {
                scaleType = PreviewView.ScaleType.FILL_CENTER
                implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                // Writing the state here is what triggers the binding effect above.
                previewView = this
                androidController.setPreviewView(this)
            }
        },
    )
}

@Composable
public fun rememberLiveCountdownCameraController(): LiveCountdownCameraController {
    val context = LocalContext.current
    // With no keys, one controller lives for the whole composition, built from the cache directory
    // and main executor of the first context seen.
    return remember {
        AndroidLiveCountdownCameraController(
            cacheDir = context.cacheDir,
            mainExecutor = ContextCompat.getMainExecutor(context),
        )
    }
}
