/*
 * bind attaches the Preview and ImageCapture use cases to the front camera and keeps the capture
 * use case for captureJpeg. release unbinds everything and clears it, so captureJpeg returns null
 * before bind or after release. setPreviewView has to come first, because bind without a view does
 * nothing.
 */
package com.torsatro.app.shared

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * CameraX behind the live start countdown: shows the front camera in a PreviewView and captures
 * one frame as JPEG for the stream thumbnail.
 */
class AndroidLiveCountdownCameraController(
    private val cacheDir: File,
    private val mainExecutor: Executor,
) : LiveCountdownCameraController {

    private var previewView: PreviewView? = null
    private var provider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null

    fun setPreviewView(view: PreviewView) {
        previewView = view
    }

    fun bind(provider: ProcessCameraProvider, lifecycleOwner: LifecycleOwner) {
        val view = previewView ?: return
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(view.surfaceProvider) }
        val capture = ImageCapture.Builder().build()
        // Clearing earlier bindings first keeps a second bind from stacking use cases on the
        // camera.
        provider.unbindAll()
        provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, capture)
        this.provider = provider
        imageCapture = capture
    }

    override suspend fun captureJpeg(quality: Int): ByteArray? {
        val capture = imageCapture ?: return null
        // The millisecond timestamp keeps file names apart between captures.
        val file = File(cacheDir, "live_countdown_${System.currentTimeMillis()}.jpg")
        // The capture callback is bridged into this suspend call; whichever callback fires resumes
        // it, on mainExecutor.
        val saved = suspendCancellableCoroutine { cont ->
            capture.takePicture(
                ImageCapture.OutputFileOptions.Builder(file).build(),
                mainExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) = cont.resume(true)
                    override fun onError(exception: ImageCaptureException) = cont.resume(false)
                },
            )
        }
        if (!saved) return null
        // The saved file is decoded and removed right away, then re-encoded at the given quality;
        // a file that does not decode gives null.
        val bitmap = BitmapFactory.decodeFile(file.path)
        file.delete()
        return bitmap?.let { bmp ->
            ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
        }
    }

    override fun release() {
        provider?.unbindAll()
        provider = null
        imageCapture = null
    }
}
