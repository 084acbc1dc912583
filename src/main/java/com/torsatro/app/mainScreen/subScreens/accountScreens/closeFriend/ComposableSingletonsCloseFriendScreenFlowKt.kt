package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.choose_relationships
import torsatro.composeapp.generated.resources.ic_heart_between

/**
 * Holds three fixed composable lambdas as object properties, so each lambda is built once and
 * shared by every caller. One draws the relationship chooser's title as a lazy list item. One
 * draws a heart image inside an animated-visibility scope. One shows the header action texts with
 * visibility fixed on.
 */
internal object ComposableSingletonsCloseFriendScreenFlowKt {

    /**
     * The row keeps a fixed 34 dp height and spans the full width, with the white extra-bold
     * size-18 title vertically centred at the start edge.
     */
    internal val chooseRelationshipsTitle: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().height(34.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(
                text = stringResource(Res.string.choose_relationships),
                color = white,
                style = boldExtraBold(TextSize18()),
            )
        }
    }

    /**
     * A null contentDescription marks the heart as decorative. ContentScale.Fit scales it to fit
     * inside the RelationshipHeartWidth by RelationshipHeartHeight box without cropping.
     */
    internal val heartBetween: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(Res.drawable.ic_heart_between),
            contentDescription = null,
            modifier = Modifier.width(RelationshipHeartWidth).height(RelationshipHeartHeight),
            contentScale = ContentScale.Fit,
        )
    }

    /**
     * Always passes visible as true and never reads its AnimatedVisibilityScope receiver.
     */
    internal val headerActionTexts: @Composable AnimatedVisibilityScope.() -> Unit = {
        RelationshipHeaderActionTexts(visible = true)
    }

}
