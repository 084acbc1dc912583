/*
 * Shows one family's members as a paged list in which each row's role can be changed. A
 * Koin-provided MyFamilyRolesVM supplies the members and the loading, paging and empty-screen
 * flags. The screen loads the first page when familyId is set and asks for further pages as the
 * user scrolls near the end of the list. Tapping a row's role selector stores that member in local
 * state, which opens FamilyRoleSelectBottomSheet. Confirming a role sends it to the view model,
 * and the sheet closes once the view model's callback runs.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyRole

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.bottomSheets.familyRole.FamilyRoleSelectBottomSheet
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.GenderImage
import com.torsatro.app.models.family.FamilyMembersListResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_arrow_down_new_2
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.ic_gender_black
import torsatro.composeapp.generated.resources.ic_gender_black_female
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.admin
import torsatro.composeapp.generated.resources.member
import torsatro.composeapp.generated.resources.no_members_yet
import torsatro.composeapp.generated.resources.owner
import torsatro.composeapp.generated.resources.uid_prefix

@Composable
fun MyFamilyRolesScreenFlow(
    familyId: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // This view model is the single source of members, isLoading, hasMore and showEmptyScreen, and
    // every read below recomposes from it.
    val vm = koinViewModel<MyFamilyRolesVM>()

    // The same state object is given to the LazyColumn and read by shouldLoadMore, so scroll
    // position decides when paging happens.
    val listState = rememberLazyListState()

    // When this is non-null, the role bottom sheet at the end of this function is shown for that
    // member, and setting it back to null hides the sheet. It is held with remember, so it is kept
    // across recompositions but not across configuration changes.
    var selectedMember by remember { mutableStateOf<FamilyMembersListResponse.FamilyMemberItem?>(null) }

    // True once the last visible row is within three items of the end and another page can be fetched
    val shouldLoadMore by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            // While no rows are laid out yet, the index falls back to 0.
            val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // totalItemsCount includes the trailing spacer item. For example, 20 members plus the
            // spacer give 21 items and a threshold of 18, so once row 18 becomes the last visible
            // row, the value turns true, as long as no load is running and more pages remain.
            lastVisibleItemIndex >= totalItemsNumber - 3 && totalItemsNumber > 0 && !vm.isLoading && vm.hasMore
        }
    }

    // This runs on first composition and again whenever familyId changes. It passes false, while
    // the paging effect below passes true.
    LaunchedEffect(familyId) {
        vm.getFamilyMembers(familyId, false)
    }

    // Because the effect is keyed on the boolean, it restarts only when shouldLoadMore changes
    // value. A fetch therefore fires on each change from false to true, not on every scroll frame.
    LaunchedEffect(shouldLoadMore) {
        // hasMore is checked again here because the effect body runs after the derived value was
        // computed.
        if (shouldLoadMore && vm.hasMore) {
            vm.getFamilyMembers(familyId, true)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.statusBarsPadding()
                .padding(WindowInsets.navigationBars.asPaddingValues())
        ) {

            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    // userId is the item key, so every userId must be unique across all loaded
                    // pages, since LazyColumn rejects duplicate keys.
                    items(vm.members, key = { it.userId }) { member ->
                        RoleMemberItem(
                            item = member,
                            onRoleClick = {
                                selectedMember = member
                            }
                        )
                    }
                    // This 110 dp spacer leaves room below the last member and is counted by
                    // shouldLoadMore as one extra item.
                    item {
                        Spacer(modifier = Modifier.height(110.dp))
                    }
                }

                // The empty screen is drawn over the list inside the same Box. Its 110 dp bottom
                // padding matches the list's trailing spacer.
                if (vm.showEmptyScreen) {
                    Box(modifier = Modifier.fillMaxSize().padding(bottom = 110.dp)) {
                        EmptyScreen(
                            emptyImage = Res.drawable.ic_empty_following,
                            message = stringResource(Res.string.no_members_yet),
                            subHeading = "",
                            onClick = { }
                        )
                    }
                }
            }


        }
    }




    // This is composed after the main Box, so the sheet is drawn over the list. It starts from the
    // member's current displayRole.
    selectedMember?.let { member ->
        FamilyRoleSelectBottomSheet(
            currentRole = member.displayRole,
            close = { selectedMember = null },
            onConfirm = { newRole ->
                vm.updateMemberRole(member.userId, newRole, familyId) {
                    // This runs only when the view model invokes the completion callback, so the
                    // sheet stays open until updateMemberRole reports back.
                    selectedMember = null
                }
            }
        )
    }

}

/**
 * Draws one member card with avatar, name, gender icon, role badge, a UID chip that copies to the
 * clipboard, and a role selector that is disabled for the owner.
 */
