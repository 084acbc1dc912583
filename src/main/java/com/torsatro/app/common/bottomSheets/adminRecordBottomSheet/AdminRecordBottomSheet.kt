/*
 * Shows a modal sheet of one room's moderation records in two tabs: removals, which are kicks, and
 * blocks, which are bans. The selected tab and roomId drive an effect that asks ProfileDetailsVm
 * to fetch that tab's records. The view model's record flows are collected and mapped, with the
 * current user's id, into AdminRecordItem rows, and that id decides whether a row offers an undo
 * button. Pressing the button calls the matching "unkick" or "unban" toggle, refetches that tab in
 * the toggle's callback and notifies the caller through onBanChanged.
 */
package com.torsatro.app.common.bottomSheets.adminRecordBottomSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.models.room.BanRecordsResponse
import com.torsatro.app.models.room.KickRecordsResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.admin_records
import torsatro.composeapp.generated.resources.admin_records_past_7_days
import torsatro.composeapp.generated.resources.block_records
import torsatro.composeapp.generated.resources.block_time
import torsatro.composeapp.generated.resources.end_time
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_leave_seat
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.removal_records
import torsatro.composeapp.generated.resources.removal_time
import torsatro.composeapp.generated.resources.remove_action
import torsatro.composeapp.generated.resources.removed_at

