/*
 * Passes the user from a profile response into the sound-quality view model, after logging that
 * user's sound_quality value.
 */
package com.torsatro.app.common.bottomSheets.myRoomInfoBottomSheet

import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.NetworkLogs

internal suspend fun fillSoundQualityDetails(vm: SoundQualityVm, response: ProfileUserModel?) {
    // A null response, oData or user skips both the log and the view-model update.
    response?.oData?.user?.let { user ->
        NetworkLogs("CheckParam", "SoundQualityBottomSheet sound_quality ${user.sound_quality}")
        vm.fillUserDetails(user)
    }
}
