/*
 * Builds an account settings sub-screen in Compose: a cropped background image behind a scrollable
 * column of rows for email, password, phone and account deletion, plus a reusable row, a row
 * variant with a switch, and an animated toggle. SubScreenFlow fetches two view models from Koin.
 * On first composition it asks the dashboard view model to refresh the profile, then passes each
 * profileResponse emission to handleSubScreenProfile together with the AccountVM, and fills the
 * rows from accountVM.currentUser. Tapping a row sets a flag on EditAccountVM, and that flag
 * decides which dialog or bottom sheet is composed after the list.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.bottomSheets.email.EmailBottomSheet
import com.torsatro.app.common.bottomSheets.email.PasswordBottomSheet
import com.torsatro.app.common.bottomSheets.updatePhone.PhoneBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.AccountVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile.EditAccountVM
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.delete_account
import torsatro.composeapp.generated.resources.delete_account_confirm_message
import torsatro.composeapp.generated.resources.edit_sample_about
import torsatro.composeapp.generated.resources.email
import torsatro.composeapp.generated.resources.ic_black_arrow
import torsatro.composeapp.generated.resources.ic_delete_account
import torsatro.composeapp.generated.resources.ic_edit_avatar
import torsatro.composeapp.generated.resources.ic_full_bg
import torsatro.composeapp.generated.resources.password_manager
import torsatro.composeapp.generated.resources.phone
import torsatro.composeapp.generated.resources.sub_account_background
import torsatro.composeapp.generated.resources.yes
import unnamed.AlertMessageDialog

@Composable
fun SubScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    val editAccountVM: EditAccountVM = koinViewModel()
    val accountVM: AccountVM = koinViewModel()
    // LaunchedEffect keyed on Unit runs once when the screen enters composition, not on each
    // recomposition, so the profile is refreshed once per visit.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
    }
    // This collection lasts as long as the screen stays in composition. collectLatest cancels a
    // handler that is still running when a newer response arrives, so only the latest profile is
    // fully handled.
    LaunchedEffect(Unit) {
        dashboardViewModel.profileResponse.collectLatest { response ->
            handleSubScreenProfile(response, accountVM)
        }
    }
    var fullPhoneNumber by mutableStateOf("")
    // user can be null before any profile has been handled, so each row below falls back with ?:
    // instead of failing.
    val user = accountVM.currentUser
    val scrollState = rememberScrollState()
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // matchParentSize sizes the image to the enclosing Box without affecting that Box's
            // own measurement. Crop fills the area and cuts off overflow instead of letterboxing.
            Image(
                painter = painterResource(Res.drawable.ic_full_bg),
                contentDescription = stringResource(Res.string.sub_account_background),
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
            // Modifier order matters here. The top padding sits outside verticalScroll, so it
            // stays fixed. The bottom padding sits inside it, adding 90dp of scrollable space
            // after the last row.
            Column(
                modifier = Modifier.padding(top = 10.dp).verticalScroll(scrollState).padding(bottom = 90.dp)
            ) {
                // EMAIL
                SimpleListItem(
                    showBackArrow = false,
                    image = painterResource(Res.drawable.ic_edit_avatar),
                    heading = stringResource(Res.string.email),
                    subheading = user?.email ?: "",
                    onClick = {  }
                )
                // The password row is hidden only when isSocial is exactly "1". A null user gives
                // null != "1", which is true, so the row shows while the profile is still loading.
                if (user?.isSocial != "1") {
                    // The spacer sits inside the condition, so hiding the password row leaves no
                    // doubled gap.
                    Spacer(modifier = Modifier.height(10.dp))
                    // PASSWORD
                    SimpleListItem(
                        image = painterResource(Res.drawable.ic_edit_avatar),
                        heading = stringResource(Res.string.password_manager),
                        subheading = "********",
                        onClick = { editAccountVM.showPasswordSheet = true }
                    )
                }
                // The phone subheading joins "+", the dial code and the number with no separator.
                // For example, dialCode "1" and phone "5550100" give "+15550100", and a null user
                // gives just "+".
                Spacer(modifier = Modifier.height(10.dp))
                // PHONE
                SimpleListItem(
                    image = painterResource(Res.drawable.ic_edit_avatar),
                    heading = stringResource(Res.string.phone),
                    subheading = "+${user?.dialCode ?: ""}${user?.phone ?: ""}",
                    onClick = { editAccountVM.showPhoneSheet = true }
                )

                // isAccount = true hides the subheading text, and destructive = true draws the
                // heading in red.
                Spacer(modifier = Modifier.height(10.dp))
                // DELETE
                SimpleListItem(
                    isAccount = true,
                    destructive = true,
                    image = painterResource(Res.drawable.ic_delete_account),
                    heading = stringResource(Res.string.delete_account),
                    subheading = stringResource(Res.string.edit_sample_about),
                    onClick = { editAccountVM.showDeleteAccountDialog = true }
                )
            }
        }
    }
    // The dialog is composed only while the flag is true. onResult clears the flag before checking
    // the answer, so both buttons dismiss it.
    if (editAccountVM.showDeleteAccountDialog) {
        AlertMessageDialog(
            text = stringResource(Res.string.delete_account_confirm_message),
            possitiveButtonText = stringResource(Res.string.yes),
            negativeButtonText = stringResource(Res.string.cancel),
            onResult = {
                editAccountVM.showDeleteAccountDialog = false
                if (it) {
                    // The session-clearing steps below run only when deleteAccountAPI invokes this
                    // lambda.
                    editAccountVM.deleteAccountAPI {
                        // The login flag, user ID, access token and selected storage are all reset
                        // before navigating, so the login route is reached in a signed-out state.
                        dashboardViewModel.sharedPreferenceManager.setLoggedIn(false)
                        dashboardViewModel.sharedPreferenceManager.setUserID("")
                        dashboardViewModel.sharedPreferenceManager.setAccessToken("")
                        dashboardViewModel.sharedPreferenceManager.clearSelectedStorage()
                        newRoute(Screen.Login.route)
                    }
                }
            }
        )
    }
    if (editAccountVM.showEmailSheet) {
        EmailBottomSheet(
            close = {
                editAccountVM.showEmailSheet = false
            }
        )
    }

    // On close, the profile is refreshed before the sheet is hidden, so the rows can pick up any
    // change made in the sheet.
    if (editAccountVM.showPasswordSheet) {
        PasswordBottomSheet(
            close = {
                        dashboardViewModel.refreshProfile()
                        editAccountVM.showPasswordSheet = false
                        }
        )
    }

    if (editAccountVM.showPhoneSheet) {
        // user is passed through as-is and may be null.
        PhoneBottomSheet(
            user = user,
            close = {
             dashboardViewModel.refreshProfile()
            editAccountVM.showPhoneSheet = false
            }
        )
    }
}

/**
 * A rounded gradient row with an image, a heading and an optional subheading. When isNoti is true,
 * the row's own click is ignored and a GreenSwitch is shown at the end. Otherwise an arrow appears
 * if showBackArrow is true. isAccount hides the subheading, and destructive turns the text red.
 */
