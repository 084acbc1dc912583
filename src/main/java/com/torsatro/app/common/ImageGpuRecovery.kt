package com.torsatro.app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext

import coil3.SingletonImageLoader

import com.torsatro.app.getPlatform
import com.torsatro.app.shared.media.decodePreviewBitmap

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.rememberResourceEnvironment

/**
 * Image generation key. On iOS it increments whenever the platform hook reports that decoded images
 * must be invalidated, so images keyed on it are re-created and re-requested. A constant 0 elsewhere.
 */
val LocalImageReloadKey = compositionLocalOf { 0 }

/**
 * Invalidates decoded images on iOS when the platform hook fires. Returns 0 on other platforms.
 */
@Composable
fun rememberImageReloadKey(): Int {
    // This check must not change between recompositions, since it skips the remember and effect
    // calls below.
    if (!getPlatform().isIOS()) return 0
    val generation = remember { mutableStateOf(0) }
    val context = LocalContext.current
    // Keyed on context so a new context reinstalls the hook; dispose removes it so no stale
    // callback bumps the key.
    DisposableEffect(context) {
        val invalidate: () -> Unit = {
            // Drop now-stale memory-cached bitmaps, then bump the key so images re-request & re-upload.
            runCatching { SingletonImageLoader.get(context).memoryCache?.clear() }
            generation.value += 1
        }
        val uninstall = installImageGpuRecovery(invalidate)
        object : DisposableEffectResult {
            override fun dispose() = uninstall()
        }
    }
    return generation.value
}

/**
 * A painter that reloads when the image-generation key changes. Bundled resources decode directly
 * from common resource bytes; if decoding fails it falls back to [painterResource], and it stays
 * transparent while loading.
 */
@Composable
fun rememberReloadedPainter(resource: DrawableResource): Painter {
    val reloadKey = LocalImageReloadKey.current
    // Zero means no invalidation has fired, so the ordinary resource painter is used without a
    // manual decode.
    if (reloadKey == 0) return painterResource(resource)

    val environment = rememberResourceEnvironment()
    // Keyed on reloadKey as well, so each new generation starts empty and the bitmap is decoded
    // again.
    val refreshed = remember(resource, reloadKey) { mutableStateOf<ImageBitmap?>(null) }
    val failed = remember(resource, reloadKey) { mutableStateOf(false) }
    LaunchedEffect(resource, reloadKey) {
        // Any read or decode error becomes null and marks the load as failed.
        val bitmap = runCatching {
            decodePreviewBitmap(getDrawableResourceBytes(environment, resource))
        }.getOrNull()
        if (bitmap != null) {
            refreshed.value = bitmap
        } else {
            failed.value = true
        }
    }
    // A decoded bitmap wins, a failure falls back to painterResource, and until either happens
    // nothing is drawn.
    return when {
        refreshed.value != null -> BitmapPainter(refreshed.value!!)
        failed.value -> painterResource(resource)
        else -> ColorPainter(Color.Transparent)
    }
}
