/*
 * Drives the account screens and their view models against a backend started by
 * TestBackend.start(), reading and changing its in-memory store directly to set balances, follows
 * and sessions, then asserting on routes, shown text and store state. Most tests begin by logging
 * in a fresh user through newUserWithCoins, which also sets that user's coin balance. Compose
 * tests render through show on a Robolectric activity and wait for text, while view-model tests
 * poll with waitFor. Koin is started before and stopped after each test, so screens that resolve
 * their own view models get the shared prefs, loading, api and one lazily built
 * DashboardViewModel.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.MakePaymentBottomSheetVM
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.subScreens.accountScreens.settings.AccountSettingVm
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.StoreDetailVm
import com.torsatro.app.mainScreen.subScreens.accountScreens.vipScreen.VipPackagesVM
import com.torsatro.app.models.store.StoreProductCategoryListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import torsatro.composeapp.generated.resources.following
import torsatro.composeapp.generated.resources.settings
import torsatro.composeapp.generated.resources.store
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.StoreScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.vipScreen.VipScreenFlow
import com.torsatro.app.navigationControler.DashboardSubScreen
import org.robolectric.Robolectric
import org.jetbrains.compose.resources.StringResource
import androidx.compose.ui.test.onLast
import org.robolectric.shadows.ShadowDialog
import com.torsatro.app.mainScreen.subScreens.accountScreens.following.FollowingScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.following.FollowingVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.giftRecode.GiftRecordScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.giftRecode.GiftRecordVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.level.LevelScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.level.LevelVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase.MyPurchaseScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase.MyPurchaseVm
import stubs.server.str
import torsatro.composeapp.generated.resources.enable
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.recharge_wallet
import torsatro.composeapp.generated.resources.store_tab_purchase
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextReplacement
import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.common.bottomSheets.aboutYourSelf.UpdateAboutVm
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsScreen
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile.EditAccountVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile.EditScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend.CloseFriendVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.diamondRanking.DiamondRankingScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.diamondRanking.DiamondRankingVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.fans.FanScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.fans.FollowersVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.medal.MedalsVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.followers.OtherFollowersScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.followers.OtherFollowersVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following.OtherFollowingScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following.OtherFollowingVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount.SubScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen.TitleVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.visitors.VisitorsScreen
import torsatro.composeapp.generated.resources.activate_vip
import com.torsatro.app.mainScreen.subScreens.accountScreens.visitors.VisitorsVM
import com.torsatro.app.navigationControler.Screen
import org.junit.After
import org.junit.Before
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import java.lang.reflect.Proxy
import com.torsatro.app.mainScreen.subScreens.walletScreen.WalletScreenFlow
import com.torsatro.app.mainScreen.subScreens.walletScreen.WalletVM
import torsatro.composeapp.generated.resources.delete_account
import torsatro.composeapp.generated.resources.make_Payment
import torsatro.composeapp.generated.resources.transactions
import torsatro.composeapp.generated.resources.fans
import torsatro.composeapp.generated.resources.follow
import torsatro.composeapp.generated.resources.name
import torsatro.composeapp.generated.resources.birthday
import torsatro.composeapp.generated.resources.date_of_birth
import torsatro.composeapp.generated.resources.female
import torsatro.composeapp.generated.resources.gender
import torsatro.composeapp.generated.resources.save
import torsatro.composeapp.generated.resources.yes

/** The account jobs (jobs.md G) through their view models against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class AccountJobsTest {
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every test uses the same preferences file, so the session saved by each test's login
     * replaces the one before it.
     */
    private val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences("account-test", 0)))
    private val loading = CommonLoading()
    private val api = ApiService(appHttpClient(), prefs, loading)

    /**
     * The empty rule starts no activity of its own; it finds the content that show puts on a
     * Robolectric activity.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { content() }
    }

    /**
     * getString for Compose resources is a suspend function, so it is run blocking; looking up
     * labels this way keeps the tests matching whatever text the resources hold.
     */
    private fun text(res: org.jetbrains.compose.resources.StringResource) = runBlocking { org.jetbrains.compose.resources.getString(res) }

    /**
     * Waits up to 10 seconds until any node's text contains the given string, matching it as a
     * substring.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(androidx.compose.ui.test.hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun g1_profileTabShowsTheStoredUserAndOpensEveryAccountScreen() {
        val user = newUserWithCoins(0)
        // The profile fetched from the server is stored as the current user, so the account screen
        // has a user to show and its ID line can be waited for.
        runBlocking { (api.getUserProfile() as ApiResult.Success).data.oData?.user }?.let { prefs.saveCurrentUser(it) }
        val routes = mutableListOf<String>()
        show { AccountScreenFlow({ routes += it }, AccountVM(prefs, api, loading)) }
        waitForText("ID ${user.id}")
        // Clicked in this order, so the recorded routes are expected in the same order, with the
        // following route ending in the user's id.
        listOf(Res.string.store, Res.string.settings, Res.string.following).forEach {
            compose.onNodeWithText(text(it)).performScrollTo().performClick()
        }
        assertEquals(listOf(DashboardSubScreen.StoreScreenFlow.route, DashboardSubScreen.SettingsProfileScreen.route,
            "${DashboardSubScreen.FollowingScreen.START_ROUTE}/${user.id}"), routes)
    }

    @Test
    fun g14_vipScreenRefusesAShortBalanceAndOffersTheWallet() {
        val user = newUserWithCoins(200)
        val routes = mutableListOf<String>()
        show { VipScreenFlow("2", { routes += it }, VipPackagesVM(prefs, api, loading)) }
        waitForText("VIP 2")
        // onNode needs exactly one match, so the screen must show a single node with the Button
        // role.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        waitForText("Insufficient balance")
        // The refused purchase must leave the 200 coins untouched.
        assertEquals(200, coinsOf(user.id))
        compose.onNodeWithText(text(Res.string.recharge_wallet)).performClick()
        assertEquals(listOf(DashboardSubScreen.WalletScreenFlow.route), routes)
    }

    @Test
    fun g15_storeScreenBuysTheChosenProduct() {
        val user = newUserWithCoins(350)
        show { StoreScreenFlow({}, StoreDetailVm(prefs, api, loading)) }
        waitForText("Golden frame")
        compose.onNodeWithText("Golden frame").performClick()
        compose.onNodeWithText(text(Res.string.store_tab_purchase)).performClick()
        // From 350 coins the purchase is expected to leave 50, so the chosen product costs 300.
        compose.waitUntil(10_000) { coinsOf(user.id) == 50L }
    }

    @Test
    fun g16_anOwnedItemIsEnabledFromMyPurchases() {
        val user = newUserWithCoins(300)
        // The product is bought through the api first, so My Purchases already lists it with an
        // enable button.
        runBlocking { api.storeProductsPurchase("1", "") }
        show { MyPurchaseScreenFlow(user.id!!, {}, MyPurchaseVm(prefs, api, loading)) }
        waitForText("Golden frame")
        compose.onNodeWithText(text(Res.string.enable)).performClick()
        // state returns the server's list under this key, creating an empty one if absent; the
        // test then waits until the user's purchase is marked enabled.
        val purchases = server.state("store.purchases") { mutableListOf<kotlinx.serialization.json.JsonObject>() }
        compose.waitUntil(10_000) { purchases.any { it.str("user_id") == user.id && it.str("enabled") == "1" } }
    }

    @Test
    fun g11_levelScreenShowsTheRangesAndTheWealthPoints() {
        newUserWithCoins(0)
        show { LevelScreenFlow({}, LevelVM(prefs, api, loading)) }
        waitForText("Lv 2  1000 - 9999")
    }

    @Test
    fun g7_g17_followingListsAFollowedUser_andGiftRecordsCountTheGiftsReceived() {
        val user = newUserWithCoins(0)
        val sara = server.store.userByLogin("sara@example.com")!!
        runBlocking { api.getToggleUserApi(sara.id) }
        show { FollowingScreen(user.id!!, {}, FollowingVM(prefs, api, loading)) }
        waitForText(sara.name)

        val ledger = server.state("gifts.ledger") { mutableListOf<kotlinx.serialization.json.JsonObject>() }
        // Two identical gift entries from the same sender are expected to be grouped into one row
        // showing "x2".
        repeat(2) { ledger += stubs.server.obj("sender_id" to sara.id, "receiver_id" to user.id, "gift_id" to "1", "title" to "Rose", "price" to "10") }
        show { GiftRecordScreenFlow({}, GiftRecordVM(prefs, api, loading)) }
        waitForText("x2")
        compose.onNodeWithText("Rose").assertExists()
    }

    /** Runs the main looper until [done] holds (the view models launch on Main, the calls run on IO). */
    private fun waitFor(done: () -> Boolean) {
        // Up to 200 tries 25 ms apart, each running pending main-looper work before checking, then
        // throws.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        error("timed out")
    }

    /**
     * Logs in a brand-new user and then sets the coin balance directly in the server's store; the
     * logged-in user is returned.
     */
    private fun newUserWithCoins(coins: Long) = runBlocking { TestBackend.logInNewUser(api) }
        .also { server.store.users.getValue(it.id!!).coins = coins }

    /**
     * getValue throws if the store has no user with this id.
     */
    private fun coinsOf(id: String?) = server.store.users.getValue(id!!).coins

    @Test
    fun g14_vipIsBoughtFromTheBalanceAndRefusedWhenItIsShort() {
        val user = newUserWithCoins(1500)
        val vm = VipPackagesVM(prefs, api, loading)
        var bought = false
        // Buying package 1 from 1500 coins is expected to leave 500, so it costs 1000.
        vm.purchasePackageApi("1") { bought = true }
        waitFor { bought }
        assertEquals(500, coinsOf(user.id))

        // The second callback would reset bought to false, so bought still being true afterwards
        // shows the purchase with only 500 coins was refused.
        vm.purchasePackageApi("1") { bought = false }
        waitFor { vm.showWalletRechargeAlert.value }
        assertTrue(bought)
        assertEquals(500, coinsOf(user.id))
    }

    @Test
    fun g21_transactionsListTheWalletsSpending() {
        newUserWithCoins(1000)
        // Package 1 is bought directly, so the wallet's transaction list has exactly one entry,
        // "VIP 1" at "-1000".
        runBlocking { api.buyVipPackageApi("1") }
        val vm = com.torsatro.app.mainScreen.subScreens.walletScreen.WalletVM(prefs, api, loading)
        vm.refreshTransactions()
        waitFor { vm.allTransactions.isNotEmpty() }
        assertEquals(listOf("VIP 1"), vm.allTransactions.map { it.packageName })
        assertEquals("-1000", vm.allTransactions[0].tokens)
    }

    @Test
    fun g15_storeLists_theFirstCategory_andBuysFromTheBalance() {
        val user = newUserWithCoins(400)
        val vm = StoreDetailVm(prefs, api, loading)
        vm.getStoreProductsList()
        waitFor { vm.storeProductCategoryListResponse.value != null }
        val first = vm.storeProductCategoryListResponse.value?.oData
        // The first category comes back marked as selected, and only its products are listed.
        assertEquals("1", first?.categories?.first()?.isSelected)
        assertEquals(listOf("1"), first?.products?.map { it.id })

        var bought = false
        vm.selectedProduct = StoreProductCategoryListResponse.Product("1")
        vm.storeProductsPurchase { bought = true }
        waitFor { bought }
        // 400 coins minus the product's 300 leaves 100.
        assertEquals(100, coinsOf(user.id))
        val mine = runBlocking { api.getPurchasedProductsList("1", "10", "1") } as ApiResult.Success
        assertEquals(listOf("Golden frame"), mine.data.oData?.products?.map { it.name })
    }

    @Test
    fun g15_anItemSentToAFriendIsTheFriendsAndPaidByTheSender() {
        val user = newUserWithCoins(500)
        val omar = server.store.userByLogin("omar@example.com")!!
        val vm = StoreDetailVm(prefs, api, loading)
        var sent = false
        vm.selectedProduct = StoreProductCategoryListResponse.Product("1")
        // With a friend chosen, the purchase is expected to go to that friend's account.
        vm.selectedFriend = omar.id
        vm.storeProductsPurchase { sent = true }
        waitFor { sent }
        // The sender pays: 500 minus 300 leaves 200, while the purchase record names the friend
        // and none names the sender.
        assertEquals(200, coinsOf(user.id))
        val purchases = server.state("store.purchases") { mutableListOf<kotlinx.serialization.json.JsonObject>() }
        assertTrue(purchases.any { it.str("user_id") == omar.id && it.str("product_id") == "1" })
        assertFalse(purchases.any { it.str("user_id") == user.id })
    }

    @Test
    fun g15_storePurchaseShortOfCoinsShowsTheServersMessage() {
        val user = newUserWithCoins(100)
        val vm = StoreDetailVm(prefs, api, loading)
        vm.selectedProduct = StoreProductCategoryListResponse.Product("2")
        // The callback throws if it runs, so the test would fail should the purchase go through.
        vm.storeProductsPurchase { error("must not be bought") }
        waitFor { loading.alertMessage.isNotEmpty() }
        // The server's refusal message reaches the shared loading state as the alert text, and the
        // balance stays at 100.
        assertTrue(loading.alertMessage.contains("Insufficient"))
        assertEquals(100, coinsOf(user.id))
    }

    @Test
    fun g20_rechargeStartsButAnUnpaidCardPaymentLeavesTheBalance() {
        val user = newUserWithCoins(0)
        val vm = MakePaymentBottomSheetVM(prefs, api, loading)
        var started = false
        vm.getRechargePackages("2", "1", "") { started = true }
        waitFor { started }
        val temp = vm.rechargeInitResponse?.tempPurchaseId.orEmpty()
        // The start of the recharge returns a temporary purchase id and the tokens on offer; the
        // id is passed to the completion call below.
        assertEquals("1000", vm.rechargeInitResponse?.tokens)

        var completed = false
        vm.getCompleteRecharge("", temp, "pi_unpaid") { completed = true }
        // Waits until the completion call has left the Loading state; because the card payment is
        // unpaid the success callback must not run and the balance stays at 0.
        waitFor { vm.apiCall !is com.torsatro.app.common.dialogue.UiState.Loading }
        assertFalse(completed)
        assertEquals(0, coinsOf(user.id))
    }

    @Test
    fun g4_logOutEndsTheSessionOnTheServerAndLocally() {
        val user = newUserWithCoins(0)
        // Read before logging out, because the server lookup by this token afterwards checks that
        // the session really ended there.
        val token = prefs.accessToken
        var out = false
        AccountSettingVm(prefs, api, loading).logOutAPI { out = true }
        waitFor { out }
        assertFalse(prefs.isLoggedIn())
        assertEquals(null, server.store.userByToken(token.orEmpty()))
        // Logging out ends the session only; the user record itself stays in the store.
        assertEquals(user.id, server.store.users[user.id]?.id)
    }

    // The dashboard's chat and notification repositories play no part in the account screens.
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    /**
     * One instance, shared by the screens given it directly and by Koin's viewModel entry, so both
     * see the same profile state.
     */
    private val dashboard by lazy { DashboardViewModel(unused(), unused(), prefs, api, loading, unused()) }

    @Before
    fun koin() {
        // Registers the shared prefs, loading and api plus the view models that screens resolve by
        // themselves, such as ProfileDetailsVm for the profile page.
        startKoin {
            modules(module {
                single { prefs }; single { loading }; single { api }
                viewModelOf(::AccountVM); viewModelOf(::EditAccountVM); viewModelOf(::CreateProfileVm)
                viewModelOf(::UpdateNameVm); viewModelOf(::UpdateAboutVm); viewModelOf(::FollowersVM)
                viewModelOf(::OtherFollowersVM); viewModelOf(::OtherFollowingVM); viewModelOf(::VisitorsVM)
                viewModelOf(::DiamondRankingVM); viewModelOf(::ProfileDetailsVm)
                viewModelOf(::WalletVM); viewModelOf(::MakePaymentBottomSheetVM)
                viewModelOf(::CloseFriendVM); viewModel { dashboard }
            })
        }
    }

    @After
    fun noKoin() = stopKoin()

    private fun sara() = server.store.userByLogin("sara@example.com")!!

    @Test
    fun g2_editProfileSavesTheNewNameOnTheServerAndShowsItAgain() {
        val user = newUserWithCoins(0)
        show { EditScreenFlow(dashboard) {} }
        // The first node carrying the name label opens the name sheet.
        compose.onAllNodesWithText(text(Res.string.name))[0].performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Nadia Karim")
        compose.onNodeWithText(text(Res.string.save)).performClick()
        // Waits for the new name to reach the server's store, then for the refreshed screen to
        // show it.
        compose.waitUntil(10_000) { server.store.users.getValue(user.id!!).name == "Nadia Karim" }
        waitForText("Nadia Karim")
    }

    @Test
    fun g2_aBirthdayOrGenderPickedInItsSheetIsSavedThoughTheProfileRefreshesMeanwhile() {
        val user = newUserWithCoins(0)
        show { EditScreenFlow(dashboard) {} }
        // Opens a row's sheet, picks a value, forces a profile refresh while the sheet is still
        // open, then saves and waits until the server holds the picked value.
        fun pickRefreshAndSave(row: StringResource, pick: () -> Unit, saved: () -> Boolean) {
            compose.onAllNodesWithText(text(row))[0].performClick()
            pick()
            // The balance changes meanwhile and the profile comes back fresh while the sheet is open.
            server.store.users.getValue(user.id!!).coins += 50
            runBlocking { dashboard.fetchProfileAwait() }
            compose.waitForIdle()
            // The newest sheet's Save is the last one (a closing sheet may still be on its way out).
            compose.onAllNodesWithText(text(Res.string.save)).onLast().performClick()
            compose.waitUntil(10_000) { saved() }
        }
        pickRefreshAndSave(Res.string.birthday, {
            compose.onNodeWithText(text(Res.string.date_of_birth)).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
                // DatePicker months count from 0, so month 4 is May and the server is expected to
                // store "1995-05-20".
                updateDate(1995, 4, 20)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
        }) { server.store.users.getValue(user.id!!).dob == "1995-05-20" }
        pickRefreshAndSave(Res.string.gender, { compose.onNodeWithText(text(Res.string.female)).performClick() }) {
            // Choosing female is expected to be stored as gender "2".
            server.store.users.getValue(user.id!!).gender == "2"
        }
    }

    @Test
    fun g3_deletingTheAccountFromAccountAndSecurityEndsItOnTheServer() {
        val user = newUserWithCoins(0)
        val routes = mutableListOf<String>()
        show { SubScreenFlow(dashboard) { routes += it } }
        compose.onNodeWithText(text(Res.string.delete_account)).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText(text(Res.string.yes)).performSemanticsAction(SemanticsActions.OnClick)
        // After the account is deleted, the screen is expected to send the user to the login
        // route, with the server marking the user deleted and the local session cleared.
        waitFor { routes == listOf(Screen.Login.route) }
        assertTrue(server.store.users.getValue(user.id!!).deleted)
        assertFalse(prefs.isLoggedIn())
    }

    @Test
    fun g6_fansListAFollowerAndTheHeartFollowsBack() {
        val user = newUserWithCoins(0)
        val sara = sara()
        // Adding the user to the seeded account's following list makes that account one of the
        // user's fans.
        sara.following += user.id!!
        show { FanScreen(user.id!!, dashboard) {} }
        waitForText(sara.name)
        // The row's clickables without text are the avatar (left) and the heart (right).
        val icons = compose.onAllNodes(hasClickAction() and !hasSetTextAction() and !hasText("", substring = true))
        // The heart is the icon furthest to the right, so the node with the largest left bound is
        // picked.
        val heart = icons.fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.left }.index
        icons[heart].performSemanticsAction(SemanticsActions.OnClick)
        waitFor { sara.id in server.store.users.getValue(user.id!!).following }
    }

    @Test
    fun g8_anotherUsersFollowersAndFollowingComeFromTheServer() {
        newUserWithCoins(0)
        val sara = sara()
        val omar = server.store.userByLogin("omar@example.com")!!
        val lina = server.store.userByLogin("lina@example.com")!!
        // One seeded account follows the profile owner and the owner follows another, so the first
        // shows up in the owner's followers and the second in the owner's following.
        omar.following += sara.id
        sara.following += lina.id
        show { OtherFollowersScreen(sara.id, dashboard) {} }
        waitForText(omar.name)
        show { OtherFollowingScreen(sara.id, dashboard) {} }
        waitForText(lina.name)
    }

    @Test
    fun g9_anotherUsersProfilePageFollowsThemAndCountsTheVisit() {
        val user = newUserWithCoins(0)
        val sara = sara()
        show { ProfileDetailsScreen(sara.id, {}) }
        waitForText(sara.name)
        compose.onNodeWithText(text(Res.string.follow)).performClick()
        // Following from the profile page is expected to be stored on the server, and opening the
        // page to record the user as a visitor.
        compose.waitUntil(10_000) { sara.id in server.store.users.getValue(user.id!!).following }
        assertTrue(user.id in sara.visitors)
    }

    @Test
    fun g10_lockedVisitorsScreenOffersVip() {
        val routes = mutableListOf<String>()
        show { VisitorsScreen(dashboard) { routes += it } }
        compose.onNodeWithText(text(Res.string.activate_vip)).performSemanticsAction(SemanticsActions.OnClick)
        // The locked visitors screen offers VIP, and its button navigates to the VIP screen with
        // an empty argument.
        assertEquals(listOf(DashboardSubScreen.VipScreenFlow.createRoute("")), routes)
    }

    @Test
    fun g12_aMedalIsWornAndReset() {
        val user = newUserWithCoins(0)
        val vm = MedalsVM(prefs, api, loading)
        val worn = server.state("medals.worn") { mutableMapOf<String, MutableList<String>>() }
        // Medal ids are built as the user's id with "-1" appended; wearing one puts it in the
        // server's worn list for this user, and resetting it empties that list.
        vm.setMedalsIndex("${user.id}-1")
        waitFor { worn[user.id].orEmpty() == listOf("${user.id}-1") }
        vm.resetMedalsIndex("${user.id}-1")
        waitFor { worn[user.id].orEmpty().isEmpty() }
    }

    @Test
    fun g13_aTitleIsWornAndReset() {
        val user = newUserWithCoins(0)
        val vm = TitleVM(prefs, api, loading)
        val worn = server.state("titles.worn") { mutableMapOf<String, MutableList<String>>() }
        // Titles use the same id form and the same worn-then-reset check as medals.
        vm.setTitleIndex("${user.id}-1")
        waitFor { worn[user.id].orEmpty() == listOf("${user.id}-1") }
        vm.resetTitlesIndex("${user.id}-1")
        waitFor { worn[user.id].orEmpty().isEmpty() }
    }

    @Test
    fun g18_diamondRankingListsTheTopEarners() {
        newUserWithCoins(0)
        val sara = sara()
        // A very large diamond count places this seeded account among the top earners the ranking
        // lists.
        sara.diamonds = 1_000_000
        show { DiamondRankingScreenFlow(dashboard) {} }
        waitForText(sara.name)
    }

    @Test
    fun g19_someoneWhoDoesNotFollowBackCannotBecomeTheCloseFriend() {
        val user = newUserWithCoins(0)
        val sara = sara()
        // Only the user follows here, not the other way round, so setting the close friend is
        // refused with a message and the close-friend list stays empty.
        server.store.users.getValue(user.id!!).following += sara.id
        CloseFriendVM(prefs, api, loading).setCloseFriend(sara.id)
        waitFor { loading.alertMessage.isNotEmpty() }
        assertTrue(loading.alertMessage.contains("follows you back"))
        assertTrue(server.store.users.getValue(user.id!!).closeFriends.isEmpty())
    }

    @Test
    fun g20_walletScreenListsTheRechargePackagesAndOpensThePaymentSheet() {
        newUserWithCoins(0)
        val routes = mutableListOf<String>()
        show { WalletScreenFlow(dashboard) { routes += it } }
        // Waits for the recharge packages to load before clicking anything on the screen.
        waitForText("100 coins")
        compose.onNodeWithText(text(Res.string.transactions)).performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(listOf(DashboardSubScreen.TransactionsListScreenFlow.route), routes)
        // Clicking the package with this price is expected to open the payment sheet.
        compose.onNodeWithText("1.05").performSemanticsAction(SemanticsActions.OnClick)
        waitForText(text(Res.string.make_Payment))
    }

    @Test
    fun g12_aMedalTheServerRefusesToWearOrResetLeavesTheShownMedals() {
        val user = newUserWithCoins(0)
        val vm = MedalsVM(prefs, api, loading)
        vm.getMedals()
        waitFor { vm.medalsListResponse.value != null }
        // The session ends on the server, so both requests are refused (HTTP 401) and come back as error results.
        server.store.tokens.remove(prefs.accessToken.orEmpty())
        vm.setMedalsIndex("${user.id}-1")
        waitFor { loading.apiException != null }
        assertEquals("Newcomer", vm.medalsListResponse.value?.oData?.allMedals?.first()?.name)
        // Cleared between the two calls, so the second wait sees a fresh error from the reset
        // rather than the one left by the wear request.
        loading.apiException = null
        vm.resetMedalsIndex("${user.id}-1")
        waitFor { loading.apiException != null }
        assertEquals("Newcomer", vm.medalsListResponse.value?.oData?.allMedals?.first()?.name)
    }
}
