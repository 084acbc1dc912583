/*
 * Renders a profile picture by checking the runtime type of one value. A drawable is drawn as it
 * is, while a bitmap or a URL string is drawn inset, clipped to a circle, and covered by a frame
 * image. Each type is a separate check, so a value of any other type draws nothing.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage2
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create_room_ioc
import torsatro.composeapp.generated.resources.ic_frame_room_image

// Shows a profile picture, picking how to draw it from the type of the value
// it is given (a drawable, a bitmap or a URL string).
 @Composable
fun UserProfileTOp(modifier: Modifier, imageData: Any, vm: EditFamilyVM) {

    // A drawable is drawn alone, cropped to fill the caller's modifier, with no circular clip and
    // no frame.
    if(imageData is DrawableResource) Image(
        painter = painterResource(imageData),
        contentDescription = "Profile",
        modifier = modifier,
        contentScale = androidx.compose.ui.layout.ContentScale.Crop
    )
    // This branch ignores the caller's modifier and fills whatever space its parent allows.
    if (imageData is ImageBitmap) Box(contentAlignment = Alignment.TopStart,
        modifier = Modifier.fillMaxSize()){
        // The 10dp padding shrinks the circle so the frame's border surrounds it; padding comes
        // before clip, so the circle follows the inset size.
        Image(
            bitmap =imageData,
            contentDescription = "Profile",
            modifier = Modifier.fillMaxSize().padding(10.dp).clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        // Declared after the picture, so the Box draws the frame on top of it.
        Image(
            painter = painterResource(Res.drawable.ic_frame_room_image),
            contentDescription = "Profile",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
    // Unlike the bitmap case, this keeps the caller's modifier and extends it with fillMaxSize.
    if(imageData is String){
        val img =Res.drawable.create_room_ioc
        Box(modifier=modifier.fillMaxSize(),contentAlignment = Alignment.TopStart){

                // Treats the string as a URL and passes create_room_ioc as the placeholder.
                LocalNetworkImage2(
                    modifier = Modifier.fillMaxSize().padding(10.dp).clip(CircleShape),
                    url = imageData,
                    contentScale = ContentScale.Crop,
                    placeholder =img)

            // Drawn last, so it overlays the network picture just as in the bitmap case.
            Image(
                painter = painterResource(Res.drawable.ic_frame_room_image),
                contentDescription = "Profile",
                modifier =Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

    }
}
