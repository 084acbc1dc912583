/*
 * Shows one family's header, notice, members, plan link and rooms, and below them the one action
 * that fits the viewer. Data comes from vm.load, started for each familyId. Until vm.details is
 * set, the header falls back to dashboardViewModel.pendingFamilyPreview. Local flags drive three
 * overlays: the manage sheet, the settings sheet, and the leave confirmation, which can only be
 * reached from the settings sheet. Joining, deleting and leaving all go through the view model and
 * act only in the callbacks they pass to it.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.familySettings.FamilySettingsBottomSheet
import com.torsatro.app.common.bottomSheets.manageFamily.MangeFamilyBottomSheet
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.DummyEntry
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.do_you_confirm_to_leave_the_family
import torsatro.composeapp.generated.resources.family_members
import torsatro.composeapp.generated.resources.family_notice
import torsatro.composeapp.generated.resources.family_rooms
import torsatro.composeapp.generated.resources.join
import torsatro.composeapp.generated.resources.leave
import torsatro.composeapp.generated.resources.mmanage_family
import torsatro.composeapp.generated.resources.plan_details
import torsatro.composeapp.generated.resources.reviewing_please_wait
import torsatro.composeapp.generated.resources.settings
import unnamed.AlertMessageDialog

/**
 * One family: its card, notice, members and rooms, and the action that fits the viewer: join (or the
 * pending review), the settings sheet to leave for a member, the manage sheet for the owner or an admin.
 */
