/*
 * Bottom sheets use this callback contract to report navigation steps and user choices to their
 * host. Every method has an empty default body, so a host overrides only the events it handles,
 * and other calls do nothing.
 */
package com.torsatro.app.common.bottomSheets

import com.torsatro.app.common.extensionFunctions.CountryInfo
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.DummyEntry
import com.torsatro.app.shared.map.LocationPicked

interface BottomSheetCommonInterface {
    fun moveBackScreen() {}
    fun closeSheet() {}
    fun moveNextScreen() {}
    /**
     * Called without an argument, id arrives as an empty string.
     */
    fun moveNextScreenWith(id: String="") {}
    fun moveToLogin(userId: String) {}
    fun moveToRoomCreate(roomId: String, roomName: String) {}
    fun refreshEditGroup(roomId: String, roomName: String) {}
    fun towardsWallet() {}
    fun moveToRegisterScreen() {}
    fun countryCodeSelected(countryInfo: CountryInfo) {}
    fun counterOfferValidator(string :String) {}
    fun selectedOptionsUpdatedPrice(minimum : String?, maximum : String?) {}
    fun openEditDialog() {}
    fun startChat(
        userId: String,
        product: String = "",
    ) {}

    // Open a user's profile screen
    fun showProfile(userId: String) {}
    fun newLocationPicked(locationPicked: LocationPicked) {}
    fun applyFilter(singleOptionModel: SingleOptionModel?=null) {}
    /**
     * The default body never calls callBack, so a caller gets no message unless the host overrides
     * this.
     */
    fun verifyOfFirebase(string: String, callBack : (msg :String)->Unit) {}

    fun moveToDifferentSheets(data: DummyEntry) {}

    fun musicAction(action: String) {}
}
