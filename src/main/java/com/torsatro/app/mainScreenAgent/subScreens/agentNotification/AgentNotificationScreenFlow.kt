/*
 * Shows the agent's notification list inside the dashboard. It reads a UiState of notifications
 * from a Koin-provided view model and draws nothing, an empty screen or a lazy list of cards,
 * while keeping the shared toolbar in step with whether any notifications exist. Opening an item
 * calls the view model directly, but delete and clear-all first go through confirmation dialogs
 * held in remembered local state. One-off UI events from the view model are collected once and
 * passed to notificationUiEventCollector together with newRoute and a callback that opens an error
 * dialog. NotificationListItem draws one card and picks the _en or _ar text fields from the
 * language stored in the view model's preference manager.
 */
package com.torsatro.app.mainScreenAgent.subScreens.agentNotification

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.common.smallWidget.notificationTimeAgo
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.notifications.NotificationModel
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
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
import unnamed.AlertMessageDialog

/**
 * The dashboard view model supplies the toolbar that this screen configures, and newRoute is
 * handed on to the event collector so that events can trigger navigation.
 */
@Composable
fun AgentNotificationScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    newRoute: (String) -> Unit,
) {

    val notificationViewModel: AgentNotificationViewModel = koinViewModel()
    val notificationsState by notificationViewModel.notifications.collectAsState()
    // A null key means no delete dialog is shown. Storing the nodeKey at tap time ties the dialog
    // to that exact notification, even if the list changes before the user answers.
    val pendingDeleteNotificationKey = remember { mutableStateOf<String?>(null) }
    var showClearAllDialog by remember { mutableStateOf(false) }
    var roomErrorMessage by remember { mutableStateOf<String?>(null) }
    // stringResource can only be called during composition, so these strings are resolved here and
    // then captured by the coroutines below, which cannot call it themselves.
    val roomNoLongerExistMessage = stringResource(Res.string.room_no_longer_exists)
    val notificationsTitle = stringResource(Res.string.notifications)

    // Keyed on Unit, so it runs once when the screen enters composition. It installs the handler
    // the toolbar invokes for Clear All, and that handler only opens the confirmation dialog.
    LaunchedEffect(Unit) {
        dashboardViewModel.toolBarViewModel.clearAllClicked = {
            showClearAllDialog = true
        }
    }

    // Restarts on every state change. hasNotifications is true only for Success with a non-empty
    // list. For example, Success with 3 items shows Clear All, while Loading, Failure, Empty or
    // Success with 0 items all hide it.
    LaunchedEffect(notificationsState) {
        val hasNotifications = (notificationsState as? UiState.Success)?.data?.isEmpty() == false
        NetworkLogs("CheckParam", "Notification hasNotifications $hasNotifications")
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = notificationsTitle,
            showClearAll = hasNotifications,
        )
    }


    // collect suspends for as long as the screen stays composed, so this single collector handles
    // every event. If the collector reports a null message, the localized room-no-longer-exists
    // text is shown instead.
    LaunchedEffect(Unit) {
        notificationViewModel.uiEvent.collect { event ->
            notificationUiEventCollector(event, newRoute) { message ->
                roomErrorMessage = message ?: roomNoLongerExistMessage
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Binding to a local val lets each branch smart-cast the delegated state. The Loading
        // branch deliberately draws nothing.
        when (val state = notificationsState) {
            is UiState.Loading -> {
            }

            is UiState.Success -> {
                // An empty Success list shows the empty screen without a subheading. The Failure
                // and Empty branch below adds one.
                if (state.data.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        EmptyScreen(
                            emptyImage = Res.drawable.no_notifications,
                            message = stringResource(Res.string.empty_notifications),
                            showHomeButton = false,
                            imageHeight = 180.dp,
                            onClick = {}
                        )
                        // Because this sits in the composable body, it logs on every recomposition
                        // of this branch and not just once.
                        NetworkLogs("CheckParam", "No Notification")
                    }
                } else {

                    val items = state.data
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            horizontal = 12.dp,
                            vertical = 12.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Keying by nodeKey keeps each row's remembered state attached to its
                        // notification when items are removed. It also means nodeKey must be
                        // unique within the list, because LazyColumn rejects duplicate keys.
                        items(
                            count = items.size,
                            key = { index -> items[index].nodeKey }
                        ) { index ->
                            val notification = items[index]
                            // The delete icon only records the key here. The actual deletion waits
                            // for confirmation in the dialog further down.
                            NotificationListItem(
                                item = notification,
                                onClick = { notificationViewModel.onNotificationClicked(notification) },
                                onDeleteClick = {
                                    pendingDeleteNotificationKey.value = notification.nodeKey
                                },
                                notificationViewModel = notificationViewModel
                            )
                        }
                    }
                }
            }

            is UiState.Failure, is UiState.Empty -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    EmptyScreen(
                        emptyImage = Res.drawable.no_notifications,
                        message = stringResource(Res.string.empty_notifications),
                        subHeading = stringResource(Res.string.empty_notifications_sub),
                        showHomeButton = false,
                        imageHeight = 180.dp,
                        onClick = {}
                    )
                    NetworkLogs("CheckParam", "No Notification")
                }
            }
        }
    }

    // The dialog stays up while a key is pending. Its callback clears the key before acting, so
    // both the confirm and the cancel paths close the dialog, and only a confirm deletes the
    // captured nodeKey.
    pendingDeleteNotificationKey.value?.let { nodeKey ->
        AlertMessageDialog(
            msg = stringResource(Res.string.delete_notification_confirmation),
            positiveBtnTitle = stringResource(Res.string.delete_notification),
            negativeBtnTitle = stringResource(Res.string.cancel),
            alertButtonDialog = { isConfirmed ->
                pendingDeleteNotificationKey.value = null
                if (isConfirmed) {
                    notificationViewModel.deleteNotification(nodeKey)
                }
            }
        )
    }

    // This flag is set only by the toolbar's Clear All handler installed above, and it is reset
    // whichever button the user picks.
    if (showClearAllDialog) {
        AlertMessageDialog(
            msg = stringResource(Res.string.clear_all_notifications_confirmation),
            positiveBtnTitle = stringResource(Res.string.clear_all),
            negativeBtnTitle = stringResource(Res.string.cancel),
            alertButtonDialog = { isConfirmed ->
                showClearAllDialog = false
                if (isConfirmed) {
                    notificationViewModel.clearAllNotifications()
                }
            }
        )
    }

    // A later event simply overwrites the message. Dismissing the single button clears it, which
    // closes the dialog.
    roomErrorMessage?.let { message ->
        AlertMessageDialog(
            msg = message,
            positiveBtnTitle = stringResource(Res.string.cancel),
            alertButtonDialog = { roomErrorMessage = null }
        )
    }
}

