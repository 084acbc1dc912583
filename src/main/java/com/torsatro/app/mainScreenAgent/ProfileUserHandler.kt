/*
 * Handles a fetched profile by logging the fetched and stored wealth level ids, refreshing the
 * current user profile, and then subscribing to notifications if the user is logged in.
 */
package com.torsatro.app.mainScreenAgent

import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.NetworkLogs

class ProfileUserHandler(
    private val dashboardViewModel: AgentDashboardViewModel
) {
    suspend operator fun invoke(response: ProfileUserModel?) {
        // If the response, oData or user is null, nothing here runs.
        response?.oData?.user?.let { user: SingleUserModel ->
            val userLevelId: String? = user.wealthLevel?.levelId
            val currentUserLevelId: String? = dashboardViewModel.sharedPreferenceManager.currentUserModel?.wealthLevel?.levelId
            NetworkLogs("CheckParam","user levelId $userLevelId sharedPreferenceManager  levelId $currentUserLevelId")
            dashboardViewModel.roomChatRepository.updateCurrentUserProfile()
            if (dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
                // The key comes from the stored user, not the fetched one.
                dashboardViewModel.listenForNotifications(dashboardViewModel.sharedPreferenceManager?.currentUserModel?.firebaseUserKey ?: "")
            }
        }
    }
}
