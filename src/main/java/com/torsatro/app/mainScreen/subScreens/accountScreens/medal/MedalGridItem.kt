/*
 * Renders one fixed-height medal slot for a grid and keeps no state of its own, reporting taps to
 * the caller through two callbacks. A tap anywhere on the cell passes the medal to onClick. An
 * earned medal also shows a small corner control that passes it to onRemoveFromIndex instead. A
 * numbered badge overlays the bottom edge of the cell.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.medal

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_red
import torsatro.composeapp.generated.resources.ic_plus_2_ioc

// Draws one medal cell: its image or locked placeholder, its remove control and its slot number.
@Composable
fun MedalGridItem(
    medalData: MedalItemData,
    onClick: (MedalItemData) -> Unit,
    onRemoveFromIndex: (MedalItemData) -> Unit,
) {

    // The outer Box stacks the image column and the slot badge, and the badge is declared last so
    // it draws above the column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(98.dp)
            .clickable { onClick(medalData) },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this box whatever height the 98.dp cell leaves after the top
            // padding and the 5.dp spacer, so the image area shrinks rather than pushing the
            // column past the cell.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Only isEarned picks the branch; an earned medal is drawn even when imageUrl is
                // null.
                if (medalData.isEarned) {
                    // A null imageUrl is passed on as an empty string rather than skipping the
                    // image.
                    LocalNetworkImageWithoutPlaceholder(
                        url = medalData.imageUrl ?: "",
                        modifier = Modifier.size(78.dp),
                        contentScale = ContentScale.Fit,
                    )
                    // Remove control without a ripple indication
                    Box(
                        modifier = Modifier
                            .clickable(interactionSource = null, indication = null) {
                                // This clickable sits inside the outer one, so Compose delivers a
                                // tap on the 25.dp corner control here and not to the cell's
                                // onClick.
                                onRemoveFromIndex(medalData)
                            }
                            .size(25.dp)
                            .align(Alignment.TopEnd),
                        contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(Res.drawable.ic_close_red),
                            contentDescription = "",
                            modifier = Modifier
                        )
                    }
                } else {
                    // The plus icon uses the same 78.dp size as the earned image, so the cell
                    // keeps its layout in both states.
                    Image(
                        painter = painterResource(Res.drawable.ic_plus_2_ioc),
                        contentDescription = "Locked Medal",
                        modifier = Modifier.size(78.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // Keeps 5.dp of empty space at the foot of the column, where the slot badge overlaps
            // it.
            Spacer(modifier = Modifier.height(5.dp))
        }

        // The badge is a fixed 50.dp by 21.dp, and its 10.dp horizontal padding leaves 30.dp for
        // the number.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(21.dp)
                .width(50.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(mainButtonGradient)
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // slotIndex counts from zero, so slot 0 shows "1" and slot 4 shows "5".
            Text(
                text = (medalData.slotIndex + 1).toString(),
                style = Medium(TextSize10()),
                color = black
            )
        }
    }
}
