/*
 * Draws one tile of the send-gift grid as a Compose card: a translucent rounded box whose column
 * stacks the gift picture, a name label and a coin price row. Only the picture comes from the
 * passed entry; the label and price are fixed resources and literals.
 */
package com.torsatro.app.common.bottomSheets.sendGift

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.DummyEntry
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.dummy_coin
import torsatro.composeapp.generated.resources.gift_name

/**
 * Stateless, so it recomposes only from the entry's image and the shared theme values.
 */
@Composable
fun GiftGridItem(gift: DummyEntry) {
    // The tile has a fixed 98dp height and fills the cell width, drawn in white at 15% alpha with
    // 8dp corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(98.dp)
            .background(color = white.copy(0.15f), shape = RoundedCornerShape(size = 8.dp))
    ) {
        Column(
            Modifier.fillMaxSize(),horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The zero height plus weight(1f) makes this box take whatever height remains after
            // the label and price row are measured. This way a large image shrinks inside the 98dp
            // tile instead of pushing the price out.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .height(0.dp)
                    .weight(1f),
                contentAlignment = Alignment.Center
            ){
                // Crop fills the weighted box and trims any overflow, and the box keeps the
                // picture centred.
                Image(
                    painter = painterResource(gift.image),
                    contentDescription = "",
                    contentScale = ContentScale.Crop
                )
            }
            androidx.compose.material.Text(
                text = stringResource(Res.string.gift_name),
                color = white,
                style = Medium(TextSize10())
            )

            // The offset lifts the row 5dp when drawn without changing its measured size, pulling
            // the price closer to the label.
            Row(
                Modifier.padding(horizontal = 20.dp).offset(y=-5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 10dp square bounds the coin drawable whatever its intrinsic size.
                Box(
                    modifier = Modifier.width(10.dp).height(10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painterResource(Res.drawable.dummy_coin),
                        contentDescription = "",
                    )
                }
                Spacer(Modifier.width(5.dp))
                // The price is a literal, dimmed to 60% alpha to sit below the label.
                Text(
                    text = "1000",
                    color = white.copy(0.6f),
                    style = Medium(TextSize10())
                )
            }

        }
    }
}