/**
 * roomId drives both fetching and undo calls; commonInterface owns closing, and both the dismiss
 * gesture and the close icon go through its closeSheet. onBanChanged defaults to a no-op.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminRecordBottomSheet(
    roomId: String,
    commonInterface: BottomSheetCommonInterface,
    onBanChanged: () -> Unit = {}
) {
    // Skipping the partially expanded state makes the sheet open fully, with no half-height stop
    // in between.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val profileDetailsVm: ProfileDetailsVm = koinViewModel()
    // This uses plain remember, so the sheet starts on the Removal tab each time it enters
    // composition.
    var selectedTab by remember { mutableStateOf(AdminRecordTab.Removal) }
    // A missing stored id becomes an empty string, so the mappers always receive a non-null id to
    // compare with each record's admin id.
    val currentUserId = profileDetailsVm.sharedPreferenceManager.currentUserIDOnly.orEmpty()
    val apiBanRecords by profileDetailsVm.banRecords.collectAsState()
    val apiKickRecords by profileDetailsVm.kickRecords.collectAsState()

    // The effect is keyed on both values, so every tab switch or room change fetches again, and
    // only the visible tab's records are requested. A blank roomId skips the fetch and leaves the
    // lists as they are.
    LaunchedEffect(selectedTab, roomId) {
        if (roomId.isBlank()) return@LaunchedEffect
        when (selectedTab) {
            AdminRecordTab.Removal -> profileDetailsVm.getKickRecords(roomId)
            AdminRecordTab.Block -> profileDetailsVm.getBanRecords(roomId)
        }
    }

    // The mapping is keyed on the collected list and the user id, so it reruns only when new
    // records arrive or the current user changes, not on every recomposition.
    val removalRecords = remember(apiKickRecords, currentUserId) {
        apiKickRecords.map { record -> record.toRemovalRecordItem(currentUserId) }
    }
    val blockRecords = remember(apiBanRecords, currentUserId) {
        apiBanRecords.map { record -> record.toBlockRecordItem(currentUserId) }
    }

    // A transparent container, a rectangle shape and an empty drag handle hide the sheet's own
    // chrome, so the visible frame is the rounded, bordered Box inside.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = { }
    ) {
        // Clip comes before background and border so the fill is cut to the same 16dp rounded
        // corners the border draws.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            // matchParentSize sizes the backdrop to the Box's other content, so the image fills
            // the frame without making it any larger.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight lets the title take all the width the close icon leaves, which
                    // pushes the icon to the right edge.
                    Text(
                        text = stringResource(Res.string.admin_records),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = TextSize22().bold()
                    )

                    // indication = null makes the close icon react to taps with no ripple.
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

                Spacer(modifier = Modifier.height(16.dp))
                // Changing the tab only updates selectedTab; the keyed effect above then does the
                // fetch.
                AdminRecordTabs(
                    selectedTab = selectedTab,
                    onTabSelected = { selectedTab = it }
                )

                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(Res.string.admin_records_past_7_days),
                    color = white.copy(alpha = 0.55f),
                    style = TextSize13().Medium()
                )

                Spacer(modifier = Modifier.height(12.dp))
                // Both mapped lists stay in memory, and the tab only decides which one is shown.
                val records = if (selectedTab == AdminRecordTab.Removal) {
                    removalRecords
                } else {
                    blockRecords
                }

                // The list can grow to 420dp tall and scrolls inside that height.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 420.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Keys must be unique within the list, because LazyColumn rejects duplicate
                    // keys. The mappers therefore build a fallback id when a record has none.
                    items(records, key = { it.id }) { record ->
                        AdminRecordCard(
                            record = record,
                            onRemoveClick = {
                                when (selectedTab) {
                                    // selectedTab is read when the button is pressed, not when the
                                    // card was built. The refetch is passed as the toggle's
                                    // callback so the list reloads through the same flow it was
                                    // loaded from.
                                    AdminRecordTab.Removal -> profileDetailsVm.toggleParticipantKick(roomId, record.participantId, "unkick") { profileDetailsVm.getKickRecords(roomId) }
                                    AdminRecordTab.Block -> profileDetailsVm.toggleParticipantBan(roomId, record.participantId, "unban") { profileDetailsVm.getBanRecords(roomId) }
                                }
                                onBanChanged()
                            }
                        )
                    }

                    // The trailing spacer leaves 90dp of empty space after the last card, so it
                    // can scroll clear of the sheet's bottom edge.
                    item {
                        Spacer(modifier = Modifier.height(90.dp))
                    }
                }
            }
        }
    }
}

@Composable
private fun AdminRecordTabs(
    selectedTab: AdminRecordTab,
    onTabSelected: (AdminRecordTab) -> Unit
) {
    // The two tabs sit 22dp apart, and each tab reports which one was chosen through
    // onTabSelected.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(22.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AdminRecordTabItem(
            title = stringResource(Res.string.removal_records),
            selected = selectedTab == AdminRecordTab.Removal
        ) { onTabSelected(AdminRecordTab.Removal) }

        AdminRecordTabItem(
            title = stringResource(Res.string.block_records),
            selected = selectedTab == AdminRecordTab.Block
        ) { onTabSelected(AdminRecordTab.Block) }
    }
}

@Composable
private fun AdminRecordTabItem(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the selected tab gets full white and bold text; the other is dimmed to 45% alpha
        // and set in medium weight.
        Text(
            text = title,
            color = if (selected) white else white.copy(alpha = 0.45f),
            style = if (selected) TextSize15().bold() else TextSize15().Medium()
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The 28x3dp indicator is always laid out and is just transparent when not selected, so
        // switching tabs never shifts the titles.
        Box(
            modifier = Modifier
                .width(28.dp)
                .height(3.dp)
                .clip(RoundedCornerShape(50))
                .background(if (selected) mainButtonGradient else SolidColor(Color.Transparent))
        )
    }
}

@Composable
private fun AdminRecordCard(
    record: AdminRecordItem,
    onRemoveClick: () -> Unit = {}
) {
    // The labels arrive as plain keys from the mappers. Any primary key other than "block" shows
    // the removal-time text, and any secondary key other than "end" shows the removed-at text.
    val primaryLabel = if (record.primaryTimeLabel == "block") {
        stringResource(Res.string.block_time)
    } else {
        stringResource(Res.string.removal_time)
    }
    val secondaryLabel = if (record.secondaryTimeLabel == "end") {
        stringResource(Res.string.end_time)
    } else {
        stringResource(Res.string.removed_at)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(white.copy(alpha = 0.10f))
            .border(1.dp, white.copy(alpha = 0.12f), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Admin and target each get weight 1f, so they split the row equally around the fixed-size
        // icon, and long names are cut with an ellipsis.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AdminRecordUser(
                name = record.adminName,
                avatarUrl = record.adminAvatarUrl,
                modifier = Modifier.weight(1f)
            )

            Image(
                painter = painterResource(Res.drawable.ic_leave_seat),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(18.dp),
                colorFilter = ColorFilter.tint(white.copy(alpha = 0.55f)),
                contentScale = ContentScale.Fit
            )

            AdminRecordUser(
                name = record.targetName,
                avatarUrl = record.targetAvatarUrl,
                modifier = Modifier.weight(1f)
            )
        }

        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = "$primaryLabel: ${record.primaryTimeValue}",
            color = white,
            style = TextSize13().Medium()
        )
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "$secondaryLabel: ${record.secondaryTimeValue}",
                modifier = Modifier.weight(1f),
                color = if (record.highlightSecondary) Color(0xFFFF9F1A) else white.copy(alpha = 0.55f),
                style = TextSize13().Medium()
            )

            // When the flag is false, the button is left out entirely rather than disabled, so the
            // row keeps only the time text.
            if (record.showRemoveAction) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(mainButtonGradient)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onRemoveClick()
                        }
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(Res.string.remove_action),
                        color = Color.Black,
                        style = TextSize12().bold()
                    )
                }
            }
        }
    }
}

@Composable
private fun AdminRecordUser(
    name: String,
    avatarUrl: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LocalNetworkImage(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            url = avatarUrl,
            contentScale = ContentScale.Crop,
            placeHolder = Res.drawable.ic_placeholder_user_avatar
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = name,
            color = white,
            style = TextSize14().bold(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * A kick counts as revoked if it has a revoker or a non-blank revoke time, so either field alone
 * is enough. A revoked kick shows its revoke time under the removed-at label. A kick still in
 * force shows its expiry under the end label and is highlighted.
 */
