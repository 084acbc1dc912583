/*
 * Implements the register screen callbacks by setting flags on the view model: moving next shows
 * the OTP sheet, and account creation sets isAccountCreated.
 */
package com.torsatro.app.authFlow.registerFlow

class RegisterScreenCallbacks(private val registerVM: RegisterVM) :
    RegisterVM.ScreenInterface {
    override fun refreshResult(page: String) {
        super.refreshResult(page)
    }

    override fun moveToNextScreen() {

        registerVM.showOTPSheet = true
    }

    override fun moveToDashboard() {

    }

    override fun AccountCreated() {
        registerVM.isAccountCreated = true
    }
}
