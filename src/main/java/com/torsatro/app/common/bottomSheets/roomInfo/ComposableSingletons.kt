/*
 * Builds fixed pieces of a room info bottom sheet as composable lambdas kept in mutable properties
 * of a nested object. The pieces are a list spacer, an empty zero-height box, a statistics strip
 * and a profile card. Three of them take a LazyItemScope receiver, so they can be passed directly
 * as item content of a lazy list. Every value they show is a literal or a string resource, and no
 * state is read, so each call renders the same content. Colours, the card gradient and the text
 * styles come from shared theme values.
 */
package com.torsatro.app.common.bottomSheets.roomInfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.messagesFriendsSheet.HeartButtons
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient5
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_name_iocs
import torsatro.composeapp.generated.resources.ic_profile_images
import torsatro.composeapp.generated.resources.popularity
import torsatro.composeapp.generated.resources.room_followers
import torsatro.composeapp.generated.resources.total_support

/**
 * The properties sit under a nested object, so callers reach them as
 * ComposableSingletons.RoomInfoBottomSheetKt plus the property name.
 */
internal object ComposableSingletons {
    object RoomInfoBottomSheetKt {
        /**
         * Adds a 16dp vertical gap between lazy list items and draws nothing itself.
         */
        internal var spacer16DpItem: @Composable LazyItemScope.() -> Unit =
            {
                Spacer(Modifier.height(16.dp))
            }

        /**
         * An empty Box held at 0dp height, so it takes no vertical space wherever it is placed.
         */
        internal var zeroHeightBox: @Composable () -> Unit =
            {
                Box(
                    Modifier.height(0.dp),
                )
            }

        /**
         * A 74dp rounded strip with a 10% white fill, split into three equal columns with a thin
         * divider between each pair.
         */
        internal var roomStatsRowItem: @Composable LazyItemScope.() -> Unit =
            {
                Row(
                    modifier = Modifier.fillMaxWidth().height(74.dp).clip(RoundedCornerShape(10.dp))
                        .background(white.copy(alpha = 0.1f)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight(1f) on each of the three boxes shares out the width left after
                    // the dividers. For example, a 360dp row minus two 17dp dividers leaves 326dp,
                    // which gives each column about 108.7dp.
                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // profileInfo receives the count text first and the localized label
                        // second. The counts are literal strings, not values read from state.
                        profileInfo("25", stringResource(Res.string.room_followers))
                    }

                    // Modifier order sets the size here. The padding wraps width(1dp), so each
                    // divider takes 17dp of row width while the tint covers only the inner 1dp.
                    // Its 50dp height leaves 12dp above and below inside the vertically centred
                    // 74dp row.
                    Divider(
                        modifier = Modifier.height(50.dp).padding(horizontal = 8.dp).width(1.dp)
                            .background(white.copy(alpha = 0.6f))
                    )

                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        profileInfo("50", stringResource(Res.string.total_support))
                    }
                    Divider(
                        modifier = Modifier.height(50.dp).padding(horizontal = 8.dp).width(1.dp)
                            .background(white.copy(alpha = 0.6f))
                    )

                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        profileInfo("15", stringResource(Res.string.popularity))
                    }
                }

            }

        /**
         * The 7dp vertical padding comes before height(74dp), so the item measures 88dp in the
         * list. The gradient and the 16dp rounded clip cover only the inner 74dp.
         */
        internal var profileCardItem: @Composable LazyItemScope.() -> Unit =
            {
                Box(
                    modifier = Modifier.padding(vertical = 7.dp).fillMaxWidth()
                        .height(74.dp)
                        .clip(RoundedCornerShape(16.dp)).background(mainButtonGradient5),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 2dp padding leaves 70dp of height for the content. The 54dp picture,
                    // centred vertically, therefore has 8dp above and below it.
                    Row(
                        Modifier.fillMaxSize().padding(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        //profile picture
                        Box(modifier = Modifier.size(54.dp).align(Alignment.CenterVertically), contentAlignment = Alignment.TopStart) {
                            // FillBounds stretches the drawable to fill the full 54dp square
                            // whatever its aspect ratio.
                            Image(
                                painterResource(Res.drawable.ic_profile_images),
                                contentDescription = "",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillBounds,
                            )
                        }
                        // This column takes the width left after the picture. fillMaxHeight with
                        // Center arrangement keeps the name line and the ID line stacked in the
                        // card's vertical middle.
                        Column(
                            Modifier.fillMaxHeight().padding(horizontal = 10.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // SpaceBetween leaves no visible gap because the only child uses
                            // weight(1f) and fills the whole width.
                            Row(
                                Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Row(
                                    modifier = Modifier.weight(1f),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                                ) {
                                    //name
                                    Text(
                                        text = "John Doe",
                                        color = white,
                                        style = bold(TextSize19()),
                                    )
                                    // The background comes before the padding, so the tinted
                                    // rounded pill spans the icon plus 12dp on each side and 6dp
                                    // above and below.
                                    Box(
                                        modifier = Modifier
                                            .background(
                                                white.copy(alpha = 0.1f),
                                                RoundedCornerShape(10.dp)
                                            )
                                            .padding(horizontal = 12.dp, vertical = 6.dp),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        Image(
                                            painterResource(Res.drawable.ic_name_iocs),
                                            contentDescription = ""
                                        )
                                    }
                                }
                            }
                            // This second line of the card holds the ID chip followed by the heart
                            // buttons, with 8dp between neighbours.
                            Row(
                                Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // wrapContentWidth lets the chip grow with its text, while the
                                // height stays fixed at 30dp and the content is centred.
                                Box(
                                    Modifier.wrapContentWidth().height(30.dp)
                                        .background(white.copy(alpha = 0.1f), RoundedCornerShape(10.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Row(
                                        Modifier.padding(horizontal = 10.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = "UID:123456789",
                                            color = white,
                                            textAlign = TextAlign.Center,
                                            style = TextSize11()
                                        )
                                        // This spacer puts 8dp between the ID text and the copy
                                        // icon. The icon is tinted white to match the text,
                                        // whatever colours the drawable holds.
                                        Spacer(Modifier.width(8.dp))
                                        Image(
                                            painterResource(Res.drawable.ic_copy),
                                            contentDescription = "",
                                            modifier = Modifier.size(16.dp),
                                            colorFilter = ColorFilter.tint(Color.White)
                                        )
                                    }
                                }
                                //hearts
                                HeartButtons()
                                HeartButtons()
                            }
                        }
                    }
                }

            }
    }
}
