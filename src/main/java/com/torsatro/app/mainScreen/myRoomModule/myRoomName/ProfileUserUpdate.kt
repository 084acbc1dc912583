package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.models.profile.ProfileUserModel

class ProfileUserUpdate(private val myRoomVm: MyRoomVm
): suspend (ProfileUserModel?) -> Unit {
    override suspend fun invoke(it: ProfileUserModel?) {
        // Unlike the other updates, there is no status check; any non-null user is filled in.
        it?.oData?.user?.let { setData ->
            with(myRoomVm) {
                fillUserDetails(setData)
            }
        }
    }
}
