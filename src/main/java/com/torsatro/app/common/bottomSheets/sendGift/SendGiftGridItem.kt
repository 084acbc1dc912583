/*
 * Draws one gift as a fixed 150dp tile: an image that fills the space left above a title line and
 * a coin-and-price row, with a gradient border shown only while the gift is selected.
 */
package com.torsatro.app.common.bottomSheets.sendGift

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.dummy_coin

// Grid tile that draws one gift: its card background, the selection border, the image,
// the title and the price.
@Composable
fun SendGiftGridItem(gift: GiftListResponse.GiftItem, isSelected: Boolean, onGiftClick: () -> Unit) {


    // The whole tile, background included, is the click target. When isSelected is false, then()
    // gets the empty Modifier, so selected and unselected tiles differ only by the 1dp border
    // drawn over the background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
            .background(white.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
            .clickable { onGiftClick() }
            .then(
                if (isSelected) {
                    Modifier.border(
                        width = 1.dp,
                        brush = mainButtonGradient,
                        shape = RoundedCornerShape(8.dp)
                    )
                } else Modifier
            ),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) makes the Column give this box whatever height is left after the title
            // and price row are measured. A taller title style or a taller row therefore shrinks
            // the image, not the tile.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .height(0.dp)
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // ContentScale.Fit scales the image to fit inside the box without cropping.
                LocalNetworkImageWithoutPlaceholder(
                    modifier = Modifier.fillMaxSize(),
                    gift.giftMessageFilePath(),
                    contentScale = ContentScale.Fit
                )
            }
            // A null title shows as an empty line. Long titles are cut to one line with an
            // ellipsis, so the title never takes more than one line of height from the image area.
            androidx.compose.material.Text(
                gift.title ?: "",
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Medium(TextSize10())
            )
            // The negative y offset moves the row up 5dp when drawn, without changing its measured
            // size. This pulls the price closer to the title, and the layout space below the row
            // stays as it was.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = 20.dp
                    ).offset(y = (-(5).dp)),
                verticalAlignment = Alignment.CenterVertically

            ) {
                // The 10dp box limits the coin icon to 10×10, whatever the drawable's own size.
                Box(
                    modifier = Modifier.width(10.dp).height(10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(painter = painterResource(Res.drawable.dummy_coin), "")
                }
                Spacer(Modifier.width(5.dp))
                // A null price shows as empty text, dimmed to 60% alpha.
                Text(
                    gift.price ?: "",
                    color = white.copy(alpha = 0.6f),
                    style = Medium(TextSize10())
                )
            }
        }
    }
}
