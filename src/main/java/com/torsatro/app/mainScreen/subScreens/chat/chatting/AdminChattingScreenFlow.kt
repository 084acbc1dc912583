/*
 * Renders an admin or system chat channel whose backing node is chosen from the screen title,
 * together with its message list, optional promo items, an input bar, and overlays for message
 * options, editing, gifts, recharge and gift animation. Messages come from
 * OnlineChatAdminListViewModel as state, are filtered to displayable types, and are drawn in a
 * LazyColumn inside a gradient box. Setup effects resolve the conversation and the peer from
 * DashboardViewModel's pending conversation id, its picked peer profile or the route argument,
 * then fill the toolbar. Local state flags decide which overlay is shown, and the dialog callbacks
 * write back into the view model.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.sendGift.SendGiftBottomSheet
import com.torsatro.app.mainScreen.subScreens.chat.EmptyScreenChats
import com.torsatro.app.common.bottomSheets.sendGift.giftMessageFilePath
import com.torsatro.app.di.getOtherUserFromConversationID
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.common.gift.AnimatedGiftEffect
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.toDoubleOrDefault
import com.torsatro.app.mainScreen.subScreens.chat.bottom.EditTextMessageBottomSheet
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.chat.onlineChatAdmin.OnlineChatAdminChatModel
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.mainButtonGradient
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.ic_empty_chats
import torsatro.composeapp.generated.resources.insufficient_balance
import torsatro.composeapp.generated.resources.recharges
import torsatro.composeapp.generated.resources.start_to_message_now
import torsatro.composeapp.generated.resources.you
import unnamed.AlertMessageDialog

/**
 * Matching ignores case, so a type of "Image" becomes "image" and passes, while "video" fails. An
 * empty type also passes, so messages stored without a type still show.
 */
fun OnlineChatAdminChatModel.isDisplayableChatMessage(): Boolean {
    val t = messageType.lowercase()
    return t.isEmpty() || t == "text" || t == "image" || t == "audio" || t == "gift"
}

