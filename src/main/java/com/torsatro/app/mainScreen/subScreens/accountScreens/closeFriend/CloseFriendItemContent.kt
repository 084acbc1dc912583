/*
 * Draws one row of the close-friend relationship list, found by its index in items. The add button
 * appears only while no close friend is set and this row's user is not already marked. Tapping add
 * sends the user id to the view model. Tapping a profile opens its details screen through
 * newRoute.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.navigationControler.DashboardSubScreen

private class CloseFriendItemContent(
    private val items: List<RelationshipsListResponse.RelationshipUser>,
    private val hasCloseFriend: Boolean,
    private val vm: CloseFriendVM,
    private val newRoute: (String) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]

        // Once any close friend exists, hasCloseFriend hides the add button on every row, so only
        // one can be set from here.
        RelationshipListItem(
            item = item,
            showAddButton = !hasCloseFriend && !item.isCloseFriendMarked(),
            onAddClick = {
                vm.setCloseFriend(item.userId.orEmpty())
            },
            onProfileClick = { userId ->
                if (userId.isNotBlank()) {
                    // Blank ids are dropped so no details route is built without a user.
                    newRoute(DashboardSubScreen.ProfileDetailsScreen.createRoute(userId))
                }
            },
        )
    }

}
