/*
 * Shows the current user's room ban list as a scrolling column of cards drawn over a full-screen
 * cropped background. The current user's id resolves their room id through AccountVM, that room id
 * loads ban records through ProfileDetailsVm, and the collected records are filtered and drawn
 * with SimpleListBlack. Tapping a row's tick sends an unban for that user and then reloads the
 * records, so the filter drops the row once the refreshed list arrives.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.blackList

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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.mainScreen.subScreens.accountScreens.AccountVM
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.avater_outline
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.ic_gender_black
import torsatro.composeapp.generated.resources.ic_tick_black

/**
 * Block records: the users banned from the user's own room (the card's "block user"), one row each over a cropped
 * background image; a row's switch lifts the ban, as the room's blacklist does.
 */
@Composable
fun BlackListScreenFlow(dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit) {
    val accountVM: AccountVM = koinViewModel()
    val profileDetailsVm: ProfileDetailsVm = koinViewModel()
    // Keyed on Unit, so this runs once when the screen enters composition; if there is no stored
    // current user or id, findMyRoom is not called.
    LaunchedEffect(Unit) { accountVM.sharedPreferenceManager.getCurrentUser()?.id?.let { accountVM.findMyRoom(it) } }
    val roomId = accountVM.myRoomId
    // Keyed on roomId, so the ban records are fetched again whenever a recomposition reads a
    // different room id.
    LaunchedEffect(roomId) { profileDetailsVm.getBanRecords(roomId) }
    val banRecords by profileDetailsVm.banRecords.collectAsState()
    var isNotificationEnabled by remember { mutableStateOf(true) }
    val scrollState = rememberScrollState()
    Box(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(Res.drawable.bg_splash),
                contentDescription = "splash_logo",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Only records whose isRoomBlocked is exactly the string "1" are listed; any other
            // value or null is hidden. This is recomputed on every recomposition from the latest
            // collected records.
            val itemsList = banRecords.filter { it.isRoomBlocked == "1" }
            LazyColumn(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxSize(),
                contentPadding = PaddingValues(bottom = 0.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Every row is passed isSwitchChecked = true. The Boolean given to onSwitchChange
                // is ignored, because the tick always sends "unban" and then re-fetches. A record
                // without a userId sends an empty string as the user id.
                items(itemsList) { record ->
                    SimpleListBlack(
                        image = painterResource(Res.drawable.avater_outline),
                        heading = record.user?.name.orEmpty(),
                        subheading = "UID:${record.user?.uid.orEmpty()}",
                        onClick = {

                        },
                        isSwitchChecked = true,
                        onSwitchChange = { profileDetailsVm.toggleParticipantBan(roomId, record.userId.orEmpty(), "unban") { profileDetailsVm.getBanRecords(roomId) } }
                    )
                }
            }
        }
    }
}

@Composable
fun SimpleListBlack(
    isNoti: Boolean = false,
    isAccount : Boolean = false,
    image: Painter,
    heading: String,
    subheading: String,
    isSwitchChecked: Boolean = false,
    onSwitchChange: (Boolean) -> Unit = {},
    onClick: () -> Unit = {}
) {
    // Notification rows ignore clicks
    val onRowClick = remember(isNoti, onClick) {
        {
            if (!isNoti) onClick()
        }
    }
    // Remembered so the same interaction source survives recompositions; with indication = null
    // below, row taps show no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Order matters. The first padding is a margin outside the card. The clip comes before the
    // background so the gradient gets rounded corners. The last padding sits inside the clickable
    // area, so the 12dp edges of the card still respond to taps.
    val mainModifier = Modifier
        .padding(horizontal = 15.dp)
        .height(80.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(brush = mainButtonGradient)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onRowClick
        )
        .padding(horizontal = 12.dp)
    Row(
        modifier = mainModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier.size(54.dp),
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text column all the width left between the 54dp avatar and the 36dp
        // tick. The -5dp offset only moves it up when drawn and does not change the measured
        // layout.
        Column(
            modifier = Modifier
                .weight(1f)
                .offset(y = (-5).dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The explicit 20.sp fontSize takes precedence over the size carried in the
                // bold(TextSize16()) style.
                Text(
                    text = heading,
                    color = Color.Black,
                    fontSize = 20.sp,
                    style = bold(TextSize16())
                )
                Image(
                    painter = painterResource(Res.drawable.ic_gender_black),
                    contentDescription = null,
                    modifier = Modifier
                        .height(18.dp)
                        .width(28.dp),
                )
            }
            // This chip has its own empty clickable. In Compose the innermost clickable takes the
            // tap, so tapping the UID chip does not trigger the row's onClick.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.Black.copy(alpha = 0.1f))
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .clickable(interactionSource = null, indication = null, onClick = {}),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = subheading,
                    color = Color.Black,
                    style = Medium(TextSize11())

                )
            }
        }
        // This tick image acts as the switch: a tap calls onSwitchChange with the negation of
        // isSwitchChecked, which is false when the caller passes true.
        Image(
            painter = painterResource(Res.drawable.ic_tick_black),
            contentDescription = null,
            modifier = Modifier
                .size(36.dp)
                .clickable { onSwitchChange(!isSwitchChecked) }
        )
    }
}
