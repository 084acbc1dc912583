/*
 * Shows a full-width dialogue holding either a set-password form or a password-entry card, chosen
 * by setPasswordForm. On entering composition it resets the view model's password, error and
 * remaining-attempts fields. The measured size state is handed to the content, and a radial
 * gradient brush is rebuilt from it whenever it changes.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.password_invalid
import torsatro.composeapp.generated.resources.password_required

@Composable
fun loveTalkDialogue(
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
    roomSettingVM: RoomSettingVM,
    setPasswordForm: Boolean = false
) {


    val sizeState = remember { mutableStateOf(IntSize.Zero) }
    // Passed only to the password-entry card, never to the set-password form.
    val isSubmitting = remember { mutableStateOf(false) }

    // Resolved here so the card receives both messages as plain strings.
    val passwordReq = stringResource(Res.string.password_required)
    val invalidPass = stringResource(Res.string.password_invalid)


    // Reset the password form once when the dialogue is first shown
    LaunchedEffect(Unit) {
        roomSettingVM.password = ""
        roomSettingVM.passwordError = null
        // The attempts counter goes back to 5 each time the dialogue enters composition.
        roomSettingVM.loveTalkRemainingTimes = 5

        isSubmitting.value = false
    }

    // Radial background that follows the measured dialogue size
    val gradient = remember(sizeState.value) {
        val s = sizeState.value
        // Before measuring, the size is zero, which would put the centre at the origin with radius
        // 0, so a transparent brush is used instead.
        if (s == IntSize.Zero) {
            Brush.radialGradient(listOf(Color.Transparent, Color.Transparent))
        } else {
            // For a 400×600 dialogue the centre is (200, 168) and the radius is 340.
            Brush.radialGradient(
                colors = listOf(Color(0xFFBA2706), Color(0xFF2F120B)),
                center = Offset(s.width * 0.5f, s.height * 0.28f),
                radius = s.width * 0.85f
            )
        }
    }


    // Back presses are ignored, while a tap outside calls onDismiss; with the platform default
    // width off, the content sets its own width.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        if (setPasswordForm) SetPasswordDialogueContent(gradient, sizeState, roomSettingVM, onDismiss, onSubmit)
        else loveTalkDialogueCard(gradient, sizeState, roomSettingVM, passwordReq, invalidPass, onSubmit, onDismiss, isSubmitting)
    }
}

/** The room-password dialogue that the settings screen opens: the dialogue above with the set-password form. */
@Composable
fun setPasswordDialogue(onSubmit: () -> Unit, onDismiss: () -> Unit, roomSettingVM: RoomSettingVM) =
    loveTalkDialogue(onSubmit, onDismiss, roomSettingVM, setPasswordForm = true)
