/*
 * Passes a profile response's user into SoundQualityVm, logging its sound_quality first.
 */
package com.torsatro.app.common.bottomSheets.audioOptions

import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.NetworkLogs

fun updateSoundQuality(
    response: ProfileUserModel?,
    soundQualityVm: SoundQualityVm
) {
    // A null response, oData or user skips both the log and the update.
    response?.oData?.user?.let {
        NetworkLogs("CheckParam", "SoundQualityBottomSheet sound_quality ${it.sound_quality}")
        soundQualityVm.fillUserDetails(it)
    }
}
