/*
 * Hands the profile response's user to walletVM.fillUserDetails; a null response, oData or user
 * leaves the view model untouched.
 */
package com.torsatro.app.mainScreen.subScreens.walletScreen

import com.torsatro.app.models.profile.ProfileUserModel

suspend fun updateWalletUserDetails(
    response: ProfileUserModel?,
    walletVM: WalletVM
) {
    val user = response?.oData?.user
    if (user!=null) {
        walletVM.fillUserDetails(user)
    }
}
