/*
 * Shows images from a network URL, a drawable resource or a bitmap with Compose.
 * LocalNetworkImageZoomAble puts a network image in a square box whose pointer handler stores zoom
 * and pan in remembered state. The image reads that state through a graphics layer, so gestures
 * change only how it is drawn, not its layout. ProfileImageLoader picks a renderer from the
 * runtime type of its argument, and both functions pass the same placeholder drawable as the
 * loading and error painters.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import org.jetbrains.compose.resources.DrawableResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.empty_place_holder

@Composable
fun LocalNetworkImageZoomAble(url: String) {
    // Kept across recompositions by remember; the gesture handler writes it and the graphicsLayer
    // below reads it, so each change redraws the image.
    var scale by remember { mutableStateOf(1f) }
    // Running sum of every pan delta since composition, in pixels, applied as the image's
    // translation.
    var offset by remember { mutableStateOf(Offset.Zero) }

    var modifier = Modifier
        .fillMaxSize()
        .aspectRatio(1f)
        .pointerInput(Unit) {
            // Centroid and rotation are ignored. Zoom is a per-event factor, so scale 4 with zoom
            // 1.5 gives 6, which is clamped to 5.
            detectTransformGestures { centroid, pan, zoom, rotation ->
                // Zoom is clamped between 1x and 5x
                scale = (scale * zoom).coerceIn(1f, 5f)
                offset += pan
            }
        }
    Box(
        modifier = modifier
    ){
        // The graphicsLayer scales around the layer's center by default and does not change the
        // measured size.
        ReloadableAsyncImage(
            url = url,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                    translationX = offset.x,
                    translationY = offset.y
                ),
            placeholder = rememberReloadedPainter(Res.drawable.empty_place_holder),
            error = rememberReloadedPainter(Res.drawable.empty_place_holder),
            contentScale = ContentScale.Crop,
        )
    }

}

@Composable
fun ProfileImageLoader(modifier: Modifier, url: Any, contentScale: ContentScale = ContentScale.Crop) {
     // The when has no else branch, so an argument of any other type draws nothing.
     when(url) {
         is String -> {
             // An empty string shows the placeholder directly without starting a network load.
             if (url.isEmpty()) {
                 Image(
                     painter = rememberReloadedPainter(Res.drawable.empty_place_holder),
                     contentDescription = "HomeBanner",
                     modifier = modifier,
                     contentScale = contentScale,
                 )
             } else {
                 ReloadableAsyncImage(
                     modifier = modifier,
                     url = url,
                     contentDescription = null,
                     placeholder = rememberReloadedPainter(Res.drawable.empty_place_holder),
                     error = rememberReloadedPainter(Res.drawable.empty_place_holder),
                     contentScale = contentScale,
                 )
             }
         }
         is DrawableResource -> {
             Image(
                 painter = rememberReloadedPainter(url),
                 contentDescription = "HomeBanner",
                 modifier = modifier,
                 contentScale = contentScale
             )
         }
         is ImageBitmap -> {
             // The bitmap is drawn as-is, with no loading or error painter.
             Image(
                 bitmap = url,
                 contentDescription = "HomeBanner",
                 modifier = modifier,
                 contentScale = contentScale
             )
         }
     }

}