private fun KickRecordsResponse.RemovalRecord.toRemovalRecordItem(currentUserId: String): AdminRecordItem {
    val kickedUserId = user?.id.orEmpty()
    val kickParticipantId = participantId.orEmpty()
    val isRevoked = revokedBy != null || !revokedAt.isNullOrBlank()
    val isActive = status.equals("active", ignoreCase = true)
    // The undo button needs four conditions: status equal to "active" in any letter case, no
    // revoker, the current user being the admin who removed the target, and a non-blank
    // participant id for the toggle call.
    return AdminRecordItem(
        id = id.orEmpty().ifBlank { "$kickedUserId-$removedAt" },
        participantId = kickParticipantId,
        adminName = removedBy?.name?.takeIf { it.isNotBlank() } ?: removedBy?.username.orEmpty(),
        targetName = user?.name?.takeIf { it.isNotBlank() } ?: user?.username.orEmpty(),
        adminAvatarUrl = removedBy?.userImageUrl.orEmpty(),
        targetAvatarUrl = user?.userImageUrl.orEmpty(),
        primaryTimeLabel = "removal",
        primaryTimeValue = removedAt.formatAdminRecordTime(),
        secondaryTimeLabel = if (isRevoked) "removed" else "end",
        secondaryTimeValue = if (isRevoked) revokedAt.formatAdminRecordTime() else expiresAt.formatAdminRecordTime(),
        highlightSecondary = !isRevoked,
        showRemoveAction = isActive && revokedBy == null &&
                removedBy?.id == currentUserId &&
                kickParticipantId.isNotBlank()
    )
}

/**
 * The blocked user's id comes from the nested user object and falls back to the flat userId field.
 * The record's own id is what gets passed as participantId, and the user id is used only when that
 * id is blank.
 */
private fun BanRecordsResponse.BlockedParticipant.toBlockRecordItem(currentUserId: String): AdminRecordItem {
    val blockedUserId = user?.id.orEmpty().ifBlank { userId.orEmpty() }
    val isUnblocked = unblockedBy != null || !unblockedAt.isNullOrBlank()
    // isRoomBlocked must be exactly the string "1"; any other value, or any sign of an unblock,
    // makes the row inactive.
    val isBlocked = isRoomBlocked == "1" && !isUnblocked
    // The primary time falls back from blockedAt to updatedAt. The secondary value is unblockedAt
    // under either label, so the line shows "--" whenever that field is null or blank.
    return AdminRecordItem(
        id = id.orEmpty().ifBlank { "$blockedUserId-$blockedAt" },
        participantId = id.orEmpty().ifBlank { blockedUserId },
        adminName = blockedBy?.name?.takeIf { it.isNotBlank() } ?: blockedBy?.username.orEmpty(),
        targetName = user?.name?.takeIf { it.isNotBlank() } ?: user?.username.orEmpty(),
        adminAvatarUrl = blockedBy?.userImageUrl.orEmpty(),
        targetAvatarUrl = user?.userImageUrl.orEmpty(),
        primaryTimeLabel = "block",
        primaryTimeValue = (blockedAt ?: updatedAt).formatAdminRecordTime(),
        secondaryTimeLabel = if (isUnblocked) "removed" else "end",
        secondaryTimeValue = unblockedAt.formatAdminRecordTime(),
        highlightSecondary = !isUnblocked,
        showRemoveAction = isBlocked && unblockedBy == null &&
                blockedBy?.id == currentUserId &&
                id.orEmpty().ifBlank { blockedUserId }.isNotBlank()
    )
}

// Shows "--" for missing times, otherwise the trimmed value cut to 16 characters.
private fun String?.formatAdminRecordTime(): String {
    if (isNullOrBlank()) return "--"
    // Trimming happens before the cut, so leading spaces don't use up the 16 characters, and
    // values shorter than 16 are returned whole.
    val value = this.trim()
    return value.take(16)
}
