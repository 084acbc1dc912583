/*
 * Picks how to draw a product image from a value of any type and sets up the shared Coil image
 * loader. Empty strings and drawable resources are drawn directly from a painter. Bitmaps are
 * drawn as they are. Other strings go through ReloadableAsyncImage, which wraps Coil's AsyncImage
 * in a Compose key so that a change in LocalImageReloadKey restarts every such load.
 * getAsyncImageLoader is independent of the composables and chooses cache sizes by platform.
 */
package com.torsatro.app.common

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import coil3.request.crossfade
import com.torsatro.app.getPlatform
import okio.FileSystem
import org.jetbrains.compose.resources.DrawableResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.empty_place_holder

/**
 * Shows a product image from a URL string, a drawable resource or a bitmap.
 * An empty URL shows the empty placeholder.
 */
@Composable
fun ProductProfileImageLoader(
    modifier: Modifier,
    url: Any,
    contentScale: ContentScale = ContentScale.Crop
) {
    // A non-empty string is loaded asynchronously, and the empty placeholder serves as both the
    // loading and the error painter. An empty string never reaches the loader.
    if (url is String) {
        if (url.isEmpty()) {
            Image(
                painter = rememberReloadedPainter(Res.drawable.empty_place_holder),
                contentDescription = "HomeBanner",
                modifier = modifier,
                contentScale = contentScale
            )
            // Returning here keeps the string branch from also running the type checks below.
            return
        }
        ReloadableAsyncImage(
            model = url,
            contentDescription = null,
            modifier = modifier,
            contentScale = contentScale,
            placeholder = rememberReloadedPainter(Res.drawable.empty_place_holder),
            error = rememberReloadedPainter(Res.drawable.empty_place_holder)
        )
        return
    }
    // The drawable and bitmap checks are separate ifs. A value of any other type, such as an Int,
    // draws nothing at all.
    if (url is DrawableResource) {
        Image(
            painter = rememberReloadedPainter(url),
            contentDescription = "HomeBanner",
            modifier = modifier,
            contentScale = contentScale
        )
    }
    if (url is ImageBitmap) {
        Image(
            bitmap = url,
            contentDescription = "HomeBanner",
            modifier = modifier,
            contentScale = contentScale
        )
    }
}

/**
 * Builds the image loader with cross-fade and with memory and disk caching enabled.
 */

fun getAsyncImageLoader(context: Context): ImageLoader {
    // The platform is read once, outside the cache lambda, and the lambda captures the result.
    val isIos = getPlatform().isIOS()
    return ImageLoader.Builder(context)
        .crossfade(true)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .memoryCache {
            // On iOS the cache has a fixed cap of 48 × 1024 × 1024 = 50,331,648 bytes and holds
            // only weak references.
            if (isIos) {
                // Smaller fixed-size cache without strong references on iOS
                MemoryCache.Builder()
                    .maxSizeBytes(48L * 1024 * 1024)
                    .strongReferencesEnabled(false)
                    .build()
            } else {
                // On other platforms the cap is a quarter of the memory Coil computes as available
                // for this context, and strong references are kept.
                MemoryCache.Builder()
                    .maxSizePercent(context, 0.25)
                    .strongReferencesEnabled(true)
                    .build()
            }
        }
        .diskCachePolicy(CachePolicy.ENABLED)
        .diskCache {
            // The disk cache lives in a subfolder of the system temporary directory, capped at 150
            // × 1024 × 1024 = 157,286,400 bytes.
            DiskCache.Builder()
                .directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "torsatro_coil_cache")
                .maxSizeBytes(150L * 1024 * 1024)
                .build()
        }
        .build()
}

/**
 * The pieces name the image (model, url or imageUrl), the placeholder (placeholder or
 * placeholderPainter) and the error painter (error, fallback or fallbackPainter) differently; the
 * first one given is used.
 */
@Composable
fun ReloadableAsyncImage(
    model: Any? = null,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: Painter? = null,
    error: Painter? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
    url: Any? = null,
    imageUrl: Any? = null,
    fallback: Painter? = null,
    placeholderPainter: Painter? = null,
    fallbackPainter: Painter? = null,
) {
    // When the reload key changes, Compose treats this as a new component
    // and requests the URL again.
    val reloadKey = LocalImageReloadKey.current
    
    key(reloadKey) {
        // Example: with model null, url "a" and imageUrl "b", Coil receives "a". onLoading and
        // onSuccess are null when onState is null. onError is always passed a lambda. Each
        // callback is remembered against its inputs, so the same lambda instance is reused until a
        // callback changes.
        AsyncImage(
            model = model ?: url ?: imageUrl,
            contentDescription = contentDescription,
            modifier = modifier,
            placeholder = placeholder ?: placeholderPainter,
            error = error ?: fallback ?: fallbackPainter,
            onLoading = onState?.let { cb ->
                remember(cb) { { state: AsyncImagePainter.State.Loading -> cb(state) } }
            },
            onSuccess = onState?.let { cb ->
                remember(cb) { { state: AsyncImagePainter.State.Success -> cb(state) } }
            },
            onError = remember(onError, onState) {
                { state: AsyncImagePainter.State.Error ->
                    onError?.invoke(state)
                    // An error state reaches onError first and then onState, so a caller that
                    // passes both sees the same error twice.
                    onState?.invoke(state)
                }
            },
            contentScale = contentScale
        )
    }
}
