/*
 * Builds one 50dp-high grid cell from a TitleItemData and chooses its content by isEarned. It
 * hands the item back through one of two callbacks. The cell-wide clickable on the outer Box sends
 * taps to onClick. The small remove control inside has its own clickable, so a tap on it goes to
 * onRemoveFromIndex instead. TitleSection builds locked placeholders with isEarned false, so those
 * slots always get the add button.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource

import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.theme.mainButtonGradient
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_add_btn
import torsatro.composeapp.generated.resources.ic_close_red

// Draws one title tile: the earned title's image with a remove-from-index control when indexed,
// or an add button otherwise, and reports clicks upward.
@Composable
fun TitleGridItem(
    titleData: TitleItemData,
    onClick: (TitleItemData) -> Unit,
    onRemoveFromIndex: (TitleItemData) -> Unit
) {
    // The fixed 50dp height is shared between the bordered box and the 5dp spacer beneath it.
    Box(
        modifier = Modifier.fillMaxWidth().height(50.dp).clickable {
            // The whole item is passed back, so the caller can tell earned and locked slots apart
            // by isEarned and slotIndex.
            onClick.invoke(titleData)
        },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f) lets this box take the Column's height minus the spacer: 50dp minus 5dp
            // gives a 45dp bordered area.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f)
                    .border(width = 1.dp, brush = mainButtonGradient, shape = RoundedCornerShape(8.dp))
                    .background(
                        color = Color.White.copy(alpha = .4f),
                        shape = RoundedCornerShape(8.dp)
                    ), contentAlignment = Alignment.Center
            ) {
                // Earned tiles show the network image. Any tile with isEarned false shows only the
                // add icon, whatever its other fields hold.
                if (titleData.isEarned) {
                    // ContentScale.Fit keeps the whole image visible inside the bordered box,
                    // leaving empty space along the shorter side instead of cropping.
                    LocalNetworkImageWithoutPlaceholder(
                        modifier = Modifier.fillMaxSize(),
                        url = titleData.imageUrl.orEmpty(),
                        contentScale = ContentScale.Fit
                    )
                    // Only an indexed value of exactly "1" shows the remove control; any other
                    // string, including blank, hides it.
                    if (titleData.isIndexed == "1")
                        // Placed after the image inside the Box, so it is drawn over the image's
                        // top-end corner.
                        Box(
                            modifier = Modifier.clickable(interactionSource = null, indication = null) {
                                // With a null interaction source and indication, tapping the 25dp
                                // control shows no press feedback.
                                onRemoveFromIndex.invoke(titleData)
                            }.size(25.dp).align(Alignment.TopEnd),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painterResource(Res.drawable.ic_close_red), "",
                            )
                        }
                } else {
                    // The add icon is centred in this box at a fixed 20dp size, whatever the
                    // cell's width.
                    Box(
                        Modifier.fillMaxWidth().height(50.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_add_btn),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }
            // The spacer sits below the border, which keeps a 5dp gap between this cell and the
            // next row.
            Spacer(modifier = Modifier.height(5.dp))
        }
    }
}
