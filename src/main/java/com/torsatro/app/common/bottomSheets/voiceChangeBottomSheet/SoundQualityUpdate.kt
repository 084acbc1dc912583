package com.torsatro.app.common.bottomSheets.voiceChangeBottomSheet

import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.NetworkLogs

/**
 * Fills the sound quality view model with the user from a profile response.
 */
internal suspend fun updateSoundQuality(response: ProfileUserModel?, soundQualityVm: SoundQualityVm) {
	// When the response, oData or user is null, nothing is logged and the view model is left
	// unchanged.
	response?.oData?.user?.let {
		NetworkLogs("CheckParam", "SoundQualityBottomSheet sound_quality ${it.sound_quality}")
		soundQualityVm.fillUserDetails(it)
	}
}
