/*
 * Draws a clickable circular user avatar in a fixed 116dp square, with an optional headware image
 * layered over it. A non-blank headware URL shrinks the avatar to 65dp with no border and draws
 * the headware across the whole square. Without one, the avatar is 100dp with a 1dp circular
 * border.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2

private val RelationshipAvatarBorder = Color(0xFFFEFAAA)

@Composable
internal fun RelationshipFramedAvatar(
    imageUrl: String?,
    headwareUrl: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Render avatar and headware as separate layers so headware can be larger than
    // the base avatar without being clipped.
    val hasHeadware = !headwareUrl.isNullOrBlank()
    // The outer 116dp box sets the bounds that the headware fills, so headware can extend well
    // past the 65dp avatar.
    Box(
        modifier = modifier
            .size(116.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(if (hasHeadware) 65.dp else 100.dp)
                .clip(CircleShape)
                .then(
                    if (hasHeadware) {
                        // A bare Modifier adds nothing to the chain, so the border is skipped when
                        // headware covers the avatar.
                        Modifier
                    } else {
                        Modifier.border(1.dp, RelationshipAvatarBorder, CircleShape)
                    },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            LocalNetworkImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                imageUrl = imageUrl,
                contentScale = ContentScale.Crop,
                placeholderResource = Res.drawable.ic_placeholder_user_avatar_2
            )
        }
        // Because it is emitted after the avatar box, the headware stacks on top of it.
        // ContentScale.Fit keeps its whole image visible within 116dp. The elvis fallback only
        // satisfies the non-null parameter, since hasHeadware already rules out null.
        if (hasHeadware) {
            LocalNetworkImageWithoutPlaceholder(
                modifier = Modifier.fillMaxSize(),
                url = headwareUrl ?: "",
                contentScale = ContentScale.Fit
            )
        }
    }
}
