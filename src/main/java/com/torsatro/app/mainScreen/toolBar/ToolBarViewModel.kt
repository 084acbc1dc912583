/*
 * Holds Compose-observable toolbar state for the main screen: visibility flags, headings, user and
 * seller profile data, counters and click handlers. Screens call updateToolBar to describe the
 * whole toolbar at once, since every flag not passed falls back to its default.
 * applyChatSellerToolbar fills the seller profile box and also overwrites userName and userImage.
 * A later updateToolBar call without those arguments blanks them again, so the order of the two
 * calls decides what is shown.
 */
package com.torsatro.app.mainScreen.toolBar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import com.torsatro.app.network.NetworkLogs

class ToolBarViewModel : ViewModel() {

	// UI states
	var showToolbar by mutableStateOf(false)
	var showBagIcon by mutableStateOf(false)
	var showProfileBox by mutableStateOf(false)
	var chatProfileBox by mutableStateOf(false)
	var showSettingIcon by mutableStateOf(false)
	var showLogo by mutableStateOf(false)
	var showViewRule by mutableStateOf(false)
	var showQuestionMark by mutableStateOf(false)
	/** CMS slug of the rules page; falls back to "family-rules". */
	var viewRuleCmsSlug by mutableStateOf("family-rules")
	var showDeleteIcon by mutableStateOf(false)
	var showNotification by mutableStateOf(false)
	var showCloseIcon by mutableStateOf(false)
	var showSearchIcon by mutableStateOf(false)
	var showBackTextAndClose by mutableStateOf(false)
	var showBackTextOnly by mutableStateOf(false)
	var backHeading by mutableStateOf("")
	var userName by mutableStateOf("")
	var userImage by mutableStateOf("")
	var showClearAll by mutableStateOf(false)
	var showSearchData by mutableStateOf(false)
	var showRanking by mutableStateOf(false)
	var showMore by mutableStateOf(false)
	var showChatInfo by mutableStateOf(false)

	/** Seller fields shown in the chat toolbar profile box. */
	var chatSellerTitle by mutableStateOf("")
	var chatSellerImageUrl by mutableStateOf("")
	var chatSellerCountry by mutableStateOf("")
	var chatSellerLevel by mutableStateOf("")
	var chatSellerUserId by mutableStateOf("")
	var chatSellerGender by mutableStateOf("")
	var profileBoxRoute by mutableStateOf("")
	var profileBoxOwner by mutableStateOf("")
	/**
	 * Written only by applyChatSellerToolbar; neither clearChatSellerToolbar nor updateToolBar
	 * resets it, so it keeps the last seller's value.
	 */
	var isGroup by mutableStateOf (false)
	/**
	 * Starts transparent, and no method here changes it.
	 */
	var backgroundColor by mutableStateOf(Color.Transparent)
	var showAddButton by mutableStateOf(false)
	var showSideMenuButton by mutableStateOf(false)

	// counters
	var cartCounter by mutableStateOf(0)
	var notificationCount by mutableStateOf(0)

	/**
	 * Sets toolbar seller profile-box fields in one call.
	 */
	fun applyChatSellerToolbar(
		title: String,
		imageUrl: String,
		country: String,
		level: String,
		userId: String,
		gender: String,
		isGroup: Boolean = false
	) {
		chatSellerTitle = title
		chatSellerImageUrl = imageUrl
		chatSellerCountry = country
		chatSellerLevel = level
		chatSellerUserId = userId
		chatSellerGender = gender

		// Keep userName / userImage aligned with the seller
		userName = title
		userImage = imageUrl
		this.isGroup = isGroup
		// Logs under the tag CheckParam; both values printed are equal here, because userImage was
		// just assigned from imageUrl.
		NetworkLogs("CheckParam","applyChatSellerToolbar userImage $userImage\nimageUrl $imageUrl")
	}

	/**
	 * Empties the seller fields and profileBoxRoute, but leaves userName, userImage, isGroup and
	 * profileBoxOwner unchanged. Those keep showing the last seller until updateToolBar or
	 * applyChatSellerToolbar rewrites them.
	 */
	fun clearChatSellerToolbar() {
		chatSellerTitle = ""
		chatSellerImageUrl = ""
		chatSellerCountry = ""
		chatSellerLevel = ""
		chatSellerUserId = ""
		chatSellerGender = ""
		profileBoxRoute = ""
	}

	/**
	 * These nullable handlers start null, and neither update method clears them, so a handler
	 * assigned by one screen stays until it is replaced.
	 */
	var clearAllClicked: (() -> Unit)? =  null
	var settingIconClicked: (() -> Unit)? = null
	var searchIconClicked: (() -> Unit)? = null
	var deleteMessageClicked: (() -> Unit)? = null
	var sellerAddNewClicked: (() -> Unit)? = null

	/**
	 * Every parameter has a default and is written without condition, so an omitted argument
	 * resets its field. For example, updateToolBar(showBagIcon = true) shows the toolbar
	 * (showToolbar defaults to true) and the bag icon, hides every other element and sets userName
	 * and userImage to "". The seller fields, isGroup, profileBoxRoute, profileBoxOwner,
	 * backgroundColor and the counters are not touched.
	 */
	fun updateToolBar(
		showToolbar: Boolean = true,
		showBagIcon: Boolean = false,
		showProfileBox: Boolean = false,
		showSettingIcon: Boolean = false,
		showNotification: Boolean = false,
		showCloseIcon: Boolean = false,
		showBackTextAndClose: Boolean = false,
		showBackTextOnly: Boolean = false,
		backHeading: String = "",
		userName: String = "",
		userImage: String = "",
		showSearchIcon: Boolean = false,
		showLogo: Boolean = false,
		showClearAll: Boolean = false,
		showAddButton: Boolean = false,
		showSideMenuButton:Boolean = false,
		showDeleteIcon: Boolean = false,
		chatProfile: Boolean = false,
		showSearchData: Boolean = false,
		showRanking: Boolean = false,
		showMore: Boolean = false,
		showChatInfo: Boolean = false,
		showViewRule: Boolean = false,
		showQuestionMark: Boolean = false,
		viewRuleCmsSlug: String = "family-rules"
	) {

		this.showAddButton =showAddButton
		this.showSideMenuButton = showSideMenuButton
		this.showClearAll =showClearAll
		this.showToolbar = showToolbar
		this.showBagIcon = showBagIcon
		this.showProfileBox = showProfileBox
		this.showSettingIcon = showSettingIcon
		this.showNotification = showNotification
		this.showCloseIcon = showCloseIcon
		this.showBackTextAndClose = showBackTextAndClose
		this.showBackTextOnly = showBackTextOnly
		this.backHeading = backHeading
		this.userName = userName
		this.userImage = userImage
		this.showSearchIcon = showSearchIcon
		this.showLogo = showLogo
        this.showDeleteIcon = showDeleteIcon
        // The parameter is named chatProfile but is stored in chatProfileBox.
        this.chatProfileBox = chatProfile
		this.showSearchData = showSearchData
		this.showRanking = showRanking
		this.showMore = showMore
		this.showChatInfo = showChatInfo
		this.showViewRule = showViewRule
		this.showQuestionMark = showQuestionMark
		// ifBlank turns "" or whitespace-only input into "family-rules", so the slug is never
		// blank after this call.
		this.viewRuleCmsSlug = viewRuleCmsSlug.ifBlank { "family-rules" }
	}



}
