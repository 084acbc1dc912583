/*
 * Builds the sign-up screen from RegisterVM's properties, which the composable reads and writes
 * directly, so each keystroke lands in the view model and recomposes the form. Localized messages
 * are read during composition and either stored on the view model or passed to isFormValid on
 * submit. A LaunchedEffect runs once to attach RegisterScreenCallbacks, load the countries and
 * prefill any social data held by DashboardViewModel. Two view model flags, showOTPSheet and
 * isAccountCreated, decide which bottom sheet is composed, and the OTP sheet's next step clears
 * one and sets the other.
 */
package com.torsatro.app.authFlow.registerFlow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.authFlow.login.AuthFlowBack
import com.torsatro.app.authFlow.login.otpVerify.OtpBottomLoginFlow
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.PasswordInputFieldWithErrorNew
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.common.SingleOptionPicker
import com.torsatro.app.common.SinglePhoneNumberFieldWithError
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.accountCreated.AccountCreatedBottomSheet
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.black
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Confirm_password
import torsatro.composeapp.generated.resources.Create_an_Account
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.SignUP
import torsatro.composeapp.generated.resources.Username
import torsatro.composeapp.generated.resources.confirm_password_required
import torsatro.composeapp.generated.resources.country
import torsatro.composeapp.generated.resources.date_of_birth
import torsatro.composeapp.generated.resources.dob_required
import torsatro.composeapp.generated.resources.email
import torsatro.composeapp.generated.resources.email_invalid
import torsatro.composeapp.generated.resources.email_required
import torsatro.composeapp.generated.resources.female
import torsatro.composeapp.generated.resources.first_name
import torsatro.composeapp.generated.resources.male
import torsatro.composeapp.generated.resources.mobile_number
import torsatro.composeapp.generated.resources.name_max_length
import torsatro.composeapp.generated.resources.name_min_length
import torsatro.composeapp.generated.resources.name_required
import torsatro.composeapp.generated.resources.password
import torsatro.composeapp.generated.resources.password_invalid
import torsatro.composeapp.generated.resources.password_mismatch
import torsatro.composeapp.generated.resources.password_required
import torsatro.composeapp.generated.resources.phone_invalid
import torsatro.composeapp.generated.resources.phone_required
import torsatro.composeapp.generated.resources.please_select_country
import torsatro.composeapp.generated.resources.reference_id
import torsatro.composeapp.generated.resources.username_max_length
import torsatro.composeapp.generated.resources.username_min_length
import torsatro.composeapp.generated.resources.username_required

/**
 * Registration form over RegisterVM. A social sign-up (data stored on the dashboard view model by
 * the login screen) comes prefilled and asks no password. A normal sign-up goes on to the OTP
 * sheet; either way a created account shows the "account created" sheet, whose continue opens
 * profile creation.
 */
