/*
 * Passes the user from a profile response to LevelVM.fillUserDetails. A missing response, oData or
 * user leaves the view model unchanged.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.level

import com.torsatro.app.models.profile.ProfileUserModel

// Handler for profile user data
class ProfileUserHandler(private val levelVM: LevelVM) {
    suspend fun handle(response: ProfileUserModel?) {
        response?.oData?.user?.let { user ->
            levelVM.fillUserDetails(user)
        }
    }
}
