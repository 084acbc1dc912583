/*
 * Suspend callback that passes the user from a profile response to MyRoomVm.fillUserDetails, with
 * no status check; a null response, payload or user is skipped.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.models.profile.ProfileUserModel

class ProfileUserUpdate(private val myRoomVm: MyRoomVm
): suspend (ProfileUserModel?) -> Unit {
    override suspend fun invoke(response: ProfileUserModel?) {
        response?.oData?.user?.let { user ->
            with(myRoomVm) {
                fillUserDetails(user)
            }
        }
    }
}
