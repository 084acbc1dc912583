/*
 * Shows a modal sheet that lists the user's chat conversations and offers three exits: open a
 * chat, use a chat shortcut, or go to friend search. State comes from two view models resolved
 * through Koin. ChatListViewModel supplies the conversation list and a flag for whether its first
 * response has arrived. FollowersVM supplies the current user's id through its preference manager.
 * Every exit calls commonInterface.closeSheet() and navigates through the dashboardRoutes
 * route-string callback, so the caller owns both the sheet's visibility and the navigation.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.messagesFriendsSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.fans.FollowersVM
import com.torsatro.app.mainScreen.subScreens.chat.ChatListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.EmptyScreenChats
import com.torsatro.app.mainScreen.subScreens.chat.ConversationCard
import androidx.compose.material3.ExperimentalMaterial3Api
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.explore_friends
import torsatro.composeapp.generated.resources.friends
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_empty_chats
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.message
import torsatro.composeapp.generated.resources.message_friend
import torsatro.composeapp.generated.resources.no_message_yet
import torsatro.composeapp.generated.resources.start_conversation

// Messages and friends bottom sheet: a header, the chat shortcut row and the list of conversations.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessagesFriendsBottomSheet(
    commonInterface: BottomSheetCommonInterface,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (route: String) -> Unit
) {


    // Skipping the partially expanded state makes the sheet open straight to full expansion, and a
    // downward drag hides it instead of stopping at a half-height position.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // The sheet is given a plain rectangle here and a transparent container below, so the visible
    // rounded card is drawn entirely by the inner Box.
    val shape = RectangleShape

    val screenConfig = LocalWindowInfo.current
    val density = LocalDensity.current
    // The card height is 65% of the window's container height, which is measured in pixels and
    // converted to dp with the current density; for example, a 2400 px tall window gives 1560 px,
    // which at density 3.0 is 520 dp.
    val screenHeight = with(density) { (screenConfig.containerSize.height * 0.65f).toDp() }

    // koinViewModel scopes each instance to the current ViewModelStoreOwner, so recomposition gets
    // back the same view model instead of a new one.
    val chatListViewModel = koinViewModel<ChatListViewModel>()
    val followersVM = koinViewModel<FollowersVM>()

    // Collecting these flows as Compose state makes the sheet recompose whenever the conversation
    // list or the first-response flag changes.
    val conversations by chatListViewModel.allConversations.collectAsState()
    val listInitialResponseReceived by chatListViewModel.chatListInitialResponseReceived.collectAsState()
    followersVM.followersList.collectAsState()
    // When no current user is stored, the id falls back to an empty string; in the shown code the
    // value is only passed to the chat shortcut handler.
    val currentUserId = followersVM.sharedPreferenceManager.getCurrentUser()?.id ?: ""
    val friendsTitle = stringResource(Res.string.friends)
    val messageTitle = stringResource(Res.string.message)
    val selectedTab = remember { mutableStateOf(messageTitle) }


    // Dismissal by tapping the scrim or dragging down goes through closeSheet, the same call the
    // close icon makes, and the empty dragHandle lambda removes the default handle.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier
            .fillMaxWidth().statusBarsPadding(),
        sheetState = modalBottomSheetState,
        shape = shape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {},
        ) {
        // Modifier order matters here. Padding comes before clip, so the rounded corners sit
        // inside the 12 dp side margins. Background follows clip, so it fills only the rounded
        // area. The border is drawn last on the same 16 dp shape, so it traces the clipped edge.
        Box(
            Modifier
                .fillMaxWidth()
                .height(screenHeight)
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            // matchParentSize lets the background image cover the Box without affecting the Box's
            // size, which stays fixed by screenHeight; Crop fills the whole area and cuts off
            // whatever overflows.
            Image(
                painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {
                Spacer(Modifier.height(10.dp))
                // In the header row the title has weight 1, so it takes all width left after the
                // close icon and keeps the icon pinned to the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(Res.string.message_friend),
                        color = white, style = bold(TextSize22()),
                    )
                    // The close icon's click has no indication, so tapping it shows no ripple; it
                    // closes the sheet the same way a dismiss request does.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            commonInterface.closeSheet()
                        }
                    )
                }

                Spacer(Modifier.height(10.dp))
                // Only a Group shortcut closes the sheet before onChatShortcutClick runs; for any
                // other type the sheet is not closed here. The handler receives the current user
                // id, the dashboard view model and the routing callback.
                ChatShortcutRow(
                    onClick = { type ->
                        if (type == ChatShortcutType.Group) commonInterface.closeSheet()
                        onChatShortcutClick(
                            type = type,
                            currentUserId = currentUserId,
                            dashboardViewModel = dashboardViewModel,
                            dashboardRoutes = dashboardRoutes
                        )
                    },
                    contentPadding = 12.dp,
                )

                Spacer(Modifier.height(12.dp))

                // weight(1f) gives the list whatever height remains in the fixed-height Column
                // after the header and shortcut rows, so the list scrolls inside the card instead
                // of stretching it. The 20 dp bottom content padding keeps the last card clear of
                // the rounded bottom edge.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth().padding(horizontal = 12.dp),
                    contentPadding = PaddingValues(bottom = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Until the first chat-list response arrives, the list emits no items at all,
                    // so during loading neither the empty-state view nor any cards appear.
                    if (listInitialResponseReceived) {
                        // The emptiness check counts every conversation, deleted ones included, so
                        // a list holding only deleted conversations shows neither cards nor this
                        // placeholder.
                        if (conversations.isEmpty()) {
                            item {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(200.dp),
                                        contentAlignment = Alignment.TopCenter
                                    ) {
                                        EmptyScreenChats(
                                            icon = Res.drawable.ic_empty_chats,
                                            title = stringResource(Res.string.no_message_yet),
                                            description = stringResource(Res.string.start_conversation),
                                            iconSize = 140.dp
                                        ) {}
                                    }
                                    Spacer(Modifier.height(12.dp))
                                    // The explore button closes the sheet first and then routes to
                                    // the home search screen.
                                    MainButtonNew(
                                        modifier = Modifier.width(200.dp)
                                            .height(buttonHeight),
                                        heading = stringResource(Res.string.explore_friends),
                                        clicked = {
                                            commonInterface.closeSheet()
                                            dashboardRoutes(DashboardSubScreen.HomeSearchScreen.route)
                                        }
                                    )
                                }
                            }
                        } else {
                            // Keying items by nodeKey lets Compose keep each card's state when the
                            // list changes order. LazyColumn throws if two items share a key, so
                            // nodeKey must be unique within the list.
                            items(
                                conversations,
                                key = { it.nodeKey }
                            ) { conversation ->
                                if (!conversation.deletedConversationStatus) {
                                    // Tapping a card closes the sheet and then navigates to the
                                    // route built from that conversation's nodeKey; cards in this
                                    // sheet have the last-message status turned off.
                                    ConversationCard(
                                        conversation = conversation,
                                        chatListViewModel = chatListViewModel,
                                        dashboardViewModel = dashboardViewModel,
                                        showLastMessageStatus = false,
                                        screenType = "chatlist",
                                        onItemClick = { item ->
                                            commonInterface.closeSheet()
                                            dashboardRoutes(DashboardSubScreen.CheatingScreenFlow.createRoute(item.nodeKey))
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
