/*
 * Draws one fixed 110 by 118 dp tile for a profile's sent gift on a translucent white rounded
 * background. A column stacks the gift image, the title and a dimmer count line. The image box is
 * weighted, so it takes whatever height the two text lines leave. The image path comes from
 * giftMessageFilePath and is drawn by LocalNetworkImageWithoutPlaceholder.
 */
package com.torsatro.app.common.bottomSheets.profileGifts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.giftMessageFilePath
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.white

// Gift grid item: draws a gift's image, its title and its count.
@Composable fun GiftGridItemNew(gift: UserProfileViewResponse.SentGift) { Box(
        modifier = Modifier
            .width(110.dp)
            .height(118.dp)
            .background(white.copy(alpha = .15f), shape = RoundedCornerShape(8.dp))
    ) {
        // The column fills the whole tile, so the weighted image box shares the tile's height with
        // the two text lines.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize(),
        )
        {
            // Image area takes the space left over by the two text lines
            Box(
                Modifier
                    .padding(top=5.dp)
                    .fillMaxWidth()
                    .height(0.dp)
                    .weight(1f),
                    contentAlignment = Alignment.Center
            )
            {
                // The path is recomputed from the whole gift on every recomposition because it is
                // not remembered. It is passed with a bare Modifier, so the image's own sizing
                // decides how it sits in the centered box.
                val filePath = giftMessageFilePath(gift)
                LocalNetworkImageWithoutPlaceholder(Modifier, filePath)
            }

            // A null title becomes an empty line. The single line with ellipsis stops long titles
            // from growing and squeezing the weighted image area.
            Text(
                text = gift.title ?: "",
                style = TextSize10().Medium(),
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The offset only shifts drawing by 5 dp, not measured size, so the count sits closer
            // to the title and leaves 5 dp empty at the bottom.
            Text(
                modifier = Modifier.offset(y = (-5).dp),
                text = "" + gift.count, style = TextSize10().Medium(),
                color = white.copy(alpha = .6f)
            )

        }


    }

}
