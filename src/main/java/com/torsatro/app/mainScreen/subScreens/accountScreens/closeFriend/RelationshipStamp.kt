package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_heart_between

/** The stamp's base size; the header draws it larger. */
internal val RelationshipStampSize: Dp = RelationshipHeartWidth

/** The heart stamp between the two partners' avatars. */
@Composable
internal fun RelationshipStampButton(size: Dp) {
    Image(
        painter = painterResource(Res.drawable.ic_heart_between),
        contentDescription = null,
        modifier = Modifier.size(size),
        contentScale = ContentScale.Fit,
    )
}