@Composable
fun SimpleListItem(
    showBackArrow: Boolean = true,
    isNoti: Boolean = false,
    isAccount: Boolean = false,
    destructive: Boolean = false,
    image: Painter,
    heading: String,
    subheading: String,
    isSwitchChecked: Boolean = false,
    onSwitchChange: (Boolean) -> Unit = {},
    onClick: () -> Unit = {},
    itemHeight: Dp = 66.dp,
    imageSize: Dp = 54.dp,
    horizontalPadding: Dp = 15.dp
) {
    // Passing indication = null with this remembered interaction source removes the ripple on tap.
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes after clip and background, so the touch area follows the rounded shape. The
    // final horizontal padding lies inside the clickable area.
    Row(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .height(itemHeight)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { if (!isNoti) onClick() })
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier.size(imageSize)
        )
        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives the text column the width left after the image, which pushes the switch
        // or arrow to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = heading,
                color = if (destructive) Color(0xFFCE0A00) else Color.Black,
                lineHeight = 15.sp,
                style = TextSize18().boldExtraBold()
            )
            // The subheading is limited to one line, so long emails or numbers do not change the
            // fixed row height.
            if (!isAccount)
                Text(
                    text = subheading,
                    color = if (destructive) Color(0xFFCE0A00) else Color(0xFF444444),
                    lineHeight = 15.sp,
                    maxLines = 1,
                    style = TextSize12()
                )
        }
        if (isNoti) {
            // A no-op clickable wraps the switch. Toggling is handled by GreenSwitch's own
            // clickable, and the row click is already suppressed by isNoti.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { }
                    )
            ) {
                GreenSwitch(
                    isOn = isSwitchChecked,
                    onToggle = onSwitchChange
                )
            }
        } else {
            if (showBackArrow) {
                // In right-to-left layouts, a negative scaleX mirrors the arrow so it points
                // toward the reading direction.
                val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
                Image(
                    painter = painterResource(Res.drawable.ic_black_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .graphicsLayer(scaleX = if (isRtl) -1f else 1f)
                )
            }
        }
    }
}

