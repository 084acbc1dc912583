/*
 * Draws an avatar image, choosing between two paths by whether the URL string is blank: a network
 * load through LocalNetworkImage, or the bundled placeholder drawable drawn locally.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import com.torsatro.app.common.LocalNetworkImage
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2

// Loads the avatar from the URL, or shows the placeholder avatar when the URL is blank.
@Composable
fun FamilyAvatar(imageUrl: String, modifier: Modifier = Modifier, isCircle: Boolean = true) {
    // Whitespace-only URLs such as " " count as blank, so they go to the local placeholder.
    if(imageUrl.isNotBlank()) {
        // isCircle is not applied here; the modifier goes through unchanged.
        LocalNetworkImage(
            modifier = modifier,
            url = imageUrl,
            placeholder = Res.drawable.ic_placeholder_user_avatar_2
        )
    } else {
        // Crop fills the modifier's bounds, then CircleShape clips it only when isCircle is true.
        Image(
            painter = painterResource(Res.drawable.ic_placeholder_user_avatar_2),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = modifier.then(
                if(isCircle) Modifier.clip(CircleShape) else Modifier
            )

        )
    }
}
