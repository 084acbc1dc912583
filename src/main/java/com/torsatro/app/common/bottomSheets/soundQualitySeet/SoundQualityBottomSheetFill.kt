package com.torsatro.app.common.bottomSheets.soundQualitySeet

import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.NetworkLogs

// Copies the user from a profile response into the view model, if present.
internal fun fillUserDetailsFromProfile(response: ProfileUserModel?, soundQualityVm: SoundQualityVm) {
    // A null response, oData or user skips both the log and the view model update.
    response?.oData?.user?.let { user ->
        NetworkLogs("CheckParam","SoundQualityBottomSheet sound_quality ${user.sound_quality}")
        soundQualityVm.fillUserDetails(user)
    }
}
