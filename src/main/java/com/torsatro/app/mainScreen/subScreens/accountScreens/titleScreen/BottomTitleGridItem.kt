/*
 * Draws one title as a fixed-height grid tile that passes the tapped title back to the caller and
 * keeps no state of its own.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.models.title.TitleListResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.white

// Bottom grid tile for one title: a tappable box with the title's image
// above its name.
@Composable
fun BottomTitleGridItem(title: TitleListResponse.AllTitle, onClick: (TitleListResponse.AllTitle) -> Unit) {
    // The fixed 112dp height keeps tiles the same size whatever the image size, and because
    // clickable comes last in the chain the whole rounded box takes the tap and calls back with
    // the same title object.
    Box(
        Modifier
            .fillMaxWidth()
            .height(112.dp)
            .background(white.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
            .clickable { onClick(title) },
        contentAlignment = Alignment.TopStart
    ) {
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // A null image URL is passed on as an empty string, so the image call always gets a
            // non-null url.
            val imageUrl = title.imageUrl.orEmpty()
            // Fit scales the image to fit the tile and keeps its aspect ratio, so none of it is
            // cropped.
            LocalNetworkImageWithoutPlaceholder(modifier = Modifier, url = imageUrl, contentScale = ContentScale.Fit)
            // The spacer has no content, so it takes its 12dp minimum as the gap above the name.
            Spacer(Modifier.heightIn(min = 12.dp))
            // A null name shows as empty text, so the tile still lays out.
            Text(
                text = title.name.orEmpty(),
                style = Medium(TextSize10()),
                color = white
            )
        }
    }
}
