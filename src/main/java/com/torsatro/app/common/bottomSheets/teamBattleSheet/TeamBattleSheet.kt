/*
 * Shows a modal bottom sheet where the user picks a round length and which side the owner joins
 * for a team battle, then hands both choices to a callback. TeamBattleSheet keeps two remembered
 * indices, selectedIndex for the round length and selectedTeam for the side. Each of the six
 * option boxes writes one of these indices on tap, and recomposition then restyles the chosen box.
 * The confirm button maps the indices to minutes (5, 15 or 30) and a team string ("red", "blue" or
 * empty) and passes them to onConfirm, while a dismiss gesture or the close icon calls closeSheet
 * on the common interface. The decorative slot row is overlaid by TeamBattleSheetClashAnimation,
 * which loads a Lottie JSON resource, plays it once and drops out of the layout when its progress
 * reaches the end.
 */
package com.torsatro.app.common.bottomSheets.teamBattleSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.battle_15_min
import torsatro.composeapp.generated.resources.battle_30_min
import torsatro.composeapp.generated.resources.battle_5_min
import torsatro.composeapp.generated.resources.battle_desc
import torsatro.composeapp.generated.resources.battle_list_bg
import torsatro.composeapp.generated.resources.blue_team
import torsatro.composeapp.generated.resources.i_will_join
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_slotes_ux
import torsatro.composeapp.generated.resources.more15
import torsatro.composeapp.generated.resources.neither
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.red_team
import torsatro.composeapp.generated.resources.team_battle
import torsatro.composeapp.generated.resources.time_for_each_round

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material 3 APIs. Both selections start at index 0, so pressing the confirm button without
 * touching any option reports 5 minutes and an empty team string. The confirm path does not call
 * closeSheet itself; only a dismiss request or the close icon does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeamBattleSheet(
    commonInterface: BottomSheetCommonInterface,
    onConfirm: (roundMinutes: Int, ownerTeam: String) -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to its fully expanded state
    // instead of first stopping at a half-height position.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Round-length choice, where 0, 1 and 2 map to 5, 15 and 30 minutes in the confirm handler,
    // and any other value would also map to 30. A plain remember keeps the value across
    // recompositions but not across a configuration change, so the choice resets to 0 in that
    // case.
    var selectedIndex by remember { mutableStateOf(0) }
    // Side the owner joins: 0 is neither, 1 is red and 2 is blue. Like selectedIndex, it is held
    // in a plain remember.
    var selectedTeam by remember { mutableStateOf(0) }

    // The transparent container, RectangleShape and empty dragHandle leave the sheet's own surface
    // invisible, so the rounded inner Box is the only visible card. statusBarsPadding keeps that
    // card below the status bar. A swipe-down or scrim tap only forwards to closeSheet and does
    // not hide sheetState here.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // Modifier order matters. Padding comes first, so the card is inset 12dp from each screen
        // edge. The clip comes before the background, so the dark fill is cut to the 16dp corners.
        // The border then draws the gradient outline with the same radius, so the outline lines up
        // with the clipped edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))
        ){
            // Gradient background
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
            // Content column that sits above the gradient image. Its 12dp side padding adds to the
            // card's 12dp inset, so the content starts 24dp from each screen edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                // Title
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 5.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ){
                    // weight(1f) gives the title all the width the close icon leaves free. This
                    // keeps the icon pinned to the right edge, and a long title wraps instead of
                    // pushing the icon off.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(Res.string.team_battle),
                        style = bold(TextSize22()),
                        color = white,
                    )
                    // The clickable has indication = null, so a tap shows no ripple. The
                    // MutableInteractionSource is remembered so the same instance is reused across
                    // recompositions.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            // Disable ripple
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Closing goes through the same closeSheet call as onDismissRequest,
                            // so both exits behave the same way.
                            commonInterface.closeSheet()
                        }
                    )
                }
                Spacer(modifier = Modifier.height(14.dp))
                // Subtitle
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(Res.string.battle_desc),
                    style = TextSize16(),
                    color = white,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(14.dp))
                // Clash
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(81.dp)
                ) {
                    // The background image gets the fixed 81dp height of its parent Box. No
                    // contentScale is given, so Image's default Fit scaling applies inside that
                    // area.
                    Image(
                        painter = painterResource(Res.drawable.battle_list_bg),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                    )
                    // Nine static images spread with SpaceEvenly: four slot icons, the more15
                    // image in the centre (fifth) position, then four more slot icons. No state
                    // drives this row.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        Image(painter = painterResource(Res.drawable.ic_slotes_ux), contentDescription = "")
                        Image(painter = painterResource(Res.drawable.ic_slotes_ux), contentDescription = "")
                        Image(painter = painterResource(Res.drawable.ic_slotes_ux), contentDescription = "")
                        Image(painter = painterResource(Res.drawable.ic_slotes_ux), contentDescription = "")
                        Image(painter = painterResource(Res.drawable.more15), contentDescription = "")
                        Image(painter = painterResource(Res.drawable.ic_slotes_ux), contentDescription = "")
                        Image(painter = painterResource(Res.drawable.ic_slotes_ux), contentDescription = "")
                        Image(painter = painterResource(Res.drawable.ic_slotes_ux), contentDescription = "")
                        Image(painter = painterResource(Res.drawable.ic_slotes_ux), contentDescription = "")
                    }

                    // Overlay animation on top of the slots
                    Box(
                        modifier = Modifier.matchParentSize().zIndex(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // This overlay box is declared after the slot row and carries zIndex(1f),
                        // so the animation draws above the slots. Because it uses matchParentSize,
                        // it takes the 81dp box size without changing it.
                        TeamBattleSheetClashAnimation()
                    }
                }

                Spacer(modifier = Modifier.height(14.dp))

                // Groups both option sets under a 6dp extra side inset, so their labels and
                // buttons line up with each other.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp)
                ) {
                    // The label uses white at 70% alpha so it reads as secondary to the option
                    // text below it.
                    Text(
                        text = stringResource(Res.string.time_for_each_round),
                        style = bold(TextSize15()),
                        color = white.copy(alpha = 0.7f),
                    )
                    Spacer(modifier = Modifier.height(10.dp))

                    // The three boxes below each take weight(1f), so they share the row width
                    // equally after the two 10dp gaps.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // 5 min
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(42.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .then(
                                    if (selectedIndex == 0)
                                        Modifier.background(mainButtonGradient1)
                                    else
                                        Modifier.background(white.copy(alpha = 0.16f))
                                )
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { selectedIndex = 0 }
                        ) {
                            // The selected box gets the gradient fill and black text, and the
                            // others get a 16% white fill and white text. Because the clip comes
                            // before the background chosen in then(), either fill is rounded to
                            // 8dp. Tapping sets selectedIndex to 0, which the confirm handler
                            // turns into 5.
                            Text(
                                text = stringResource(Res.string.battle_5_min),
                                modifier = Modifier.align(Alignment.Center),
                                color = if (selectedIndex == 0) Color.Black else white,
                                style = bold(TextSize15())
                            )
                        }

                        // 15 min
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(42.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .then(
                                    if (selectedIndex == 1)
                                        Modifier.background(mainButtonGradient1)
                                    else
                                        Modifier.background(white.copy(alpha = 0.16f))
                                )
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { selectedIndex = 1 }
                        ) {
                            // Same styling rule, keyed on selectedIndex == 1, which the confirm
                            // handler turns into 15 minutes.
                            Text(
                                text = stringResource(Res.string.battle_15_min),
                                modifier = Modifier.align(Alignment.Center),
                                color = if (selectedIndex == 1) Color.Black else white,
                                style = bold(TextSize15())
                            )
                        }

                        // 30 min
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(42.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .then(
                                    if (selectedIndex == 2)
                                        Modifier.background(mainButtonGradient1)
                                    else
                                        Modifier.background(white.copy(alpha = 0.16f))
                                )
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { selectedIndex = 2 }
                        ) {
                            // Same styling rule, keyed on selectedIndex == 2, which the confirm
                            // handler turns into 30 minutes through its else branch.
                            Text(
                                text = stringResource(Res.string.battle_30_min),
                                modifier = Modifier.align(Alignment.Center),
                                color = if (selectedIndex == 2) Color.Black else white,
                                style = bold(TextSize15())
                            )
                        }
                    }
                    // Title
                    Spacer(modifier = Modifier.height(14.dp))
                    // Label for the side choice, styled like the round-length label above.
                    Text(
                        text = stringResource(Res.string.i_will_join),
                        style = bold(TextSize15()),
                        color = white.copy(alpha = 0.7f),
                    )
                    Spacer(modifier = Modifier.height(10.dp))

                    // Three equally weighted team boxes with 10dp gaps, built the same way as the
                    // round-length row but driven by selectedTeam.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Neither
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(42.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .then(
                                    if (selectedTeam == 0)
                                        Modifier.background(mainButtonGradient1)
                                    else
                                        Modifier.background(white.copy(alpha = 0.16f))
                                )
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { selectedTeam = 0 }
                        ) {
                            // Index 0 is both the initial selection and the one that reaches the
                            // else branch in the confirm handler, so it yields an empty team
                            // string.
                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = stringResource(Res.string.neither),
                                color = if (selectedTeam == 0) Color.Black else white,
                                style = bold(TextSize15())
                            )
                        }

                        // Red Team
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(42.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .then(
                                    if (selectedTeam == 1)
                                        Modifier.background(mainButtonGradient1)
                                    else
                                        Modifier.background(white.copy(alpha = 0.16f))
                                )
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { selectedTeam = 1 }
                        ) {
                            // Tapping sets selectedTeam to 1, which the confirm handler turns into
                            // "red".
                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = stringResource(Res.string.red_team),
                                color = if (selectedTeam == 1) Color.Black else white,
                                style = bold(TextSize15())
                            )
                        }

                        // Blue Team
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(42.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .then(
                                    if (selectedTeam == 2)
                                        Modifier.background(mainButtonGradient1)
                                    else
                                        Modifier.background(white.copy(alpha = 0.16f))
                                )
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { selectedTeam = 2 }
                        ) {
                            // Tapping sets selectedTeam to 2, which the confirm handler turns into
                            // "blue".
                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = stringResource(Res.string.blue_team),
                                color = if (selectedTeam == 2) Color.Black else white,
                                style = bold(TextSize15())
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(30.dp))
                // The trailing lambda passed to MainButtonNew reads the state-backed indices at
                // the moment it runs, so it always sees the most recent taps rather than values
                // captured at first composition.
                MainButtonNew(
                    heading = stringResource(Res.string.ok)
                ){
                    // Example: selectedIndex 1 gives 15. Index 2 falls to the else branch and
                    // gives 30, so any unexpected index also gives 30 rather than failing.
                    val roundMinutes = when (selectedIndex) {
                        0 -> 5
                        1 -> 15
                        else -> 30
                    }
                    // An empty team means the owner joins neither side
                    val ownerTeam = when (selectedTeam) {
                        // selectedTeam 1 gives "red" and 2 gives "blue". Index 0 and any other
                        // value fall to the else branch and give the empty string.
                        1 -> "red"
                        2 -> "blue"
                        else -> ""
                    }
                    // Both values go out in one call; this composable does not change sheet state
                    // or close the sheet afterwards.
                    onConfirm(roundMinutes, ownerTeam)
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Plays the clash animation once over the slot row, then removes it from the layout. The
 * remembered composition and animation state are created again whenever this composable re-enters
 * composition, such as when the sheet is shown anew, so the animation replays then.
 */
@Composable
private fun TeamBattleSheetClashAnimation() {
    // Load Lottie JSON from compose resources
    val composition by rememberLottieComposition{
        // The spec lambda passed to rememberLottieComposition may suspend, which lets it read the
        // bundled JSON file from compose resources by its path under the resources files folder.
        val bytes = Res.readBytes("files/battle_anime_data.json")
        // decodeToString decodes the bytes as UTF-8. The resulting JSON text is wrapped as a
        // string composition spec for the Lottie loader.
        LottieCompositionSpec.JsonString(bytes.decodeToString())
    }

    // iterations = 1 makes the progress value run from 0 to 1 a single time. With isPlaying fixed
    // to true and restartOnPlay set, playback starts from the beginning as soon as the composition
    // is available.
    val animationState by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        restartOnPlay = true,
        iterations = 1,
    )

    // The progress lambda reads animationState, so the painter picks up each new frame's progress
    // without being rebuilt.
    val painter = rememberLottiePainter(
        composition = composition,
        progress = { animationState }
    )

    // Once progress reaches 1f the Image leaves composition, so the overlay disappears and the
    // static slot row underneath stays visible. Because iterations is 1, it does not come back
    // until this composable is composed again.
    if (animationState < 1f) { // Show while animating
        // fillMaxHeight takes the parent's 81dp height, and aspectRatio(1f) then makes the image
        // an 81 by 81dp square. The parent's centre alignment places that square in the middle of
        // the row.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f), // keep square, will fit height
            contentScale = ContentScale.Fit
        )
    }
}
