/*
 * Shows one group's details screen. The top is a header with the group's avatar and name. Once
 * details have loaded, it adds the description, up to four member rows, a view-all link and a menu
 * that depends on the user's role. GroupDetailsScreen passes the group id to GroupDetailsViewModel
 * on first composition and reads that view model's groupDetailsResponse flow as state. Menu taps
 * and member buttons only raise boolean flags on the view model or call dashboardRoutes, and each
 * raised flag shows a dialog below the main layout. GroupMemberDetailsItemRow draws one member and
 * hands that member back through its two callbacks.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.createGroup.CreateGroupBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount.SimpleListItem
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupDetails.GroupDetailsViewModel
import com.torsatro.app.mainScreen.toolBar.SingleToolbarActionButton
import com.torsatro.app.models.group.GroupDetailsResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.radialGradientDrk
import com.torsatro.app.theme.black
import com.torsatro.app.theme.black6Dark
import com.torsatro.app.theme.white
import com.torsatro.app.theme.gold
import com.torsatro.app.theme.grey16
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.SemiBold
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize18
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_shadow_new
import torsatro.composeapp.generated.resources.tool_bar_back
import torsatro.composeapp.generated.resources.ic_family_rules
import torsatro.composeapp.generated.resources.ic_placeholder_2
import torsatro.composeapp.generated.resources.ic_edit_avatar
import torsatro.composeapp.generated.resources.ic_group_owner_chat
import torsatro.composeapp.generated.resources.ic_delete_new
import torsatro.composeapp.generated.resources.ic_logo
import torsatro.composeapp.generated.resources.description
import torsatro.composeapp.generated.resources.group_members
import torsatro.composeapp.generated.resources.view_all
import torsatro.composeapp.generated.resources.more
import torsatro.composeapp.generated.resources.add_members
import torsatro.composeapp.generated.resources.requests
import torsatro.composeapp.generated.resources.edit_group
import torsatro.composeapp.generated.resources.clear_chat
import torsatro.composeapp.generated.resources.delete_group
import torsatro.composeapp.generated.resources.exit_group
import torsatro.composeapp.generated.resources.manage_group
import torsatro.composeapp.generated.resources.save
import torsatro.composeapp.generated.resources.okay
import torsatro.composeapp.generated.resources.successfully_updated
import torsatro.composeapp.generated.resources.your_group_has_been_updated_successfully
import torsatro.composeapp.generated.resources.remove_member
import torsatro.composeapp.generated.resources.sure_remove_member
import torsatro.composeapp.generated.resources.sure_clear_chat
import torsatro.composeapp.generated.resources.chat_cleared_successfully
import torsatro.composeapp.generated.resources.chat_cleared_successfully_sub
import torsatro.composeapp.generated.resources.sure_exit_group
import torsatro.composeapp.generated.resources.sure_delete_group

/**
 * Builds the whole screen from three inputs: the shared dashboard view model, the id of the group
 * to show and a route callback that every navigation goes through. Dialog visibility lives in
 * flags on the group view model. Only the edit sheet's flag is local state.
 */
