/*
 * Draws a tappable settings row with a heading, an optional one-line subheading, the room's avatar
 * thumbnail and an arrow that flips to suit the layout direction. The avatar comes from roomData,
 * while the heading and subheading come straight from the caller. An image picker covers the whole
 * row. When the user picks an image and a bitmap results, the bitmap, file name and bytes go to
 * onClick.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.LocalNetworkImageAnimatedPlaceHolder
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient

import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_black_arrow

@Composable
fun ImageListItem(
    roomData: RoomDetailsResponse.OData?,
    image: String,
    heading: String,
    subheading: String,
    onClick: (ImageBitmap?, String, ByteArray) -> Unit,
) {

    // Logs the passed image string next to the room's avatar URL so the two can be compared.
    NetworkLogs("CheckParam", "avatar_url $image \nroomData ${roomData?.room?.avatarUrl}")
    // The Box lets the picker below be stacked over the Row. Because the picker is drawn later, it
    // sits on top and gets the taps.
    Box() {
        // Modifier order matters here. The outer 15dp padding leaves a margin outside the
        // gradient, and the clip comes before the background so the gradient gets rounded corners.
        // The inner 12dp padding keeps the content away from those corners.
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .height(66.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(mainButtonGradient)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width left over after the 54dp thumbnail, the 8dp
            // spacer and the 16dp arrow, which pushes those three to the end.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = heading,
                    style = boldExtraBold(TextSize18()),
                    color = Color.Black,
                    lineHeight = 15.sp,
                )
                // If the subheading is empty, no second line is drawn, and the row's vertical
                // centering then centers the heading on its own.
                if (subheading.isNotEmpty()) {
                    // With maxLines 1 and softWrap off, a long subheading is cut to a single line
                    // and keeps the row at its fixed 66dp.
                    Text(
                        text = subheading,
                        style = TextSize12(),
                        color = Color(0xFF444444),
                        lineHeight = 15.sp,
                        maxLines = 1,
                        softWrap = false
                    )
                }
            }

            Box(
                modifier = Modifier
                    .size(54.dp)
                    .clip(RoundedCornerShape(10.dp))
            ){
                // The URL falls back to an empty string when roomData, its room or its avatarUrl
                // is null.
                LocalNetworkImageAnimatedPlaceHolder(
                    url = roomData?.room?.avatarUrl ?: "",
                    modifier= Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                ){

                }
            }


            Spacer(Modifier.width(8.dp))
            // The layout direction is read from the current composition.
            val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

            // In RTL, a scaleX of -1 mirrors the arrow horizontally so it points the other way.
            Image(
                painter = painterResource(Res.drawable.ic_black_arrow),
                contentDescription = null,
                modifier = Modifier.size(16.dp).graphicsLayer(scaleX = if (isRtl) -1f else 1f)
            )
        }

        // matchParentSize makes the picker as large as the Box, which the Row sizes, so a tap
        // anywhere on the row opens it.
        LocalImagePicker( Modifier.matchParentSize()) { bitmap, fileName, bytes ->
            if (bitmap != null) {
                // onClick is only called when a bitmap was produced, so this call never passes a
                // null bitmap.
                onClick(bitmap, fileName,bytes)
            }
        }
    }
}
