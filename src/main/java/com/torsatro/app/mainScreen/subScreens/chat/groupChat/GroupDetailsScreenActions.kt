/*
 * Handles the actions of the group details screen. Menu clicks either set a dialog flag on
 * GroupDetailsViewModel, open the edit sheet through a shared MutableState, or navigate through
 * the dashboardRoutes callback with a route built from groupId. The exit and delete handlers close
 * their dialog first, then call the view model and pop the back stack from its completion
 * callback.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.runtime.MutableState
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupDetails.GroupDetailsViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen

/**
 * Reads and writes go through the passed MutableState, so any composable reading the same state
 * object sees the change.
 */
private fun getShowEditGroupSheet(showEditGroupSheetDelegate: MutableState<Boolean>): Boolean =
    showEditGroupSheetDelegate.value

private fun setShowEditGroupSheet(showEditGroupSheetDelegate: MutableState<Boolean>, value: Boolean) {
    showEditGroupSheetDelegate.value = value
}

internal fun navigateToGroupMembers(dashboardRoutes: (String) -> Unit, groupId: String) {
    dashboardRoutes(DashboardSubScreen.GroupMembersScreen.createRoute(groupId))
}

// Menu items are identified by string type codes.
private fun onMenuItemClick(
    label: MenuItem,
    groupDetailsViewModel: GroupDetailsViewModel,
    dashboardRoutes: (String) -> Unit,
    groupId: String,
    showEditGroupSheetDelegate: MutableState<Boolean>
) {
    // Codes outside "1" to "6" fall through to the empty else branch and do nothing.
    when (label.type) {
        "1" -> {
            groupDetailsViewModel.showClearChat = true
        }

        "2" -> {
            dashboardRoutes(DashboardSubScreen.GroupRequestsListScreen.createRoute(groupId))
        }

        "3" -> {
            dashboardRoutes(DashboardSubScreen.AddGroupMembersScreen.createRoute(groupId))
        }

        "4" -> {
            setShowEditGroupSheet(showEditGroupSheetDelegate, true)
        }

        "5" -> {
            groupDetailsViewModel.showDeleteGroup = true
        }

        "6" -> {
            groupDetailsViewModel.showExitGroup = true
        }

        else -> {}
    }
}

private fun onExitConfirmed(
    groupDetailsViewModel: GroupDetailsViewModel,
    groupId: String,
    dashboardRoutes: (String) -> Unit,
    confirmed: Boolean
) {
    // The flag is cleared before confirmed is checked, so the dialog closes on both confirm and
    // cancel.
    groupDetailsViewModel.showExitGroup = false
    if (confirmed) {
        groupDetailsViewModel.groupsExit(groupId) { isSuccess ->
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        }
    }
}

private fun onDeleteConfirmed(
    groupDetailsViewModel: GroupDetailsViewModel,
    groupId: String,
    dashboardRoutes: (String) -> Unit,
    confirmed: Boolean
) {
    groupDetailsViewModel.showDeleteGroup = false
    if (confirmed) {
        // Two pop routes are sent, so navigation goes back two screens instead of one.
        groupDetailsViewModel.groupsDelete(groupId) { isSuccess ->
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        }
    }
}
