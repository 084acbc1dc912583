/*
 * Turns login results into navigation. Email accounts go straight to the dashboard, while other
 * account types open the OTP sheet through a flag on the shared LoginVM. Register navigation first
 * hands any Google data to the dashboard view model.
 */
package com.torsatro.app.authFlow.login

import com.torsatro.app.authFlow.AuthAccountType
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.auth.TempUser
import com.torsatro.app.navigationControler.Screen

class GradientColumnScreenInterface(val loginVm:LoginVM, val newRoute: (String) -> Unit, val dashboardViewModel: DashboardViewModel) : LoginVM.ScreenInterface {

    override fun moveToNextScreen() {
        if(loginVm.accountType == AuthAccountType.Email) {
            newRoute(Screen.Dashboard.route)
        }else{
            loginVm.showOTPSheet = true
        }
    }

    override fun moveToDashboard() {
        newRoute(Screen.Dashboard.route)
    }

    override fun moveToRegisterScreen(
        googleLogInModel: RequestGoogleLogIn?,
        tempUser: TempUser?
    ) {
        // Social data is stored only when a Google model is given; a tempUser without one is
        // dropped.
        googleLogInModel?.let {
            dashboardViewModel.storeSocialData(it,tempUser)
        }

        newRoute(Screen.Register.route)
    }


}
