/*
 * Shows the user's group conversations above a create button and opens the create-group sheet on
 * demand. The list comes from the view model's groups flow, and the view model's showEmptyScreen
 * flag decides whether the list or the empty placeholder is drawn. Tapping a row navigates to the
 * group chat route with that group's id and name. The sheet is driven by one local flag: closing
 * it only clears the flag, and creating a room clears it and then navigates to the new room's
 * chat.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupChatListing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.createGroup.CreateGroupBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.chat.EmptyScreenChats
import com.torsatro.app.navigationControler.DashboardSubScreen
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create
import torsatro.composeapp.generated.resources.create_a_group
import torsatro.composeapp.generated.resources.ic_empty_chats
import torsatro.composeapp.generated.resources.no_message_yet

/**
 * The group list (route GroupChatListing): the user's groups with their last message and unread
 * count; a group opens its chat, the create button opens the create-group sheet.
 */
@Composable
fun GroupChatListingScreen(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
    groupChatListViewModel: GroupChatListViewModel = koinViewModel(),
) {
    // collectAsState turns the flow into state, so each new list emitted by the view model
    // recomposes the screen.
    val groups by groupChatListViewModel.groups.collectAsState()
    // remember keeps the flag across recompositions only, so the sheet does not survive the
    // composable leaving composition.
    var showCreateGroup by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize()) {
        TextButton(onClick = { showCreateGroup = true }) { Text(stringResource(Res.string.create_a_group)) }
        // weight(1f) gives this box all the height left under the button, so the list scrolls
        // inside it instead of pushing the layout.
        Box(modifier = Modifier.weight(1f)) {
            // Only the view model flag picks this branch; the groups list itself is not checked,
            // so a false flag with an empty list draws an empty LazyColumn.
            if (groupChatListViewModel.showEmptyScreen) {
                // The trailing lambda is empty, so the placeholder's action does nothing here.
                EmptyScreenChats(Res.drawable.ic_empty_chats, stringResource(Res.string.no_message_yet)) {}
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Rows are keyed by conversationId, so keys must be unique in the list because
                    // Compose rejects duplicate keys.
                    items(groups, key = { it.conversationId }) { item ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable {
                                // A null group id or name becomes an empty string in the route
                                // rather than stopping navigation.
                                dashboardRoutes(DashboardSubScreen.GroupChattingScreen.createRoute(item.group.id.orEmpty(), item.group.name.orEmpty()))
                            }.padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(item.group.name.orEmpty(), fontWeight = FontWeight.Bold)
                                Text(item.lastMessage, maxLines = 1)
                            }
                            // The badge appears only for a positive count; zero or a negative
                            // count shows nothing.
                            if (item.unSeen > 0) Badge { Text(item.unSeen.toString()) }
                        }
                    }
                }
            }
        }
    }
    // The sheet is composed after the Column, so it is drawn over the list while the flag is true.
    if (showCreateGroup) {
        CreateGroupBottomSheet(dashboardViewModel, false, sheetInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                showCreateGroup = false
            }

            // The flag is cleared before navigating, so the sheet is gone when the new chat route
            // is pushed.
            override fun moveToRoomCreate(roomId: String, roomName: String) {
                showCreateGroup = false
                dashboardRoutes(DashboardSubScreen.GroupChattingScreen.createRoute(roomId, roomName))
            }
        }, title = stringResource(Res.string.create_a_group), buttonTitle = stringResource(Res.string.create), skipPartiallyExpanded = false)
    }
}
