/*
 * Sets up the app's root composition. It starts or reuses Koin, picks a start screen from the
 * saved login state and any push destination, and hosts the navigation graph with the gift and
 * dialog overlays drawn on top. A push destination can arrive after launch. It flows from App
 * through SplashHandler (iOS) into AfterKoinInject, which holds it in `localDestination` until a
 * dashboard reports that it has opened it. The NavHostController extensions at the end replace or
 * reuse back stack entries so that login and dashboard changes leave no screens behind them.
 */
package com.torsatro.app

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.zIndex
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import coil3.compose.setSingletonImageLoaderFactory

import com.torsatro.app.authFlow.cmsPages.LaunchCMSPage
import com.torsatro.app.authFlow.createProfile.CreateProfileScreenFlow
import com.torsatro.app.authFlow.fag.FAQScreenFlow
import com.torsatro.app.authFlow.login.LaunchLoginScreen
import com.torsatro.app.authFlow.registerFlow.LaunchRegisterFlow
import com.torsatro.app.authFlow.topSupporter.LaunchTopSupporterScreen
import com.torsatro.app.authFlowAgent.login.AgentBecomeFlowScreen
import com.torsatro.app.common.LocalImageReloadKey
import com.torsatro.app.common.MainBackgroundWithoutImage
import com.torsatro.app.common.fillMaxSizeEdgeToEdgeOnIos
import com.torsatro.app.common.getAsyncImageLoader
import com.torsatro.app.common.rememberImageReloadKey
import com.torsatro.app.common.base.BaseDialogInterface
import com.torsatro.app.common.base.HandleDialogs
import com.torsatro.app.common.base.HandleDialogsMap
import com.torsatro.app.common.gift.GiftAnimationContent
import com.torsatro.app.common.gift.NotificationManager
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.di.koinConfig
import com.torsatro.app.di.saveCurrentUserAsPartner
import com.torsatro.app.di.isInitialized
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.localization.changeLang
import com.torsatro.app.mainScreen.DashboardScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreenAgent.AgentDashboardScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.notifications.isAgentPushDestination
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.splash.SplashVideoScreen
import com.torsatro.app.splash.SplashWindowEffect

import org.koin.compose.KoinApplication
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import unnamed.CallPermissionHost
import unnamed.NoInternetConnectionDialogHost

/**
 * Entry composable. iOS goes through SplashHandler and the no-internet dialog host, while other
 * platforms go straight to AfterKoinInject with no splash and no such host.
 */
@Composable
fun App(destination: String? = null) {
    NetworkLogs("thisBaseCalled", "001")
    // Remembered so that one NotificationManager survives recomposition and is the same instance
    // whose gift state AfterKoinInject collects and consumes.
    val notificationManager = remember { NotificationManager() }

    if (getPlatform().isIOS()) {
        // iOS always hosts the app inside its own KoinApplication.
        KoinApplication(application = koinConfig()) {
            Box(Modifier.fillMaxSize(), Alignment.TopStart) {
                SplashHandler(destination, notificationManager)
                NoInternetConnectionDialogHost()
            }
        }
    } else {
        // The check decides whether this composable opens a KoinApplication scope or relies on a
        // Koin instance that was already started.
        if (org.koin.core.KoinApplication.isInitialized()) {
            // Koin is already started, so no second KoinApplication is created.
            AfterKoinInject(destination, notificationManager)
        } else {
            KoinApplication(application = koinConfig()) {
                AfterKoinInject(destination, notificationManager)
            }
        }
    }
}

/**
 * Shows an iOS splash video over the running app until it finishes, unless a non-blank destination
 * is given, in which case the splash is skipped or dismissed.
 */
