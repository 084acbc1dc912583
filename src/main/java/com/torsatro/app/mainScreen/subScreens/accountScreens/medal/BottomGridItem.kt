/*
 * Renders a single medal as a tinted, rounded, fixed-height tile meant to sit in a grid, with the
 * image stacked above the name in a horizontally centred column. Tapping anywhere on the tile
 * hands the whole medal object back through onClick, so the caller decides what a selection does.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.medal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.models.medals.MedalsListResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.white

// One medal tile: a rounded clickable card with the medal image and its name.
@Composable
fun BottomGridItem(
    gift: MedalsListResponse.Medal,
    onClick: (MedalsListResponse.Medal) -> Unit,
) {
    // The height is fixed at 150dp. The image area takes 5dp of top padding plus 112dp, which is
    // 117dp, leaving 33dp below it for the name.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
            .background(white.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
            .clickable {
                // This passes back the same medal the tile was built from, so the caller needs no
                // index or lookup.
                onClick(gift)
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image box is a fixed 127×112dp whatever the tile's width. The column centres it
            // horizontally.
            Box(
                modifier = Modifier.padding(top = 5.dp).size(127.dp, 112.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The 4dp inset on each side leaves a 119×104dp drawing area. ContentScale.Fit
                // keeps the image's aspect ratio without cropping.
                LocalNetworkImageWithoutPlaceholder(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(4.dp),
                    url = gift.imageUrl ?: "",
                    contentScale = ContentScale.Fit,
                )
            }

            // A null name is shown as empty text, so the Text is still composed below the image.
            Text(
                text = gift.name ?: "",
                color = white,
                style = Medium(size = TextSize10()),
            )

        }
    }
}