@Composable
fun GroupDetailsScreen(dashboardViewModel: DashboardViewModel, groupId: String, dashboardRoutes: (String) -> Unit) {
    // The view model is resolved through Koin. Its groupId and loaded details belong to this
    // screen's instance.
    val groupDetailsViewModel: GroupDetailsViewModel = koinViewModel<GroupDetailsViewModel>()

    dashboardViewModel.pendingGroupDetailsName

    // Local flag for the edit bottom sheet. It is raised by menu item "4" and lowered by either
    // sheet callback.
    var showEditGroupSheet by remember { mutableStateOf(false) }

    // In a right-to-left layout the back arrow must be mirrored, so this flag feeds the toolbar
    // button's rotation.
    val isArabic = LocalLayoutDirection.current == LayoutDirection.Rtl

    val socialMedia=socialMediaKit()
    // The dashboard's notification count is read here so that the refresh effect below restarts
    // whenever the count changes.
    val response= dashboardViewModel.notificationCount

    // The screen recomposes when the flow emits. A null value means the details are not loaded
    // yet.
    val data = groupDetailsViewModel.groupDetailsResponse.collectAsState()

    // Keyed on Unit, so this runs once each time the screen enters composition. If groupId changes
    // later while the screen stays composed, it does not run again.
    LaunchedEffect(Unit) {
        // The id is stored on the view model before the first load is requested.
        groupDetailsViewModel.groupId = groupId
        groupDetailsViewModel.groupsDetails(groupId)
    }

    // The only job of this effect is its dispose step.
    DisposableEffect(Unit) {
        onDispose {
            // When the screen leaves composition, the dashboard's group-message callback is reset
            // to null.
            dashboardViewModel.onGroupMessageCallback = null
        }
    }
   // Restarts whenever the notification count changes. If the count is above zero, the details
   // reload with false passed as the second argument, unlike the first load. A count of 0 triggers
   // nothing.
   LaunchedEffect(response) {
        if (response>0) {
            groupDetailsViewModel.groupsDetails(groupId,false)
        }
    }
    // The root column stacks the fixed header on top and the scrollable content beneath it.
    Column(modifier = Modifier.fillMaxSize()
        .background(radialGradientDrk),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){

        Box(
            modifier = Modifier.fillMaxWidth().background(radialGradientDrk),
            contentAlignment = Alignment.TopStart
        ) {

            // The shadow drawable is sized to the header box and cropped, so it sits behind the
            // toolbar and the group banner.
            Image(painter = painterResource(Res.drawable.ic_shadow_new),
                contentDescription = null, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)

            Column(
                modifier = Modifier.statusBarsPadding().padding(bottom = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The toolbar row places the back button at the start and the rules icon at the
                // end.
                Row(modifier = Modifier.fillMaxWidth().height(50.dp)
                    .padding(start = 16.dp, end = 10.dp)
                    ,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ){

                    // The back button asks the route callback to pop the back stack. Its
                    // 180-degree turn under right-to-left layout keeps the arrow pointing
                    // backwards.
                    SingleToolbarActionButton(modifier = Modifier, resource = Res.drawable.tool_bar_back, rotation = if (isArabic) 180f else 0f, onClick = {
                        dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                    })

                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically){

                        // The rules icon opens the content page route built from "group-chat". The
                        // test tag lets UI tests find it.
                        Image(painter = painterResource(Res.drawable.ic_family_rules),
                            contentDescription = null, modifier = Modifier.size(28.dp).testTag("GroupRules").clickable(onClick = {
                                dashboardRoutes(Screen.CMSPages.createRoute("group-chat"))
                            })
                        )

                    }
                }

                /// Row after Tool bar Start
                Row(modifier = Modifier.padding(horizontal = 12.dp)
                    .fillMaxWidth()
                    .height(80.dp)
                    .clip(shape= RoundedCornerShape(10.dp))
                    .background(mainButtonGradient)
                    .padding(start = 6.dp, end = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically){

                    // This is a 70 dp rounded frame with a 1 dp border, and the group avatar is
                    // cropped inside it.
                    Box(
                        modifier = Modifier
                            .size(70.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .border(1.dp, Color(0xFFFCCE0B), RoundedCornerShape(10.dp))
                    ) {
                        // Main profile image
                        LocalNetworkImage(
                            modifier = Modifier.fillMaxSize().clip(shape = RoundedCornerShape(10.dp)),
                            url = "${data?.value?.avatarUrl ?: ""}",
                            contentScale = ContentScale.Crop,
                            placeHolderImage = Res.drawable.ic_placeholder_2
                        )

                    }

                    Spacer(modifier = Modifier.width(8.dp))
                    Column(modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start){

                        // Before the details arrive, the name is shown as an empty string, so the
                        // banner keeps its height and layout.
                        Text(modifier = Modifier,
                            text = "${data?.value?.name ?: ""}",
                            color = black, style = bold(TextSize18()), lineHeight = 20.sp
                        )
                    }
                }
                /// Row after Tool bar End

                Spacer(modifier = Modifier.height(12.dp))

            }

        }

        // Everything below the header waits for loaded details. Until then, only the header is
        // visible.
        Spacer(modifier = Modifier.height(2.dp))

        // A null value here means the details have not arrived yet, so the description, members
        // and menu stay hidden.
        if (data.value != null) {
            // Taking zero height plus weight 1 gives the column exactly the space left under the
            // header. The vertical scroll needs that bounded height. The navigation-bar inset
            // padding keeps the last menu row above the system bar.
            Column(
                modifier = Modifier.fillMaxWidth().height(0.dp).weight(1f)  // Take remaining space
                    .padding(paddingValues = WindowInsets.navigationBars.asPaddingValues())
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Description Section
                Text(modifier = Modifier.padding(horizontal = 12.dp),
                    text = stringResource(Res.string.description),
                    color = white, style = bold(TextSize16())
                )

                // The description is drawn at 75% alpha and nudged up 2 dp so it sits close to its
                // heading.
                Text(modifier = Modifier.padding(horizontal = 12.dp).offset(y = (-2).dp),
                    text = "${data?.value?.description ?: ""}",
                    color = white.copy(alpha = 0.75f), style = Medium(TextSize12()), lineHeight = 18.sp
                )

                Spacer(modifier = Modifier.height(6.dp))

                // Members List Section
                Text(modifier = Modifier.padding(horizontal = 12.dp),
                    text = if (data?.value?.maxMembers.isNullOrEmpty()){
                        "${stringResource(Res.string.group_members)+" ("+data?.value?.memberCount+")"}"
                    }else{
                        "${stringResource(Res.string.group_members)+" "+data?.value?.memberCount+"/"+(data?.value?.maxMembers ?: "")}"
                    },
                    color = white, style = bold(TextSize16())
                )

                Spacer(modifier = Modifier.height(2.dp))
                // Only the first four entries of the preview list get rows. A missing preview list
                // gives no rows at all.
                val membersToShow = data.value?.membersPreview?.take(4) ?: emptyList()

                membersToShow.forEach { member ->
                    Spacer(modifier = Modifier.height(10.dp))
                    // The role of the current user is passed to each row, and an empty string is
                    // used when it is missing. That role decides whether the row shows its remove
                    // button.
                    GroupMemberDetailsItemRow(
                        myRole = data?.value?.role ?: "",
                        member = member,
                        onRemoveMember = remember(groupDetailsViewModel) {
                            { it ->

                                groupDetailsViewModel.removeMemberUserId = it.id ?: ""
                                groupDetailsViewModel.showRemoveMember = true
                            }
                        },
                        onWhatsAppProfile = remember(groupDetailsViewModel, dashboardRoutes) {
                            { it ->

                                groupDetailsViewModel.removeMemberUserId = it.id ?: ""
                                // Opens the profile screen route for the tapped member, using an
                                // empty id when the member has none.
                                dashboardRoutes(DashboardSubScreen.ProfileDetailsScreen.createRoute(it.id ?: ""))

                            }
                        })

                }

                // The "view all" line appears only when the preview list holds more than four
                // members. For example, 6 entries shows it and 4 does not. Its label gives the
                // members beyond the four shown, counted from memberCount since the preview may be
                // cut short (the preview size when the count is missing), e.g. "(2 more)" for 6.
                val previewMemberCount = "${(data.value?.membersPreview?.size) ?: 0}"
                // This limit must match take(4) above. If the two differ, the "view all" line and
                // its count stop agreeing with the rows actually drawn.
                val previewMemberLimit = 4
                val shouldShowRemaining = (previewMemberCount.toInt()) > previewMemberLimit

                if (shouldShowRemaining) {
                    Spacer(modifier = Modifier.height(14.dp))

                    // The link uses its own interaction source and no indication, so tapping it
                    // shows no ripple. The tap passes the route callback and group id to
                    // navigateToGroupMembers.
                    Text(modifier = Modifier.fillMaxWidth().clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                navigateToGroupMembers(dashboardRoutes, groupId)
                            }),
                        text = "${stringResource(Res.string.view_all)+" ("+((data.value?.memberCount?.toIntOrNull() ?: previewMemberCount.toInt()) - previewMemberLimit)+" "+stringResource(Res.string.more)+")"}",
                        color = white,
                        style = bold(TextSize16()), textAlign = TextAlign.Center
                    )

                }
                // The menu below is built fresh on every recomposition, so the requests label
                // always carries the latest pending count.
                Spacer(modifier = Modifier.height(12.dp))

                // Menu actions are dispatched by these id strings in the click handler below.
                val memberMenuItems= listOf(
                    MenuItem(id = "6", name = stringResource(Res.string.exit_group))
                )
                // Only an owner gets these five items. Ids "1" to "5" map to clear chat, requests,
                // add members, edit and delete in the click handler.
                val ownerMenuItems= listOf(
                    MenuItem(id = "1", name = stringResource(Res.string.clear_chat)),

                    MenuItem(id = "2", name = "${stringResource(Res.string.requests)+" (${data?.value?.pendingRequestCount})"}"),

                    MenuItem(id = "3", name = stringResource(Res.string.add_members)),

                    MenuItem(id = "4", name = stringResource(Res.string.edit_group)),

                    MenuItem(id = "5", name = stringResource(Res.string.delete_group))
                )

                // The menu depends on role. With role "owner" all five owner items appear. Any
                // other role, including "admin" and null, gets only the exit item, and only when
                // isJoined equals "1". Otherwise the list is empty.
                val visibleMenuItems=  when (data?.value?.role) {
                    "owner" -> {
                        ownerMenuItems
                    }

                    else -> {
                        if (data?.value?.isJoined == "1") {

                            memberMenuItems
                        }else{
                            emptyList()
                        }

                    }
                }

                // With an empty menu, the "manage group" heading is left out, but the spacer after
                // it is still drawn.
                if (visibleMenuItems.isNotEmpty()) {
                    Text(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        text = "${stringResource(Res.string.manage_group)}",
                        color = white, style = bold(TextSize16())
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))


                // map is used only for its side effect of emitting rows. Every row uses the same
                // edit icon and an empty description.
                visibleMenuItems.map { item ->

                    SimpleListItem(showIcon = true, icon = painterResource(Res.drawable.ic_edit_avatar), label = "${item.name}", description = "", onClick = {
                        when (item.id) {
                            "1" -> groupDetailsViewModel.showClearChat = true
                            "2" -> dashboardRoutes(DashboardSubScreen.GroupRequestsListScreen.createRoute(groupId))
                            "3" -> dashboardRoutes(DashboardSubScreen.AddGroupMembersScreen.createRoute(groupId))
                            "4" -> showEditGroupSheet = true
                            "5" -> groupDetailsViewModel.showDeleteGroup = true
                            "6" -> groupDetailsViewModel.showExitGroup = true
                        }

                    }, itemHeight = 50.dp, iconSize = 38.dp, iconPadding = 12.dp)
                    Spacer(Modifier.height(10.dp))

                }

            }
        }


    }

    // The edit sheet opens pre-filled with the current id, name, description and avatar URL.
    // Missing fields are passed as empty strings.
    if (showEditGroupSheet) {
        CreateGroupBottomSheet(dashboardViewModel,true,groupDetailsId = data.value?.id ?: "",groupName = data.value?.name ?: "",groupDescription = data.value?.description ?: "",groupImage = data.value?.avatarUrl ?: "",sheetInterface = object : BottomSheetCommonInterface{
            // Closing the sheet without saving only hides it. No reload takes place.
            override fun closeSheet() {

                showEditGroupSheet = false
            }

            // After a save, the sheet is hidden and the success dialog is raised. The new name is
            // handed to the dashboard's pendingGroupChatName, and the details are reloaded so the
            // banner and description show the edit.
            override fun refreshEditGroup(roomId: String, roomName: String) {
                showEditGroupSheet = false
                groupDetailsViewModel.showEditGroup = true
                dashboardViewModel.pendingGroupChatName = roomName
                groupDetailsViewModel.groupsDetails(groupId)
            }
        }, title = stringResource(Res.string.edit_group), buttonTitle = stringResource(Res.string.save), false)
    }

    // The success dialog stays up until OK lowers the flag. It offers no negative button.
    if (groupDetailsViewModel.showEditGroup) {
        AlertMessageDialogCustom(
            title = stringResource(Res.string.successfully_updated),
            message = stringResource(Res.string.your_group_has_been_updated_successfully),
            positiveText = stringResource(Res.string.okay),
            isNegative =  false,
            onClick = {
                groupDetailsViewModel.showEditGroup = false
            }
        )
    }

    // The flag is lowered before checking the answer, so the dialog closes on either choice. The
    // member's id was stored in removeMemberUserId by the row callback before this dialog
    // appeared.
    if (groupDetailsViewModel.showRemoveMember) {
        AlertMessageDialogCustom(title = stringResource(Res.string.remove_member), message = stringResource(Res.string.sure_remove_member),
            onClick = {

                groupDetailsViewModel.showRemoveMember = false
                if (it) {

                    // When removal completes, the details are reloaded whatever the result flag
                    // says, so the member rows and count are refreshed from the server copy.
                    groupDetailsViewModel.removeMember(groupId, onComplete = {e->
                        groupDetailsViewModel.groupsDetails(groupId)
                    })

                }
            })
    }

    // Confirming clears the chat. Cancelling only closes the dialog.
    if (groupDetailsViewModel.showClearChat) {
        AlertMessageDialogCustom(title = stringResource(Res.string.clear_chat), message = stringResource(Res.string.sure_clear_chat),
            onClick = {

                groupDetailsViewModel.showClearChat = false
                if (it) {
                    // The chat room id is the group id with a fixed prefix, so group "42" gives
                    // "GroupChat_42".
                    val roomId="GroupChat_"+groupId
                    // The "chat cleared" dialog is raised only when the call reports success. On
                    // failure nothing further is shown.
                    groupDetailsViewModel.clearGroupChat(roomId, onComplete = {e->
                        if (e) {
                            groupDetailsViewModel.showChatCleared = true

                        }
                    })
                }
            })
    }

    // This informational dialog follows a successful clear and stays until OK is tapped.
    if (groupDetailsViewModel.showChatCleared) {
        AlertMessageDialogCustom(
            title = stringResource(Res.string.chat_cleared_successfully),
            message = stringResource(Res.string.chat_cleared_successfully_sub),
            positiveText = stringResource(Res.string.okay),
            isNegative =  false,
            onClick = {
                groupDetailsViewModel.showChatCleared = false
            }
        )
    }

    // The confirm dialog for leaving the group is raised by menu item "6".
    if (groupDetailsViewModel.showExitGroup) {
        AlertMessageDialogCustom(title = stringResource(Res.string.exit_group), message = stringResource(Res.string.sure_exit_group),
            onClick = {

                groupDetailsViewModel.showExitGroup = false
                if (it) {
                    // On success the screen routes to the group chat list, because the user is no
                    // longer a member. On failure the dialog is already closed and the screen
                    // stays.
                    groupDetailsViewModel.groupsExit(groupId, onComplete = {e->
                        if (e) {
                            dashboardRoutes(DashboardSubScreen.GroupChatListing.route)
                        }
                    })
                }

            })
    }

    // The confirm dialog for deleting the group is raised by owner menu item "5".
    if (groupDetailsViewModel.showDeleteGroup) {
        AlertMessageDialogCustom(title = stringResource(Res.string.delete_group), message = stringResource(Res.string.sure_delete_group),
            onClick = {

                groupDetailsViewModel.showDeleteGroup = false
                if (it) {
                    // As with exit, navigation to the group chat list happens only when the call
                    // reports success.
                    groupDetailsViewModel.groupsDelete(groupId, onComplete = {e->
                        if (e) {
                            dashboardRoutes(DashboardSubScreen.GroupChatListing.route)
                        }
                    })
                }

            })
    }

}

