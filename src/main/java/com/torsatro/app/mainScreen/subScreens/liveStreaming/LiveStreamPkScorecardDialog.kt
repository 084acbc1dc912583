/*
 * Renders the result card for a finished red-versus-blue team battle as a dimmed overlay over the
 * screen, built entirely from one LivePkScorecardUi. The top-level dialog works out which side
 * won, merges and re-ranks both teams' players, and passes plain values down to the private
 * composables for the team banners, score chips, MVP portraits and ranking rows. The initiator is
 * always drawn on the left in red and the acceptor on the right in blue. Every score shown goes
 * through formatLivePkBattleScore, so raw numeric strings become short "K" labels in one place.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.blue_team
import torsatro.composeapp.generated.resources.blue_team_wins
import torsatro.composeapp.generated.resources.ic_battle_lose
import torsatro.composeapp.generated.resources.ic_battle_result_happy
import torsatro.composeapp.generated.resources.ic_battle_result_sad
import torsatro.composeapp.generated.resources.ic_battle_win
import torsatro.composeapp.generated.resources.ic_blue
import torsatro.composeapp.generated.resources.ic_center_battle_image
import torsatro.composeapp.generated.resources.ic_diamond
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_mvp
import torsatro.composeapp.generated.resources.ic_mvp_frame
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_rectangle_mvp
import torsatro.composeapp.generated.resources.ic_rectangle_mvp_blue
import torsatro.composeapp.generated.resources.ic_red
import torsatro.composeapp.generated.resources.mvp
import torsatro.composeapp.generated.resources.pk_battle_draw
import torsatro.composeapp.generated.resources.ranking
import torsatro.composeapp.generated.resources.red_team
import torsatro.composeapp.generated.resources.red_team_wins
import torsatro.composeapp.generated.resources.team_battle

@Composable
fun LiveStreamPkScorecardDialog(scorecard: LivePkScorecardUi) {
    // The left side's win flag is taken straight from the scorecard, while the right side wins
    // only when the battle is not a draw and the initiator did not win, so a draw gives no
    // right-side win.
    val leftWon = scorecard.initiatorWon
    // For example, isDraw = false with initiatorWon = false gives rightWon = true, while isDraw =
    // true gives rightWon = false whatever initiatorWon holds.
    val rightWon = !scorecard.isDraw && !scorecard.initiatorWon

    // Both teams merged, highest score first, then renumbered from 1
    val rankedPlayers = (scorecard.initiatorRanks + scorecard.acceptorRanks)
        .sortedWith(
            compareByDescending<LivePkScorecardPlayer> { it.score.toLongOrNull() ?: 0L }
                .thenBy { it.rank },
        )
        .mapIndexed { index, player -> player.copy(rank = index + 1) }

    // Full-screen scrim at 62% black; the large zIndex lifts it above sibling content in the same
    // parent, and the horizontal padding keeps the card off the screen edges.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.62f))
            .zIndex(20_000f)
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The card's height is capped at 620dp, so long ranking lists scroll inside the column
        // below rather than growing the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 620.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // matchParentSize sizes the background image to the card after the card's content is
            // measured, so the image never changes the card's size.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
            // verticalScroll comes before the padding, so the padding sits inside the scrolling
            // content and scrolls with it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 14.dp)
                    .padding(top = 16.dp, bottom = 18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(Res.string.team_battle),
                    color = Color(0xFFFFD71A),
                    textAlign = TextAlign.Center,
                    style = bold(TextSize18()),
                )
                Spacer(Modifier.height(12.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each banner and the centre image share the row: the two banners take equal
                    // weight and split whatever width the fixed 40dp image leaves.
                    ScorecardTeamBanner(
                        won = leftWon,
                        isDraw = scorecard.isDraw,
                        score = formatLivePkBattleScore(scorecard.leftScore),
                        teamLabel = stringResource(Res.string.red_team),
                        teamColor = Color(0xFFFC0F20),
                        mvp = scorecard.initiatorMvp,
                        isLeft = true,
                        modifier = Modifier.weight(1f),
                    )
                    Image(
                        painter = painterResource(Res.drawable.ic_center_battle_image),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                    )
                    ScorecardTeamBanner(
                        won = rightWon,
                        isDraw = scorecard.isDraw,
                        score = formatLivePkBattleScore(scorecard.rightScore),
                        teamLabel = stringResource(Res.string.blue_team),
                        teamColor = Color(0xFF0191F6),
                        mvp = scorecard.acceptorMvp,
                        isLeft = false,
                        modifier = Modifier.weight(1f),
                    )
                }

                Spacer(Modifier.height(12.dp))

                // The draw case is checked first, so a draw always shows the draw text even if
                // leftWon is true; any other case that is not a left win reads as a blue win.
                val resultText = when {
                    scorecard.isDraw -> stringResource(Res.string.pk_battle_draw)
                    leftWon -> stringResource(Res.string.red_team_wins)
                    else -> stringResource(Res.string.blue_team_wins)
                }
                Text(
                    text = resultText,
                    color = white,
                    textAlign = TextAlign.Center,
                    style = bold(TextSize16()),
                )
                Spacer(Modifier.height(14.dp))

                // The chips repeat the same two formatted scores shown under the banners, in a
                // compact red and blue bar.
                LivePkScoreChips(
                    redScore = formatLivePkBattleScore(scorecard.leftScore),
                    blueScore = formatLivePkBattleScore(scorecard.rightScore),
                )
                Spacer(Modifier.height(14.dp))

                Text(
                    text = stringResource(Res.string.mvp),
                    color = white.copy(alpha = 0.75f),
                    style = bold(TextSize12()),
                )
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both MVP slots are drawn even when a team has no MVP, since each portrait
                    // accepts a null player and falls back to a placeholder avatar and a dash.
                    ScorecardMvpPortrait(
                        player = scorecard.initiatorMvp,
                        isLeft = true,
                        modifier = Modifier.weight(1f),
                    )
                    ScorecardMvpPortrait(
                        player = scorecard.acceptorMvp,
                        isLeft = false,
                        modifier = Modifier.weight(1f),
                    )
                }

                // The whole ranking section, including its heading, is left out when neither team
                // has any ranked players.
                if (rankedPlayers.isNotEmpty()) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(Res.string.ranking),
                        color = white.copy(alpha = 0.75f),
                        style = bold(TextSize12()),
                    )
                    Spacer(Modifier.height(8.dp))
                    // Players are listed in the new rank order computed above, with 8dp after each
                    // row, including the last.
                    rankedPlayers.forEach { player ->
                        LivePkScorecardRankRow(player = player)
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

@Composable
private fun ScorecardTeamBanner(
    won: Boolean,
    isDraw: Boolean,
    score: String,
    teamLabel: String,
    teamColor: Color,
    mvp: LivePkScorecardPlayer?,
    isLeft: Boolean,
    modifier: Modifier = Modifier,
) {
    // A draw uses the losing banner for both sides, so only a decided battle shows the winning
    // banner, and only on the winner's side.
    val bannerRes = when {
        isDraw -> Res.drawable.ic_battle_lose
        won -> Res.drawable.ic_battle_win
        else -> Res.drawable.ic_battle_lose
    }
    // The face follows the same rule as the banner: happy only for the winner of a decided battle,
    // sad on both sides of a draw.
    val faceRes = when {
        isDraw -> Res.drawable.ic_battle_result_sad
        won -> Res.drawable.ic_battle_result_happy
        else -> Res.drawable.ic_battle_result_sad
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(bannerRes),
            contentDescription = null,
            modifier = Modifier
                .height(72.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.height(4.dp))

        // The team's MVP photo replaces the face icon only when the MVP exists and has a non-blank
        // image URL; otherwise the result face is shown in the same 40dp circle.
        val headImageUrl = mvp?.imageUrl
        if (!headImageUrl.isNullOrBlank()) {
            // The border is drawn in the team colour, so the photo stays tied to its side.
            LocalNetworkImage(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .border(1.5.dp, teamColor, CircleShape),
                url = headImageUrl,
                contentScale = ContentScale.Crop,
                placeholder = Res.drawable.ic_placeholder_user_avatar,
            )
        } else {
            Image(
                painter = painterResource(faceRes),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(Modifier.height(4.dp))
        Text(
            text = score,
            color = white,
            style = bold(TextSize16()),
        )
        Text(
            text = teamLabel,
            color = teamColor,
            style = Medium(TextSize12()),
        )
    }
}

@Composable
private fun ScorecardMvpPortrait(
    player: LivePkScorecardPlayer?,
    isLeft: Boolean,
    modifier: Modifier = Modifier,
) {
    // Left portraits use the red MVP badge and right portraits the blue one.
    val badgeRes = if (isLeft) {
        Res.drawable.ic_rectangle_mvp
    } else {
        Res.drawable.ic_rectangle_mvp_blue
    }

    Column(
        modifier = modifier.padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The frame is fixed at 110dp wide, so maxWidth is at most 110dp, and the photo and its
        // offset are derived from that width so they keep their place within the frame artwork.
        BoxWithConstraints(
            modifier = Modifier.width(110.dp),
            contentAlignment = Alignment.Center,
        ) {
            val frameWidth = maxWidth
            // With the full 110dp, the photo is 0.42 × 110 = 46.2dp, inside the 40 to 52dp range;
            // a slot squeezed to 80dp would give 33.6dp, which is raised to 40dp.
            val photoSize = (frameWidth * 0.42f).coerceIn(40.dp, 52.dp)

            Image(
                painter = painterResource(Res.drawable.ic_mvp_frame),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            // The frame image and this column are stacked in the same box, so the column draws on
            // top of the frame.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // At 110dp wide, this spacer is 30.8dp, which pushes the photo down into the frame
                // art.
                Spacer(Modifier.height(frameWidth * 0.28f))
                // The holder is 1.35 times the photo, about 62.4dp at full width, leaving a margin
                // for the MVP overlay that is drawn after the photo and therefore on top of it.
                Box(
                    modifier = Modifier.size(photoSize * 1.35f),
                    contentAlignment = Alignment.Center,
                ) {
                    // A missing player gives an empty URL, and the placeholder avatar is passed in
                    // for that case.
                    LocalNetworkImage(
                        modifier = Modifier
                            .size(photoSize)
                            .clip(CircleShape),
                        url = player?.imageUrl.orEmpty(),
                        contentScale = ContentScale.Crop,
                        placeholder = Res.drawable.ic_placeholder_user_avatar,
                    )
                    Image(
                        painter = painterResource(Res.drawable.ic_mvp),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }

        Spacer(Modifier.height(2.dp))
        // The badge image and the "MVP" text share one box, so the text is centred over the badge.
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(badgeRes),
                contentDescription = null,
            )
            Text(
                text = stringResource(Res.string.mvp),
                color = white,
                style = bold(TextSize10()),
            )
        }
        Spacer(Modifier.height(4.dp))
        // A null player or a blank name both show a dash, so the line is never empty; long names
        // are cut to one line with an ellipsis.
        Text(
            text = player?.name?.ifBlank { "—" } ?: "—",
            color = Color(0xFFFFD54F),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = bold(TextSize12()),
        )
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_diamond),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
            )
            Spacer(Modifier.width(3.dp))
            // A null score becomes an empty string, which the formatter turns into "0".
            Text(
                text = formatLivePkBattleScore(player?.score.orEmpty()),
                color = white,
                style = bold(TextSize12()),
            )
        }
    }
}

@Composable
private fun LivePkScoreChips(redScore: String, blueScore: String) {
    // The red gradient runs bright to dark from left to right and the blue one dark to bright, so
    // both halves are brightest at their outer ends.
    val redGradient = Brush.horizontalGradient(listOf(Color(0xFFF62312), Color(0xFF4B0100)))
    val blueGradient = Brush.horizontalGradient(listOf(Color(0xFF031260), Color(0xFF025AF6)))

    // At 168dp wide, each weighted half is 84dp; the 12dp corner radius on a 24dp-tall row rounds
    // the ends into a full pill.
    Row(
        modifier = Modifier
            .width(168.dp)
            .height(24.dp)
            .clip(RoundedCornerShape(12.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The red half puts its icon at the start edge and centres its score, and the blue half
        // mirrors this with its icon at the end edge; the 3dp padding keeps each icon off the
        // rounded edge.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(redGradient)
                .padding(start = 3.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_red),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.CenterStart),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = redScore,
                modifier = Modifier.align(Alignment.Center),
                color = white,
                style = bold(TextSize10()),
            )
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(blueGradient)
                .padding(end = 3.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = blueScore,
                modifier = Modifier.align(Alignment.Center),
                color = white,
                style = bold(TextSize10()),
            )
            Image(
                painter = painterResource(Res.drawable.ic_blue),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.CenterEnd),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
private fun LivePkScorecardRankRow(player: LivePkScorecardPlayer) {
    // Each row has a fixed 56dp height with the same gradient background, so rows line up evenly
    // whatever the name length.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient1)
            .padding(start = 8.dp, end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The rank column is a fixed 18dp wide, so avatars and names start at the same x position
        // in every row.
        Text(
            text = player.rank.toString(),
            modifier = Modifier.width(18.dp),
            color = black,
            textAlign = TextAlign.Center,
            style = bold(TextSize16()),
        )
        Spacer(Modifier.width(4.dp))
        // The border is applied before the clip, so it is drawn around the circle rather than
        // being cut away with the content outside it.
        Box(
            modifier = Modifier
                .size(40.dp)
                .border(1.dp, mainButtonGradient, CircleShape)
                .clip(CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            LocalNetworkImage(
                modifier = Modifier.fillMaxSize().clip(CircleShape),
                url = player.imageUrl,
                contentScale = ContentScale.Crop,
                placeholder = Res.drawable.ic_placeholder_user_avatar,
            )
        }
        Spacer(Modifier.width(8.dp))
        // The name takes all remaining width through weight(1f), so the diamond and score always
        // stay pinned at the row's end, and long names are shortened with an ellipsis.
        Text(
            text = player.name,
            modifier = Modifier.weight(1f),
            color = black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = bold(TextSize14()),
        )
        Image(
            painter = painterResource(Res.drawable.ic_diamond),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
        )
        Spacer(Modifier.width(4.dp))
        // The score is formatted the same way as the team totals, so a player's 1500 reads as
        // "1.5K".
        Text(
            text = formatLivePkBattleScore(player.score),
            color = black,
            style = bold(TextSize14()),
        )
    }
}

/**
 * Turns a raw score string into display text: plain digits below 1000 and a truncated thousands
 * value with a "K" suffix from 1000 up.
 */
fun formatLivePkBattleScore(raw: String): String {
    // Surrounding whitespace is trimmed before parsing, so " 42 " gives "42". Text that is not a
    // whole number is returned unchanged, except that blank input becomes "0".
    val value = raw.trim().toLongOrNull() ?: return raw.ifBlank { "0" }
    // Every value under 1000, including zero and negative numbers, is printed as a plain number
    // without a suffix.
    if (value < 1000L) return value.toString()
    // Truncates rather than rounds, to two decimals, counting whole hundredths of a thousand. For
    // example, 1234567 gives 123456 hundredths, and divided by 100 that is "1234.56K". Likewise
    // 1999 gives "1.99K", not "2K".
    val rounded = (value / 10) / 100.0
    // Whole thousands drop the trailing ".0" that a Double would print: 1000 gives 100 / 100.0 =
    // 1.0 and so "1K", while 1500 gives 1.5 and so "1.5K".
    val text = if (rounded == rounded.toLong().toDouble()) {
        rounded.toLong().toString()
    } else {
        rounded.toString()
    }
    return "${text}K"
}
