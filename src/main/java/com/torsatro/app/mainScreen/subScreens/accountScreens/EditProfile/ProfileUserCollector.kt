/*
 * Copies the user from a fetched profile response into the preference store, the edit screen's
 * image state and the account view model. It logs the level fields when a user is present and logs
 * a null notice otherwise.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile

import com.torsatro.app.mainScreen.subScreens.accountScreens.AccountVM
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.NetworkLogs

fun ProfileUserCollector(
    response: ProfileUserModel?,
    accountVM: AccountVM,
    editAccountVM: EditAccountVM
) {
    val user = response?.oData?.user
    if (user != null) {
        accountVM.sharedPreferenceManager.saveCurrentUser(user)
        // A missing URL is stored as an empty string, which replaces any bitmap picked earlier.
        editAccountVM.userImage = user.userImageUrl ?: ""
        accountVM.fillUserDetails(user)
        NetworkLogs("CheckParam", "parse2 | levelName='${user.currentLevel?.name}' | levelId='${user.levelId}' | currentLevelId='${user.currentLevelId}' | class=${user::class.simpleName}")
    } else {
        NetworkLogs("CheckParam", "parse2 | response or user is NULL")
    }
}
