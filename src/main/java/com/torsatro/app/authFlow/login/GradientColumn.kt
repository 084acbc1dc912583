/*
 * Builds the login card: a rounded panel whose radial gradient is sized from its own measured
 * size, a switch between a phone-number field and email plus password fields, one error line,
 * login, guest and sign-up actions, social sign-in icons, and an OTP bottom sheet. Field edits
 * write straight into LoginVM properties and clear their matching error, so the VM holds all form
 * state and the composable only reads it back. A social tap only sets a flag state, and the next
 * composition turns that flag into a launch of the Google or Apple manager, whose callback
 * forwards any non-null result to callSocialLogInAPI. Every screen change leaves through newRoute,
 * and the VM receives its view interactor once, after the first composition.
 */
package com.torsatro.app.authFlow.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonGuest
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.PasswordInputFieldWithErrorNew
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.common.SinglePhoneNumberFieldWithError
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.getPlatform
import com.torsatro.app.authFlow.AuthAccountType
import com.torsatro.app.authFlow.login.otpVerify.OtpBottomLoginFlow
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.shared.appleLogin.rememberAppleLoginManager
import com.torsatro.app.shared.googleLogin.rememberGoogleLoginManager
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.apple_pay
import torsatro.composeapp.generated.resources.dont_have_an_account
import torsatro.composeapp.generated.resources.email
import torsatro.composeapp.generated.resources.email_invalid
import torsatro.composeapp.generated.resources.email_required
import torsatro.composeapp.generated.resources.forgot_pass
import torsatro.composeapp.generated.resources.continue_as_Guest
import torsatro.composeapp.generated.resources.google
import torsatro.composeapp.generated.resources.log_in_or_sign_up
import torsatro.composeapp.generated.resources.login
import torsatro.composeapp.generated.resources.mobile_number
import torsatro.composeapp.generated.resources.password
import torsatro.composeapp.generated.resources.password_invalid
import torsatro.composeapp.generated.resources.password_required
import torsatro.composeapp.generated.resources.phone_invalid
import torsatro.composeapp.generated.resources.phone_required
import torsatro.composeapp.generated.resources.signUP

/**
 * Takes the VM by parameter rather than creating it, so the caller owns its lifetime;
 * keyboardController may be null, and every use goes through a safe call, so a missing controller
 * just skips hiding the keyboard.
 */