/**
 * The same gradient row with only a heading, using a fixed 12dp outer padding and 66dp height.
 * When isNoti is false it always shows the arrow, turned 180 degrees in right-to-left layouts
 * instead of being mirrored.
 */
@Composable
fun SimpleListItemSwitch(
    isNoti: Boolean = false,
    destructive: Boolean = false,
    heading: String,
    isSwitchChecked: Boolean = false,
    onSwitchChange: (Boolean) -> Unit = {},
    onClick: () -> Unit = {}
) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .height(66.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { if (!isNoti) onClick() })
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(8.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = heading,
                color = if (destructive) Color(0xFFCE0A00) else Color.Black,
                lineHeight = 15.sp,
                style = TextSize18().boldExtraBold()
            )
        }
        if (isNoti) {
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { }
                    )
            ) {
                GreenSwitch(
                    isOn = isSwitchChecked,
                    onToggle = onSwitchChange
                )
            }
        } else {
            val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
            val rotationDeg = if (isRtl) 180f else 0f
            Image(
                painter = painterResource(Res.drawable.ic_black_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .rotate(rotationDeg)
            )
        }
    }
}

/**
 * A pill-shaped toggle whose state is held by the caller. A tap calls onToggle with the opposite
 * of isOn, and the thumb moves only once the caller passes the new value back in. The 54x31dp
 * track minus 2dp padding on each side leaves 50x27dp. With the 26dp thumb at offset 22.5dp, its
 * right edge reaches 48.5dp, leaving 1.5dp on the right and 1dp on the left when off.
 */
@Composable
fun GreenSwitch(
    isOn: Boolean = true,
    onToggle: (Boolean) -> Unit = {}
) {
    // When off, the track is white at 20% alpha, so the background behind it shows through.
    val trackColor = if (isOn) Color(0xFF35C759) else Color.White.copy(alpha = .2f)
    // animateDpAsState animates the offset whenever the target changes between 1dp and 22.5dp,
    // instead of jumping.
    val thumbOffset by animateDpAsState(
        targetValue = if (isOn) 22.5.dp else 1.dp,
        label = ""
    )

    // RoundedCornerShape(50) is a 50 percent corner radius, which turns the 31dp-high track into a
    // full pill.
    Box(
        modifier = Modifier
            .width(54.dp)
            .height(31.dp)
            .clip(RoundedCornerShape(50))
            .background(trackColor)
            .clickable { onToggle(!isOn) }
            .padding(2.dp)
    ) {
        // The thumb stays at the top-left of the padded area and is shifted only horizontally by
        // the animated offset.
        Box(
            modifier = Modifier
                .offset(x = thumbOffset)
                .size(26.dp)
                .shadow(4.dp, CircleShape)
                .clip(CircleShape)
                .background(Color.White)
        )
    }
}
