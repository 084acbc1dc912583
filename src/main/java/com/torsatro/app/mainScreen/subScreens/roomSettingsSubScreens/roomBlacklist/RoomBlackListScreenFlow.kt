/*
 * Shows the blacklist of the room currently held by the dashboard view model. The screen reads the
 * room id from the room detail state and asks a Koin-provided ProfileDetailsVm to load that room's
 * ban records. Records whose isRoomBlocked is "1" become rows drawn by SimpleListBlack. Tapping a
 * row's tick icon sends an unban for that user, and the records are requested again once that
 * call's completion callback runs.
 */
package com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.roomBlacklist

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

import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_gender_black
import torsatro.composeapp.generated.resources.ic_profile2
import torsatro.composeapp.generated.resources.ic_tick_black

@Composable
fun RoomBlackListScreenFlow(dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit) {

    // The room is the one the dashboard holds; the rows are the users the server has blocked from it.
    val profileDetailsVm: ProfileDetailsVm = koinViewModel()
    val roomDetail by dashboardViewModel.roomDetailResponse.collectAsState()
    // If roomDetail or any link in the chain is null, this becomes an empty string, and the effect
    // below runs with that value until a real id arrives.
    val roomId = roomDetail?.oData?.room?.id.orEmpty()
    // The effect is keyed on roomId, so the load runs once per distinct id rather than on every
    // recomposition, and it restarts when the dashboard's room changes.
    LaunchedEffect(roomId) { profileDetailsVm.getBanRecords(roomId) }
    val banRecords by profileDetailsVm.banRecords.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
    ){


        Box( modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        ){
            // Only records whose isRoomBlocked is exactly the string "1" are kept; any other
            // value, including null, drops the record. The filter is recomputed on each
            // recomposition.
            val itemsList = banRecords.filter { it.isRoomBlocked == "1" }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 0.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // isSwitchChecked is fixed to true, so the tick passes false to onSwitchChange.
                // That value is ignored here, and every tap sends "unban".
                items(itemsList) { record ->
                    SimpleListBlack(
                        image = painterResource(Res.drawable.ic_profile2),
                        heading = record.user?.name.orEmpty(),
                        subheading = "UID:${record.user?.uid.orEmpty()}",
                        onClick = { },
                        isSwitchChecked = true,
                        // Switched off, the ban is lifted and the list is read again.
                        onSwitchChange = { profileDetailsVm.toggleParticipantBan(roomId, record.userId.orEmpty(), "unban") { profileDetailsVm.getBanRecords(roomId) } }
                    )
                }
            }
        }

    }
}


/**
 * Draws one rounded, gradient-filled row: an avatar, the heading with a fixed gender icon, the
 * subheading in a translucent chip, and a trailing tick icon. Tapping the row calls onClick unless
 * isNoti is set. Tapping the tick calls onSwitchChange with the negation of isSwitchChecked. For
 * example, with the default of false the tick passes true.
 */
@Composable
fun SimpleListBlack(
    isNoti:Boolean=false,
    isAccount: Boolean = false,
    image: Painter,
    heading: String,
    subheading: String,
    isSwitchChecked: Boolean = false,
    onSwitchChange: (Boolean) -> Unit = {},
    onClick: () -> Unit = {}
) {
    // The source is remembered so it stays the same across recompositions. Together with
    // indication = null, taps on the row draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    val tickIcon = Res.drawable.ic_tick_black


    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(interactionSource = interactionSource, indication = null) {
               // When isNoti is true, taps on the row are swallowed and onClick never runs.
               if (!isNoti)onClick()
            }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically

    ) {

        Image(
            painter = image,
            contentDescription =null,
            modifier = Modifier.size(54.dp)
        )

        Spacer(Modifier.width(8.dp))

        // weight(1f) gives the text column all the width left after the avatar and spacer, which
        // keeps the tick icon pinned to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,

            horizontalAlignment = Alignment.Start
        )
        {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    color = Color.Black,
                    lineHeight = 20.sp,
                    text = heading,
                    style = bold(TextSize16())
                )
                Image(
                    painter = painterResource(Res.drawable.ic_gender_black),
                    contentDescription = null,
                    modifier = Modifier
                        .height(18.dp)
                        .width(28.dp)
                )
            }
            // The offset shifts the chip up by 3dp when drawn without changing the space it takes
            // in layout. Its empty clickable consumes taps inside the chip, so they do not reach
            // the row's onClick.
            Row(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .offset(y = -(3).dp).clip(
                        RoundedCornerShape(6.dp)
                    ).background(Color.Black.copy(0.1f))
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .clickable(interactionSource = null, indication = null) {  },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    color = Color.Black,
                    text = subheading,
                    style = Medium(TextSize11())
                )
            }
        }
        // This icon is the row's only toggle control. It uses the default clickable indication,
        // unlike the row itself, which suppresses its ripple.
        Image(
            painter = painterResource(tickIcon),
            contentDescription = null,
            modifier = Modifier
                .size(36.dp)
                .clickable { onSwitchChange(!isSwitchChecked) }
        )

    }
}
