/*
 * Fills the store detail view model with a profile response's user; a null at any level does
 * nothing.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails

import com.torsatro.app.models.profile.ProfileUserModel

fun handleStoreProfile(response: ProfileUserModel?, storeDetailVm: StoreDetailVm) {
    response?.oData?.user?.let {
        storeDetailVm.fillUserDetails(it)
    }
}