@Composable
fun SplashHandler(
    destination: String? = null,
    notificationManager: NotificationManager
) {
    // Example: launch with `null` gives `showSplash = true`. If "x" arrives later, the effect
    // below sets `activeDestination = "x"` and hides the splash. A later blank value changes
    // neither.
    var activeDestination: String? by remember { mutableStateOf(destination) }
    var showSplash: Boolean by remember { mutableStateOf(destination.isNullOrBlank()) }

    androidx.compose.runtime.LaunchedEffect(destination) {
        if (!destination.isNullOrBlank()) {
            activeDestination = destination
            showSplash = false
        }
    }

    if (getPlatform().isIOS()) {
        // Called on every recomposition with the current flag, so the window effect always sees
        // whether the splash is still showing.
        SplashWindowEffect(showSplash)
    }

    Box(Modifier.fillMaxSize(), Alignment.TopStart) {

        // 1) MAIN APP
        AfterKoinInject(activeDestination, notificationManager)

        // 2) SPLASH VIDEO ON TOP
        if (showSplash && getPlatform().isIOS()) {
            // `zIndex(1f)` keeps the video above the app content that shares this Box.
            Box(
                Modifier
                    .fillMaxSize()
                    .zIndex(1f), Alignment.TopStart
            ) {
                SplashVideoScreen { showSplash = false }
            }
        }
    }
}

@Composable
private fun AppRootBackground() {
    MainBackgroundWithoutImage(
        Modifier.fillMaxSizeEdgeToEdgeOnIos(),
    )
}

/**
 * Builds the themed NavHost and chooses its start route once per composition from the saved login
 * flag and `initialDestination`. It routes each screen's callback to a back stack change and keeps
 * `localDestination` until a dashboard consumes it.
 */
