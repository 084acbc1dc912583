package com.torsatro.app.mainScreen.subScreens.home

import com.torsatro.app.models.profile.ProfileUserModel

/**
 * Saves the user of the profile response and copies its live stream fields into [vm].
 *
 * @param response The profile response, containing the user data.
 */
internal suspend fun handleProfileUserModel(vm: HomeVm, response: ProfileUserModel?) {
  // A null response, oData or user skips saving and leaves the vm fields as they were.
  response?.oData?.let { profileModelOData ->
      profileModelOData.user?.let { userProfile ->
          vm.sharedPreferenceManager.saveCurrentUser(userProfile)
          // Null fields become empty strings, so these vm fields are never set to null here.
          vm.livePromoter = userProfile.isPromoter ?: ""
          vm.liveStreamAdminContact = userProfile.liveStreamAdminContact ?: ""
          vm.liveStreamAdminContactAr = userProfile.liveStreamAdminContactAr ?: ""
      }
  }
}
