package com.torsatro.app.mainScreenAgent.subScreens.account

import com.torsatro.app.models.profile.ProfileUserModel

// Fills the account screen state from the profile response, if it carries a user
suspend fun fillAccountFromProfile(
    agentAccountVM: AgentAccountVM,
    response: ProfileUserModel?
) {
    // A null response, oData or user leaves the existing screen state untouched rather than
    // cleared.
    val user = response?.oData?.user
    if (user != null) {
        agentAccountVM.fillUserDetails(user)
    }
}
