/*
 * Hands the user from a profile response to the view model's fillUserDetails, logging the user's
 * sound_quality first.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.NetworkLogs

class LoveTalksUserDetailsFiller(
    private val loveTalksVM: LoveTalksVM
) {

    suspend operator fun invoke(response: ProfileUserModel?) {
        // A null response, oData or user returns early, so fillUserDetails is never called with
        // missing data.
        val user = response?.oData?.user ?: return
        NetworkLogs("CheckParam", "Love Talks sound_quality ${user.sound_quality}")
        loveTalksVM.fillUserDetails(user)
    }
}
