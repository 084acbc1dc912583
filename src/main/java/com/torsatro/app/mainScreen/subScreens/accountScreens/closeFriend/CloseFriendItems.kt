/*
 * Builds the close-friend screen's lazy list: a header row showing the profile user and any set
 * close friend, then either an empty-state card or a spaced list of relationships. Clicks become
 * routes passed to newRoute, while adding or ending a close friend goes through CloseFriendVM. The
 * breakup flow shares one MutableState flag: the header's button sets it to true, and
 * onBreakupConfirmed clears it before acting.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.profile.isSet
import com.torsatro.app.navigationControler.DashboardSubScreen

internal fun LazyListScope.closeFriendItems(
    vm: CloseFriendVM,
    relationships: List<RelationshipsListResponse.RelationshipUser>,
    profileUser: UserProfileViewResponse.User?,
    closeFriend: UserProfileViewResponse.CloseFriend?,
    newRoute: (String) -> Unit,
    showBreakupDialog: MutableState<Boolean>,
    hasCloseFriend: Boolean
) {
    item {
        profileHeaderItem(profileUser, closeFriend, newRoute, showBreakupDialog)
    }
    // When vm reports an empty list, the relationships argument is ignored and nothing follows the
    // empty-state card.
    if (vm.isListEmpty) {
        item {
            val handleExploreFriends = remember(newRoute) {
                { newRoute(DashboardSubScreen.HomeSearchScreen.route) }
            }
            EmptyRelationshipCard(onExploreFriends = handleExploreFriends)
        }
        return
    }
    item {
        Spacer(modifier = Modifier.height(12.dp))
    }
    items(
        items = relationships,
        key = { item -> "${item.userId.orEmpty()}${item.username.orEmpty()}" }
    ) { relationship ->
        RelationshipListItem(
            item = relationship,
            showAddButton = !hasCloseFriend && !relationship.isCloseFriendMarked(),
            onAddClick = { vm.setCloseFriend(relationship.userId.orEmpty()) },
            onProfileClick = {
                newRoute(DashboardSubScreen.ProfileDetailsScreen.createRoute(it))
            }
        )
    }
}

@Composable
private fun LazyItemScope.profileHeaderItem(
    profileUser: UserProfileViewResponse.User?,
    closeFriend: UserProfileViewResponse.CloseFriend?,
    newRoute: (String) -> Unit,
    showBreakupDialog: MutableState<Boolean>
) {
    val profileUserId = profileUser?.id ?: ""
    val profileUserImage = profileUser?.userImage ?: ""
    val profileUserHeadware = profileUser?.frames?.headware
    // The header gets closeFriend only when isSet() holds, otherwise null.
    val closeFriendIfSet = closeFriend.takeIf { it.isSet() }
    // Remembered without keys, so it keeps writing to the showBreakupDialog passed on first
    // composition.
    val onBreakupClick = remember {
        {
            showBreakupDialog.value = true
        }
    }
    val onProfileClick = remember(newRoute) {
        { userId: String ->
            if (userId.isNotBlank()) {
                newRoute(DashboardSubScreen.ProfileDetailsScreen.createRoute(userId))
            }
        }
    }
    RelationshipHeader(
        myUserId = profileUserId,
        myImageUrl = profileUserImage,
        myHeadwareUrl = profileUserHeadware,
        closeFriend = closeFriendIfSet,
        onBreakupClick = onBreakupClick,
        onProfileClick = onProfileClick
    )
}

private fun onBreakupConfirmed(
    vm: CloseFriendVM,
    closeFriend: UserProfileViewResponse.CloseFriend?,
    showBreakupDialog: MutableState<Boolean>,
    confirm: Boolean
) {
    // The dialog closes on both confirm and cancel; only a confirm reaches the view model.
    showBreakupDialog.value = false
    if (confirm) {
        // A null close friend sends an empty id.
        vm.breakupCloseFriend(closeFriend?.id ?: "")
    }
}
