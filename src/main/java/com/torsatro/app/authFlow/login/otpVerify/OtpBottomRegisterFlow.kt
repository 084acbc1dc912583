/*
 * Shows a full-height modal bottom sheet where the user enters a four-digit OTP sent by SMS to the
 * phone number or email that the view model holds. The typed code lives in the view model's otp
 * field, and any error message lives in its otpError field, which the sheet reads back on each
 * recomposition. Submit hides the keyboard, then either sets an empty-code error or calls
 * verifyOtp with the view model, both preference and name view models, the temp user id and the
 * sheet interface. The close icon, the change-number link and a dismiss gesture all end in
 * bottomSheetCommonInterface.closeSheet. Two one-time effects load user details and connect the
 * view model's events to that same interface.
 */
package com.torsatro.app.authFlow.login.otpVerify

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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.OtpTextField
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.white
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.OTP_Verification
import torsatro.composeapp.generated.resources.change_mobile_number
import torsatro.composeapp.generated.resources.enter_the_OTP_you_have_received_via_SMS_on
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.otp_required
import torsatro.composeapp.generated.resources.submit

/**
 * Builds the OTP sheet; isForPhoneChange and tempUserID are only passed on to verifyOtp on submit,
 * and bottomSheetCommonInterface is the one way the sheet asks its caller to close.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OtpBottomLoginFlow(
    isForPhoneChange: Boolean = false,
    tempUserID: String = "",
    bottomSheetCommonInterface: BottomSheetCommonInterface
) {
    // Scope tied to this composable, used to launch the submit work from the button's click
    // lambda, which is not itself a coroutine.
    val coroutineScope = rememberCoroutineScope()
    // skipPartiallyExpanded = true means the sheet has no half-open stop; it opens straight to
    // full height.
    val modalBottomSheetStateOtp = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Koin supplies the view model, so its otp, otpError, phone and email values outlive
    // recompositions of this sheet.
    val viewModel = koinViewModel< OTPVerifyRegisterViewModel>()
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the coroutine started by the submit click.
    val otpEmptyErrorStr = stringResource(resource = Res.string.otp_required)
    val sharedPreferenceManager = koinInject<SharedPreferenceManager>()
    // Not used for display here; it is only handed to verifyOtp when a non-empty code is
    // submitted.
    val updateSheetViewModel = koinViewModel< UpdateNameVm>()

    // Swiping down or tapping the scrim triggers onDismissRequest, which follows the same
    // closeSheet path as the close icon and the change-number link.
    ModalBottomSheet(
        onDismissRequest = {
            bottomSheetCommonInterface.closeSheet()
        },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = modalBottomSheetStateOtp,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth().padding(horizontal = 12.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart,
            ) {

                // matchParentSize sizes the background to the Box after the Column is measured, so
                // the image covers the rounded, bordered area without making it larger.
                Image(
                    painter = painterResource(resource = Res.drawable.ic_gradient_back),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )

                // imePadding lifts the content above the soft keyboard, and verticalScroll keeps
                // the submit button reachable when the remaining space is too short.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .imePadding()
                        .padding(horizontal = 12.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(10.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "${stringResource(resource = Res.string.OTP_Verification)}",
                            modifier = Modifier.weight(1f),
                            color = white,
                            style = TextSize22().bold()
                        )
                        // indication = null removes the ripple on tap; the icon only asks the
                        // caller to close the sheet.
                        Image(
                            painter = painterResource(resource = Res.drawable.ic_close_new),
                            contentDescription = null,
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                bottomSheetCommonInterface.closeSheet()
                            }
                        )
                    }

                    Spacer(modifier = Modifier.height(10.dp))

                    // Keep the description and OTP boxes left-to-right regardless of locale
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        // The prompt ends with appendLine, so the target phone or email starts on
                        // a second line under it.
                        MaterialText(
                            text = buildAnnotatedString {
                                appendLine(stringResource(resource = Res.string.enter_the_OTP_you_have_received_via_SMS_on) + " ")
                                withStyle(SpanStyle(color = white, fontWeight = FontWeight.Normal)) {
                                    // Phone takes precedence over email, so if both are set only
                                    // the phone number is shown; if both are empty only the prompt
                                    // text appears.
                                    if (viewModel.fullPhoneNumber.isNotEmpty()) {
                                        appendLine(viewModel.fullPhoneNumber)
                                    } else if (viewModel.email.isNotEmpty()) {
                                        appendLine(viewModel.email)
                                    }
                                }
                            },
                            modifier = Modifier,
                            color = white,
                            textAlign = TextAlign.Center,
                            style = TextSize14()
                        )
                    }

                    // A separate Ltr provider also pins the OTP boxes, so digit order stays left
                    // to right under a right-to-left locale.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The field is sized to 4 digits and writes each change straight back
                            // into viewModel.otp; the second callback argument is ignored.
                            OtpTextField(viewModel.otp, 4) { value, _ ->
                                viewModel.otp = value
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(10.dp))

                    // Despite its label, tapping this link only closes the sheet through the same
                    // callback as the close icon; it does not reset otp.
                    Text(
                        text = stringResource(resource = Res.string.change_mobile_number),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                bottomSheetCommonInterface.closeSheet()
                            },
                        color = white,
                        textAlign = TextAlign.Center,
                        style = TextSize17().bold()
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    Box(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Shows the message set by submit or by the view model; the else
                            // branch draws empty text in the same style so a line of space stays
                            // reserved and the button does not jump when an error appears.
                            if (viewModel.otpError != null) {
                                Text(
                                    text = "${viewModel.otpError}",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = redFF3131,
                                    textAlign = TextAlign.Start,
                                    style = TextSize11().semiBold()
                                )
                            } else {
                                MaterialText(
                                    text = "",
                                    modifier = Modifier.padding(start = 1.dp, top = 2.dp).fillMaxWidth(),
                                    textAlign = TextAlign.Start,
                                    style = TextSize11().semiBold()
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(5.dp))

                    // Submit runs in the remembered scope, so the work is cancelled if the sheet
                    // leaves composition.
                    MainButtonNew(
                        heading = stringResource(resource = Res.string.submit),
                        clicked = {
                            coroutineScope.launch {
                                // The keyboard is hidden first on both paths, so an error message
                                // or the next step is not covered by it.
                                softwareKeyboardController?.hide()
                                // Only emptiness is checked here; a partial code such as "12"
                                // still reaches verifyOtp.
                                if (viewModel.otp.isEmpty()) {
                                    // Uses the string resolved at composition time, and the
                                    // message then appears in the error row above the button.
                                    viewModel.otpError = otpEmptyErrorStr
                                } else {
                                    // otpRequired is passed the same empty-code message, and the
                                    // keyboard controller is passed along, which may be null on
                                    // platforms without a soft keyboard.
                                    verifyOtp(
                                        controller = softwareKeyboardController,
                                        otpVerifyViewModel = viewModel,
                                        otpRequired = otpEmptyErrorStr,
                                        isForPhoneChange = isForPhoneChange,
                                        sharedPreferenceManager = sharedPreferenceManager,
                                        updateNameVm = updateSheetViewModel,
                                        tempUserID = tempUserID,
                                        bottomSheetCommonInterface = bottomSheetCommonInterface
                                    )
                                }
                            }
                        }
                    )

                    Spacer(modifier = Modifier.height(15.dp))
                }
            }

        },
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {},

        )

    // The Unit key never changes, so this runs once when the sheet enters composition and not on
    // each recomposition.
    LaunchedEffect(Unit) {
        viewModel.fillUserDetails()
    }

    // Also keyed on Unit, so the callbacks are attached once per entry into composition; a new
    // sheet instance attaches a fresh OtpBottomScreenCallbacks around its own interface.
    LaunchedEffect(Unit) {
        // The view model's screen events go on to the caller's sheet callbacks.
        viewModel.setViewInteractor(OtpBottomScreenCallbacks(bottomSheetCommonInterface))
    }


}
