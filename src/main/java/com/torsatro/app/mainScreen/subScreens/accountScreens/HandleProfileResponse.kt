/*
 * Saves a profile response's user to preferences, then loads it into AccountVM; a missing user
 * changes nothing.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens

import com.torsatro.app.models.profile.ProfileUserModel

internal fun AccountVM.handleProfileResponse(response: ProfileUserModel?) {
    val user = response?.oData?.user ?: return

    sharedPreferenceManager.saveCurrentUser(user)
    fillUserDetails(user)
}
