/*
 * Renders the notifications screen from a NotificationViewModel resolved through Koin, and drives
 * the shared toolbar held by DashboardViewModel. The main composable collects the view model's
 * notification state. It shows nothing while loading, a placeholder for an empty list, failure or
 * empty state, and otherwise a keyed LazyColumn of NotificationListItem cards. Three remembered
 * state holders (a pending delete key, a clear-all flag and a room error message) decide which
 * AlertMessageDialog appears over the list. Navigation and message events come from the view
 * model's uiEvent flow and are passed to newRoute or shown as a dialog.
 */
package com.torsatro.app.mainScreen.subScreens.notificationFlow

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.common.smallWidget.notificationTimeAgo
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.notifications.NotificationModel
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize15
import unnamed.AlertMessageDialog
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.clear_all
import torsatro.composeapp.generated.resources.clear_all_notifications_confirmation
import torsatro.composeapp.generated.resources.delete_notification
import torsatro.composeapp.generated.resources.delete_notification_confirmation
import torsatro.composeapp.generated.resources.empty_notifications
import torsatro.composeapp.generated.resources.empty_notifications_sub
import torsatro.composeapp.generated.resources.ic_delete_notification_2
import torsatro.composeapp.generated.resources.ic_notification_icon_listing
import torsatro.composeapp.generated.resources.no_notifications
import torsatro.composeapp.generated.resources.notifications
import torsatro.composeapp.generated.resources.room_no_longer_exists

/**
 * Hosts the list and its dialogs. newRoute receives the route of each Navigate event, and
 * dashboardViewModel supplies both the toolbar and the argument handed to onNotificationClicked.
 */
@Composable
fun NotificationScreenFlow(
    dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit
) {

    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model and its state.
    val notificationViewModel: NotificationViewModel = koinViewModel()
    // The delegated value recomposes on each emission and is read both by the toolbar effect and
    // by the when below.
    val notificationsState by notificationViewModel.notifications.collectAsState()
    // Holds the nodeKey of the card whose delete icon was tapped; null means no delete dialog is
    // shown, and the dialog resets it on either button.
    val pendingDeleteNotificationKey = remember { mutableStateOf<String?>(null) }
    // Set to true only by the toolbar callback installed below, and set back to false by the
    // clear-all dialog.
    val showClearAllDialog = remember { mutableStateOf(false) }
    // A non-null value shows the error dialog; the text put here is always the localized string
    // resolved on the next line.
    val roomErrorMessage = remember { mutableStateOf<String?>(null) }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the collect coroutine.
    val roomNoLongerExistsMessage = stringResource(Res.string.room_no_longer_exists)

    // Resolved here for the same reason, since it is read inside the LaunchedEffect that updates
    // the toolbar.
    val notificationsTitle = stringResource(Res.string.notifications)

    // Keyed on Unit, so the effect runs once when the screen enters composition and hands the
    // toolbar a lambda that writes this screen's remembered flag.
    LaunchedEffect(Unit) {
        dashboardViewModel.toolBarViewModel.clearAllClicked = {
            showClearAllDialog.value = true
        }
    }

    // Re-runs on every new state. For example, Success with three items sends showClearAll = true,
    // while an empty Success, Loading, Failure or Empty sends false; the heading is always the
    // notifications title.
    LaunchedEffect(notificationsState) {
        // An explicit cast is needed because a delegated local property cannot be smart cast after
        // the is check.
        val hasNotifications =
            notificationsState is UiState.Success && (notificationsState as UiState.Success).data.isNotEmpty()
        NetworkLogs("CheckParam", "Notification hasNotifications ${hasNotifications}")
        dashboardViewModel.toolBarViewModel.updateToolBar(
            backHeading = notificationsTitle,
            showClearAll = hasNotifications,
        )
    }

    // Routes navigation events and shows an error when the target room is gone
    LaunchedEffect(Unit) {
        // The collection lives as long as the effect, and leaving composition cancels it.
        notificationViewModel.uiEvent.collect { event ->
            when (event) {
                is NotificationUiEvent.Navigate -> newRoute(event.route)
                is NotificationUiEvent.ShowMessage -> roomErrorMessage.value = roomNoLongerExistsMessage
            }
        }
    }

    // Only the list content sits in this Box; the dialogs declared after it are composed
    // separately from this layout.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Binding the state to a local val lets each branch smart cast it. Loading renders
        // nothing, so the screen stays blank until the first result.
        when (val state = notificationsState) {
            is UiState.Loading -> Unit
            is UiState.Success -> {
                // An empty Success shows the placeholder without the subtitle, whereas the
                // Failure/Empty branch also passes empty_notifications_sub.
                if (state.data.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        EmptyScreen(
                            Res.drawable.no_notifications,
                            stringResource(Res.string.empty_notifications),
                            showHomeButton = false,
                            imageHeight = 180.dp,
                            onClick = {},
                        )
                        // Called directly in composition, so it logs on every recomposition of
                        // this branch rather than once.
                        NetworkLogs("CheckParam", "No Notification")
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Keys keep each card's remembered state attached to the same notification
                        // when others are deleted. LazyColumn rejects duplicate keys, so nodeKey
                        // must be unique within the list.
                        items(state.data, key = { it.nodeKey }) { item ->
                            NotificationListItem(
                                item = item,
                                onClick = { notificationViewModel.onNotificationClicked(item, dashboardViewModel) },
                                onDeleteClick = { pendingDeleteNotificationKey.value = item.nodeKey },
                            )
                        }
                    }
                }
            }

            is UiState.Failure, is UiState.Empty -> {
                // Failure and Empty share one placeholder, and no error detail is shown.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    EmptyScreen(
                        Res.drawable.no_notifications,
                        stringResource(Res.string.empty_notifications),
                        stringResource(Res.string.empty_notifications_sub),
                        showHomeButton = false,
                        imageHeight = 180.dp,
                        onClick = {},
                    )
                    NetworkLogs("CheckParam", "No Notification")
                }
            }

        }
    }

    // The dialog stays up while a key is pending. The key is cleared before the positive check, so
    // Cancel also closes the dialog, and only the positive button deletes the captured nodeKey.
    pendingDeleteNotificationKey.value?.let { nodeKey ->
        AlertMessageDialog(
            message = stringResource(Res.string.delete_notification_confirmation),
            positiveText = stringResource(Res.string.delete_notification),
            negativeText = stringResource(Res.string.cancel),
            onClick = { isPositiveClicked ->
                pendingDeleteNotificationKey.value = null
                if (isPositiveClicked) {
                    notificationViewModel.deleteNotification(nodeKey)
                }
            }
        )
    }

    // Same flow as the delete dialog: either button hides it, and only the positive button clears
    // every notification.
    if (showClearAllDialog.value) {
        AlertMessageDialog(
            message = stringResource(Res.string.clear_all_notifications_confirmation),
            positiveText = stringResource(Res.string.clear_all),
            negativeText = stringResource(Res.string.cancel),
            onClick = { isPositiveClicked ->
                showClearAllDialog.value = false
                if (isPositiveClicked) {
                    notificationViewModel.clearAllNotifications()
                }
            }
        )
    }
    // A single-button dialog whose button uses the cancel label; tapping it clears the message and
    // removes the dialog.
    roomErrorMessage.value?.let { errorMessage ->
        AlertMessageDialog(
            message = errorMessage,
            positiveText = stringResource(Res.string.cancel),
            onClick = { roomErrorMessage.value = null }
        )
    }
}

