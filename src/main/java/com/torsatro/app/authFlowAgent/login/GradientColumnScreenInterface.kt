/*
 * Connects the agent view model's navigation callbacks to a route-changing lambda, so each
 * callback becomes one newRoute call with a fixed screen route. Register navigation can also first
 * hand Google sign-in data to the dashboard view model.
 */
package com.torsatro.app.authFlowAgent.login

import com.torsatro.app.authFlow.login.RequestGoogleLogIn
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.auth.TempUser
import com.torsatro.app.navigationControler.Screen

class GradientColumnScreenInterface(val newRoute: (String) -> Unit,
                                    val dashboardViewModel: DashboardViewModel) : AgentBecomeFlowVM.ScreenInterface {
    override fun refreshResult(page: String) {
        super.refreshResult(page)

    }

    override fun moveToNextScreen() {
        newRoute.invoke(Screen.AgentDashboard.route)
    }

    override fun moveToDashboard() {
        newRoute.invoke(Screen.Dashboard.route)
    }

    override fun moveToRegisterScreen(googleLogIn: RequestGoogleLogIn?, tempUser: TempUser?) {
        // Social data is stored only when a Google login is given; a tempUser passed alone is
        // dropped, and Register is opened in either case.
        googleLogIn?.let {
            dashboardViewModel.storeSocialData(googleLogIn,tempUser)
        }

        newRoute.invoke(Screen.Register.route)
    }
}