@Composable
fun AfterKoinInject(
    destination: String? = null,
    notificationManager: NotificationManager
) {
    // Captured once at first composition; used to pick the start destination.
    val initialDestination = remember { destination }
    // Follows `destination` whenever a non-blank value arrives later (see LaunchedEffect below).
    var localDestination by remember { mutableStateOf(destination) }
    val commonLoading = koinInject<CommonLoading>()
    val model = koinInject<FullAppViewModel>()
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    val socialMedia = socialMediaKit()
    setSingletonImageLoaderFactory { context ->
        getAsyncImageLoader(context)
    }
    val sharedPreferenceManager = koinInject<SharedPreferenceManager>()

    // The saved language code drives both the resource language and the layout direction.
    val languageVersion = commonLoading.languageUpdated
    // Recomputed only when `languageUpdated` changes, so a language switch rereads the saved code
    // and flips the layout direction.
    val currentLanguageCode = remember(languageVersion) {
        sharedPreferenceManager.currentLanguage
    }
    // Sync the resource language with the saved code.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once on first composition with the code read at that time.
        changeLang(currentLanguageCode)
    }
    // Only the exact code "ar" gives RTL. Every other value, including an unset one, lays out LTR.
    val effectiveLayoutDirection = if (currentLanguageCode == "ar") LayoutDirection.Rtl else LayoutDirection.Ltr

    val navController = rememberNavController()
    // One shared DashboardViewModel for the destinations of the nav graph.
    val dashboardViewModel: DashboardViewModel = koinViewModel()
    NetworkLogs("CheckParam","AfterKoinInject destination $destination")
    // First match wins. Logged out always starts at Login, even when `initialDestination` is an
    // agent push. Logged in with an agent push starts at AgentDashboard, and otherwise at
    // Dashboard. It reads `initialDestination`, so a destination that arrives later cannot change
    // the start route.
    val startPoint: String = when {
        !sharedPreferenceManager.isLoggedIn() -> Screen.Login.route
        isAgentPushDestination(initialDestination) -> Screen.AgentDashboard.route
        else -> Screen.Dashboard.route
    }
    // Keep `localDestination` in sync with `destination` when it arrives asynchronously.
    androidx.compose.runtime.LaunchedEffect(destination) {
        if (!destination.isNullOrBlank()) {
            localDestination = destination
        }
    }

    val incomingGift = notificationManager.incomingGift.collectAsState()
    val listOfCurrentGift = commonLoading.giftAnimation.collectAsState()
    // Provided below through LocalImageReloadKey so that every screen in the graph reads the same
    // key.
    val imageReloadKey = rememberImageReloadKey()
    CompositionLocalProvider(
        LocalLayoutDirection provides effectiveLayoutDirection,
        LocalImageReloadKey provides imageReloadKey
    ) {
        Box(Modifier.fillMaxSize(), Alignment.TopStart) {
            AppRootBackground()
            // Duration in milliseconds for all four fade transitions.
            val animationSpeed = 100
            NavHost(
                navController = navController,
                startDestination = startPoint,
                enterTransition = { fadeIn(animationSpec = tween(animationSpeed)) },
                exitTransition = { fadeOut(animationSpec = tween(animationSpeed)) },
                popEnterTransition = { fadeIn(animationSpec = tween(animationSpeed)) },
                popExitTransition = { fadeOut(animationSpec = tween(animationSpeed)) },
            ) {
                composable(Screen.Login.route) {
                    // Entering login drops any pending destination, so a dashboard reached after
                    // signing in does not open a stale push target.
                    localDestination = ""
                    LaunchLoginScreen(dashboardViewModel  ) { route ->
                        when (route) {
                            Screen.Dashboard.route -> {
                                // The staff flag is written before the stack is cleared, so later
                                // reads such as the dialog login redirect see a normal user.
                                sharedPreferenceManager.setStaffLogin(false)
                                navController.clearAllAndMoveToDashboard()
                            }
                            else -> navController.navigate(route)
                        }
                    }
                }

                // Staff log in on the same login screen; they land on the agent dashboard.
                composable(Screen.StaffLogIn.route) {
                    localDestination = ""
                    LaunchLoginScreen(dashboardViewModel) { route ->
                        when (route) {
                            Screen.Dashboard.route -> {
                                // The flag and partner record are written before the agent
                                // dashboard is shown, so they are already set when it opens.
                                sharedPreferenceManager.setStaffLogin(true)
                                sharedPreferenceManager.saveCurrentUserAsPartner()
                                navController.clearAllAndMoveToDashboardStaff()
                            }
                            else -> navController.navigate(route)
                        }
                    }
                }

                // Normal users reach the same dashboard as after login, with the staff flag
                // cleared.
                composable(Screen.TopSupporterScreen.route) {
                    localDestination = ""
                    LaunchTopSupporterScreen(dashboardViewModel) { route ->
                        when (route) {

                            Screen.Dashboard.route -> {
                                sharedPreferenceManager.setStaffLogin(false)
                                navController.clearAllAndMoveToDashboard()
                            }

                            else -> {
                                navController.navigate(route)
                            }
                        }
                    }
                }

                // Both exits first mark the session as logged in, so a later recomposition
                // computes a dashboard start point rather than Login. Only the agent exit sets
                // staff mode and saves the partner record.
                composable(Screen.AgentBecome.route) {
                    AgentBecomeFlowScreen(dashboardViewModel) { route ->
                        when (route) {
                            Screen.AgentDashboard.route -> {
                                sharedPreferenceManager.setLoggedIn(true)
                                sharedPreferenceManager.setStaffLogin(true)
                                sharedPreferenceManager.saveCurrentUserAsPartner()

                                navController.clearAllAndMoveToDashboardStaff()
                            }

                            Screen.Dashboard.route -> {
                                sharedPreferenceManager.setLoggedIn(true)
                                sharedPreferenceManager.setStaffLogin(false)

                                navController.clearAllAndMoveToDashboard()
                            }

                            else -> {
                                navController.navigate(route)
                            }
                        }
                    }
                }

                composable(Screen.AgentDashboard.route) {
                    AgentDashboardScreen(
                        destination = localDestination
                    ) { route ->
                        // The agent dashboard has opened its destination; the user dashboard must not get it.
                        localDestination = ""
                        when (route) {
                            // A pop from the agent dashboard leaves agent mode. The whole stack is
                            // replaced by the user dashboard rather than popped.
                            Screen.POPBackStack.route -> navController.clearAllAndMoveToDashboard()
                            Screen.AgentBecome.route -> navController.clearAllAndMoveToAgentBecome()
                            Screen.Login.route -> navController.clearAllAndMoveToLogin()
                            // Logging out from staff mode returns to the staff variant of the
                            // login screen.
                            Screen.StaffLogIn.route -> navController.clearAllAndMoveToLogin(isStaff = true)
                            Screen.Dashboard.route -> navController.clearAllAndMoveToDashboard()
                            else -> navController.navigate(route)
                        }
                    }
                }

                composable(Screen.Register.route) {
                    LaunchRegisterFlow(dashboardViewModel = dashboardViewModel) { route ->
                        when (route) {
                            Screen.POPBackStack.route -> navController.popBackStack()
                            // After the clear, the stack is [Dashboard]. The second, single-top
                            // navigation to the same route finds Dashboard on top and reuses it,
                            // so no duplicate entry is added.
                            Screen.Dashboard.route -> {
                                sharedPreferenceManager.setStaffLogin(false)
                                navController.clearAllAndMoveToDashboard()
                                navController.singleTopNavigation(route)
                            }
                            else -> navController.singleTopNavigation(route)
                        }
                    }
                }

                composable(Screen.CreateProfileScreenFlow.route) {
                    // Follows the same exit rules as registration: pop on POPBackStack, a cleared
                    // stack for Dashboard, and single-top for anything else.
                    CreateProfileScreenFlow { route ->
                        when (route) {
                            Screen.POPBackStack.route -> navController.popBackStack()
                            Screen.Dashboard.route -> {
                                sharedPreferenceManager.setStaffLogin(false)
                                navController.clearAllAndMoveToDashboard()
                                navController.singleTopNavigation(route)
                            }
                            else -> navController.singleTopNavigation(route)
                        }
                    }
                }

                composable(Screen.Dashboard.route) {
                    // `localDestination` is read at each composition, so the dashboard sees a push
                    // destination that arrives after this screen is already shown, until the
                    // callback below clears it.
                    DashboardScreen(destination = localDestination.handleNull()) { route ->
                        // The dashboard has opened its destination; coming back to it must not open it again.
                        localDestination = ""
                        when (route) {
                            Screen.POPBackStack.route -> navController.popBackStack()
                            Screen.Login.route -> navController.clearAllAndMoveToLogin()
                            // The positional `true` is `isStaff`, which sends the user to the
                            // staff login route.
                            Screen.StaffLogIn.route -> navController.clearAllAndMoveToLogin(true)
                            else -> navController.navigate(route)
                        }
                    }
                }

                composable(Screen.FAQScreen.route){
                    FAQScreenFlow { route ->
                        when (route) {
                            Screen.POPBackStack.route -> navController.popBackStack()
                            else -> navController.navigate(route)

                        }
                    }
                }

                // The route is a template. The navigation library puts the `{ID}` path segment
                // into the entry's arguments, which `getString` reads.
                composable("CMSPages/{ID}"){
                    val getCMSPageID = it.getString("ID")
                    val pageID = getCMSPageID.handleNull()
                    LaunchCMSPage(page = pageID, newRoute = { route ->
                        when (route) {
                            Screen.POPBackStack.route -> navController.popBackStack()
                            else -> navController.navigate(route)

                        }
                    }, reloadWithNewId = { route ->
                        when (route) {
                            Screen.POPBackStack.route -> navController.popBackStack()
                            else -> navController.navigate(route)

                        }
                    })
                }

            }
            // Placed after NavHost in the Box, so dialogs draw above every screen. The gift
            // overlays that follow draw above the dialogs.
            HandleDialogsMap(commonLoading)

            // A received gift (local broadcast) and the app's own gift queue play over every screen.
            incomingGift.value?.let { gift ->
                GiftAnimationContent(gift) { notificationManager.consumeGift() }
            }
            listOfCurrentGift.value?.let { session ->
                key(session.nonce) {
                    GiftAnimationContent(session.gift) { commonLoading.clearGiftAnimation() }
                }
            }

            if (getPlatform().isIOS()) {
                CallPermissionHost()
            }
        }
    }

    // Sits outside the CompositionLocalProvider, so these dialogs do not receive the overridden
    // layout direction or image reload key.
    HandleDialogs(commonLoading, object : BaseDialogInterface {
        override fun moveToLogin() {
            // Returns to the staff or normal login screen based on the saved staff flag, clearing
            // the stack.
            navController.clearAllAndMoveToLogin(sharedPreferenceManager.isStaffLogin())
        }

        override fun normalLoginRedirect() {
            navController.clearAllAndMoveToLogin(sharedPreferenceManager.isStaffLogin())
        }

        override fun openStore() {
            // Each platform opens its own store listing through the social media kit.
            if (getPlatform().isIOS()) {
                socialMedia.openUrl("https://apps.apple.com/app/example-app/id0000000000")
            } else {
                socialMedia.openUrl("https://play.google.com/store/apps/details?id=com.example.app")
            }
        }
    })
}