@Composable
fun FamilyDetailsScreen(
    familyId: String,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
    vm: FamilyDetailsVM = koinViewModel(),
) {
    LaunchedEffect(familyId) { vm.load(familyId) }
    // The block's result is the disposal handler, so FamilyDetailsOnDispose's cleanup runs when
    // the screen leaves composition or familyId changes.
    DisposableEffect(familyId) { FamilyDetailsOnDispose(dashboardViewModel, familyId) }

    var showManage by remember { mutableStateOf(false) }
    var showSettings by remember { mutableStateOf(false) }
    var confirmLeave by remember { mutableStateOf(false) }
    // This flag is set only in the join callback, so the screen shows the review state without
    // waiting for details to report a pending request.
    var requested by remember { mutableStateOf(false) }

    val details = vm.details
    // A preview whose id belongs to another family is ignored, so a leftover preview never fills
    // this header.
    val preview = dashboardViewModel.pendingFamilyPreview?.takeIf { it.id == familyId }
    // Order matters: hasRole wins over a pending request. For example, hasRole true with
    // hasPendingJoinRequest true gives Joined, and null details with requested false gives Idle.
    val joinState = when {
        details?.hasRole == true -> FamilyJoinActionState.Joined
        details?.hasPendingJoinRequest == true || requested -> FamilyJoinActionState.Reviewing
        else -> FamilyJoinActionState.Idle
    }

    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each header field uses details first and the preview second. A null field inside
            // non-null details also falls back to the preview, and with neither present the field
            // is an empty string.
            LocalNetworkImage(
                modifier = Modifier.size(64.dp).clip(CircleShape),
                url = details?.logo ?: preview?.imageUrl.orEmpty(),
            )
            Column(Modifier.weight(1f)) {
                Text(details?.name ?: preview?.name.orEmpty(), color = white, style = bold(TextSize22()))
                Text(details?.bio ?: preview?.bio.orEmpty(), color = white, style = TextSize13())
                Text("ID: ${details?.uid ?: preview?.uid.orEmpty()}", color = white, style = TextSize13())
            }
        }
        // Everything below the header waits for details, so during loading only the preview header
        // is shown.
        if (details != null) {
            Text(stringResource(Res.string.family_notice), color = white, style = bold(TextSize16()))
            Text(details.notice.handleNull(), color = white, style = TextSize13())
            // Reads as the label followed by count/max, for example "... 12/50". Tapping it opens
            // the members screen for this family.
            Text(
                "${stringResource(Res.string.family_members)} ${details.membersCount}/${details.maxMembers}",
                color = white, style = bold(TextSize16()),
                modifier = Modifier.clickable { newRoute(DashboardSubScreen.FamilyMembersScreenFlow.createRoute(familyId)) },
            )
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A null topMembers list shows no avatars.
                details.topMembers.orEmpty().forEach { member ->
                    LocalNetworkImage(modifier = Modifier.size(36.dp).clip(CircleShape), url = member.photo.handleNull())
                }
            }
            if (details.plan != null) {
                Text(
                    stringResource(Res.string.plan_details), color = white, style = bold(TextSize16()),
                    modifier = Modifier.clickable { newRoute(DashboardSubScreen.FamilyPlanPreviewScreen.createRoute(familyId)) },
                )
            }
            Text(stringResource(Res.string.family_rooms), color = white, style = bold(TextSize16()))
            // Rooms come from vm.rooms, not from details. Each tap opens the room's talk screen
            // with its id and name.
            vm.rooms.forEach { room ->
                Text(
                    "${room.name.handleNull()} (${room.participantCount})", color = white, style = TextSize13(),
                    modifier = Modifier.fillMaxWidth().clickable {
                        newRoute(DashboardSubScreen.LoveTalksScreenFlow.createRoute(room.id, room.name.handleNull()))
                    },
                )
            }
            Spacer(Modifier.height(10.dp))
            when {
                // canManageRequests is checked first, so an owner or admin sees the manage button
                // even when they also hold a role.
                details.canManageRequests -> MainButton(heading = stringResource(Res.string.mmanage_family)) { showManage = true }
                joinState == FamilyJoinActionState.Joined -> MainButton(heading = stringResource(Res.string.settings)) { showSettings = true }
                joinState == FamilyJoinActionState.Reviewing -> Text(
                    stringResource(Res.string.reviewing_please_wait), color = white, style = bold(TextSize16()),
                )
                else -> MainButton(heading = stringResource(Res.string.join)) {
                    // requested flips only when applyToJoinFamily calls back, which then switches
                    // the button to the reviewing text.
                    vm.applyToJoinFamily(familyId) { requested = true }
                }
            }
        }
    }

    if (showManage) {
        MangeFamilyBottomSheet(commonInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                showManage = false
            }

            // The sheet is closed before routing. A numberType outside "1" to "5" only closes it,
            // and "5" deletes the family and pops back only in the delete callback.
            override fun moveToDifferentSheets(data: DummyEntry) {
                showManage = false
                when (data.numberType) {
                    "1" -> newRoute(DashboardSubScreen.MyFamilyMembersScreenFlow.createRoute(familyId))
                    "2" -> newRoute(DashboardSubScreen.MyFamilyInvitationScreenFlow.createRoute(familyId))
                    "3" -> newRoute(DashboardSubScreen.MyFamilyRolesScreenFlow.createRoute(familyId))
                    "4" -> newRoute(DashboardSubScreen.EditMyFamilyScreenFlow.createRoute(familyId))
                    "5" -> vm.deleteFamily(familyId) { newRoute(DashboardSubScreen.POPBackStack.route) }
                }
            }
        })
    }
    if (showSettings) {
        // Leaving takes two steps: this sheet closes and the confirmation dialog opens instead.
        FamilySettingsBottomSheet(close = { showSettings = false }, onLeaveFamily = {
            showSettings = false
            confirmLeave = true
        })
    }
    if (confirmLeave) {
        // Either choice dismisses the dialog. Only a positive answer calls leaveFamily, and the
        // back-stack pop waits for its callback.
        AlertMessageDialog(
            message = stringResource(Res.string.do_you_confirm_to_leave_the_family),
            positiveButton = stringResource(Res.string.leave),
            negativeButton = stringResource(Res.string.cancel),
            onOptionSelect = { leave ->
                confirmLeave = false
                if (leave) vm.leaveFamily(familyId) { newRoute(DashboardSubScreen.POPBackStack.route) }
            },
        )
    }
}
