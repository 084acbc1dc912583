/*
 * Takes a profile response, logs the user's sound_quality value, then passes the user to
 * SoundQualityVm.fillUserDetails; if the response, its oData or its user is null, it does nothing.
 */
package com.torsatro.app.common.bottomSheets.roomMoreBottomSheet

import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.NetworkLogs

class SoundQualityUserFiller(
    private val vm: SoundQualityVm,
) {
    suspend fun fill(response: ProfileUserModel?) {
        val user = response?.oData?.user

        user?.let {
            NetworkLogs(
                "CheckParam",
                "SoundQualityBottomSheet sound_quality ${
                    user.sound_quality
                }"
            )

            vm.fillUserDetails(user)

        }


    }
}
