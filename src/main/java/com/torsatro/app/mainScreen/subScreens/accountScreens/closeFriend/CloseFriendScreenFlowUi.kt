/*
 * Builds a screen that shows the current close friend card, a paginated list of relationships that
 * can each be made the close friend, and a confirmation dialog for breaking up. Data comes from
 * CloseFriendVM: loadScreen runs once, then getRelationships(true) is requested whenever scrolling
 * nears the end of the list. The displayed close friend is the profile user's closeFriend when
 * isSet accepts it, otherwise the first relationship marked as close friend. The card functions at
 * the bottom forward to the unnamed composables, passing the dashboard view model's imagePathFlow.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.profile.isSet
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.utils.BackendConstants
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.break_up
import torsatro.composeapp.generated.resources.breakup_confirmation
import torsatro.composeapp.generated.resources.make_close_friend
import torsatro.composeapp.generated.resources.no
import torsatro.composeapp.generated.resources.yes
import unnamed.AlertMessageDialog

@Composable
fun CloseFriendScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    val vm = koinViewModel<CloseFriendVM>()
    val listState = rememberLazyListState()

    val relationships = vm.relationships
    val profileUser = vm.profileData?.user

    // Fallback source for the close friend: the first relationship whose isCloseFriendMarked is
    // true, converted to the same close friend type; null when none is marked or the list is
    // empty.
    val closeFriendFromList = relationships.firstOrNull { it.isCloseFriendMarked() }?.toCloseFriend()
    // The profile value wins only when isSet accepts it; takeIf turns a rejected value into null
    // so the elvis picks the list entry instead.
    val closeFriend = profileUser?.closeFriend.takeIf { it.isSet() } ?: closeFriendFromList
    val hasCloseFriend = closeFriend.isSet()

    // Held in remember so the dialog stays open across recompositions until onDismiss clears it.
    val showBreakupDialog = remember { mutableStateOf(false) }

    // Pagination: request more items once the last visible item is within 3 of the end
    val shouldLoadMore by remember {
        // Recomputed only when layout info or the vm flags it reads change. Example: 20 items with
        // last visible index 17 gives 17 >= 17, so it turns true. The total > 0 check matters
        // because with no items lastVisible defaults to 0 and 0 >= -3 would otherwise be true.
        derivedStateOf {
            val total = listState.layoutInfo.totalItemsCount
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisible >= total - 3 && total > 0 && !vm.isLoading && vm.hasMore
        }
    }

    // Keyed on Unit, so the initial load runs once when this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        vm.loadScreen()
    }

    // Restarts only when the boolean flips. hasMore is checked again since it may have changed
    // after the derived value was computed.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore && vm.hasMore) {
            vm.getRelationships(true)
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(start = 11.dp, top = 10.dp, end = 11.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Close friend card
            item {
                if (hasCloseFriend) {
                    CloseFriendCardView(
                        closeFriend?.picture?.let { BackendConstants.BASE_URL_IMAGE_S3.plus(it) },
                        closeFriend?.name ?: "", Res.string.break_up,
                        koinViewModel<DashboardViewModel>(),
                        { showBreakupDialog.value = true },
                        { closeFriend?.id?.takeIf { it.isNotBlank() }?.let { newRoute(DashboardSubScreen.ProfileDetailsScreen.createRoute(it)) } }
                    )
                } else if (profileUser?.closeFriend != null || relationships.isNotEmpty()) {
                    // Shown only when no close friend is displayed but a profile closeFriend
                    // exists or relationships are loaded; the NewCard further down covers the
                    // opposite case, so the two never show together.
                    NewCard()
                }
            }

            // Relationships list
            if (relationships.isNotEmpty()) {
                // Each relationship's action calls setCloseFriend with its userId, passing an
                // empty string when the id is null.
                items(relationships) { relationship ->
                    CloseFriendNormalCard(
                        relationship.userImage?.let { BackendConstants.BASE_URL_IMAGE_S3.plus(it) },
                        relationship.name ?: "",
                        Res.string.make_close_friend,
                        koinViewModel<DashboardViewModel>(),
                        { vm.setCloseFriend(relationship.userId.orEmpty()) },
                        {
                            // Opens the profile by userId and does nothing when the id is null.
                            // The close friend card above opens it by its id.
                            relationship.userId?.let {
                                newRoute(DashboardSubScreen.ProfileDetailsScreen.createRoute(it))
                            }
                        }
                    )
                }
            }

            item {
                // Placed after the list, so it appears only when relationships are empty and the
                // profile has no closeFriend at all.
                if (relationships.isEmpty() && profileUser?.closeFriend == null) {
                    NewCard()
                }
            }

            // Loading indicator
            item {
                // Both flags must be true, so a load can run without showing the spinner.
                if (vm.isLoading && vm.showLoadingIndicator) {
                    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }

    // Breakup dialog
    if (showBreakupDialog.value) {
        AlertMessageDialog(
            message = stringResource(Res.string.breakup_confirmation, closeFriend?.name ?: ""),
            firstBtnLabel = stringResource(Res.string.yes),
            secondBtnLabel = stringResource(Res.string.no),
            onDismiss = { isYes ->
                showBreakupDialog.value = false
                if (isYes) {
                    // The flag is cleared before acting, so the dialog closes on either answer;
                    // only Yes sends the breakup, with an empty id when no close friend id is
                    // known.
                    vm.breakupCloseFriend(closeFriend?.id ?: "")
                }
            }
        )
    }
}

@Composable
fun CloseFriendCardView(imgUrl: String?, name: String, actionLabel: StringResource, dashboardVM: DashboardViewModel, onActionClick: () -> Unit, onClick: () -> Unit) {
    // The already built image URL is passed through the parameter named base64Str; the action
    // callback goes to onClckBreakup.
    unnamed.CloseFriendCardView(
        base64Str = imgUrl,
        name = name,
        actionModel = actionLabel,
        onClckBreakup = onActionClick,
        imagePathFlow = dashboardVM.imagePathFlow,
        onClick = onClick
    )
}
@Composable
fun CloseFriendNormalCard(imgUrl: String?, name: String, actionLabel: StringResource, dashboardVM: DashboardViewModel, onActionClick: () -> Unit, onClick: () -> Unit) {
    // Same mapping as the close friend card, rendered with the normal card composable.
    unnamed.CloseFriendNormalCard(
        base64Str = imgUrl, name = name, actionModel = actionLabel,
        onClckBreakup = onActionClick,
        imagePathFlow = dashboardVM.imagePathFlow, onClick = onClick
    )
}
@Composable
fun NewCard() = unnamed.NewCard()
