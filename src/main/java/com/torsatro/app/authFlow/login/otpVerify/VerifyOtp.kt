/*
 * Verifies an entered OTP after hiding the keyboard, in one of two flows: a phone change saves the
 * OTP and calls the change-phone API, and any other case verifies the OTP for the temporary user
 * ID.
 */
package com.torsatro.app.authFlow.login.otpVerify

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.di.SharedPreferenceManager

fun verifyOtp(
    controller: SoftwareKeyboardController?,
    otpVerifyViewModel: OTPVerifyRegisterViewModel,
    otpRequired: String,
    isForPhoneChange: Boolean,
    sharedPreferenceManager: SharedPreferenceManager,
    updateNameVm: UpdateNameVm,
    tempUserID: String,
    bottomSheetCommonInterface: BottomSheetCommonInterface,
) {

    controller?.hide()
    val isValid = otpVerifyViewModel.checkIfValid(otpRequired)
    // An invalid OTP ends the call with no further action.
    if (isValid) {

        if(isForPhoneChange){
            // The OTP is saved before the API call, and the next screen opens only from the lambda
            // passed to that call.
            sharedPreferenceManager.setResetFlowOTP(otpVerifyViewModel.otp)
            updateNameVm.callChangePhoneNumberApi {
                bottomSheetCommonInterface.moveNextScreen()
            }
        }else otpVerifyViewModel.callOtpVerify(tempUserID)
    }
}
