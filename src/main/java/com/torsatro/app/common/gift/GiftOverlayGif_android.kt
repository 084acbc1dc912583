package com.torsatro.app.common.gift

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.torsatro.app.shared.gif.AnimatedGifImage

@Composable
fun GiftOverlayGif(
    url: String,
    modifier: Modifier,
    onComplete: () -> Unit
) {
    // fullScreenOverlay is false, so the gif loops. Fit shows the whole image within modifier's bounds at
    // its own aspect ratio.
    AnimatedGifImage(
        url = url,
        modifier = modifier,
        fullScreenOverlay = false,
        contentScale = ContentScale.Fit,
        onComplete = onComplete
    )
}
