/*
 * Passes the user from a profile response to CreateGroupVM.fillUserDetails, and does nothing when
 * the response, its oData or its user is null.
 */
package com.torsatro.app.common.bottomSheets.createGroup

import com.torsatro.app.models.profile.ProfileUserModel

internal class UserDetailsFiller(
    private val createRoomVM: CreateGroupVM,
) {

    suspend operator fun invoke(
        response: ProfileUserModel?,
    ) {
        if (response != null) {
            response.oData?.user?.let { user ->
                createRoomVM.fillUserDetails(user)
            }
        }
    }
}