@Composable
fun GradientColumn(
    dashboardViewModel: DashboardViewModel,
    loginVm:LoginVM,
    keyboardController: SoftwareKeyboardController?,
    newRoute: (String) -> Unit
){
    var colorMain by remember { mutableStateOf("") }
    var bottomOfBottomSheet:(@Composable (Modifier) -> Unit)? by remember { mutableStateOf(null) }
    val sharedPref: SharedPreferenceManager = koinInject<SharedPreferenceManager>()
    // Holds the last measured card size; it starts at IntSize.Zero, which the gradient below
    // treats as "not measured yet".
    val size = remember { mutableStateOf(IntSize.Zero) }

    // These messages are resolved here in composition because stringResource is composable and
    // cannot be called inside the button's click lambda; all six are handed to isFormValid.
    val emailReguired = stringResource(Res.string.email_required)
    val emailInvalid = stringResource(Res.string.email_invalid)
    val phoneReguired = stringResource(Res.string.phone_required)
    val phoneInvalid = stringResource(Res.string.phone_invalid)
    val passwordReguired = stringResource(Res.string.password_required)
    val passwordInvalid = stringResource(Res.string.password_invalid)


    // Set to true by a tap on the Google icon; the launch itself happens during the recomposition
    // that reads it, not inside the click handler.
    var loginWithGoogle = remember { mutableStateOf( false) }

    // Remembered with loginVm as the key, so the same lambda reaches rememberGoogleLoginManager
    // across recompositions and is rebuilt only if a different VM is passed; a null result makes
    // no API call.
    val googleLogInCallback = remember(loginVm) {
        { result: RequestGoogleLogIn? ->
            if (result != null) {
                loginVm.callSocialLogInAPI(result)
            }
        }
    }

    val googleLoginManager = rememberGoogleLoginManager(googleLogInCallback)

    var loginWithApple = remember { mutableStateOf(false) }

    // Apple sign-in reuses the RequestGoogleLogIn result type and the same callSocialLogInAPI
    // call, so both providers end in one backend path.
    val appleLogInCallback = remember(loginVm) {
        { result: RequestGoogleLogIn? ->
            if (result != null) {
                loginVm.callSocialLogInAPI(result)
            }
        }
    }

    val appleLoginManager = rememberAppleLoginManager(appleLogInCallback)

    // The flag is reset right after launch so that later recompositions, which happen often, do
    // not open the sign-in flow a second time; launch must come before the reset.
    if (isGoogleLogInRequested(loginWithGoogle)) {
        googleLoginManager.launch()
        setGoogleLogInRequested(loginWithGoogle, false)
    }
    if (isAppleLogInRequested(loginWithApple)){
        appleLoginManager.launch()
        setAppleLogInRequested(loginWithApple, false)
    }

    // The gradient is rebuilt only when the measured size changes; before the first measure the
    // size is zero and a transparent brush is used, since a zero radius would not make a usable
    // gradient. Example: a 1000 by 600 px card gives a center at about (596.2, 299.9) and a radius
    // of about 843.6 px.
    val cardSize = sizeValue(size)
    val boxGradient = remember(cardSize){
        if (cardSize != IntSize.Zero) Brush.radialGradient(
            colors = listOf(
                Color(0xFFBA2706),
                Color(0xFF2F120B)
            ),
            center = Offset(cardSize.width * 0.5961818f, cardSize.height * 0.49980253f),
            radius = cardSize.width * 0.8436061f // radius proportional to width
        ) else Brush.radialGradient(colors = listOf(Color.Transparent,Color.Transparent))
    }
    // Order matters here: the 90dp top padding sits outside the measured area, onSizeChanged
    // reports the card box that includes the inner 20/15dp padding, and clip plus background apply
    // to that same box, so the gradient coordinates match what is drawn.
    val mainGradient = Modifier
        .padding(top = 90.dp)
        .fillMaxWidth()
        .onSizeChanged {
            setSizeValue(size, it)
        }
        .clip(RoundedCornerShape(16.dp))
        .background(boxGradient)
        .padding(vertical = 20.dp, horizontal = 15.dp)

    // On iOS the bottom navigation-bar inset is appended after the inner padding, so it adds space
    // inside the card and the gradient extends under it; other platforms use the modifier
    // unchanged.
    Column(
        modifier = if(getPlatform().isIOS()){
            mainGradient.then(
                Modifier.padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            )
        }else mainGradient,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // This spacer comes on top of the card's inner padding, so the heading starts 110dp below
        // the card's top edge.
        Spacer(modifier = Modifier.height(90.dp))
        Text(
            text = stringResource(Res.string.log_in_or_sign_up),
            color = white, style = bold(
                TextSize24()
            )
        )
        Spacer(modifier = Modifier.height(25.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // The selection is written straight to loginVm.accountType, and that value alone
            // decides which fields, hint link and error line render below.
            AccountTypeSelection(loginVm = loginVm, selectedType = loginVm.accountType, onTypeSelected = { loginVm.accountType = it })
        }

        Spacer(modifier = Modifier.height(12.dp))

        if (loginVm.accountType == AuthAccountType.Mobile) {
            // The phone field is forced left-to-right so digits and the country tag keep their
            // order even when the app runs in a right-to-left locale.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr
            ) {

                // Enter Mobile Number
                SinglePhoneNumberFieldWithError(
                    fieldOptions = loginVm.phoneNumberFieldOption,
                    showCountryTag = true,
                    hint = stringResource(Res.string.mobile_number),
                    errorStatement = loginVm.phoneNumberError,
                    updated = {
                        loginVm.phoneNumberFieldOption = it
                        loginVm.phoneNumberError = null
                    }
                )
            }
        }else{
            // Email and password are also forced left-to-right. Unlike the phone field, they clear
            // their error only when one is set, which skips a needless state write on each
            // keystroke.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr
            ) {
                SimpleInputFieldWithError(
                    fieldText = loginVm.email,
                    hint = stringResource(Res.string.email),
                    isLastContent = true,
                    errorStatement = loginVm.emailError,
                    onValueChange = {
                        loginVm.email = it
                        if(loginVm.emailError != null) loginVm.emailError = null
                    }
                )

                // Gap between the email and password fields.
                Spacer(modifier = Modifier.height(12.dp))

                PasswordInputFieldWithErrorNew(
                    fieldText = loginVm.password,
                    hint = stringResource(Res.string.password),
                    errorStatement = loginVm.passwordError,
                    onValueChange = {
                        loginVm.password = it
                        if(loginVm.passwordError != null) loginVm.passwordError = null
                    }
                )
            }
        }

        // The forgot-password link exists only in email mode; a tap only sets showForgotPassword
        // on the VM, and whatever observes that flag is responsible for showing the flow.
        if (loginVm.accountType == AuthAccountType.Email) {
            Box (modifier = Modifier.fillMaxWidth(),contentAlignment = Alignment.TopStart){
                Text(
                    text = stringResource(Res.string.forgot_pass).toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 7.dp).clickable{
                            loginVm.showForgotPassword = true
                        },
                    color = white,
                    textAlign = TextAlign.End,
                    style = TextSize13()
                )
            }
        }
        // Only one error message is ever shown below, picked by a fixed priority per account type,
        // so a field error hides any API error until it is cleared.
        Spacer(modifier = Modifier.height(6.dp))
        //Error Handling

        if (loginVm.accountType == AuthAccountType.Mobile){
            // ------------- PHONE NUMBER ERROR ----------------
            if (loginVm.phoneNumberError != null) {
                // Mobile mode shows the phone-number error first; the API error appears only when
                // there is no phone error.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp),
                    contentAlignment = Alignment.Center
                ) {

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {

                        Text(
                            text = loginVm.phoneNumberError.toString(),
                            modifier = Modifier
                                .padding(start = 1.dp)
                                .weight(1f),
                            color = redFF3131,
                            style = Medium(TextSize11())
                        )
                    }
                }
            }else{
                // Reached only when the phone field has no error; a failed login call that sets
                // apiError shows here.
                if(loginVm.apiError != null){
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top
                        ) {

                            Text(
                                text = loginVm.apiError.toString(),
                                modifier = Modifier
                                    .padding(start = 1.dp)
                                    .weight(1f),
                                color = redFF3131,
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }
            }
        }else if (loginVm.accountType == AuthAccountType.Email){
            // ------------- Email  ERROR ----------------
            if (loginVm.emailError != null) {
                // Email mode priority is email error, then password error, then API error.
                // Example: if validation flags both fields, only the email message shows; typing
                // in the email field clears it, and the password message then takes its place.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp),
                    contentAlignment = Alignment.Center
                ) {

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {

                        Text(
                            text = loginVm.emailError.toString(),
                            modifier = Modifier
                                .padding(start = 1.dp)
                                .weight(1f),
                            color = redFF3131,
                            style = Medium(TextSize11())
                        )
                    }
                }
            }else
            //Error Handling
            if (loginVm.passwordError != null) {
                // Reached only when the email has no error, so a password problem stays hidden
                // while the email is still wrong.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp),
                    contentAlignment = Alignment.Center
                ) {

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {

                        Text(
                            text = loginVm.passwordError.toString(),
                            modifier = Modifier
                                .padding(start = 1.dp)
                                .weight(1f),
                            color = redFF3131,
                            style = Medium(TextSize11())
                        )
                    }
                }
            }else{
                // Shown only when both field errors are null, so a server failure never competes
                // with a validation message.
                if(loginVm.apiError != null){
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top
                        ) {

                            Text(
                                text = loginVm.apiError.toString(),
                                modifier = Modifier
                                    .padding(start = 1.dp)
                                    .weight(1f),
                                color = redFF3131,
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }
            }
        }

        // Keeps the login button clear of the error line, or of the link above it when no error is
        // shown.
        Spacer(modifier = Modifier.height(6.dp))

        //Button
        MainButtonNew(
            heading = stringResource(Res.string.login),
            clicked = {
                keyboardController?.hide()
                if (loginVm.isFormValid(
                        emailReguired,
                        emailInvalid,
                        phoneReguired,
                        phoneInvalid,
                        passwordReguired,
                        passwordInvalid
                    )
                ){
                    // Runs only when isFormValid returns true; the keyboard has already been
                    // hidden, so it is hidden even when validation fails.
                    loginVm.callLogInAPI()
                }
            })

        Spacer(modifier = Modifier.height(12.dp))

        // Guest entry marks the session as not logged in before routing to the dashboard, so an
        // earlier logged-in flag does not carry over.
        MainButtonGuest(
            heading = stringResource(Res.string.continue_as_Guest),
            clicked = {
                keyboardController?.hide()
                sharedPref.setLoggedIn(false)
                newRoute(Screen.Dashboard.route)
            }
        )

        Spacer(modifier = Modifier.height(5.dp))
        //Text
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {

            // Plain text paired with the tappable sign-up word beside it.
            Text(text = stringResource(Res.string.dont_have_an_account), color = white, style = TextSize14())
            Spacer(modifier = Modifier.width(2.dp))
            // Before going to Register, the sign-up tap resets the social marker to "0" and clears
            // social data on the dashboard VM, so the register screen starts without data left
            // over from an earlier social sign-in. The press ripple is turned off by indication =
            // null.
            Text(
                text = stringResource(Res.string.signUP),
                modifier = Modifier.clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = {
                        sharedPref.setSocial("0")
                        dashboardViewModel.clearSocialData()
                        newRoute(Screen.Register.route)
                    }
                ),
                color = white, style = bold(TextSize14())
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        //Or Continue With
        OtherAuthDivider(modifier = Modifier)
        Spacer(modifier = Modifier.height(5.dp))
        //Social Login
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The Google icon is shown on every platform; its tap only raises the flag that the
            // composition body turns into a launch.
            Image(
                painter = painterResource(Res.drawable.google),
                contentDescription = "Google",
                modifier = Modifier.size(size = 40.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ){
                    // Setting state here triggers the recomposition whose check near the top calls
                    // googleLoginManager.launch().
                    setGoogleLogInRequested(loginWithGoogle, true)
                }
            )
            // Apple sign-in is offered only on iOS; elsewhere the row holds just the Google icon,
            // centered.
            if (getPlatform().isIOS()){
                Spacer(modifier = Modifier.width(20.dp))
                Image(
                    painter = painterResource(Res.drawable.apple_pay),
                    contentDescription = "Apple",
                    modifier = Modifier.size(size = 40.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ){
                        // Same pattern as Google: the flag causes appleLoginManager.launch() on
                        // the next composition, which then resets it.
                        setAppleLogInRequested(loginWithApple, true)
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(5.dp))

        // newRoute is passed through so the terms text can navigate like the rest of the card.
        TermsAndConditionText(modifier = Modifier, newRoute)
    }

    // The OTP sheet is drawn outside the Column, so it is not clipped to the card; it stays while
    // showOTPSheet is true, and each callback below sets it to false before any navigation.
    if (loginVm.showOTPSheet){
        OtpBottomLoginFlow(
            bottomSheetCommonInterface = object :BottomSheetCommonInterface{
                // Dismissal only hides the sheet; the login flag and route stay as they are.
                override fun closeSheet() {
                    loginVm.showOTPSheet = false
                }

                // Goes to Register without touching the logged-in flag.
                override fun moveToRegisterScreen() {
                    loginVm.showOTPSheet = false
                    newRoute(Screen.Register.route)
                }

                // Only a completed OTP step marks the session logged in, and it does so before
                // routing to the dashboard.
                override fun moveNextScreen() {
                    sharedPref.setLoggedIn(true)
                    loginVm.showOTPSheet = false
                    newRoute(Screen.Dashboard.route)
                }
            }
        )
    }

    // With Unit as the key this runs once each time the composable enters composition, so the
    // interactor keeps the newRoute and dashboardViewModel from that first pass even if later
    // recompositions pass different ones.
    LaunchedEffect(Unit){
        loginVm.setViewInteractor(GradientColumnScreenInterface(loginVm,newRoute, dashboardViewModel))
    }

}
