/*
 * Shows a room's administrators as a scrolling list of gradient cards. The screen takes the room
 * id from the dashboard view model's room-detail state and asks a Koin-provided profile view model
 * to load admins for that id. It then collects that view model's admins flow and redraws whenever
 * either flow emits. Each entry is drawn by SimpleListBlack, where a single flag picks the role
 * label and whether a trailing cross icon appears.
 */
package com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.administratorList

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
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold

import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_cross_black
import torsatro.composeapp.generated.resources.ic_gender_black

@Composable
fun AdministratorListScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {

    // The room is the one the dashboard holds; the list is the server's: the owner first, then the admins.
    val profileDetailsVm: ProfileDetailsVm = koinViewModel()
    val roomDetail by dashboardViewModel.roomDetailResponse.collectAsState()
    // A null anywhere in this chain gives an empty id instead of null, so the call below always
    // receives a String.
    val roomId = roomDetail?.oData?.room?.id.orEmpty()
    // Keyed on roomId, the load runs once per distinct id rather than on every recomposition. When
    // the room detail later supplies a different id, the running effect is cancelled and
    // relaunched.
    LaunchedEffect(roomId) { profileDetailsVm.getAdmins(roomId) }
    // The rows below index into this same snapshot, so the indices and the names they read always
    // come from one list.
    val admins by profileDetailsVm.admins.collectAsState()

    Box(modifier = Modifier.fillMaxSize())
    {


        // Padding by the navigation-bar insets keeps the last card from sitting under the system
        // bar.
        Box(
            modifier = Modifier.fillMaxSize()
                .padding(
                    WindowInsets.navigationBars
                        .asPaddingValues()
                )
        ) {

            // Index 0 is passed as isFirst, so only the first row renders as the room owner.
            val items = admins.indices.toList()

            // Cards are spaced 10dp apart, with 20dp of extra space after the last one.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                contentPadding = PaddingValues(bottom = 20.dp)
            ) {

                // Iterating indices rather than elements makes the position available for the
                // owner check. With three admins, i runs 0, 1, 2, and only i = 0 gets the owner
                // styling.
                items(items) { i ->

                    SimpleListBlack(
                        isFirst = i == 0,
                        image = painterResource(Res.drawable.ic_gender_black),
                        heading = admins[i].name.orEmpty(),
                        subheading = ""
                    ) { }
                }

            }

        }

    }

}

/**
 * Draws one 80dp-high rounded card with an image, a name with a gender icon, and a role line.
 * isFirst chooses "Room owner" versus "Admin" and hides the trailing cross for the owner.
 */
@Composable
fun SimpleListBlack(
    isFirst: Boolean,
    image: Painter,
    heading: String,
    subheading: String,
    isSwitchChecked: Boolean = false,
    onSwitchChange: (Boolean) -> Unit = {},
    onClick: () -> Unit = {}
) {

    // Modifier order matters here. The first horizontal padding is an outer margin outside the
    // clip and gradient, and the last one insets the content inside the coloured card.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(
                remember { MutableInteractionSource() },
                null
            ) {}
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 54dp leading image uses whatever painter the caller passes; it is decorative, with
        // no content description.
        Image(
            modifier = Modifier.size(54.dp),
            painter = image,
            contentDescription = null
        )

        Spacer(
            Modifier
                .width(8.dp)
        )

        // weight(1F) lets the text column take all remaining width, which pushes the optional
        // cross to the row's end.
        Column(
            modifier = Modifier
                .weight(1F)
                .offset(y = 0.dp),
        ) {

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // The explicit 20.sp fontSize takes precedence over the size carried by the
                // TextSize16 style; the bold weight from the style still applies.
                Text(
                    text = heading,
                    color = Color.Black,
                    fontSize = 20.sp,
                    style = TextSize16().bold(),
                )
                

                // This icon always comes from the same fixed resource at 18 by 28dp, independent
                // of the image parameter.
                Image(
                    modifier = Modifier.height(18.dp).width(28.dp),
                    painter = painterResource(Res.drawable.ic_gender_black),
                    contentDescription = null
                )
            }

            Row(
                modifier = Modifier.padding(vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = if(isFirst) "Room owner" else "Admin",
                    color = black,
                    style = TextSize15(),
                )
            }



        }

        // Only non-owner rows get the 36dp cross, so the owner card's text column stretches to the
        // card's inner edge.
        if(!isFirst)
        {
            Image(
                modifier = Modifier.size(36.dp),
                painter = painterResource(Res.drawable.ic_cross_black),
                contentDescription = null
            )
        }


    }

}
