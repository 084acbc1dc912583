package com.torsatro.app.common.bottomSheets.sendGift

import com.torsatro.app.models.profile.ProfileUserModel

/**
 * A null response, oData or user is skipped, leaving previously filled details untouched.
 */
class SendGiftUserDetailsLambda(val sendGiftVm: SendGiftVm) {
    // Fills the gift sheet with the profile's user once it arrives
    val invoke: suspend (ProfileUserModel?) -> Unit = { response ->
        response?.oData?.user?.let { profile ->
            sendGiftVm.fillUserDetails(profile)
        }
    }
}
