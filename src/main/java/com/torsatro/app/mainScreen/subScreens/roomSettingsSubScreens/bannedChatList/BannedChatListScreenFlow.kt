/*
 * Shows the current room's chat-banned members as a scrolling list of cards. The screen takes the
 * room id from the dashboard's room-detail state and asks a profile view model to load ban records
 * for that room. It keeps only the records whose chat-ban flag is the string "1" and draws each
 * one through SimpleListBlack. SimpleListBlack is a fixed-height gradient card with an icon, a
 * bold heading, a tag-style subheading and a trailing tick.
 */
package com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.bannedChatList

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_gender_black
import torsatro.composeapp.generated.resources.ic_tick_black

@Composable
fun BannedChatListScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
){


    // The room is the one the dashboard holds; the rows are its users whom the server has banned from the chat.
    val profileDetailsVm: ProfileDetailsVm = koinViewModel()
    // Delegated collectAsState recomposes this screen each time roomDetailResponse emits; the
    // value is null until room detail is available.
    val roomDetail by dashboardViewModel.roomDetailResponse.collectAsState()
    // Any null link in the chain yields an empty string, so the id can change once real room data
    // arrives.
    val roomId = roomDetail?.oData?.room?.id.orEmpty()
    // Keyed on roomId, the load runs on first composition and again only when the id changes;
    // other recompositions do not repeat the request.
    LaunchedEffect(roomId) { profileDetailsVm.getBanRecords(roomId) }
    val banRecords by profileDetailsVm.banRecords.collectAsState()

    Box(modifier = Modifier.fillMaxSize()){
        Box(modifier = Modifier.fillMaxSize().padding(WindowInsets.navigationBars.asPaddingValues())) {

            // Recomputed on every recomposition; the check is a string comparison, so flags "1",
            // "0" and null keep only the first record.
            val itemsList = banRecords.filter { it.isChatBanned == "1" }


            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    bottom = 0.dp
                ),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // A record without a user still gets a card, with a blank heading and the bare
                // subheading "UID:".
                items(itemsList) { record ->
                    SimpleListBlack(
                        image = painterResource(Res.drawable.ic_gender_black),
                        heading = record.user?.name.orEmpty(),
                        subheading = "UID:${record.user?.uid.orEmpty()}"
                    )
                }
            }

        }
    }
}

/**
 * Taps reach onClick only when isNoti is false, and a null indication means no ripple appears.
 */
@Composable
fun SimpleListBlack(
    isNoti: Boolean = false,
    isAccount: Boolean = false,
    image: Painter,
    heading: String,
    subheading: String,
    isSwitchChecked: Boolean = false,
    onSwitchChange: (Boolean) -> Unit = {},
    onClick: () -> Unit = {}
) {

    // Padding before clip insets the card 12dp from the parent edges, and clipping before
    // background gives the gradient rounded corners.
    val cardModifier =
        Modifier
            .padding(horizontal = 12.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)

    // remember keeps one interaction source across recompositions instead of creating a new one
    // each time.
    val source = remember { MutableInteractionSource() }

    // The clickable sits before the inner 12dp padding, so the padded edge of the card responds to
    // taps too.
    Row(
        cardModifier
            .clickable(interactionSource = source, indication = null, onClick = {
                if (!isNoti) {
                    onClick()
                }
            })
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = image, contentDescription = null, modifier = Modifier.size(54.dp))

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives the text column whatever width is left after the 54dp icon, the 8dp
        // spacer and the 36dp tick.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = heading, color = Color.Black, lineHeight = 20.sp, style = bold(TextSize16())
                )

                Image(painter = painterResource(Res.drawable.ic_gender_black),
                    contentDescription = null,
                    modifier = Modifier.height(18.dp).width(28.dp)
                )
            }

            // The 5dp top padding followed by a -3dp offset leaves a 2dp visual gap, because
            // offset moves drawing without changing layout size. The empty clickable absorbs taps
            // on the chip, so they do not reach the card's onClick.
            Row(Modifier
                .padding(top = 5.dp).offset(y = (-3).dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Color.Black.copy(alpha = .1f))
                .padding(horizontal = 8.dp, vertical = 0.dp)
                .clickable(interactionSource = null, indication = null, onClick = {})
            , verticalAlignment = Alignment.CenterVertically) {
                Text(text = subheading, color = Color.Black, style = Medium(TextSize11()))
            }
        }

        // The tick is drawn on every card, whatever the record's state.
        Image(painter = painterResource(Res.drawable.ic_tick_black), contentDescription = null,
            modifier = Modifier.size(36.dp)
        )
    }
}
