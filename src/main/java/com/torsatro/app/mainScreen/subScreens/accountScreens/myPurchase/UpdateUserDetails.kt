/*
 * Passes the profile's user to the view model, and does nothing if any level is null.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase

import com.torsatro.app.models.profile.ProfileUserModel

suspend fun updateUserDetails(
	model: ProfileUserModel?,
	myPurchaseVm: MyPurchaseVm
){
	model?.oData?.user?.let {
		myPurchaseVm.fillUserDetails(it)
	}
}
