/*
 * Shows a full-height modal sheet where the user types the old, new and confirmation passwords and
 * submits them to change the password. All text and error state lives in the UpdateNameVm obtained
 * through Koin, so the fields read and write its properties directly and the sheet keeps none of
 * that form state itself. Pressing update hides the keyboard and passes six localized messages to
 * isPasswordValid. Only when that returns true does it call resetPassword, whose callback empties
 * the three fields and then closes the sheet. Below the fields at most one error line is drawn,
 * picked in the fixed order old, new, confirm, then API error.
 */
package com.torsatro.app.common.bottomSheets.email

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.PasswordInputFieldWithErrorNew
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.confirm_new_password
import torsatro.composeapp.generated.resources.confirm_password_required
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.new_password
import torsatro.composeapp.generated.resources.new_password_invalid
import torsatro.composeapp.generated.resources.new_password_required
import torsatro.composeapp.generated.resources.old_password
import torsatro.composeapp.generated.resources.old_password_invalid
import torsatro.composeapp.generated.resources.old_password_required
import torsatro.composeapp.generated.resources.password_manager
import torsatro.composeapp.generated.resources.password_mismatch
import torsatro.composeapp.generated.resources.update

/**
 * Takes only a close callback, and the caller decides what closing means. The dismiss gesture, the
 * close icon and a successful update all route through it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasswordBottomSheet(
    close: () -> Unit
) {
    var checked by remember {
        mutableStateOf(true)
    }
    var message by remember {
        mutableStateOf("")
    }
    var messageError by remember {
        mutableStateOf<String?>(null)
    }
    // Passing true skips the partially expanded state, so the sheet opens at full height instead
    // of stopping partway.
    val sheetState = rememberModalBottomSheetState(true)
    val keyboardController = LocalSoftwareKeyboardController.current
    // The view model comes from the surrounding ViewModelStoreOwner rather than being created by
    // this composable. Its field values and errors can therefore outlive one showing of the sheet,
    // which is why the success path clears the fields itself.
    val updateNameVm: UpdateNameVm = koinViewModel()
    // The six messages are resolved here, during composition, because stringResource is composable
    // and cannot be called inside the click lambda below. They are captured and handed to
    // isPasswordValid on each press.
    val oldRequired =
        stringResource(Res.string.old_password_required)
    val oldInvalid =
        stringResource(Res.string.old_password_invalid)
    val newRequired =
        stringResource(Res.string.new_password_required)
    val newInvalid =
        stringResource(Res.string.new_password_invalid)
    val confirmRequired =
        stringResource(Res.string.confirm_password_required)
    val mismatchMsg =
        stringResource(Res.string.password_mismatch)
    LaunchedEffect(Unit) {
    }
    // The transparent container, rectangle shape and empty drag handle leave all visible framing
    // to the inner Box. Its rounded gradient border and background image are the only chrome
    // shown.
    ModalBottomSheet(
        onDismissRequest = {
            close.invoke()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // Clip comes before border, so the background image is cut to the same 16 dp rounded
        // corners that the 1 dp gradient border is drawn on.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))
        ) {
            // Drawn first and sized with matchParentSize, so it sits behind the Column and
            // stretches to whatever height the form takes without adding to that height.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // Vertical scrolling lets the fields and button still be reached when the keyboard or
            // a small screen leaves less room than the form needs.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Remembered so the same source survives recompositions. Paired with
                    // indication = null below, the close icon reacts to taps without a ripple.
                    val interactionSource =
                        remember {
                            MutableInteractionSource()
                        }
                    // Weight 1f gives the title all the width left after the icon, so a long
                    // translated title wraps instead of pushing the close icon off screen.
                    Text(
                        text = stringResource(Res.string.password_manager),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(
                            TextSize22()
                        )
                    )
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                close.invoke()
                            }
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Forces left-to-right layout for the three password fields only, whatever the
                // locale direction. The title row and the error text keep the inherited direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // Each field writes the typed text straight into the view model and clears
                    // that field's own error. Its message below disappears as soon as the user
                    // edits it.
                    PasswordInputFieldWithErrorNew(
                        value = updateNameVm.oldPassword,
                        hint = stringResource(Res.string.old_password),
                        error = updateNameVm.oldPasswordError,
                        onChangeText = {
                            updateNameVm.oldPassword = it
                            updateNameVm.oldPasswordError = null
                        }
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    PasswordInputFieldWithErrorNew(
                        value = updateNameVm.password,
                        hint = stringResource(Res.string.new_password),
                        error = updateNameVm.passwordError,
                        onChangeText = {
                            updateNameVm.password = it
                            updateNameVm.passwordError = null
                        }
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    PasswordInputFieldWithErrorNew(
                        value = updateNameVm.cPassword,
                        hint = stringResource(Res.string.confirm_new_password),
                        error = updateNameVm.cPasswordError,
                        onChangeText = {
                            updateNameVm.cPassword = it
                            updateNameVm.cPasswordError = null
                        }
                    )
                }
                Spacer(modifier = Modifier.height(7.dp))
                // Only one message is shown at a time, chosen by this chain: old password error
                // first, then new, then confirm, then API error. For example, with both
                // passwordError and cPasswordError set, only passwordError is shown. Editing the
                // new password clears it, and the confirm message then appears in its place.
                if (updateNameVm.oldPasswordError != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = updateNameVm.oldPasswordError.toString(),
                                modifier = Modifier.weight(1f),
                                color = Color(0xFFFB7181),
                                style = Medium(
                                    TextSize11()
                                )
                            )
                        }
                    }
                } else if (updateNameVm.passwordError != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = updateNameVm.passwordError.toString(),
                                modifier = Modifier.weight(1f),
                                color = Color(0xFFFB7181),
                                style = Medium(
                                    TextSize11()
                                )
                            )
                        }
                    }
                } else if (updateNameVm.cPasswordError != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = updateNameVm.cPasswordError.toString(),
                                modifier = Modifier.weight(1f),
                                color = Color(0xFFFB7181),
                                style = Medium(
                                    TextSize11()
                                )
                            )
                        }
                    }
                } else if (updateNameVm.apiError != null) {
                    // Server-side errors are drawn with the theme colour redFF3131, unlike the
                    // literal colour shared by the three field error branches.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = updateNameVm.apiError.toString(),
                                modifier = Modifier.weight(1f),
                                color = redFF3131,
                                style = Medium(
                                    TextSize11()
                                )
                            )
                        }
                    }
                } else {
                    // With no error, an empty Text in the same style is still laid out. A line of
                    // that height therefore stays between the fields and the button in every
                    // state, rather than the button moving up when errors clear.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "",
                                modifier = Modifier.weight(1f),
                                color = Color(0xFFFB7181),
                                style = Medium(
                                    TextSize11()
                                )
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(7.dp))
                // The click handler runs outside composition, which is why it uses only values
                // captured earlier in the function.
                MainButton(
                    heading = stringResource(Res.string.update),
                    clicked = {
                        keyboardController?.hide()
                        if (updateNameVm.isPasswordValid(
                                oldRequired,
                                oldInvalid,
                                newRequired,
                                newInvalid,
                                confirmRequired,
                                mismatchMsg
                            )
                        ) {
                            // The lambda is the success callback. The three inputs are emptied
                            // before close, so the shared view model does not hand the old text
                            // back the next time the sheet opens. The error properties are not
                            // reset here.
                            updateNameVm.resetPassword {
                                updateNameVm.password = ""
                                updateNameVm.oldPassword = ""
                                updateNameVm.cPassword = ""
                                close()
                            }
                        }
                    }
                )
                // Bottom space inside the scrolling column keeps the button away from the rounded
                // lower edge of the border.
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}
