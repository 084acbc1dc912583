/*
 * When the profile holds a user, saves that user and sets the balance to its wallet tokens, or "0"
 * if those are null.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.models.profile.ProfileUserModel

internal fun handleProfileUser(
    model: ProfileUserModel?,
    vm: StartLiveStreamingVm,
) {
    model?.oData?.user?.let { user ->
        vm.sharedPreferenceManager.saveCurrentUser(user)
        vm.myBalance = user.walletTokens ?: "0"
    }
}