/**
 * Draws one notification as a card with two tap targets: the weighted content row opens the
 * notification, and the delete icon requests deletion. The view model is passed in only to read
 * the current language.
 */
@Composable
private fun NotificationListItem(
    item: NotificationModel,
    onClick: () -> Unit,
    onDeleteClick: () -> Unit,
    notificationViewModel: AgentNotificationViewModel
) {
    // The translucent white container at 12% alpha and zero elevation give a flat tinted card. The
    // 12dp corners match the thumbnail's clip.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = white.copy(alpha = 0.12f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The delete icon is nested inside this clickable row, but its own clickable consumes
            // the tap. Tapping the icon therefore fires only onDeleteClick, and tapping anywhere
            // else fires onClick. A null indication removes the ripple.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick
                    ),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A fixed 63dp square clipped to rounded corners keeps every thumbnail the same
                // size whatever image loads.
                Box(
                    modifier = Modifier.size(63.dp).clip(RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null or blank URL skips the network load and shows the static icon. The
                    // same icon also serves as the placeholder while a real image loads, so both
                    // paths look alike.
                    if (!item.imageURL.isNullOrBlank()) {
                        LocalNetworkImage(
                            modifier = Modifier.fillMaxSize(),
                            imageURL = item.imageURL ?: "",
                            contentScale = ContentScale.Crop,
                            placeholder = Res.drawable.ic_notification_icon_listing
                        )
                    } else {
                        Image(
                            modifier = Modifier
                                .fillMaxSize(),
                            painter = painterResource(Res.drawable.ic_notification_icon_listing),
                            contentDescription = null
                        )
                    }
                }

                // weight(1f) gives the text column all the width left after the 63dp thumbnail and
                // the 10dp spacing.
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only the exact value "en" selects title_en. Any other language value
                        // falls through to title_ar, and a null title renders as an empty string.
                        // The weight lets long titles ellipsize at two lines instead of pushing
                        // the delete icon out.
                        Text(
                            text = if (notificationViewModel.sharedPreferenceManager.currentLanguage == "en")
                                item.title_en ?: ""
                            else
                                item.title_ar ?: "",
                            modifier = Modifier.weight(1f),
                            color = white,
                            lineHeight = 20.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = bold(TextSize15())
                        )

                        Spacer(Modifier.size(8.dp))

                        // The content description gives screen readers a label for this otherwise
                        // unlabeled, ripple-free tap target.
                        Image(
                            modifier = Modifier
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() },
                                ) {
                                    onDeleteClick()
                                },
                            painter = painterResource(Res.drawable.ic_delete_notification_2),
                            contentDescription = stringResource(Res.string.delete_notification)
                        )

                    }


                    // Whether the row appears depends on the description for the current language
                    // being non-blank. The text shown still follows the current language.
                    if (!(if (notificationViewModel.sharedPreferenceManager.currentLanguage == "en")
                            item.description_en
                        else
                            item.description_ar).isNullOrBlank()
                    ) {
                        // The same "en" test as the title decides which description is used, so
                        // the text shown always matches the check above.
                        Text(
                            text = if (notificationViewModel.sharedPreferenceManager.currentLanguage == "en")
                                item.description_en ?: ""
                            else
                                item.description_ar ?: "",
                            color = white,
                            lineHeight = 20.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = Medium(TextSize13())
                        )
                    }


                    // Notifications with a null createdAt show no timestamp line at all.
                    item.createdAt?.let { createdAt ->

                        // Relative time is always laid out left-to-right, even in RTL locales
                        androidx.compose.runtime.CompositionLocalProvider(
                            androidx.compose.ui.platform.LocalLayoutDirection provides androidx.compose.ui.unit.LayoutDirection.Ltr
                        ) {
                            // The 50% alpha dims the relative time below the title and
                            // description.
                            Text(
                                text = createdAt.notificationTimeAgo(),
                                modifier = Modifier,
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
