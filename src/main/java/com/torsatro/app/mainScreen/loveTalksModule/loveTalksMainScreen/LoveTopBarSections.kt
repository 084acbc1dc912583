/*
 * Builds the header card for a love talks room from a single nullable room-details state. It shows
 * the avatar, name, family chip, follow heart, ID, up to four participant avatars, the online
 * count and today's gift total. Every value is read straight from data.value, with an empty or "0"
 * fallback at each read, so the card still renders before any details arrive. Taps are not handled
 * here: each one calls one of the callbacks, so the caller owns all navigation and toggling.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.GameRoom
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import io.github.alexzhirkevich.compottie.Compottie
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_bg_talks
import torsatro.composeapp.generated.resources.ic_black_heart
import torsatro.composeapp.generated.resources.ic_placeholder
import torsatro.composeapp.generated.resources.ic_profiles2
import torsatro.composeapp.generated.resources.ic_score_cup
import torsatro.composeapp.generated.resources.new_favourite_ic
import torsatro.composeapp.generated.resources.profile

// Top bar of a love talks room: avatar, name, family chip, follow toggle, id,
// active participants, online count and today's gift total.
@Composable
fun loveTopBarSections(
    callback: () -> Unit,
    onWealthClicked: () -> Unit,
    onOnlineClikced: () -> Unit,
    data: State<RoomDetailsResponse.OData?>,
    fallbackRoomName: String = "",
    onToggle: () -> Unit,
    familyName: String = "",
    familyMedalUrl: String = "",
    onFamilyClick: () -> Unit = {}
) {

    // Gradient brush shared by the outer card border. The participant avatars use
    // mainButtonGradient directly.
    val borderGradient = mainButtonGradient


    // The equalizer animation is read from bundled resource bytes and decoded as a UTF-8 JSON
    // string inside rememberLottieComposition, so the load runs once per composition rather than
    // on every recomposition. Until it finishes, composition is null.
    val composition by rememberLottieComposition {
        LottieCompositionSpec.JsonString(Res.readBytes("files/equalizer_anime.json").decodeToString())
    }

    // Animate the composition as an infinite loop
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = Compottie.IterateForever
    )


    val playingUserImages = listOf(Res.drawable.ic_profiles2, Res.drawable.ic_profiles2, Res.drawable.profile)
    val countingList = listOf(
        GameRoom(
            "Jackaroo",
            3,
            "Jackaroo",
            Res.drawable.ic_profiles2,
            playingUserImages
        ),
        GameRoom(
            "Jackaroo",
            3,
            "Jackaroo",
            Res.drawable.ic_profiles2,
            playingUserImages
        ),
        GameRoom(
            "Jackaroo",
            3,
            "Jackaroo",
            Res.drawable.profile,
            playingUserImages
        ),
    )

    // Fixed 90dp card with a 1dp gradient border and 10dp corners. The empty clickable makes the
    // whole card a tap target that does nothing, and indication = null means it shows no ripple.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .background(Color.Transparent, RoundedCornerShape(10.dp))
            .border(1.dp, borderGradient, RoundedCornerShape(10.dp))
            .clickable(indication = null, interactionSource = MutableInteractionSource()) { },
        contentAlignment = Alignment.TopStart
    ) {

        // Drawn first so it sits beneath the Row. FillBounds stretches the background to the
        // card's exact size, ignoring its aspect ratio, and the clip keeps it inside the rounded
        // border.
        Image(
            painter = painterResource(Res.drawable.ic_bg_talks),
            contentDescription = "",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .clip(RoundedCornerShape(10.dp))
        )

        // Horizontal layout with 9dp gaps: an 80dp-wide avatar that takes the full card height,
        // then a Column that takes the remaining width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Profile Image
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(80.dp)
                    .clip(RoundedCornerShape(10.dp))
            ) {

                // Tapping the room avatar calls callback. When there is no data yet, or the room
                // or its avatarUrl is null, the URL is an empty string and ic_placeholder is
                // passed as defaultImage.
                LocalNetworkImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            indication = null,
                            interactionSource = MutableInteractionSource()
                        ) { callback.invoke() },
                    imageUrl = data.value?.room?.avatarUrl ?: "",
                    contentScale = ContentScale.Crop,
                    defaultImage = Res.drawable.ic_placeholder
                )

            }



            // Room name, id, participants and counters
            Column(
                modifier = Modifier.fillMaxWidth(),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The end padding of 12dp keeps the follow heart off the card's right border.
                // SpaceBetween pushes the title and the chip-and-heart group to opposite ends.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Falls back to fallbackRoomName when the name from handleNull is blank.
                    // fallbackRoomName defaults to "", so the title can end up empty.
                    val title = data.value?.room?.name.handleNull().ifBlank { fallbackRoomName }
                    // weight(1f) lets the title shrink first, so a long name ends in an ellipsis
                    // on one line instead of pushing the chip and heart off screen.
                    androidx.compose.material3.Text(
                        text = title,
                        color = Color.White,
                        style = bold(TextSize16()),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 6.dp)
                    )
                    // Groups the family chip and the follow heart so they stay together at the
                    // row's end, 4dp apart.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Receives the family fields and click handler unchanged. With the
                        // defaults, it gets empty strings and a no-op click.
                        RoomFamilyChip(
                            familyName = familyName,
                            familyMedalUrl = familyMedalUrl,
                            onClick = onFamilyClick
                        )
                        // Only the exact string "1" counts as followed and shows new_favourite_ic.
                        // A null room, a null field, "0" or any other text shows ic_black_heart.
                        // The tap calls onToggle, and the caller is expected to update data so the
                        // icon flips.
                        Image(
                            painter = painterResource(
                                if (data.value?.room?.followed == "1")
                                    Res.drawable.new_favourite_ic
                                else
                                    Res.drawable.ic_black_heart
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(30.dp)
                                .clickable(
                                    indication = null,
                                    interactionSource = MutableInteractionSource()
                                ) { onToggle() },
                        )
                    }
                }

                // Without an id this renders just "ID:". The -6dp offset pulls the line up under
                // the title without changing its measured layout space.
                androidx.compose.material3.Text(
                    text = "ID:" + (data.value?.room?.id ?: ""),
                    color = Color.White,
                    style = TextSize10(),
                    modifier = Modifier.fillMaxWidth().offset(y = (-6).dp)
                )

                // At most four active participants are shown. A list of ten yields the first four,
                // and a null list leaves the avatar row empty.
                val listprofile = data.value?.activeParticipants?.take(4)

                // Splits the line between avatars on the left and counters on the right, nudged up
                // 3dp to match the ID line.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(y = (-3).dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // This Row and the counters Row both have weight(1f), so they split the width
                    // left after the avatars equally.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.weight(1f)
                    ) {

                        // Each avatar is a 22dp circle: the corner radius equals the size, and it
                        // has a gradient ring. The avatars are not clickable.
                        listprofile?.forEach { item ->
                            Box(
                                modifier = Modifier
                                    .size(22.dp)
                                    .clip(RoundedCornerShape(22.dp))
                                    .border(1.dp, mainButtonGradient, RoundedCornerShape(22.dp))
                            ) {
                                // A null participant entry still takes a slot. It gets an empty
                                // URL, and ic_placeholder is passed as defaultImage.
                                LocalNetworkImage(
                                    modifier = Modifier.fillMaxSize(),
                                    imageUrl = item?.userImageUrl ?: "",
                                    contentScale = ContentScale.Crop,
                                    defaultImage = Res.drawable.ic_placeholder
                                )
                            }
                        }

                    }

                    // spacedBy with Alignment.End packs the online and coin groups against the
                    // right edge with 8dp between them. The horizontal padding keeps them 10dp
                    // from the avatar half.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                        verticalAlignment = Alignment.CenterVertically
                    ) {


                        // A null value or a blank value, including whitespace-only, shows as "0".
                        // For example, "  " gives "0" and "15" gives "15".
                        val onlineCount = data.value?.total_joined_users
                            ?.takeIf { it.isNotBlank() } ?: "0"
                        // Today's gift total follows the same rule, so a missing total appears as
                        // "#0".
                        val coins = data.value?.total_gift_prices_today
                            ?.takeIf { it.isNotBlank() } ?: "0"

                        // The online count text and the equalizer icon sit 4dp apart, and both
                        // call onOnlineClikced.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The test tag sits only on the count text, so UI tests tap the number
                            // rather than the animation.
                            Text(
                                text = onlineCount,
                                style = TextSize12(),
                                color = white,
                                maxLines = 1,
                                modifier = Modifier.testTag("RoomOnlineButton")
                                    .clickable(
                                        indication = null,
                                        interactionSource = MutableInteractionSource()
                                    ) { onOnlineClikced() }
                            )


                            // Progress is passed as a lambda, so the forever-looping animation
                            // redraws the painter without recomposing this whole header on each
                            // frame.
                            Image(
                                painter = rememberLottiePainter(
                                    composition = composition,
                                    progress = { progress },
                                ),
                                contentDescription = null,
                                contentScale = ContentScale.Fit,
                                modifier = Modifier
                                    .size(14.dp)
                                    .clickable(
                                        indication = null,
                                        interactionSource = MutableInteractionSource()
                                    ) { onOnlineClikced() }
                            )
                        }



                        // The trophy icon and the "#" total are 2dp apart, and both call
                        // onWealthClicked.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Crop fills the 14dp square with the cup image, cutting off any
                            // overflow instead of letterboxing.
                            Image(
                                painter = painterResource(Res.drawable.ic_score_cup),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(14.dp)
                                    .clickable(
                                        indication = null,
                                        interactionSource = MutableInteractionSource()
                                    ) { onWealthClicked() },
                                contentScale = ContentScale.Crop
                            )
                            // The total is shown exactly as the server string with a "#" prefix.
                            // It is not parsed or formatted, so "1200" appears as "#1200".
                            Text(
                                text = "#${coins}",
                                style = TextSize12(),
                                color = white,
                                maxLines = 1,
                                modifier = Modifier
                                    .clickable(
                                        indication = null,
                                        interactionSource = MutableInteractionSource()
                                    ) { onWealthClicked() }
                            )
                        }
                    }
                }


            }

        }
    }
}
