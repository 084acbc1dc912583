/*
 * Saves the user from a profile response and logs its wealth level id beside the stored one. It
 * then has both chat repositories update the current profile and, when logged in, listens for
 * notifications.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.NetworkLogs

suspend fun handleProfileUpdate(dashboardViewModel: DashboardViewModel, response: ProfileUserModel?) {
    // A null response, payload or user skips every step.
    response?.oData?.user?.let { user ->
        dashboardViewModel.sharedPreferenceManager.saveCurrentUser(user)
        val userLevelId = user.wealthLevel?.levelId
        val sharedLevelId = dashboardViewModel.sharedPreferenceManager.getCurrentUser()?.wealthLevel?.levelId
        NetworkLogs("CheckParam", "user levelId $userLevelId sharedPreferenceManager  levelId $sharedLevelId")
        dashboardViewModel.roomChatRepository.updateCurrentUserProfile()
        dashboardViewModel.groupChatRepository.updateCurrentUserProfile()
        if (dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
            // Without a stored user or key, an empty key is passed.
            val firebaseKey = dashboardViewModel.sharedPreferenceManager.getCurrentUser()?.firebaseUserKey ?: ""
            dashboardViewModel.listenForNotifications(firebaseKey)
        }
    }
}
