/*
 * Saves a profile response's user through the preference manager, then fills the account view
 * model with it; a null at any level skips both.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount

import com.torsatro.app.mainScreen.subScreens.accountScreens.AccountVM
import com.torsatro.app.models.profile.ProfileUserModel

fun handleSubScreenProfile(response: ProfileUserModel?, accountVM: AccountVM) {
    response?.oData?.user?.let {
        accountVM.sharedPreferenceManager.saveCurrentUser(it)
        accountVM.fillUserDetails(it)
    }
}
