/*
 * Renders a tappable profile avatar inside a fixed 125dp square, choosing between a
 * headware-overlaid layout and a gradient-bordered layout.
 */
package com.torsatro.app.common.bottomSheets.profileDetailBottomSheet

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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.theme.mainButtonGradient
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2

/**
 * Profile avatar with optional headware overlay. With headware, a smaller avatar
 * is drawn and the headware image is laid over the whole container; without it,
 * a larger avatar with a gradient border is shown.
 */

@Composable
fun ProfileSheetFramedAvatar(
    imageUrl: String,
    headwareUrl: String?,
    onClick: () -> Unit,
) {
    // isNullOrBlank counts null, empty and whitespace-only URLs as no headware, so a value like "
    // " takes the bordered branch.
    val hasHeadware = !headwareUrl.isNullOrBlank()
    // The outer box is the click target in both branches, so taps on the headware or on the margin
    // around the avatar still call onClick.
    Box(
        modifier = Modifier
            .size(125.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        if (hasHeadware) {
            // The outer box's Center alignment centers this 78dp box; TopStart only affects its
            // single child, which fills it anyway.
            Box(
                modifier = Modifier.size(78.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                LocalNetworkImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    imageUrl = imageUrl,
                    contentScale = ContentScale.Crop,
                    placeholder = Res.drawable.ic_placeholder_user_avatar_2,
                )
            }
            // Drawn after the avatar, so it sits on top; Fit scales it within the 125dp box
            // without cropping. orEmpty only satisfies the type, since hasHeadware already rules
            // out null.
            LocalNetworkImageWithoutPlaceholder(
                modifier = Modifier.fillMaxSize(),
                url = headwareUrl.orEmpty(),
                contentScale = ContentScale.Fit,
            )
        } else {
            // At 100dp this leaves 12.5dp on each side of the 125dp box. Clip and border use the
            // same CircleShape, so the border traces the cropped edge, and this branch uses a
            // different placeholder.
            LocalNetworkImage(
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .border(1.dp, mainButtonGradient, CircleShape),
                imageUrl = imageUrl,
                contentScale = ContentScale.Crop,
                placeholder = Res.drawable.ic_placeholder_user_avatar,
            )
        }
    }
}
