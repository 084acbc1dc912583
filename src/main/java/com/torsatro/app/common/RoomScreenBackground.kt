/*
 * Fills the modifier's area with a cropped room background. It shows a network image when a usable
 * URL is given, otherwise the bundled drawable.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import org.jetbrains.compose.resources.DrawableResource

@Composable
fun RoomScreenBackground(
    backgroundImageUrl: String?,
    defaultBackground: DrawableResource,
    modifier: Modifier = Modifier.fillMaxSize()
) {
    // takeIf turns a blank or whitespace-only URL into null, so it falls back to the default
    // exactly as a null URL does.
    backgroundImageUrl?.takeIf {
        it.isNotBlank()
    }?.let {
        LocalNetworkImageWithoutPlaceholder(
            modifier = modifier,
            url = it,
            contentScale = ContentScale.Crop,
        )
    } ?: run {
        // Reached only when the URL is null or blank. It has no content description, so
        // accessibility services get no text for it.
        Image(
            modifier = modifier,
            painter = rememberReloadedPainter(defaultBackground),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    }
}
