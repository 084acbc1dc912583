/*
 * Renders one group's chat and drives it through GroupChattingListViewModel: on entry it loads the
 * group details, the current user and the profile, points the dashboard toolbar at the group, and
 * starts listening for messages once the conversation details arrive. The filtered message list is
 * drawn inside a gradient box, and the bar below it depends on membership: an input bar, a
 * pending-request banner or a join button. Remembered MutableState values link the parts.
 * ChatMessageRow receives selectedMessage, a non-null selection draws MessageOptionsDialog over
 * the list, and that dialog's actions open the report sheet, the edit sheet or other follow-ups. A
 * separate gift flow checks the wallet balance, sends the gift and then plays a full-screen
 * animation until it finishes or is tapped away.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.reportMessage.ReportMessageBottomSheet
import com.torsatro.app.common.bottomSheets.sendGift.SendGiftBottomSheet
import com.torsatro.app.common.bottomSheets.sendGift.giftMessageFilePath
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.common.roundedShapeForInput
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.AlertMessageDialogCustom
import com.torsatro.app.common.gift.AnimatedGiftEffect
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.toDoubleOrDefault
import com.torsatro.app.mainScreen.subScreens.chat.bottom.EditTextMessageBottomSheet
import com.torsatro.app.mainScreen.subScreens.chat.EmptyScreenChats
import com.torsatro.app.mainScreen.subScreens.chat.chatting.MessageOptionsDialog
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.group.GroupChatChatModel
import com.torsatro.app.shared.socialMedia.SocialMediaInterface
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.ic_empty_chats
import torsatro.composeapp.generated.resources.insufficient_balance
import torsatro.composeapp.generated.resources.join_the_group
import torsatro.composeapp.generated.resources.message_reported_successfully
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.recharges
import torsatro.composeapp.generated.resources.reported_successfully
import torsatro.composeapp.generated.resources.requested_please_wait
import torsatro.composeapp.generated.resources.review_shadow
import torsatro.composeapp.generated.resources.start_conversation
import torsatro.composeapp.generated.resources.start_to_message_now
import torsatro.composeapp.generated.resources.you
import unnamed.AlertMessageDialog

/**
 * groupName arrives with underscores in place of spaces; dashboardRoutes receives route strings
 * for every navigation started here, such as the wallet screen.
 */