/**
 * Replaces the whole back stack with one login screen. `isStaff` picks the staff route, and
 * `launchSingleTop` stops a second copy when login is already on top.
 */
fun NavHostController.clearAllAndMoveToLogin(isStaff : Boolean = false) {
    if (isStaff){
        navigate(Screen.StaffLogIn.route) {
            popUpTo(0) { inclusive = true }
            launchSingleTop = true
        }
    }else {
        navigate(Screen.Login.route) {
            popUpTo(0) { inclusive = true } // This clears the entire stack
            launchSingleTop = true
        }
    }
}

/**
 * `isStaff` does not change the destination. A call with no arguments resolves to the
 * parameterless overload further down, which Kotlin prefers over this one with a default.
 */
fun NavHostController.clearAllAndMoveToDashboard(isStaff : Boolean = false) {
    this.navigate(Screen.Dashboard.route) {
        popUpTo(0) { inclusive = true } // This clears the entire stack
        launchSingleTop = true
    }
}

/**
 * Empties the stack and opens the agent application flow. The agent dashboard uses this after its
 * callback reports AgentBecome.
 */
fun NavHostController.clearAllAndMoveToAgentBecome(isStaff : Boolean = false) {
    this.navigate(Screen.AgentBecome.route) {
        popUpTo(0) { inclusive = true } // This clears the entire stack
        launchSingleTop = true
    }
}

/**
 * Staff and agent counterpart of the dashboard reset: it leaves AgentDashboard as the only entry.
 */
fun NavHostController.clearAllAndMoveToDashboardStaff() {
    this.navigate(Screen.AgentDashboard.route) {
        popUpTo(0) { inclusive = true } // This clears the entire stack
        launchSingleTop = true
    }
}

fun NavHostController.clearAllAndMoveToDashboard() {
    this.navigate(Screen.Dashboard.route) {
        popUpTo(0) { inclusive = true } // This clears the entire stack
        launchSingleTop = true
    }
}


/**
 * Pushes `rout` without clearing anything. If the same route is already on top, that entry is
 * reused rather than stacked.
 */
fun NavHostController.singleTopNavigation(rout: String) {
    this.navigate(rout) {
        launchSingleTop = true
    }
}

// Reads a string argument of the entry (a single-top navigation hands the open entry new ones;
// its saved state keeps the first), else from the entry's saved state
fun NavBackStackEntry.getString(key: String): String {
    // Arguments win when both sources hold the key. The saved-state value is used only when the
    // arguments lack it, and the result is passed through `handleNull`.
    return (arguments?.getString(key) ?: savedStateHandle.get<String>(key)).handleNull()
}
