/*
 * Builds the settings screen as a scrollable list over a full-screen cropped background. The list
 * has three rows: one opens the profile sub-screen, one toggles a notification switch, and one
 * asks to confirm logout. The notification switch is held only in local composition state. Whether
 * the logout dialog shows is kept in the Koin-provided AccountSettingVm: the list row sets that
 * flag and the dialog's callback clears it. When the user confirms, logOutAPI's completion lambda
 * clears the stored session through the dashboard's shared preference manager and then routes to
 * login. A separate composable draws a rounded title row with a GreenSwitch.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount.GreenSwitch
import com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount.SimpleListItem
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.account
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.edit_sample_about
import torsatro.composeapp.generated.resources.ic_delete_account
import torsatro.composeapp.generated.resources.ic_edit_avatar
import torsatro.composeapp.generated.resources.ic_edit_name
import torsatro.composeapp.generated.resources.logout
import torsatro.composeapp.generated.resources.logout_confirm_message
import torsatro.composeapp.generated.resources.notifications
import torsatro.composeapp.generated.resources.settings_background

import unnamed.AlertMessageDialog

/**
 * Navigation is handed back to the caller: every route change, to the profile sub-screen or to
 * login, goes out as a route string through newRoute.
 */
@Composable
fun SettingsScreenFlow(dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit) {
    // This view model owns showLogOutDialog, so the dialog's visibility lives outside the
    // composable's own remembered state.
    val accountSettingVm: AccountSettingVm = koinViewModel()
    // The notification flag starts true each time this screen enters composition. No code here
    // reads it from storage or saves it, so it resets when the screen leaves.
    var isNotificationEnabled by remember { mutableStateOf(true) }
    val scrollState = rememberScrollState()

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()

        ) {
            // Background image
            Image(
                painter = painterResource(Res.drawable.bg_splash),
                contentDescription = stringResource(Res.string.settings_background),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Modifier order matters here: the 10dp top padding sits outside the scroll, so it
            // stays fixed. The 90dp bottom padding sits inside it, so it adds scrollable space
            // after the last row.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .verticalScroll(scrollState).padding(bottom = 90.dp)
            ) {

                // Tapping this row navigates to the profile sub-screen; the route name is used as
                // it stands.
                SimpleListItem(
                    showBackArrow = true,
                    image = painterResource(Res.drawable.ic_edit_avatar),
                    heading = stringResource(Res.string.account),
                    subheading = stringResource(Res.string.edit_sample_about),
                    onClick = {
                    newRoute(DashboardSubScreen.SubProifleScreen.route)
                })

                Spacer(modifier = Modifier.height(10.dp))

                // The switch is controlled: isSwitchChecked comes from local state, and
                // onSwitchChange writes the new value back, which recomposes the row with it. The
                // println only logs the change.
                SimpleListItem(
                    isNoti = true,
                    showBackArrow = true,
                    image = painterResource(Res.drawable.ic_edit_name),
                    heading = stringResource(Res.string.notifications),
                    isSwitchChecked = isNotificationEnabled,

                    subheading = stringResource(Res.string.edit_sample_about),
                    onSwitchChange = { newValue ->
                        isNotificationEnabled = newValue
                        println("Notification switched to: $newValue")
                    }
                )

                Spacer(modifier = Modifier.height(10.dp))

                // This row does not log out by itself; it only sets the flag that shows the
                // confirmation dialog below.
                SimpleListItem(
                    showBackArrow = true,
                    image = painterResource(Res.drawable.ic_delete_account),
                    heading = stringResource(Res.string.logout),
                    subheading = stringResource(Res.string.edit_sample_about),
                    onClick = {
                    accountSettingVm.showLogOutDialog = true
                })


            }

        }


    }

    // The dialog is composed after the list, outside its Box, whenever the flag is true. onAction
    // clears the flag before checking the choice, so the dialog closes on both confirm and cancel.
    if (accountSettingVm.showLogOutDialog) {
        AlertMessageDialog(
            message = stringResource(Res.string.logout_confirm_message),
            positiveText = stringResource(Res.string.logout),
            negativeText = stringResource(Res.string.cancel),
            onAction = { isOkay ->
                accountSettingVm.showLogOutDialog = false
                if (isOkay) {
                    // Local session data is cleared only inside the lambda passed to logOutAPI, so
                    // whether and when it runs depends on that call.
                    accountSettingVm.logOutAPI {
                        // The logged-in flag is reset, the user ID and access token are
                        // overwritten with empty strings, and the selected storage is cleared, all
                        // before navigating, so the login screen starts from a logged-out state.
                        dashboardViewModel.sharedPreferenceManager.setLoggedIn(false)
                        dashboardViewModel.sharedPreferenceManager.setUserID("")
                        dashboardViewModel.sharedPreferenceManager.setAccessToken("")
                        dashboardViewModel.sharedPreferenceManager.clearSelectedStorage()
                        newRoute(Screen.Login.route)
                    }
                }
            })
    }
}


/**
 * Both callbacks default to no-ops. The row's tap (onClick) and the switch's toggle
 * (onSwitchToggle) are separate callbacks, and isSwitchOn is passed straight through to the
 * switch.
 */
@Composable
fun SwitchMenu(
    title: String,
    isSwitchOn: Boolean = false,
    onSwitchToggle: (Boolean) -> Unit = {},
    onClick: () -> Unit = {}
) {
    // Clip comes before background and clickable, so both the fill and the touch feedback take the
    // 10dp rounded shape. Padding comes last, so it falls inside the clickable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(color = Color(0xFF833550))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) gives the title all width the switch doesn't need, pushing the switch to the
        // end edge.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            // This spacer adds to the row's 12dp horizontal padding, indenting the title 24dp from
            // the left edge.
            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = title,
                color = Color.White,
                style = bold(size = TextSize16())
            )
        }

        // Green switch
        GreenSwitch(
            isOn = isSwitchOn,
            onToggle = onSwitchToggle
        )
    }
}
