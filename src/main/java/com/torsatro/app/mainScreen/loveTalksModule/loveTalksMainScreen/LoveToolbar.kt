/*
 * Draws one fixed-height toolbar from caller-supplied flags, images and click handlers, keeping no
 * state of its own. Each optional piece appears only when its Boolean flag is true. Taps go
 * straight to the matching lambda. The left group takes whatever width the right-hand buttons
 * leave, so the buttons keep their size.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.selectedStartClr
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_back_btns

// Toolbar row: back button and heading on the left, share, more and power buttons on the right.
@Composable
fun LoveToolbar(heading: String,isHeading:Boolean,shareImage:DrawableResource, isShare:Boolean, powerBtn: DrawableResource, isPowerBtn:Boolean,isBackBtn:Boolean = false, isMore:Boolean = false, moreImage: DrawableResource? = null, callback: () -> Unit, shareClick: () -> Unit, powerClick: (()-> Unit)? = null, moreClick: (()-> Unit)? = null){
    // SpaceBetween pushes the two groups to opposite edges, at 10 dp from each side.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(55.dp)
        .padding(horizontal = 10.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
        // weight(1f) lets this box take all width not used by the right row, so a long heading is
        // cut off instead of pushing the buttons out of view.
        Box(modifier = Modifier.fillMaxHeight().weight(1f).align(alignment = Alignment.CenterVertically)){
            Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)){
                if(isBackBtn){
                    // Mirror the back arrow for right-to-left layouts
                    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
                    // The arrow is raised by 3 dp and turned 180 degrees in right-to-left layouts.
                    // A null interaction source and a null indication mean the tap shows no
                    // ripple.
                    Image(painter = painterResource(Res.drawable.ic_back_btns),"", modifier = Modifier.offset(y = (-3).dp).rotate(if(isRtl)180f else 0f).clickable(interactionSource = null, indication = null, onClick = callback))
                }
                if(isHeading){
                    // With maxLines = 1 and Ellipsis, a heading too long for its space ends in "…"
                    // on one line.
                    Text(text = heading, modifier = Modifier.fillMaxHeight(), color = selectedStartClr, textAlign = TextAlign.Start,
                        style = TextSize24().bold(), overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
        }
        Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
            // The buttons show in the order share, more, power at 45 dp each, starting from the
            // inner edge of the row.
            if(isShare) Image(painter = painterResource(shareImage), "", modifier = Modifier.size(45.dp).testTag("RoomShareButton").clickable(interactionSource = null, indication = null, onClick = shareClick))
            // This button needs both isMore and a non-null moreImage. If moreClick is null, a tap
            // does nothing.
            if (isMore && moreImage != null) Image(painter = painterResource(moreImage), "", modifier = Modifier.size(45.dp).testTag("RoomToolbarMoreButton").clickable(interactionSource = null, indication = null, onClick = {moreClick?.invoke()}))
            // Unlike the other images, this button uses the default clickable, so it shows a press
            // ripple. It has no test tag, and a null powerClick makes a tap do nothing.
            if(isPowerBtn) Image(painter = painterResource(powerBtn), "", modifier = Modifier.size(45.dp).clickable( onClick = {powerClick?.invoke()}))
        }
    }
}