@Composable
fun LaunchRegisterFlow(dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit) {
    // Resolved through Koin against the current view model store owner, so the same instance, and
    // with it the typed values, outlives recompositions.
    val registerVM = koinViewModel<RegisterVM>()
    val sharedPref = koinInject<SharedPreferenceManager>()
    // collectAsState is called with no initial value, so allOptions is a StateFlow, and the picker
    // recomposes whenever a new country list is published.
    val countries by registerVM.allOptions.collectAsState()

    // stringResource is composable and can't be called from the button's click lambda, so every
    // message isFormValid needs is read here on each composition.
    val nameRequired = stringResource(Res.string.name_required)
    val usernameRequired = stringResource(Res.string.username_required)
    val dobRequired = stringResource(Res.string.dob_required)
    val emailRequired = stringResource(Res.string.email_required)
    val emailInvalid = stringResource(Res.string.email_invalid)
    val phoneRequired = stringResource(Res.string.phone_required)
    val phoneInvalid = stringResource(Res.string.phone_invalid)
    val passwordRequired = stringResource(Res.string.password_required)
    val passwordInvalid = stringResource(Res.string.password_invalid)
    val confirmRequired = stringResource(Res.string.confirm_password_required)
    val mismatch = stringResource(Res.string.password_mismatch)
    // selectedGender stores one of these localized strings, and both labels are passed to
    // callRegisterAPI alongside it.
    val male = stringResource(Res.string.male)
    val female = stringResource(Res.string.female)

    // Reassigned on every composition, so the view model's length messages follow the current
    // locale and are already set when the LaunchedEffect below first runs.
    registerVM.firstNameMinValidation = stringResource(Res.string.name_min_length)
    registerVM.firstNameMaxValidation = stringResource(Res.string.name_max_length)
    registerVM.userNameMinValidation = stringResource(Res.string.username_min_length)
    registerVM.userNameMaxValidation = stringResource(Res.string.username_max_length)
    registerVM.validCountry = stringResource(Res.string.please_select_country)

    AuthFlowBack {
        Text(text = stringResource(Res.string.Create_an_Account), color = black, style = bold(TextSize24()))
        Spacer(modifier = Modifier.height(15.dp))
        SimpleInputFieldWithError(
            fieldText = registerVM.firstName,
            hint = stringResource(Res.string.first_name),
            errorStatement = registerVM.firstNameError,
            onValueChange = { registerVM.firstName = it }
        )
        SimpleInputFieldWithError(
            fieldText = registerVM.userName,
            hint = stringResource(Res.string.Username),
            errorStatement = registerVM.lastNameError,
            onValueChange = { registerVM.userName = it }
        )
        // Gender is a pair of tappable labels: a tap stores that label in selectedGender, and the
        // label equal to it is drawn in red.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            listOf(male, female).forEach { gender ->
                Text(
                    text = gender,
                    modifier = Modifier.clickable { registerVM.selectedGender = gender },
                    color = if (registerVM.selectedGender == gender) redFF3131 else black,
                    style = TextSize14()
                )
            }
        }
        SimpleInputFieldWithError(
            fieldText = registerVM.dob,
            hint = stringResource(Res.string.date_of_birth),
            errorStatement = registerVM.dobError,
            onValueChange = { registerVM.dob = it }
        )
        // The chosen country lives in selectedTitle; countryError is drawn as a separate ErrorLine
        // beneath the picker, and only while it is non-null.
        SingleOptionPicker(
            preselectedSingleOption = registerVM.selectedTitle,
            options = countries,
            selectionHeading = stringResource(Res.string.country),
            sharedPreferenceManager = sharedPref,
            onSelected = { registerVM.selectedTitle = it }
        )
        registerVM.countryError?.let { ErrorLine(it) }
        SinglePhoneNumberFieldWithError(
            fieldOptions = registerVM.phoneNumberFieldOption,
            showCountryTag = true,
            hint = stringResource(Res.string.mobile_number),
            errorStatement = registerVM.phoneNumberError,
            updated = { registerVM.phoneNumberFieldOption = it }
        )
        SimpleInputFieldWithError(
            fieldText = registerVM.email,
            hint = stringResource(Res.string.email),
            errorStatement = registerVM.emailError,
            onValueChange = { registerVM.email = it }
        )
        // Social sign-ups take no password, so both password fields are left out while
        // isSocialLogIn is true; the submit branch below picks callSignUpSocialAPI for the same
        // case.
        if (!registerVM.isSocialLogIn) {
            PasswordInputFieldWithErrorNew(
                fieldText = registerVM.password,
                hint = stringResource(Res.string.password),
                errorStatement = registerVM.passwordError,
                onValueChange = { registerVM.password = it }
            )
            PasswordInputFieldWithErrorNew(
                fieldText = registerVM.confirmPassword,
                hint = stringResource(Res.string.Confirm_password),
                errorStatement = registerVM.confirmPasswordError,
                onValueChange = { registerVM.confirmPassword = it }
            )
        }
        SimpleInputFieldWithError(
            fieldText = registerVM.referenceId,
            hint = stringResource(Res.string.reference_id),
            errorStatement = registerVM.referenceIdError,
            onValueChange = { registerVM.referenceId = it }
        )
        // apiError is shown above the button only while it is non-null.
        registerVM.apiError?.let { ErrorLine(it) }
        Spacer(modifier = Modifier.height(12.dp))
        MainButtonNew(heading = stringResource(Res.string.SignUP)) {
            // The localized messages go in as arguments, and no API call is made unless
            // isFormValid returns true.
            if (registerVM.isFormValid(
                    nameRequired, usernameRequired, dobRequired, emailRequired, emailInvalid,
                    phoneRequired, phoneInvalid, passwordRequired, passwordInvalid, confirmRequired, mismatch
                )
            ) {
                // Both paths share the same form, but only the normal registration is given the
                // gender labels.
                if (registerVM.isSocialLogIn) registerVM.callSignUpSocialAPI()
                else registerVM.callRegisterAPI(male, female)
            }
        }
    }

    // Composed only while showOTPSheet is true, so setting the flag to false in either callback
    // removes the sheet on the next recomposition.
    if (registerVM.showOTPSheet) {
        OtpBottomLoginFlow(
            tempUserID = registerVM.tempUserID,
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    registerVM.showOTPSheet = false
                }

                // Clearing showOTPSheet before setting isAccountCreated means the OTP sheet and
                // the account-created sheet are never composed together.
                override fun moveNextScreen() {
                    registerVM.showOTPSheet = false
                    registerVM.isAccountCreated = true
                }
            }
        )
    }
    if (registerVM.isAccountCreated) {
        AccountCreatedBottomSheet(object : BottomSheetCommonInterface {
            // The flag is cleared before navigating, so this sheet won't reappear if the same view
            // model is shown again.
            override fun moveNextScreen() {
                registerVM.isAccountCreated = false
                newRoute(Screen.CreateProfileScreenFlow.route)
            }
        })
    }

    // Keyed on Unit, so it runs once when the screen enters composition. Setting the interactor
    // first puts it in place before getCountry or any later API call can report back.
    LaunchedEffect(Unit) {
        registerVM.setViewInteractor(RegisterScreenCallbacks(registerVM))
        registerVM.getCountry()
        // getSocialData is destructured into three values; the prefill runs only when
        // hasSocialData is true and googleLogIn is non-null, passing its email and name with
        // tempUserId and tempUser.
        val (googleLogIn, tempUser, tempUserId) = dashboardViewModel.getSocialData()
        if (dashboardViewModel.hasSocialData() && googleLogIn != null) {
            registerVM.setSocialLoginData(googleLogIn.email, googleLogIn.name, tempUserId, tempUser)
        }
    }
}

/**
 * Full-width red line for messages that don't belong to an input field's own error slot, here
 * countryError and apiError.
 */
@Composable
private fun ErrorLine(text: String) {
    Text(text = text, modifier = Modifier.fillMaxWidth(), color = redFF3131, style = TextSize11())
}
