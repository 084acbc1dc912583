/*
 * Renders a fixed-height game room card from a GameRoom value, supplies a list of four GameRoom
 * entries to feed it, and wraps navigation in a helper. gameRoomList reads only the image, title
 * and avatar list from its item; every other part of the card comes from shared theme values and
 * bundled resources. Taps on the card go straight to the caller's onClick, and no state is kept
 * here. myNavigate wraps NavController.navigate and picks between two back stack behaviours from a
 * single flag.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.all_game_img_3
import torsatro.composeapp.generated.resources.ic_graph
import torsatro.composeapp.generated.resources.ic_shadowsss
import torsatro.composeapp.generated.resources.playing
import torsatro.composeapp.generated.resources.top_game_img_2
import torsatro.composeapp.generated.resources.top_game_img_3
import torsatro.composeapp.generated.resources.top_game_img_5
import torsatro.composeapp.generated.resources.user_img
import torsatro.composeapp.generated.resources.user_img_2
import torsatro.composeapp.generated.resources.user_img_3
import torsatro.composeapp.generated.resources.user_img_4
import torsatro.composeapp.generated.resources.user_img_5

// Draws a single game room card with its background, border, clickable area,
// game image, title, status text and player avatars.

@Composable
fun gameRoomList(
    item: GameRoom, onClick: () -> Unit = {}
) {
    // This is passed to clickable with indication = null, so a tap runs onClick but draws no
    // ripple or pressed highlight on the card.
    val interactionSource = MutableInteractionSource()

    // The outer box fixes the card at 82dp tall and stacks its children in order, so the shadow
    // image is drawn first and the content row lies on top of it. The gradient border and the
    // clickable area share the same 10dp rounded outline.
    Box(
        modifier = Modifier.fillMaxWidth().height(82.dp).background(
            color = Color.Transparent, shape = RoundedCornerShape(10.dp)
        ).border(
            width = 1.dp, brush = mainButtonGradient, shape = RoundedCornerShape(10.dp)
        ).clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        ),
        contentAlignment = Alignment.TopStart
    ) {

        // FillBounds stretches the shadow drawable to the full card size without keeping its
        // aspect ratio, and the clip keeps its corners inside the 10dp border.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .clip(shape = RoundedCornerShape(10.dp)),
            painter = painterResource(Res.drawable.ic_shadowsss),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )

        // Only the 9dp gap separates the game image from the text column, because this row has no
        // start or end padding.
        Row(
            modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // This box is fixed at 80dp wide and takes the card's full 82dp height, so the game
            // picture area is nearly square. Crop in the image below fills it and trims any
            // overflow.
            Box(
                modifier = Modifier.fillMaxHeight().width(80.dp)
                    .clip(shape = RoundedCornerShape(10.dp)), contentAlignment = Alignment.TopStart
            ) {

                Image(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(item.gameImg),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            }

            // The column takes whatever width is left after the 80dp image and the 9dp gap.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // No maxLines is set, so a long title wraps onto more lines and moves the rows
                // below it further down inside the fixed 82dp height.
                Text(
                    text = item.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    style = bold(TextSize16())
                )

                // The negative y offset moves this row 5dp up toward the title when drawn, but
                // layout still reserves its original space. The 14dp end padding keeps the graph
                // group away from the card's right edge.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(end = 14.dp)
                        .offset(y = (-5).dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {

                    // weight(1f) gives this label all the width the graph group does not need,
                    // which pushes that group to the end of the row.
                    Text(
                        text = stringResource(Res.string.playing),
                        color = Color.White,
                        style = TextSize11(),
                        textAlign = TextAlign.Start,
                        modifier = Modifier.weight(1f)
                    )

                    // graph
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // This shows the literal text "23" and does not read the item, so every
                        // card displays the same count. maxLines = 1 keeps it on a single line.
                        androidx.compose.material.Text(
                            text = "23",
                            style = TextSize12(),
                            color = white,
                            maxLines = 1,
                        )

                        // The icon is drawn at 12dp next to the count, 4dp away as set by the
                        // enclosing row.
                        Image(
                            modifier = Modifier.size(12.dp),
                            contentScale = ContentScale.Crop,
                            painter = painterResource(Res.drawable.ic_graph),
                            contentDescription = null
                        )
                    }
                }

                // This row is shifted up 3dp, less than the row above, so the column's three lines
                // sit closer together than their measured heights.
                Row(
                    modifier = Modifier.fillMaxWidth().offset(y = (-3).dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // avatars
                    Row(
                        modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // One 22dp avatar is drawn per entry, in list order and 6dp apart. With
                        // two images the row is 22 + 6 + 22 = 50dp wide, and an empty list draws
                        // nothing. A 22dp corner radius on a 22dp box makes a full circle, and
                        // clipping before the border keeps the gradient ring inside that circle.
                        item.playingUserImages.forEach { img ->

                            Box(
                                modifier = Modifier
                                    .size(22.dp)
                                    .clip(shape = RoundedCornerShape(22.dp))
                                    .border(
                                        width = 1.dp,
                                        brush = mainButtonGradient,
                                        shape = RoundedCornerShape(22.dp)
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {

                                // Crop fills the circular box and trims any part of the picture
                                // that falls outside it.
                                Image(
                                    modifier = Modifier.fillMaxSize(),
                                    painter = painterResource(img),
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop
                                )

                            }
                        }
                    }


                }

            }

        }

    }

}

/**
 * Four rooms for gameRoomList, each listing two avatar drawables; the same user images repeat
 * across entries.
 */
val someGames_2 = listOf(
    GameRoom(
        gameImg = Res.drawable.top_game_img_5,
        title = "Mario Kart 8 Deluxe",
        playingUserImages = listOf(Res.drawable.user_img, Res.drawable.user_img_2)
    ),

    GameRoom(
        gameImg = Res.drawable.top_game_img_2,
        title = "God Of War Ragnarok",
        playingUserImages = listOf(Res.drawable.user_img_5, Res.drawable.user_img_2)
    ),

    GameRoom(
        gameImg = Res.drawable.all_game_img_3,
        title = "HogWarts Legacy",
        playingUserImages = listOf(Res.drawable.user_img_4, Res.drawable.user_img_3)
    ),

    GameRoom(
        gameImg = Res.drawable.top_game_img_3,
        title = "Cyberpunk 2077",
        playingUserImages = listOf(Res.drawable.user_img_4, Res.drawable.user_img_3)

    )

)

/**
 * Navigates to a route given as a string and chooses the back stack handling from clearBackStack,
 * which defaults to false.
 */
@Composable
fun myNavigate(
    navController: NavController, navigateTo: String, clearBackStack: Boolean = false
) {
    LaunchedEffect(navController, navigateTo, clearBackStack) {
    if (clearBackStack) {
        navController.navigate(navigateTo) {
            // popUpTo(0) with inclusive = true empties the whole back stack before the new entry
            // is pushed, so it becomes the only screen.
            popUpTo(0) {
                inclusive = true
            }
        }
    } else
        navController.navigate(navigateTo) {
            // If navigateTo is already the top entry, no second copy is pushed; otherwise a new
            // entry is added on top as usual.
            launchSingleTop = true
        }
    }
}
