/*
 * Shows a modal bottom sheet where the user edits their phone number, seeded from the given user,
 * checked by UpdateNameVm and sent through CreateProfileVm's profile update call. The phone
 * field's value and error live in UpdateNameVm: the sheet writes them when the user changes and on
 * each selection, and reads them back to draw the field and the error line. The first callback
 * given to the update call raises a local flag that opens an OTP sheet. That sheet's
 * moveNextScreen closes everything, while its closeSheet hides only the OTP sheet. Dismissing the
 * sheet or tapping the close icon calls close directly.
 */
package com.torsatro.app.common.bottomSheets.updatePhone

import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.authFlow.login.otpVerify.OtpBottomLoginFlow
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.SinglePhoneNumberFieldWithError
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.common.extensionFunctions.PhoneNumberFieldOption
import com.torsatro.app.common.extensionFunctions.countries
import com.torsatro.app.common.extensionFunctions.defaultCountry
import com.torsatro.app.extensionFunctions.removePlus
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.mobile_number
import torsatro.composeapp.generated.resources.phone
import torsatro.composeapp.generated.resources.phone_invalid
import torsatro.composeapp.generated.resources.phone_required
import torsatro.composeapp.generated.resources.update

/**
 * A null user starts the field with the default country and an empty number. close is reached from
 * dismissal, from the update call's trailing callback and from the OTP flow's moveNextScreen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhoneBottomSheet(
    user: SingleUserModel?,
    close: () -> Unit
) {
    // Skipping the partially expanded state makes the sheet open fully expanded, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val keyboardController = LocalSoftwareKeyboardController.current
    val reasonValue = remember { mutableStateOf(true) }
    val message = remember { mutableStateOf("") }
    val messageError = remember { mutableStateOf<String?>(null) }
    val updateNameVm = koinViewModel<UpdateNameVm>()
    // stringResource is composable, so both messages are resolved here during composition and
    // captured by onUpdate, which runs outside composition on click.
    val phoneRequiredMsg = stringResource(Res.string.phone_required)
    val phoneInvalidMsg = stringResource(Res.string.phone_invalid)
    val createProfileVm = koinViewModel<CreateProfileVm>()
    // This flag gates the OTP sheet below. It is kept with remember, not rememberSaveable, so it
    // survives recomposition but not recreation.
    val showOtpBottomSheet = remember { mutableStateOf(false) }




    // Keyed on close, so the dismiss request and the close icon share one lambda instance until
    // close changes.
    val onDismiss = remember(close) {
        {
            close()
        }
    }

    // The Boolean that MainButton passes in is ignored. showOtpBottomSheet is not a key because it
    // is a remembered state holder whose instance stays the same across recompositions.
    val onUpdate = remember(
        keyboardController,
        updateNameVm,
        createProfileVm,
        phoneRequiredMsg,
        phoneInvalidMsg,
        close
    ) {
        { _: Boolean ->
            keyboardController?.hide()
            // The keyboard is hidden on every click, even when validation fails. The request is
            // sent only when validatePhone returns true.
            if (updateNameVm.validatePhone(phoneRequiredMsg,phoneInvalidMsg)){
                // Every profile field is sent blank, empty or null except the last two. Those are
                // the selected dial code passed through removePlus and the raw phone number.
                createProfileVm.callUpdateProfileApi(
                    CreateProfileVm.UpdateProfileRequestModel(
                        "",
                        "",
                        "",
                        "",
                        null,
                        null,
                        "",
                        "",
                        emptyList(),
                        ArrayList(),
                        "",
                        removePlus(updateNameVm.phoneNumberFieldOption.dialCode.dialCode),
                        updateNameVm.phoneNumberFieldOption.phoneNumber
                    ),
                    {
                        // The first callback opens the OTP sheet, and the trailing lambda closes
                        // this sheet.
                        showOtpBottomSheet.value = true
                    }
                ){close()}
            }
        }
    }

    // Keyed on user, so the field is re-seeded whenever a different user arrives. The country is
    // the one whose dialCode equals the user's, and defaultCountry is used when none matches. A
    // missing phone falls back to an empty number.
    LaunchedEffect(user) {
        updateNameVm.phoneNumberFieldOption =
            PhoneNumberFieldOption(countries.find {
                it.dialCode == (user?.dialCode ?: "")
            }?: defaultCountry,(user?.phone?:""))
        // Clearing the error keeps a message left over from an earlier attempt from showing on the
        // freshly seeded field.
        updateNameVm.phoneNumberError = null
    }
    LaunchedEffect(Unit) {
    }

    // The container is transparent and rectangular, with the drag handle removed, so the only
    // visible shape is the rounded, gradient-bordered Box inside.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {},
        content = {

            Box(
                Modifier.fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // matchParentSize sizes the background image to the Box without affecting the
                // Box's measured size, and Crop fills it edge to edge.
                Image(
                    painter = painterResource(Res.drawable.ic_gradient_back),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )

                // Vertical scrolling keeps the field and the button reachable when the keyboard
                // shrinks the space available.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 12.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(10.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(Res.string.phone),
                            modifier = Modifier.weight(1f),
                            color = white,
                            style = bold(TextSize22())
                        )

                        // indication = null removes the ripple. Tapping the icon runs the same
                        // onDismiss as a dismiss request.
                        Image(
                            painter = painterResource(Res.drawable.ic_close_new),
                            contentDescription = null,
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onDismiss
                            )
                        )
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                    // The field shows and edits the view model's phoneNumberFieldOption, so
                    // validatePhone checks whatever the user last selected.
                    SinglePhoneNumberFieldWithError(
                        number = updateNameVm.phoneNumberFieldOption,
                        showLabel =true,
                        labelTxt = stringResource(Res.string.mobile_number),
                        error = updateNameVm.phoneNumberError,
                        onSelection = remember(updateNameVm) {
                            { selection ->
                                updateNameVm.phoneNumberFieldOption = selection
                                // The error is cleared on any edit, so the red message disappears
                                // as soon as the user changes the number.
                                updateNameVm.phoneNumberError = null
                            }
                        },
                    )
                    Spacer(modifier = Modifier.height(7.dp))
                    // Both branches draw a Text with the same style, so the empty branch still
                    // takes one line. This keeps the button from shifting when an error appears or
                    // clears.
                    if (updateNameVm.phoneNumberError != null) {

                        Box(
                            modifier = Modifier.fillMaxWidth()
                                .padding(horizontal = 6.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Inside the non-null branch, so toString renders the message
                                // itself rather than "null".
                                Text(
                                    text = updateNameVm.phoneNumberError.toString(),
                                    modifier = Modifier.weight(1f),
                                    color = Color(0xFFFB7181),
                                    style = Medium(TextSize11())
                                )
                            }
                        }
                    }else {
                        // This placeholder only reserves the error line's height.
                        Box(
                            modifier = Modifier.fillMaxWidth()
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
                                    style = Medium(TextSize11())
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(7.dp))
                    // Each press runs onUpdate, so every valid press sends another update request.
                    MainButton(
                        heading = stringResource(Res.string.update),
                        clicked = onUpdate
                    )


                    // Bottom spacing so the button does not touch the rounded border.
                    Spacer(modifier = Modifier.height(15.dp))

                }
            }
            if (showOtpBottomSheet.value) {
                // The OTP sheet is composed inside this sheet's content, so it exists only while
                // both this sheet and the flag are active.
                OtpBottomLoginFlow(
                    true,
                    bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                        // A completed OTP flow hides the OTP sheet and closes the phone sheet too.
                        override fun moveNextScreen() {
                            showOtpBottomSheet.value = false
                            close()
                        }

                        override fun closeSheet() {
                            // Closing only the OTP sheet leaves the phone sheet open, keeping the
                            // entered number for another attempt.
                            showOtpBottomSheet.value = false
                        }
                    }
                )
            }
        }
    )
}