@Composable
private fun RoleMemberItem(item: FamilyMembersListResponse.FamilyMemberItem, onRoleClick: () -> Unit) {
    // This handle is used only to copy the member's displayUid when the UID chip is tapped.
    val clipboard = socialMediaKit()
    val role = item.displayRole
    // For the owner, this flag turns off the role selector's click, hides its arrow and centres
    // its text.
    val isOwner = role == "owner"

    // Any role string other than "owner" or "admin", including an empty one, gets the member
    // colour and the member label below.
    val roleColor = when(role) {
        "owner" -> Color(0xFFAD1519)
        "admin" -> Color(0xFF058E6E)
        else -> Color(0xFFF8627F)
    }

    val roleText = when(role) {
        "owner" -> stringResource(Res.string.owner)
        "admin" -> stringResource(Res.string.admin)
        else -> stringResource(Res.string.member)
    }

    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is clipped to a circle, and LocalNetworkImage shows the placeholder avatar
        // resource for the photo path.
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape)
                .border(
                    1.dp, mainButtonGradient, CircleShape
                )
        ) {
            LocalNetworkImage(
                modifier = Modifier.fillMaxSize().clip(CircleShape),
                path = item.displayPhoto,
                contentScale = ContentScale.Crop,
                icPlaceHolder = Res.drawable.ic_placeholder_user_avatar
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Shifting the column up by 5 dp moves both text rows up within the 80 dp card.
        Column(modifier = Modifier.weight(1f).offset(y = (-5).dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.displayName,
                    color = Color.Black,
                    lineHeight = 20.sp,
                    style = bold(TextSize16())
                )
                // A displayGender of "1" picks the male icon and "2" the female one. Any other
                // value, including null or an empty string, shows the secret icon.
                GenderImage(
                    imageId = when (item.displayGender) {
                        "1" -> Res.drawable.ic_gender_black
                        "2" -> Res.drawable.ic_gender_black_female
                        else -> Res.drawable.ic_secret
                    }, color = black
                )

                // This weighted spacer takes the free width, which pushes the role badge to the
                // end of the name row.
                Spacer(modifier = Modifier.width(0.dp).weight(1f))

                // The badge uses the role colour at 20% alpha as its background and the full
                // colour for its text.
                Box(
                    modifier = Modifier.background(
                            roleColor.copy(alpha = 0.2f), RoundedCornerShape(100.dp)
                        )
                ) {
                    androidx.compose.material.Text(
                        text = roleText,
                        modifier = Modifier.padding(horizontal = 15.dp),
                        color = roleColor,
                        style = semiBold(TextSize10())
                    )
                }

            }

            Spacer(modifier = Modifier.height(3.dp))


            Row(
                modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The UID chip has no ripple because both interactionSource and indication are
                // null.
                Row(
                    modifier = Modifier.clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.1f))
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .clickable(interactionSource = null, indication = null) {
                            // The raw displayUid is copied, without the prefix and colon shown in
                            // the label.
                            clipboard.copyToClipboard(item.displayUid)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.uid_prefix) + ":" + item.displayUid,
                        color = Color.Black,
                        style = Medium(TextSize11())
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Image(
                        painter = painterResource(Res.drawable.ic_copy),
                        contentDescription = "",
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(
                            Color.Black
                        )
                    )
                }
                // The role selector has a fixed size of 86 by 28 dp and is the only control that
                // sets selectedMember, through onRoleClick.
                Row(
                    modifier = Modifier
                        .width(86.dp)
                        .height(28.dp)
                        .background(Color(0xFFF5F7FA), RoundedCornerShape(6.dp))
                        .border(
                            1.dp, Color(0xFFF2F2F2),
                            RoundedCornerShape(6.dp)
                        ).clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = !isOwner,
                            onClick = onRoleClick
                        ).padding(horizontal = 10.dp), horizontalArrangement = if(isOwner) Arrangement.Center else Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    androidx.compose.material.Text(
                        text = roleText,
                        color = Color(0xFF333333),
                        style = bold(TextSize10())
                    )
                    // The dropdown arrow appears only when the selector can be tapped.
                    if (!isOwner) {
                        Image(painterResource(Res.drawable.ic_arrow_down_new_2), contentDescription = null)
                    }
                }
            }

        }

    }

}
