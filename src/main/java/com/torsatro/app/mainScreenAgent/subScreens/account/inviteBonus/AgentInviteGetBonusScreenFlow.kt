/*
 * Renders the agent invite-bonus screen as one scrollable column: a dark header with the top bar,
 * an illustration and a headline, then a card showing the invitation code with a copy button, then
 * the earning, purchase and invited-this-week sections. The data comes from an
 * AgentInviteGetBonusVm obtained through Koin. Its allData state feeds the code card and all three
 * sections. The screen asks the view model to load once on entry, and again whenever the
 * dashboard's notification count changes to a positive value. Navigation requests pass unchanged
 * through newRoute to the top bar and the sections.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.radialGradientDrk
import com.torsatro.app.theme.inputFieldBackColor
import com.torsatro.app.theme.garyF2F2F2
import com.torsatro.app.theme.selectedStartClr
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.black
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.TextSize24

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.copy
import torsatro.composeapp.generated.resources.ic_invite_to_get_bonus
import torsatro.composeapp.generated.resources.invite_a_friend_and_you_will_get_up_to
import torsatro.composeapp.generated.resources.invite_friends_now

/**
 * The dashboard view model is read only for its notification count, which decides when the
 * invitation data is reloaded.
 */
@Composable
fun AgentInviteGetBonusScreenFlow(
    dashboardViewModel : AgentDashboardViewModel,
    newRoute: (String) -> Unit
) {
    // koinViewModel resolves the view model from the current ViewModelStoreOwner, so the same
    // instance survives recomposition. It is separate from dashboardViewModel.
    val vm = koinViewModel<AgentInviteGetBonusVm>()
    // collectAsState recomposes the screen on each new allData value. Before data arrives allData
    // can be null, so the code line shows an empty string and the copy button does nothing.
    val allData by vm.allData.collectAsState()
    val scrollState = rememberScrollState()
    // Supplies the clipboard access used by the copy button.
    val socialMediaKit = socialMediaKit()

    // Keyed on Unit, this effect runs once when the screen enters composition, not on later
    // recompositions.
    LaunchedEffect(Unit ) {
        vm.getAgentInvitationData()
    }
    // This value is the key of the next effect, so any change to it cancels and restarts that
    // effect.
    val uiState = dashboardViewModel.notificationCount
    // Reload the invitation data whenever new notifications arrive
    LaunchedEffect(uiState  ) {
        // The elvis operator binds tighter than the comparison, so a null count counts as 0. For
        // example, going from 0 to 3 triggers a reload, while going from 3 to 0 restarts the
        // effect without one. If the count is already positive on first composition, this effect
        // and the one above both request a load.
        if (dashboardViewModel.notificationCount?:0 > 0){
            vm.getAgentInvitationData()
        }

    }


    // --- Main Layout Box ---
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Gradient background filling screen

        Box(
            modifier = Modifier
                .background(radialGradientDrk)
                .fillMaxSize()
        ) {


            // The bottom padding comes after verticalScroll, so it adds 100dp of scrollable space
            // below the last section instead of shrinking the viewport.
            Column(
                modifier = Modifier
                    .padding(top = 0.dp)
                    .verticalScroll(scrollState)
                    .padding(bottom = 100.dp)
            ) {

                // A solid dark colour covers the radial gradient behind the header area.
                Box(
                    modifier = Modifier
                        .background(Color(0xFF24010E))
                        .fillMaxSize()

                ) {
                    Column {
                        Column() {





                            TopBar(
                                newRoute
                            )


                            Spacer(modifier = Modifier.height(20.dp))
                            // The Box gives no alignment, so the headline draws at the top-start
                            // over the image. The image's 45dp top padding pushes the illustration
                            // below the text.
                            Box(modifier = Modifier.fillMaxWidth()) {

                                Image(
                                    painter = painterResource(Res.drawable.ic_invite_to_get_bonus),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(top = 45.dp)
                                        .fillMaxWidth()
                                        .height(250.dp),
                                )
                                Text(
                                    stringResource(Res.string.invite_a_friend_and_you_will_get_up_to),
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    color = selectedStartClr,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 26.sp,
                                    style = boldExtraBold(TextSize24())
                                )

                            }


                        }

                        // The card below is shifted up 45dp with offset, which moves only where it
                        // draws, not its layout slot. It therefore covers this spacer and the
                        // header's lower 15dp, and leaves a 45dp gap before EarningSection.
                        Spacer(modifier = Modifier.height(30.dp))


                    }


                }

                // Overlapping Card
                Box(
                    modifier = Modifier
                        .offset(y = (-45).dp) // Negative offset for top margin
                        .padding(horizontal = 20.dp)
                        .background(inputFieldBackColor, shape = RoundedCornerShape(10.dp))
                        .border(
                            1.dp,
                            garyF2F2F2,
                            RoundedCornerShape(10.dp)
                        )
                        .padding(vertical = 2.dp)
                        .padding(start = 15.dp, end = 10.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Zero width plus weight(1f) gives this column whatever row width remains
                        // after the 5dp spacer and the 100dp button.
                        Column(modifier = Modifier.width(0.dp).weight(1f)) {
                            Text(
                                text = stringResource(Res.string.invite_friends_now),
                                modifier = Modifier.offset(y = 3.dp),
                                color = black,
                                style = semiBold(TextSize12())
                            )
                            Text(
                                text = allData?.invitationCode ?: "",
                                modifier = Modifier.offset(y = (-3).dp),
                                color = Color(0xFFAD1519).copy(alpha = 0.7f),
                                style = bold(TextSize20())
                            )
                        }

                        Spacer(modifier = Modifier.width(5.dp))

                        // The click copies only when the invitation code is neither null nor
                        // empty. Otherwise takeIf yields null and nothing is copied.
                        MainButtonNew(
                            modifier = Modifier
                                .width(100.dp)
                                .height(36.dp),
                            heading = stringResource(Res.string.copy),
                            textStyle = bold(TextSize14()),
                            clicked = {
                                allData?.invitationCode.takeIf { !it.isNullOrEmpty() }?.also {
                                    socialMediaKit.copyToClipboard(it)
                                }
                            }
                        )

                    }
                }


                // Receives the same allData value as the code card, which may still be null before
                // loading.
                EarningSection(
                    newRoute,
                    allData
                )

                PurchaseSection(
                    newRoute,
                    allData
                )

                Spacer(modifier = Modifier.height(20.dp))

                // The 20dp spacer above separates this section from the purchase section. It also
                // gets the current allData.
                InvitedUserThisWeekSection(
                    newRoute,
                    allData
                )




            }
        }
    }
}
