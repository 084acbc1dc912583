/*
 * Forwards the user from a profile response to the account view model.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.viewProfile

import com.torsatro.app.mainScreenAgent.subScreens.account.AgentAccountVM
import com.torsatro.app.models.profile.ProfileUserModel

fun fillProfileDetails(
    agentAccountVM: AgentAccountVM,
    response: ProfileUserModel?
){
  // If the response, oData or user is null, the update is skipped, so this call leaves the view
  // model's details unchanged.
  response?.oData?.user?.let { user ->
      agentAccountVM.fillUserDetails(
          user
      )
  }

}