/**
 * Draws one notification card. The thumbnail and texts form a tap target for onClick, and a delete
 * icon inside that area reports through onDeleteClick.
 */
@Composable
internal fun NotificationListItem(
    item: NotificationModel,
    onClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // A translucent white container (alpha 0.12) with zero elevation, so the card carries no
    // shadow.
    androidx.compose.material3.Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = white.copy(alpha = 0.12f)),
        elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this tap target the full width of the outer Row, its only child.
            // indication = null removes the ripple on tap.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClick() }
                    ),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 63dp square thumbnail clipped to the card's 12dp corner radius.
                Box(
                    modifier = Modifier
                        .size(63.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // The network image is used only for a URL with non-blank text; a null or
                    // whitespace-only URL falls back to the bundled icon. The ?: "" below only
                    // satisfies the non-null parameter, because null is already excluded here.
                    if (item.imageURL.isNullOrBlank().not()) {
                        LocalNetworkImage(
                            modifier = Modifier.fillMaxSize(),
                            imageURL = item.imageURL ?: "",
                            contentScale = ContentScale.Crop,
                            placeholder = Res.drawable.ic_notification_icon_listing
                        )
                    } else {
                        Image(
                            modifier = Modifier.fillMaxSize(),
                            painter = painterResource(Res.drawable.ic_notification_icon_listing),
                            contentDescription = null
                        )
                    }
                }
                // Takes the width left after the 63dp thumbnail and the 10dp spacing.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight makes long titles ellipsize after two lines instead of
                        // pushing the delete icon off the card.
                        Column(modifier = Modifier.weight(1f)) {
                            androidx.compose.material3.Text(
                                text = item.title.orEmpty(),
                                color = white,
                                lineHeight = 20.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = bold(TextSize15())
                            )

                            // title_ar appears under the title, in the smaller 13 size, only when
                            // it has non-blank text.
                            item.title_ar.takeIf { it.isNullOrBlank().not() }?.let {
                                androidx.compose.material3.Text(
                                    text = it,
                                    color = white,
                                    lineHeight = 20.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = bold(TextSize13())
                                )
                            }
                        }
                        // Keeps at least 8dp between the title text and the delete icon.
                        Spacer(modifier = Modifier.size(8.dp))
                        // The icon's own clickable takes the tap, so tapping it reports
                        // onDeleteClick and does not also open the notification through the
                        // enclosing clickable row.
                        Image(
                            painter = painterResource(Res.drawable.ic_delete_notification_2),
                            contentDescription = stringResource(Res.string.delete_notification),
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onDeleteClick() }
                            )
                        )
                    }


                    // A description that is null or blank adds no Text, so the card closes up
                    // instead of leaving an empty line.
                    item.description.takeIf { it.isNullOrBlank().not() }?.let {
                        androidx.compose.material3.Text(
                            text = it,
                            color = white,
                            lineHeight = 20.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = Medium(TextSize13())
                        )
                    }

                    // description_ar follows the same rule and appears below description when both
                    // are present.
                    item.description_ar.takeIf { it.isNullOrBlank().not() }?.let {
                        androidx.compose.material3.Text(
                            text = it,
                            color = white,
                            lineHeight = 20.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = Medium(TextSize13())
                        )
                    }

                    // No timestamp row is drawn when createdAt is null. The Ltr provider keeps the
                    // relative time laid out left-to-right even inside a right-to-left layout.
                    item.createdAt?.let { createdAt ->
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            androidx.compose.material3.Text(
                                text = createdAt.notificationTimeAgo(),
                                color = white.copy(alpha = 0.5f),
                                lineHeight = 14.sp,
                                maxLines = 1,
                                style = Medium(TextSize13())
                            )
                        }
                    }
                }
            }
        }
    }
}