/**
 * Draws one 75 dp member row: a round avatar with an owner crown, the name and role label, an
 * optional remove button and a profile button. The row keeps no state. Taps are passed back
 * through the two callbacks with this member.
 */
@Composable
fun GroupMemberDetailsItemRow(myRole:String,
                                         member: GroupDetailsResponse.GroupMember,
                              onRemoveMember: (GroupDetailsResponse.GroupMember) -> Unit,
                              onWhatsAppProfile: (GroupDetailsResponse.GroupMember) -> Unit
){
    Row(modifier = Modifier.fillMaxWidth()
        .height(75.dp)
        .clip(shape= RoundedCornerShape(10.dp))
        .background(black6Dark)
        .padding(horizontal = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically){

        // The avatar box is fixed at 58 dp so the crown can be placed against its top-end corner.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, end = 0.dp)
                .size(58.dp)
        ) {
            // Main profile image
            LocalNetworkImage(
                modifier = Modifier.size(58.dp).clip(shape = CircleShape),
                url = "${member?.avatarUrl ?: ""}",
                contentScale = ContentScale.Crop,
                isLocal = false,
                placeHolderImage = Res.drawable.ic_placeholder_2
            )

            // Optional: Crown icon at top (if applicable)
            if (member.role == "owner") {
                // The crown is offset 4 dp right and up, so it sits partly over the avatar's
                // corner.
                Image(
                    painter = painterResource(Res.drawable.ic_group_owner_chat),
                    contentDescription = "Crown",
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = 4.dp, y = (-4).dp)
                )
            }
        }

        Spacer(modifier = Modifier.width(8.dp))
        Column(modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Text(modifier = Modifier,
                text = member.name ?: "",
                color = white, style = SemiBold(TextSize18())
            )

            // "owner" shows as Owner in gold and "admin" as Admin in a fixed color. Any other
            // value, null included, falls back to Member in grey16.
            Text(modifier = Modifier.offset(y = (-2).dp),
                text = if (member.role == "owner"){"Owner"}else if (member.role=="admin"){ "Admin"}else{"Member"},
                color = if (member.role == "owner"){gold}else if (member.role=="admin"){ Color(0xFF53FFF5)}else{grey16}, style = SemiBold(
                    TextSize14())
            )
        }

        // This weighted spacer takes up the free width and pushes the action buttons to the end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        // The remove button appears only when the viewer's role is "owner" or "admin". The
        // member's own role is not checked here.
        if(myRole == "owner" || myRole == "admin") {
            // The 44 dp gradient circle sits behind a 30 dp icon. Only the icon area responds to
            // taps.
            Box(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(44.dp),
                contentAlignment = Alignment.Center
            ) {
                // Background gradient circle behind icon
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            brush = mainButtonGradient,
                            shape = CircleShape
                        )
                )

                // Foreground icon
                Icon(
                    painter = painterResource(Res.drawable.ic_delete_new),
                    contentDescription = "Chat",
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .size(30.dp)
                        .clickable(onClick = {
                            onRemoveMember(member)
                        }),

                    )
            }

            // This gap separates the remove button from the profile button and exists only when
            // the remove button is shown.
            Spacer(modifier = Modifier.width(8.dp))

        }

        // The profile button is always shown, for every viewer role, and it calls
        // onWhatsAppProfile with this member.
        Box(
            modifier = Modifier
                .padding(end = 12.dp)
                .size(44.dp),
            contentAlignment = Alignment.Center
        ) {
            // Background gradient circle behind icon
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        brush = mainButtonGradient,
                        shape = CircleShape
                    )
            )

            // Foreground icon
            Icon(
                painter = painterResource(Res.drawable.ic_logo),
                contentDescription = "Chat",
                tint = Color.Unspecified,
                modifier = Modifier
                    .size(30.dp)
                    .clickable(onClick = {
                        onWhatsAppProfile(member)
                    }),

            )
        }

    }

}
