/*
 * Logs a profile response's user sound quality, hands the user to the sound-quality view model,
 * then saves it as the current user.
 */
package com.torsatro.app.common.bottomSheets.effectVoiceSwitch

import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.NetworkLogs

private suspend fun saveEffectVoiceSwitchSoundQuality(
    response: ProfileUserModel?,
    soundQualityVm: SoundQualityVm,
    prefs: SharedPreferenceManager
) {
    // A null response, oData or user skips all three steps silently.
    response?.oData?.user?.let { user ->
        NetworkLogs("CheckParam", "EffectVoiceSwitchBottomSheet sound_quality ${user.sound_quality}")
        soundQualityVm.fillUserDetails(user)
        prefs.saveCurrentUser(user)
    }
}