@Composable
fun GroupChattingScreen(
    dashboardViewModel: DashboardViewModel,
    groupId: String,
    groupName: String,
    dashboardRoutes: (String) -> Unit
) {
    // These two flags control the report bottom sheet and the success dialog drawn after the main
    // layout.
    val showReportMessage = remember { mutableStateOf(false) }
    val showReportMessageSuccess = remember { mutableStateOf(false) }
    // Underscores become spaces and a blank result falls back to a fixed label, so "my_group"
    // gives "my group" and "___" gives "Group".
    val resolvedGroupName = groupName.replace("_", " ").ifBlank { "Group" }

    // The Koin-provided view model holds the messages, group details and dialog flags; allMessages
    // is collected as state, so every emission recomposes the list. There is one per group, so a
    // push that opens another group on this entry (single-top) shows that group's own.
    val groupChattingListViewModel = koinViewModel<GroupChattingListViewModel>(key = groupId)
    val chatMessages by groupChattingListViewModel.allMessages.collectAsState()
    val listState = rememberLazyListState()
    val showSendGift = remember { mutableStateOf(false) }
    var showGiftAnimation = remember { mutableStateOf(false) }
    // Holds the gift icon URL that the overlay at the end plays; it is set only after a send
    // succeeds and cleared when the overlay closes.
    var currentAnimationUrl = remember { mutableStateOf<String?>(null) }
    var allGiftCategories = remember { mutableStateOf<GiftCategoryListResponse.OData?>(null) }
    val density = LocalDensity.current
    // This state is passed to every ChatMessageRow; while it is non-null and its row is visible,
    // the options dialog is drawn for that message.
    var selectedMessage = remember { mutableStateOf<GroupChatChatModel?>(null) }
    val socialMediaKit: SocialMediaInterface = socialMediaKit()
    val selectedMessageBounds = remember { mutableStateOf<Offset?>(null) }
    // Width and height come from the outer Box and are passed to MessageOptionsDialog so it can
    // place itself inside the screen.
    val containerWidthPx = remember { mutableStateOf(0) }
    val containerHeightPx = remember { mutableStateOf(0) }
    val lazyColumnTopPx = remember { mutableStateOf(0) }
    // The same requester is given to ChatInputBar and used by the showReply effect, so a reply can
    // move focus into the input field.
    val inputFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    val showMessage = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    // Group details stay null until loaded; while null, the bottom area shows only a blank
    // placeholder.
    val data = groupChattingListViewModel.getGroupDetailsResponse().collectAsState().value

    // Set the toolbar image from the group details
    LaunchedEffect(data) {
        if (data != null) {
            // A group with no avatar gets an empty image string rather than null.
            dashboardViewModel.toolBarViewModel.userImage = data.avatarUrl ?: ""
        }
    }

    // Keyed on showReply, so this runs whenever the flag changes and acts only when it turns true.
    LaunchedEffect(groupChattingListViewModel.showReply) {
        if (groupChattingListViewModel.showReply) {
            // The short wait lets the input field that owns the focus requester settle before
            // focus is requested; the keyboard controller may be null, hence the safe call.
            delay(100)
            inputFocusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // Runs when the screen enters composition and again for another group. groupId is stored on
    // the view model before groupsDetails is called with the same id, and the user details are
    // filled only when a current user is cached.
    LaunchedEffect(groupId) {
        groupChattingListViewModel.groupId = groupId
        groupChattingListViewModel.groupsDetails(groupId)
        dashboardViewModel.refreshProfile()
        groupChattingListViewModel.sharedPreferenceManager.getCurrentUser()?.let { user ->
            groupChattingListViewModel.fillUserDetails(user)
        }
    }
    LaunchedEffect(groupChattingListViewModel) {
        // collectLatest takes each new profile emission and cancels the previous handler if it is
        // still running.
        dashboardViewModel.profileResponse.collectLatest { userInfo ->
            userInfo?.oData?.user?.let { groupChattingListViewModel.fillUserDetails(it) }
        }
    }

    groupChattingListViewModel.sharedPreferenceManager.getCurrentUserIDOnly()

    LaunchedEffect(groupId) {

    }
    // Re-runs when the group id or display name changes. The toolbar gets the name and the image
    // pending on the dashboard (or empty), its profile box routes to the group details screen, the
    // other-user label becomes the name plus a colon (for example "my group:"), and groupId serves
    // as both the conversation and group identifier.
    LaunchedEffect(groupId, resolvedGroupName) {
        dashboardViewModel.toolBarViewModel.applyChatSellerToolbar(
            resolvedGroupName,
            dashboardViewModel.pendingGroupImageUurl ?: "",
            "",
            "",
            groupId,
            "",
            true
        )
        dashboardViewModel.pendingGroupDetailsName = resolvedGroupName
        dashboardViewModel.toolBarViewModel.profileBoxRoute =
            DashboardSubScreen.GroupDetailsScreen.createRoute(groupId)
        groupChattingListViewModel.otherUserChatLabel = "$resolvedGroupName:"
        groupChattingListViewModel.setConversationFromRoute(
            groupId,
            resolvedGroupName,
            groupId
        )

    }
    // The toolbar's profile box owner is set from the member role in the details, with an empty
    // string when the role is absent.
    LaunchedEffect(data){
        if (data!=null){
            dashboardViewModel.toolBarViewModel.profileBoxOwner = data.role?:""
        }

    }

    val notificationCount = dashboardViewModel.notificationCount
    // Each change in the dashboard notification count above zero reloads the group details with
    // the second argument false.
    LaunchedEffect(notificationCount) {
        if (notificationCount > 0) {
            groupChattingListViewModel.groupsDetails(groupId, false)
        }
    }

    DisposableEffect(Unit) {
        onDispose {

        }
    }

    // Listen for new messages and mark the chat as read when the chat details change
    LaunchedEffect(groupChattingListViewModel.currentChatBaseDetails) {
        // The listener and read marking only run once conversation details exist, and they run
        // again with the new conversation ID each time the details change.
        groupChattingListViewModel.currentChatBaseDetails?.let {
            groupChattingListViewModel.listenForNewMessages(it.conversationID)
            groupChattingListViewModel.markAsRead()
        }
    }

    // The list, the auto-scroll and the selection lookup all use this filtered list, so their
    // indexes refer to the same messages.
    val displayedMessages = chatMessages.filter { it.isDisplayableChatMessage() }

    // Auto-scroll to bottom when messages load or update
    LaunchedEffect(displayedMessages.size) {
        if (displayedMessages.isNotEmpty()) {
            // A short pause before the animated scroll; the target index is size minus one,
            // clamped at zero.
            delay(50)
            listState.animateScrollToItem(maxOf(displayedMessages.size - 1, 0))
        }
    }

    var containerSize by remember { mutableStateOf(IntSize.Zero) }

    // The brush is rebuilt only when the measured box size changes. Before the first measurement
    // (IntSize.Zero) a fully transparent brush is used, because the centre and radius are
    // fractions of the width and height.
    val gradient = remember(containerSize) {
        if (containerSize == IntSize.Zero) {
            Brush.radialGradient(listOf(Color.Transparent, Color.Transparent))
        } else {
            Brush.radialGradient(
                colors = listOf(
                    Color(0xFFBA2706),
                    Color(0xFF2F120B)
                ),
                center = Offset(
                    containerSize.width * .5961818f,
                    containerSize.height * .49980253f
                ),
                radius = containerSize.width * 0.8436061f
            )
        }
    }
    // The localized "you" label is resolved once and given to each row.
    val you = stringResource(Res.string.you)

    val fieldOuterShape = RoundedCornerShape(12.dp)

    // The outer Box measures the full area below the status bar for dialog placement. The options
    // dialog is declared after the Column, so it draws on top of the list and the bottom bar.
    Box(modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()
        .onGloballyPositioned { coordinates ->
            containerWidthPx.value = coordinates.size.width
            containerHeightPx.value = coordinates.size.height
        },
        contentAlignment = Alignment.TopStart
    ) {
        // imePadding shrinks the column while the keyboard is open, so the input bar stays above
        // it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(5.dp))

            // weight(1f) gives the chat box all the height the bottom bar leaves free, and
            // onSizeChanged feeds that size into the gradient.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .weight(1f)
                    .onSizeChanged {
                        containerSize = it
                    }
                    .background(
                        brush = gradient,
                        shape = fieldOuterShape,
                    )
                    .border(
                        1.dp,
                        mainButtonGradient,
                        fieldOuterShape,
                    ),
            ) {
                LazyColumn(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .onGloballyPositioned { coordinates ->
                            lazyColumnTopPx.value = coordinates.positionInRoot().y.toInt()
                        },
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Empty spacer items at both ends, together with spacedBy(8.dp), add a gap
                    // before the first and after the last message. The leading one is why message
                    // positions are shifted by one in the selection lookup.
                    item { Spacer(modifier = Modifier) }

                    items(
                        items = displayedMessages,
                        key = { it.nodeKey.ifBlank { "${it.timestamp}_${it.senderId}" } }
                    ) { chat ->
                        ChatMessageRow(
                            message = chat,
                            you = you,
                            viewModel = groupChattingListViewModel,
                            dashboardViewModel = dashboardViewModel,
                            onRoute = dashboardRoutes,
                            selectedMessage = selectedMessage,
                            selectedMessageBounds = selectedMessageBounds,
                        )
                    }
                    item { Spacer(modifier = Modifier) }
                }
                // The empty-state view is drawn inside the same box, over the list, whenever the
                // view model sets showEmptyScreen; its action lambda does nothing.
                if (groupChattingListViewModel.showEmptyScreen) {
                    EmptyScreenChats(
                        Res.drawable.ic_empty_chats,
                        stringResource(Res.string.start_to_message_now),
                        stringResource(Res.string.start_conversation)
                    ) {
                    }
                }
            }

            // Membership flags are strings: exactly "1" in isJoined shows the input bar, otherwise
            // "1" in alreadyRequested shows the waiting banner, and any other combination shows
            // the join button.
            if (data != null) {
                if (data.isJoined == "1") {
                    // The gift callback only opens the send-gift sheet; the balance check happens
                    // when a gift is picked.
                    ChatInputBar(
                        inputFocusRequester,
                        dashboardViewModel,
                        groupChattingListViewModel,
                        { showSendGift.value = true },
                        false
                    )
                } else if (data.alreadyRequested == "1") {
                    // The pending banner matches the input height and adds the bottom
                    // navigation-bar inset, so it clears the system bar.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 10.dp)
                            .padding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues())
                            .height(buttonHeight)
                            .clip(roundedShapeForInput)
                            .border(1.dp, Color(0xFFFBCE2C), roundedShapeForInput),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.review_shadow),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        Text(
                            text = stringResource(Res.string.requested_please_wait),
                            color = white,
                            style = TextSize19().bold()
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 10.dp)
                            .padding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues()),
                        verticalArrangement = Arrangement.Center
                    ) {
                        MainButton(
                            Modifier.fillMaxWidth().height(56.dp),
                            stringResource(Res.string.join_the_group),
                            textStyle = TextSize19().bold()
                        ) {
                            // After the join request completes, the group details are reloaded so
                            // the membership flags, and with them this bottom bar, update.
                            groupChattingListViewModel.requestJoinGroup(groupId) {
                                groupChattingListViewModel.groupsDetails(groupId)
                            }
                        }
                    }
                }
            } else {
                // While details are loading, an empty 56 dp box holds the same height as the join
                // button, so the list does not jump once the details arrive.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .padding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues()),
                    verticalArrangement = Arrangement.Center
                ) {
                    Box(modifier = Modifier.fillMaxWidth().height(56.dp))
                }
            }
        }

        // The dialog is drawn only if the selected message is still in the displayed list and its
        // row is currently visible; otherwise nothing is drawn, though the selection stays set.
        selectedMessage.value?.let { chatMessage ->
            val messageIndex = displayedMessages.indexOfFirst { it.nodeKey == chatMessage.nodeKey }
            if (messageIndex >= 0) {
                // The list starts with a leading item, so message positions are shifted by one
                val lazyItemIndex = messageIndex + 1
                val itemInfo = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == lazyItemIndex }
                if (itemInfo != null) {
                    // Offsets from layoutInfo are pixels measured from the start of the list's
                    // viewport, and the bottom edge adds the item's measured size.
                    val messageTop = itemInfo.offset
                    val messageBottom = messageTop + itemInfo.size
                    // The type check ignores case, so "Image" or "AUDIO" also count as media when
                    // passed to the dialog.
                    val isMediaMessage =
                        selectedMessage.value?.messageType?.lowercase() == "image" ||
                            selectedMessage.value?.messageType?.lowercase() == "audio"
                    // Sent messages pass their item offset as the third argument and received ones
                    // pass zero. Every action clears the selection and its bounds. Edit stores the
                    // target, seeds the edit text and opens the edit sheet. Report stores the
                    // message on the view model and opens the report sheet. Delete uses the
                    // current conversation ID, or an empty string if none is loaded.
                    MessageOptionsDialog(
                        messageTop,
                        messageBottom,
                        if (chatMessage.isSent) itemInfo.offset else 0,
                        containerWidthPx.value,
                        containerHeightPx.value,
                        chatMessage.isSent,
                        density = density,
                        onReply = {
                            groupChattingListViewModel.replyMessage = selectedMessage.value
                            groupChattingListViewModel.showReply = true
                            selectedMessage.value = null
                            selectedMessageBounds.value = null
                        },
                        onEdit = {
                            groupChattingListViewModel.editMessage = chatMessage
                            message.value = chatMessage.message.orEmpty()
                            selectedMessage.value = null
                            selectedMessageBounds.value = null
                            showMessage.value = true
                        },
                        onDelete = {
                            val conversationId =
                                groupChattingListViewModel.currentChatBaseDetails?.conversationID ?: ""
                            groupChattingListViewModel.deleteMessage(conversationId, chatMessage.nodeKey)
                            selectedMessage.value = null
                            selectedMessageBounds.value = null
                        },
                        onCopy = {
                            socialMediaKit.copyToClipboard(chatMessage.message.orEmpty())
                            selectedMessage.value = null
                            selectedMessageBounds.value = null
                        },
                        onReport = {
                            groupChattingListViewModel.reportMessage = selectedMessage.value
                            showReportMessage.value = true
                            selectedMessage.value = null
                            selectedMessageBounds.value = null
                        },
                        onDismiss = {
                            selectedMessage.value = null
                            selectedMessageBounds.value = null
                        },
                        isMediaMessage = isMediaMessage
                    )
                }
            }
        }
    }



    // The success dialog appears only after a report callback reports success, and its confirm
    // callback hides it.
    if (showReportMessageSuccess.value) {
        AlertMessageDialogCustom(
            stringResource(Res.string.message_reported_successfully),
            stringResource(Res.string.reported_successfully),
            stringResource(Res.string.ok),
            false
        ) {
            showReportMessageSuccess.value = false
        }

    }
    if (showReportMessage.value){
        // Only closeSheet has an effect here; moveNextScreen does nothing for the report sheet.
        val bottomSheetCommonInterface =   object  : BottomSheetCommonInterface {
            override fun moveNextScreen() {
            }
            override fun closeSheet() {
                showReportMessage.value = false
            }
        }
        ReportMessageBottomSheet(bottomSheetCommonInterface) { item ->
            NetworkLogs("CheckParam", "ReportMessageBottomSheet item $item")
            // The target prefers the message stored by the report action, then the current
            // selection, and ends as an empty string when neither exists.
            val targetKey = groupChattingListViewModel.reportMessage?.nodeKey ?: selectedMessage.value?.nodeKey.orEmpty()
            showReportMessage.value = false
            // A blank target ends the handler before any report call, and the success dialog stays
            // hidden.
            if (targetKey.isBlank()) {
                showReportMessageSuccess.value = false
                return@ReportMessageBottomSheet
            }
            val conversationId = groupChattingListViewModel.currentChatBaseDetails?.conversationID.orEmpty()
            // The conversation ID may be empty if details are missing, and the success dialog is
            // shown only when the callback reports true.
            groupChattingListViewModel.reportMessage(conversationId, targetKey, item) { success ->
                if (success) showReportMessageSuccess.value = true
            }
        }
    }
    if (showMessage.value){
        // The sheet edits message.value in place. Submitting passes the text to editMessage, then
        // clears the text and closes the sheet; dismissing only closes it, and the next edit
        // action sets the text again.
        EditTextMessageBottomSheet(
            message.value,
            { newText ->
                message.value = newText
            },
            dashboardViewModel.commonLoading,
            { msg ->

                groupChattingListViewModel.editMessage(
                    groupChattingListViewModel.currentChatBaseDetails?.conversationID.orEmpty(),
                    groupChattingListViewModel.editMessage?.nodeKey.orEmpty(),
                    msg
                )
                message.value = ""
                showMessage.value = false

            },
            Modifier.fillMaxWidth(),
            {
                showMessage.value = false
            },
            {

            }
        )
    }
    // Send Gift Bottom Sheet
    if (showSendGift.value) {
        // Going on to the next screen closes the sheet and routes to the wallet flow; the gift
        // categories passed in come from allGiftCategories.
        SendGiftBottomSheet(
            dashboardRoutes,
            allGiftCategories.value,
            object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    showSendGift.value = false
                }
                override fun moveNextScreen() {
                    showSendGift.value = false
                    dashboardRoutes(DashboardSubScreen.WalletScreenFlow.route)
                }
            },
            dashboardViewModel,
        ) { item ->
            val user = groupChattingListViewModel.getCurrentUser()
            val balance = user?.walletTokens.toDoubleOrDefault()
            val price = item.price.toDoubleOrDefault()

            if (balance < price) {
                groupChattingListViewModel.showRecharge = true
                return@SendGiftBottomSheet
            }

            showSendGift.value = false
            // The icon URL is captured before sending, so the success callback can start the
            // animation with it after the sheet has closed.
            val animationUrl = item.iconImageUrl.orEmpty()

            // A null or blank price is sent as "0", and the id falls back to an empty string.
            groupChattingListViewModel.sendGift(
                item.id.orEmpty(),
                item.price?.ifBlank { "0" } ?: "0",
                item.giftMessageFilePath()
            ) {
                // On success the profile is refreshed so the wallet balance updates, then the
                // animation overlay is shown.
                dashboardViewModel.refreshProfile()
                showGiftAnimation.value = true
                currentAnimationUrl.value = animationUrl
            }
        }
    }
    if (groupChattingListViewModel.showRecharge) {
        // Either answer clears showRecharge; only a positive answer routes to the wallet flow.
        AlertMessageDialog(
            title = stringResource(Res.string.insufficient_balance),
            yesTitle = stringResource(Res.string.recharges),
            noTitle = stringResource(Res.string.cancel),
            onResult = {
                groupChattingListViewModel.showRecharge = false
                if (it) dashboardRoutes(DashboardSubScreen.WalletScreenFlow.route)
            }
        )
    }
    if (showGiftAnimation.value) {
        // The dimmed overlay covers the whole screen. A tap anywhere, with no ripple because
        // indication is null, clears both the flag and the URL.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.45f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    showGiftAnimation.value = false
                    currentAnimationUrl.value = null
                },
            contentAlignment = Alignment.Center,
        ) {
            AnimatedGiftEffect(
                currentAnimationUrl.value,
                Modifier.fillMaxWidth().fillMaxSize(),
            ) {
                // The effect's completion callback clears the same state as a tap, so the overlay
                // closes when the animation ends.
                showGiftAnimation.value = false
                currentAnimationUrl.value = null
            }
        }
    }
}
