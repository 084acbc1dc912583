/*
 * Adapts the OTP view model's screen callbacks to a bottom sheet: next-screen and register
 * navigation go to the shared bottom sheet interface, and refreshResult keeps the inherited
 * default.
 */
package com.torsatro.app.authFlow.login.otpVerify

import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface

class OtpBottomScreenCallbacks(private val bottomSheetCommonInterface: BottomSheetCommonInterface) :
    OTPVerifyRegisterViewModel.ScreenInterface {
    override fun refreshResult(page: String) {
        super.refreshResult(page)
    }

    override fun moveToNextScreen() {

        bottomSheetCommonInterface.moveNextScreen()
    }

    override fun moveToRegisterScreen() {

        bottomSheetCommonInterface.moveToRegisterScreen()
    }

}