@Composable
fun AdminChattingScreenFlow(
    dashboardViewModel: DashboardViewModel,
    otherUserId: String? = null,
    title: String,
    dashboardRoutes: (String) -> Unit,
) {
    // Both view models are resolved through Koin for this composable, and all chat state below is
    // read from or written to them.
    val viewModel = koinViewModel<OnlineChatAdminListViewModel>()
    val loveTalksVm = koinViewModel<LoveTalksVM>()
    val allMessages by viewModel.allMessages.collectAsState()
    val lazyListState = rememberLazyListState()
    // These two values are read once per composition. The setup effect below is keyed on the
    // pending id but not on the picked peer.
    val pickedPeer = dashboardViewModel.chatPeerProfile
    val pendingConversationNav = dashboardViewModel.pendingChatConversationId

    var showGiftList by remember { mutableStateOf(false) }
    var showLoveTalkAnimation by remember { mutableStateOf(false) }
    var selectedGiftAnimationUrl by remember { mutableStateOf<String?>(null) }
    // Filled only by the collector of LoveTalksVM's gift category flow. A null response or a
    // response without data resets it to null.
    var giftCategoryList by remember { mutableStateOf<GiftCategoryListResponse.OData?>(null) }
    val density = LocalDensity.current
    // Keyed on title, so the channel is switched again whenever the title changes. Five titles are
    // used as the prefix unchanged, and any other title falls back to "OnlineChatAdmin". For
    // example, "Rewards" stays "Rewards", while "Support" becomes "OnlineChatAdmin".
    LaunchedEffect(title) {
        val nodePrefix = when (title) {
            "Agency",
            "Rewards",
            "LammaTeam",
            "EventPromo",
            "OnlineChat",
            -> title
            else -> "OnlineChatAdmin"
        }
        viewModel.updateChatNodePrefix(nodePrefix)
    }
    var selectedMessage by remember { mutableStateOf<OnlineChatAdminChatModel?>(null) }
    val socialMediaKit = socialMediaKit()
    var selectedMessageBounds by remember { mutableStateOf<Rect?>(null) }
    // Top-level Box width & height (updated via onGloballyPositioned)
    var containerWidthPx by remember { mutableStateOf(0) }
    var containerHeightPx by remember { mutableStateOf(0) }
    // LazyColumn's top position in the root (px)
    var lazyColumnTopPx by remember { mutableStateOf(0) }
    // When reply mode turns on, focus the input and open the keyboard after a short delay
    val insertFocusRequester = remember { FocusRequester() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Keyed on the flag's value, so this runs each time reply mode toggles. It does nothing when
    // the flag turns off. The same requester is passed to AdminChatInputBar, which owns the field
    // it focuses.
    LaunchedEffect(viewModel.showReply) {
        if (viewModel.showReply) {
            delay(100)
            insertFocusRequester.requestFocus()
            softwareKeyboardController?.show()
        }
    }
    //to show edit
    var showMessage by remember { mutableStateOf(false) }
    var messageEdit by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val promoContentsList = viewModel.promoContents.collectAsState().value
    // Promo contents are loaded for every channel except "OnlineChat". For that channel,
    // promoCount below stays 0.
    LaunchedEffect(Unit) {
        if (title != "OnlineChat") {
            viewModel.promoContents()
        }
    }
    LaunchedEffect(Unit) {
        loveTalksVm.giftCategoryListResponse.collectLatest { response ->
            giftCategoryList = response?.oData
        }
    }
    // The cached user from shared preferences fills the details at once. The profile collector
    // below overwrites them when refreshProfile delivers a newer profile, and skips null responses
    // or responses without a user.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
        viewModel.sharedPreferenceManager.getCurrentUser()?.also { viewModel.fillUserDetails(it) }
    }
    LaunchedEffect(Unit) {
        dashboardViewModel.profileResponse.collectLatest {
            it?.oData?.user?.let { user -> viewModel.fillUserDetails(user) }
        }
    }
    //initial calls
    LaunchedEffect(title, pendingConversationNav, otherUserId) {
        val consumedPending = dashboardViewModel.pendingChatConversationId
        if (consumedPending != null) dashboardViewModel.pendingChatConversationId = null
        viewModel.setConversationFromRoute(
            when {
                !consumedPending.isNullOrBlank() -> consumedPending
                pickedPeer != null -> pickedPeer.id
                else -> otherUserId
            },
        )
        dashboardViewModel.toolBarViewModel.updateToolBar(true, false, false, false, false, false, true, false, title)

        // Incoming messages are labelled with the title plus a colon, for example "Rewards:".
        viewModel.otherUserChatLabel = "$title:"
        // A peer picked beforehand already carries an image and gender. The toolbar and the other
        // user's profile are filled from it, and the network lookup below is skipped.
        if (pickedPeer != null) {
            dashboardViewModel.toolBarViewModel.applyChatSellerToolbar(
                title = title,
                imageUrl = pickedPeer.userImage,
                country = "",
                level = "",
                userId = pickedPeer.id,
                gender = pickedPeer.gender,
            )
            viewModel.updateOtherUserProfile(
                userId = pickedPeer.id,
                fullName = title,
                userImage = pickedPeer.userImage,
                gender = pickedPeer.gender,
            )
            return@LaunchedEffect
        }
        // The peer id is resolved. A pending value, or a route argument that contains "_", is
        // treated as a conversation id and reduced to the other user's id. Any other route
        // argument is used as the user id directly.
        val otherId = when {
            !consumedPending.isNullOrBlank() ->
                dashboardViewModel.sharedPreferenceManager.getOtherUserFromConversationID(consumedPending)
            !otherUserId.isNullOrBlank() && otherUserId.contains("_") ->
                dashboardViewModel.sharedPreferenceManager.getOtherUserFromConversationID(otherUserId)
            else -> otherUserId
        }
        if (otherId.isNullOrBlank()) return@LaunchedEffect
        viewModel.refreshOtherUserDisplayName(otherId)
        // The toolbar and profile are updated only when the lookup returns a peer. The display
        // name is always the screen title, not a name from the peer profile.
        viewModel.fetchPeerProfileForToolbar(otherId)?.let { peer ->
            dashboardViewModel.toolBarViewModel.applyChatSellerToolbar(
                title = title,
                imageUrl = peer.userImage.orEmpty(),
                country = "",
                level = "",
                userId = peer.userId.orEmpty(),
                gender = peer.gender ?: "",
            )
            viewModel.updateOtherUserProfile(
                userId = peer.userId.orEmpty(),
                fullName = title,
                userImage = peer.userImage.orEmpty(),
                gender = peer.gender ?: "",
            )
        }
    }
    // Clears the hand-off values on the dashboard when this screen leaves composition, so a later
    // chat screen does not pick up this screen's pending id or peer.
    DisposableEffect(Unit) {
        onDispose {
            dashboardViewModel.pendingChatConversationId = null
            dashboardViewModel.chatPeerProfile = null
        }
    }
    val chatBaseModel = viewModel.currentChatBaseDetails
    // For the "OnlineChat" channel only, each new chat base model starts listening on its
    // conversation id and marks the conversation read. Other channels do neither here.
    LaunchedEffect(chatBaseModel) {
        if (title == "OnlineChat") {
            viewModel.currentChatBaseDetails?.let { chatModel ->
                viewModel.listenForNewMessages(chatModel.conversationID)
                viewModel.markAsRead()
            }
        }
    }

    // Only untyped, text, image, audio and gift messages are shown
    val allMessagesNotNull = allMessages.filter { it.isDisplayableChatMessage() }
    // Promo content lives below the chat history.
    val promoCount = if (title != "OnlineChat" && promoContentsList.isNotEmpty()) promoContentsList.size else 0
    // Counts the header spacer, the messages, the promos and the footer spacer. With 3 promos and
    // 10 messages this gives 3 + 1 + 10 + 1 = 15, and the list scrolls to index 14, the footer.
    val totalItems = promoCount + 1 + allMessagesNotNull.size + 1 // +1 for the header and footer items
    // Keyed on the number of displayed messages, so it scrolls on an add or a delete but not when
    // an existing message's text is edited.
    LaunchedEffect(allMessagesNotNull.size) {
        if (totalItems > 0) {
            lazyListState.animateScrollToItem(maxOf(totalItems - 1, 0))
        }
    }
    var messagesBoxSize by remember { mutableStateOf(IntSize.Zero) }
    // Rebuilt only when the measured box size changes. The centre and radius scale with the box,
    // so the gradient follows rotation and keyboard resizes.
    val messagesBoxGradient = remember(messagesBoxSize) {
        if (messagesBoxSize == IntSize.Zero) {
            // Return a default transparent gradient when size is not yet measured
            Brush.radialGradient(
                listOf(Color.Transparent, Color.Transparent)
            )
        } else {
            Brush.radialGradient(
                listOf(Color(0xFFBA2706), Color(0xFF2F120B)),
                center = Offset(
                    messagesBoxSize.width * 0.5961818f,
                    messagesBoxSize.height * 0.49980253f
                ),
                radius = messagesBoxSize.width * 0.8436061f
            )
        }
    }
    val you = stringResource(Res.string.you)
    // The root size recorded here becomes the width and height passed to the message options
    // dialog.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .onGloballyPositioned { coordinates ->
                containerWidthPx = coordinates.size.width
                containerHeightPx = coordinates.size.height
            },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
        ) {
            Spacer(Modifier.height(5.dp))
            // Takes the space left over by the input bar, because weight(1f) is applied inside the
            // Column. onSizeChanged sits before background so the gradient uses the box's measured
            // size.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .weight(1f)
                    .onSizeChanged { measuredSize ->
                        messagesBoxSize = measuredSize
                    }
                    .background(
                        messagesBoxGradient,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .border(1.dp, mainButtonGradient, RoundedCornerShape(12.dp)),
            ) {
                // The order of list items is fixed: a header spacer at index 0, then messages at
                // 1..n, then promos, then a footer spacer. The options dialog depends on the
                // messages starting at index 1.
                LazyColumn(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .onGloballyPositioned { coordinates ->
                            lazyColumnTopPx = coordinates.positionInRoot().y.toInt()
                        },
                    state = lazyListState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    item { Spacer(Modifier.height(4.dp)) }
                    itemsIndexed(
                        items = allMessagesNotNull,
                    ) { _, item ->
                        var itemBounds by remember { mutableStateOf<Rect?>(null) }
                        // Bounds are remembered per row and refreshed on every layout pass, so a
                        // double tap stores the row's latest position together with the message.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .onGloballyPositioned { itemBounds = it.boundsInRoot() }
                                .pointerInput(item.nodeKey) {
                                    detectTapGestures(
                                        onDoubleTap = {
                                            selectedMessage = item
                                            selectedMessageBounds = itemBounds
                                        },
                                    )
                                },
                            horizontalArrangement = if (item.isSent) Arrangement.End else Arrangement.Start,
                        ) {
                            Column(horizontalAlignment = if (item.isSent) Alignment.End else Alignment.Start) {
                                // Sent messages show the localized "you" label. Received messages
                                // show the "title:" label set during setup.
                                Text(
                                    text = if (item.isSent) you else viewModel.otherUserChatLabel,
                                    fontWeight = FontWeight.Medium,
                                    fontSize = 14.sp,
                                    color = Color.Black,
                                )
                                Text(text = item.message, fontWeight = FontWeight.Black, color = Color.Black)
                            }
                        }
                    }
                    if (promoContentsList.isNotEmpty()) {
                        items(promoContentsList) { promo ->
                            PromoItem(dashboardViewModel, promo)
                        }
                    }
                    item { Spacer(Modifier.height(4.dp)) }
                }
                // When the view model reports an empty chat, the placeholder is drawn on top of
                // the list inside the same box.
                if (viewModel.showEmptyScreen) {
                    EmptyScreenChats(Res.drawable.ic_empty_chats, stringResource(Res.string.start_to_message_now)) { }
                }
            }
            // Input field

            AdminChatInputBar(
                insertFocusRequester,
                dashboardViewModel,
                viewModel,
            )
        }

        /**___________________________ MESSAGE OPTIONS DIALOG ___________________________*/
        selectedMessage?.let { item ->
            val msgIdx = allMessagesNotNull.indexOfFirst { it.nodeKey == item.nodeKey }
            // If the selected message has left the filtered list, for example after it was
            // deleted, the dialog is not drawn, but the selection stays set.
            if (msgIdx < 0) return@let
            val listIdx = msgIdx + 1 // Account for the header item at index 0
            // The dialog is drawn only while the selected row is laid out on screen. If it has
            // been scrolled out of view, nothing is shown.
            val vis = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == listIdx } ?: return@let

            val lazyColumnTop = 0
            // vis.offset is measured from the start of the list's viewport, so the dialog is
            // positioned relative to the list with a top of 0, not the root.
            val msgTop = vis.offset + lazyColumnTop
            // Image and audio are detected without regard to case, the same way the display filter
            // works.
            val isImageOrAudio = selectedMessage?.messageType?.lowercase() == "image" || selectedMessage?.messageType?.lowercase() == "audio"
            val adjustedOffsetX = if (item.isSent) vis.offset else 0
            val adjustedWidth = containerWidthPx

            MessageOptionsDialog(
                msgTop,
                msgTop + vis.size,
                adjustedOffsetX,
                adjustedWidth,
                containerHeightPx,
                item.isSent,
                false,
                density,
                {
                    // Setting showReply starts the focus effect above, which focuses the input and
                    // opens the keyboard. Every callback clears the selection so the dialog
                    // closes.
                    selectedMessage?.let { viewModel.replyMessage = it; viewModel.showReply = true }
                    selectedMessage = null
                    selectedMessageBounds = null
                },
                {
                    // The message being edited is kept in the view model, and its text pre-fills
                    // the bottom sheet. The save handler reads that node key later.
                    viewModel.editingMessage = item
                    messageEdit = item.message
                    selectedMessage = null
                    selectedMessageBounds = null
                    showMessage = true
                },
                {
                    // Deletes by conversation id and node key, passing an empty conversation id
                    // when no chat base model is loaded yet.
                    viewModel.deleteMessage(viewModel.currentChatBaseDetails?.conversationID ?: "", item.nodeKey)
                    selectedMessage = null
                    selectedMessageBounds = null
                },
                {
                    socialMediaKit.copyToClipboard(item.message)
                    selectedMessage = null
                    selectedMessageBounds = null
                },
                {
                    selectedMessage = null
                    selectedMessageBounds = null
                },
                {
                    selectedMessage = null
                    selectedMessageBounds = null
                },
                isImageOrAudio,
            )
        }
    }
    if (showMessage) {
        EditTextMessageBottomSheet(
            messageEdit,
            {
                messageEdit = it
            },
            dashboardViewModel.commonLoading,
            {
                // Saves the sheet's current text to the stored message. A missing conversation or
                // message turns into an empty string instead of failing.
                viewModel.editMessage(viewModel.currentChatBaseDetails?.conversationID.orEmpty(), viewModel.editingMessage?.nodeKey.orEmpty(), messageEdit)
                showMessage = false
            },
            Modifier.fillMaxWidth(),
            {
                showMessage = false
            },
            {},
        )
    }
    if (showGiftList) {
        SendGiftBottomSheet(
            dashboardRoutes,
            giftCategoryList,
            object : BottomSheetCommonInterface {
                // Closes the gift sheet before routing, so it is not still shown if the user comes
                // back from the wallet.
                override fun moveNextScreen() {
                    showGiftList = false
                    dashboardRoutes.invoke(DashboardSubScreen.WalletScreenFlow.route)
                }

                override fun closeSheet() {
                    showGiftList = false
                }
            },
            dashboardViewModel,
        ) { gift ->
            val walletBalanceDouble = viewModel.currentUser?.walletTokens.toDoubleOrDefault()
            val productPriceDouble = gift.price.toDoubleOrDefault()
            if (walletBalanceDouble < productPriceDouble) {
                viewModel.showRecharge = true
            } else {
                showGiftList = false
                // The icon URL is taken before sending, so the completion callback animates the
                // gift that was chosen. A blank price is sent as "0".
                val animateUrl = gift.iconImageUrl.orEmpty()
                viewModel.sendGift(
                    gift.id.orEmpty(),
                    gift.price.orEmpty().ifBlank { "0" },
                    gift.giftMessageFilePath(),
                ) {
                    // Runs after the send completes. It refreshes the wallet through the profile
                    // and starts the full-screen gift animation.
                    dashboardViewModel.refreshProfile()
                    showLoveTalkAnimation = true
                    selectedGiftAnimationUrl = animateUrl
                }
            }
        }
    }
    if (viewModel.showRecharge) {
        AlertMessageDialog(
            message = stringResource(Res.string.insufficient_balance),
            affirmativeText = stringResource(Res.string.recharges),
            negativeText = stringResource(Res.string.cancel),
        ) {
            // The flag is cleared on either button. Only the affirmative choice routes to the
            // wallet.
            viewModel.showRecharge = false
            if (it) dashboardRoutes.invoke(DashboardSubScreen.WalletScreenFlow.route)
        }
    }
    if (showLoveTalkAnimation) {
        val interactionSource = remember { MutableInteractionSource() }
        // Dims the screen behind the gift animation. A tap anywhere, with no ripple, dismisses it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.45f))
                .clickable(interactionSource = interactionSource, indication = null) {
                    showLoveTalkAnimation = false
                    selectedGiftAnimationUrl = null
                },
            contentAlignment = Alignment.Center,
        ) {
            AnimatedGiftEffect(
                selectedGiftAnimationUrl,
                Modifier.fillMaxWidth().fillMaxSize(),
            ) {
                // The animation's own completion callback ends the overlay the same way a tap
                // does, including clearing the URL so the next gift starts fresh.
                showLoveTalkAnimation = false
                selectedGiftAnimationUrl = null
            }
        }
    }
}
