/*
 * Hosts the app's Compose UI and runs its start-up tasks: it picks a start route from the
 * launching intent, walks the user through the microphone, camera and notification permissions,
 * seeds and refreshes the user's location, and asks the Play in-app update API for an immediate
 * update. The permission walk is a small state machine. startPermissionFlow dispatches on
 * currentFlow, and handlePermissionStep either advances the step or launches
 * requestPermissionLauncher. The launcher's callback then advances, retries or raises the Compose
 * settings dialog. The flags isPermissionFlowActive, hasAskedForPermission, isDialogShowing and
 * isRedirectingToSettings are shared by all these steps and gate re-entry, and settingsLauncher
 * resets the walk when the user returns from system settings. onResume repeats the update check
 * and the walk on each resume, and it asks for location only once currentFlow is COMPLETED.
 */
package com.torsatro.app.mainScreen

import android.Manifest
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.torsatro.app.App
import com.torsatro.app.R
import com.torsatro.app.base.BaseActivity
import com.torsatro.app.dailogs.infoDialog.InfoDialog
import com.torsatro.app.dailogs.infoDialog.InfoDialogInterface
import com.torsatro.app.dailogs.infoDialog.InfoDialogViewModel
import com.torsatro.app.dailogs.infoDialog.openAppSystemSettings
import com.torsatro.app.dailogs.infoDialog.showChoice
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.LocalLatLng
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.makeNull
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.permissions.locationModule.LocationInterface
import com.torsatro.app.permissions.locationModule.LocationViewModel
import com.torsatro.app.permissions.locationModule.getCountryCode
import com.torsatro.app.shared.appContext.AppContext
import com.torsatro.app.shared.map.LocationPicked
import com.torsatro.app.shared.notifications.PushNotificationPayload
import com.torsatro.app.shared.notifications.createRoomPushDestination
import com.torsatro.app.shared.notifications.resolvePushNotificationDestination
import com.torsatro.app.shared.pictureInPicture.PipHandler
import com.torsatro.app.shared.shouldBlockPushNotificationRedirection
import com.torsatro.app.utility.getExtraOrNull
import com.torsatro.app.utility.getExtraOrNullQuery
import com.torsatro.app.utility.myToast
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.AlertMessageDialogPermission
import unnamed.NoInternetConnectionDialogHost

/**
 * Registers itself with mainViewModel as its screen interactor in onCreate, so the view model can
 * call back into the overrides below.
 */
class MainActivity : BaseActivity(),MainViewModel.ScreenInterface {
    val mainViewModel: MainViewModel by viewModels()
    private val sharedPreferenceManager by inject<SharedPreferenceManager>()
    /**
     * Set just before a system prompt is launched. Only when it is true is a false rationale read
     * as a permanent denial, because the rationale is also false before the first ask. It is reset
     * after each grant and on every settings round trip.
     */
    private var hasAskedForPermission = false
    private val commonLoading by inject<CommonLoading>()
    /**
     * Route handed to App, where null means there is nothing to open. onCreate and onNewIntent
     * write it, and the LaunchedEffect clears it once App has received it.
     */
    private val destinationState = mutableStateOf<String?>(null)

    /* ==================== Permission UI (Compose) ==================== */
    private var showPermissionDialog by mutableStateOf(false)
    /**
     * Title, message and type drawn by PermissionDialogHost. showPermissionDialog fills them
     * together before it flips the visibility flag.
     */
    private var permissionDialogTitle by mutableStateOf("")
    private var permissionDialogMessage by mutableStateOf("")
    private var permissionType by mutableStateOf("")
    /**
     * One-shot handler for the dialog's answer: true opens settings and false closes the app's
     * screens. PermissionDialogHost drops it after one call.
     */
    private var onPermissionDialogResult: ((Boolean) -> Unit)? = null
    /**
     * Current step, moving AUDIO to CAMERA to NOTIFICATION to COMPLETED. Only
     * checkPermissionsAfterSettings moves it back, to the first permission still missing.
     */
    var currentFlow by mutableStateOf(PermissionFlow.AUDIO)
    /**
     * Stops a second settings dialog from stacking when the launcher callback and
     * handlePermissionStep both detect a permanent denial.
     */
    var isDialogShowing by mutableStateOf(false)
    /**
     * Re-entry guard for startPermissionFlow. Every branch that finishes a step clears it before
     * calling startPermissionFlow again; otherwise the walk would stall on that step.
     */
    private var isPermissionFlowActive by mutableStateOf(false)
    /**
     * True while the app's system settings page is open. It blocks new prompts and dialogs until
     * settingsLauncher's callback clears it.
     */
    private var isRedirectingToSettings = false
    /**
     * Created in onCreate and first used by forceUpdate in onResume, which the activity lifecycle
     * always runs after onCreate.
     */
    lateinit var appUpdateManager: AppUpdateManager

    /* ==================== Lifecycle ==================== */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content draw behind the system bars, so the Compose content has to handle insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.splash_screen_bg)
        // Resolves the launching intent once here; later intents arrive through onNewIntent.
        destinationState.value = intent?.getCurrentDestination()
        setContent {
            App(destination = destinationState.value)
            // Keyed on the route, so it runs again for each new value. Clearing the route after
            // App has received it means recomposition doesn't reapply it, and a later repeat of
            // the same route still counts as a change from null.
            LaunchedEffect(destinationState.value) {
                if (destinationState.value.isNullOrBlank().not()) {
                    destinationState.value = null
                }
            }

            // Draws the settings dialog only while showPermissionDialog is true.
            PermissionDialogHost()

            NoInternetConnectionDialogHost()
        }
        appUpdateManager = AppUpdateManagerFactory.create(this)
        AppContext.setUp(this.applicationContext)
        mainViewModel.setViewInteractor(this)
        // Starts a delayed request that shares requestPermissionLauncher with the permission walk
        // started from onResume.
        askForegroundServicePermission()
        // Publishes the saved location at once and attaches the location view model. The live
        // location check waits for checkStartServiceCurrentLocation.
        implementLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored call flag so it doesn't outlast the activity.
        sharedPreferenceManager.setCallActive(isCallActive = false)
    }

    override fun onUserLeaveHint() {
        // A live stream on screen keeps playing in a picture-in-picture window.
        if (shouldBlockPushNotificationRedirection()) PipHandler(this).enterPipMode()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /* ==================== Permission flow - Compose ==================== */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Move to next permission in flow
            when (currentFlow) {
                // A grant moves the walk one step forward. A grant that arrives while the step is
                // COMPLETED leaves the step as it is; the walk still restarts and returns at once.
                PermissionFlow.AUDIO -> {
                    currentFlow = PermissionFlow.CAMERA
                }

                PermissionFlow.CAMERA -> {
                    currentFlow = PermissionFlow.NOTIFICATION
                }

                PermissionFlow.NOTIFICATION -> {
                    currentFlow = PermissionFlow.COMPLETED
                }

                else -> {}
            }
            // Reset flag for next permission request
            isPermissionFlowActive = false
            // Clearing both flags lets startPermissionFlow run again and makes the first refusal
            // of the next permission count as temporary.
            hasAskedForPermission = false
            // Start next permission request
            startPermissionFlow()
        } else {
            // Permission denied - check if permanently denied
            // Get current permission for check
            val currentPermission = when (currentFlow) {
                // The callback receives only the grant result, so the step is mapped back to its
                // permission. Below Android 13, notifications have no runtime permission and map
                // to null.
                PermissionFlow.AUDIO -> Manifest.permission.RECORD_AUDIO
                PermissionFlow.CAMERA -> Manifest.permission.CAMERA
                PermissionFlow.NOTIFICATION -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Manifest.permission.POST_NOTIFICATIONS
                    } else null
                }
                else -> null
            }

            if (currentPermission != null) {
                // A false rationale after a prompt means the system won't prompt again. Before any
                // prompt it means nothing, so without hasAskedForPermission the denial is treated
                // as temporary.
                val isPermanentlyDenied = if (!hasAskedForPermission) false
                else !shouldShowRequestPermissionRationale(currentPermission)
                // If permanently denied, show dialog with Cancel option
                if (isPermanentlyDenied) {
                    // Here isPermissionFlowActive stays true, so the walk pauses until
                    // redirectToSettings clears it or the app closes. If a dialog is already up or
                    // settings are open, nothing more is shown.
                    if (!isDialogShowing && !isRedirectingToSettings) {
                        isDialogShowing = true
                        // Show permission required dialog with Cancel option
                        val (title, message, permType) = when (currentPermission) {
                            Manifest.permission.POST_NOTIFICATIONS -> Triple(
                                getString(R.string.notification_permission_required),
                                getString(R.string.notification_permission_required_sub),
                                "Notification"
                            )
                            Manifest.permission.CAMERA -> Triple(
                                getString(R.string.call_permission_required),
                                getString(R.string.call_permission_required_sub),
                                "Camera"
                            )
                            Manifest.permission.RECORD_AUDIO -> Triple(
                                getString(R.string.call_permission_required),
                                getString(R.string.call_permission_required_sub),
                                "Microphone"
                            )
                            else -> Triple(
                                "Permission Required",
                                "This permission is required to use the app.",
                                "Unknown"
                            )
                        }
                        // Cancel calls finishAffinity, which closes this activity and those below
                        // it with the same affinity, so refusing ends the app's screens.
                        showPermissionDialog(
                            title = title,
                            message = message,
                            permissionType = permType,
                            onResult = { shouldGoToSettings ->
                                isDialogShowing = false
                                if (shouldGoToSettings) {
                                    redirectToSettings()
                                } else {
                                    finishAffinity()
                                }
                            }
                        )
                    }
                } else {
                    // Permission temporarily denied - reset flag and retry
                    isPermissionFlowActive = false
                    // The walk restarts on the same step, and handlePermissionStep asks again
                    // while the rationale stays true. Example: the user denies the microphone
                    // once, the rationale is true and the prompt returns; once the rationale turns
                    // false, the settings dialog appears.
                    startPermissionFlow()
                }
            } else {
                // No permission needed, move to completed
                currentFlow = PermissionFlow.COMPLETED
                // Reached for a step with no runtime permission, such as notifications below
                // Android 13, so the walk is closed.
                isPermissionFlowActive = false
                hasAskedForPermission = false
                startPermissionFlow()
            }
        }
    }

    /**
     * Entry point of the walk, called from onResume and after every step. Each step either
     * finishes at once and recurses to the next one, or leaves isPermissionFlowActive true while a
     * system prompt or the settings dialog is pending. Example: on Android 13 with microphone and
     * camera already granted, one call moves AUDIO to CAMERA to NOTIFICATION and stops at the
     * notification prompt.
     */
    fun startPermissionFlow() {
        // Prevent multiple simultaneous calls
        if (isPermissionFlowActive) return
        // Don't start if flow is already completed
        if (currentFlow == PermissionFlow.COMPLETED) return
        // Don't start if redirecting to settings
        if (isRedirectingToSettings) return

        // Try-catch for any unexpected exceptions
        try {
            // Marks the walk busy. handlePermissionStep clears it before recursing when a step
            // needs no prompt.
            isPermissionFlowActive = true
            when (currentFlow) {
                PermissionFlow.AUDIO -> {
                    handlePermissionStep(
                        permission = Manifest.permission.RECORD_AUDIO,
                        nextStep = PermissionFlow.CAMERA
                    )
                }

                PermissionFlow.CAMERA -> {
                    handlePermissionStep(
                        permission = Manifest.permission.CAMERA,
                        nextStep = PermissionFlow.NOTIFICATION
                    )
                }

                PermissionFlow.NOTIFICATION -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        handlePermissionStep(
                            permission = Manifest.permission.POST_NOTIFICATIONS,
                            nextStep = PermissionFlow.COMPLETED
                        )
                    } else {
                        // No notification permission required below Android 13
                        currentFlow = PermissionFlow.COMPLETED
                        isPermissionFlowActive = false
                        Log.i("Permissions", "All permissions granted successfully (notification not required for API < 33).")
                    }
                }

                PermissionFlow.COMPLETED -> {
                    isPermissionFlowActive = false
                    Log.i("Permissions", "All permissions granted successfully.")
                }
            }
        } catch (e: Exception) {
            // A throw leaves currentFlow where it was but frees the guard, so the next onResume
            // retries the same step.
            isPermissionFlowActive = false
            Log.e("Permissions", "Error in permission flow", e)
        }
    }

    /**
     * Settles one step. An existing grant moves to nextStep and recurses. Otherwise the step
     * either launches the prompt, whose callback continues the walk, or, after an earlier ask with
     * no rationale, shows the settings dialog.
     */
    private fun handlePermissionStep(
        permission: String,
        nextStep: PermissionFlow
    ) {
        // Check if permission is granted
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission already granted, move to next step
            currentFlow = nextStep
            // Cleared first so the re-entry guard doesn't reject the recursive call.
            isPermissionFlowActive = false
            // Continue with next permission
            startPermissionFlow()
        } else {
            // Check if permission is permanently denied
            // Only consider permanently denied if we've already asked for it before
            val isPermanentlyDenied = if (!hasAskedForPermission) {
                // First time asking - not permanently denied yet
                false
            } else {
                // We've asked before, now check if rationale should be shown
                // If rationale is false, either first ask or permanently denied
                // Since we've asked before and it's false, it's permanently denied
                !shouldShowRequestPermissionRationale(permission)
            }

            // If permanently denied, show dialog with Cancel option
            if (isPermanentlyDenied) {
                // If the guard fails, nothing is shown and isPermissionFlowActive stays true, so
                // the walk waits on the open dialog or the return from settings.
                if (!isDialogShowing && !isRedirectingToSettings) {
                    isDialogShowing = true
                    // Show permission required dialog with Cancel option
                    val (title, message, permType) = when (permission) {
                        Manifest.permission.POST_NOTIFICATIONS -> Triple(
                            getString(R.string.notification_permission_required),
                            getString(R.string.notification_permission_required_sub),
                            "Notification"
                        )
                        Manifest.permission.CAMERA -> Triple(
                            getString(R.string.call_permission_required),
                            getString(R.string.call_permission_required_sub),
                            "Camera"
                        )
                        Manifest.permission.RECORD_AUDIO -> Triple(
                            getString(R.string.call_permission_required),
                            getString(R.string.call_permission_required_sub),
                            "Microphone"
                        )
                        else -> Triple(
                            "Permission Required",
                            "This permission is required to use the app.",
                            "Unknown"
                        )
                    }
                    showPermissionDialog(
                        title = title,
                        message = message,
                        permissionType = permType,
                        onResult = { shouldGoToSettings ->
                            isDialogShowing = false
                            if (shouldGoToSettings) {
                                redirectToSettings()
                            } else {
                                finishAffinity()
                            }
                        }
                    )
                }
            } else {
                // If not permanently denied, show permission request dialog
                hasAskedForPermission = true
                // Marking the ask before launching lets the callback and the next pass tell a real
                // refusal from a step that was never asked.
                requestPermissionLauncher.launch(permission)
            }
        }
    }

    /**
     * The result code is ignored and permission state is read afresh instead.
     */
    private val settingsLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            // After user returns from settings
            isRedirectingToSettings = false
            // Use coroutine to add a small delay before re-checking
            lifecycleScope.launch {
                // Activity results arrive before onResume, whose startPermissionFlow may already
                // have restarted the walk. This guard keeps the recheck from starting a second
                // walk on top of it.
                delay(500) // Small delay to ensure permission state is updated
                if (!isPermissionFlowActive) checkPermissionsAfterSettings()
            }
        }

    /**
     * Clears every guard so the walk can restart on return. isRedirectingToSettings stays set so
     * that no prompt or dialog starts until settingsLauncher's callback clears it.
     */
    private fun redirectToSettings() {
        // Force reset all flags to allow permission flow to restart
        isRedirectingToSettings = true
        isPermissionFlowActive = false
        isDialogShowing = false
        hasAskedForPermission = false // Reset so we can check again after settings
        showPermissionDialog = false

        // Open app settings
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Targets this app's own details page in system settings.
        intent.data = "package:$packageName".toUri()
        settingsLauncher.launch(intent)
    }

    /**
     * Rewinds currentFlow to the first permission still missing, in walk order, so a permission
     * revoked in settings is asked for again. Example: microphone granted, camera revoked and
     * notifications granted give CAMERA, and the walk resumes there with a fresh first ask.
     */
    private fun checkPermissionsAfterSettings() {
        // Reset flags to allow permission flow to restart
        hasAskedForPermission = false

        val audioGranted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

        val cameraGranted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        val notificationGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Below Android 13 notifications need no runtime grant, so they count as granted.
            true
        }

        // Determine which permission to request next
        when {
            // Each branch clears the guard itself so startPermissionFlow is not rejected. The
            // settings callback only calls in here when the guard was already false.
            !audioGranted -> {
                currentFlow = PermissionFlow.AUDIO
                isPermissionFlowActive = false
                startPermissionFlow()
            }

            !cameraGranted -> {
                currentFlow = PermissionFlow.CAMERA
                isPermissionFlowActive = false
                startPermissionFlow()
            }

            !notificationGranted -> {
                currentFlow = PermissionFlow.NOTIFICATION
                isPermissionFlowActive = false
                startPermissionFlow()
            }

            else -> {
                // All permissions granted
                currentFlow = PermissionFlow.COMPLETED
                isPermissionFlowActive = false
                Log.i("Permissions", "All permissions granted after settings")
            }
        }
    }

    /**
     * On Android 14 and later, asks for the media playback foreground-service permission half a
     * second after the activity is created. Both branches launch the same request, and the result
     * reaches the walk's callback, which acts on currentFlow.
     */
    fun askForegroundServicePermission() {
        // Created lazily and started right away on the main dispatcher. Because it belongs to
        // lifecycleScope, it is cancelled if the activity is destroyed during the delay.
        val job = lifecycleScope.launch(start = CoroutineStart.LAZY, context = Dispatchers.Main) {
            delay(500L)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (ContextCompat.checkSelfPermission(
                        this@MainActivity,
                        Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Check if we should show rationale
                    if (shouldShowRequestPermissionRationale(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)) {
                        requestPermissionLauncher.launch(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)
                    } else {
                        // Directly request permission
                        requestPermissionLauncher.launch(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)
                    }
                }
            }
        }
        job.start()
    }

    /* ==================== Location ==================== */
    private fun implementLocation() {
        // Publishes the last saved location right away, before a live fix arrives. Nothing happens
        // when no location was saved.
        val last = sharedPreferenceManager.getSavedLastLocation()
        last?.let {
            commonLoading.setUserLiveLocation(
                LocationPicked(
                    lat = it.lat.toString(),
                    lng = it.lng.toString(),
                    locationCode = it.countryCode,
                    address = it.address,
                    cityName = it.cityName
                )
            )
        }

        /* Location Callback */
        val locationInterface = object : LocationInterface {
            // Called by the location view model when a fix is available. It reads the latest
            // LatLng and passes it to getCountryCode, whose callback delivers a LocationPicked
            // that is published to commonLoading and saved for the next start.
            override fun locationProvided() {
                val locationObservable: LatLng? = getLocationViewModel().getUserLocationUpdate().value
                locationObservable?.let {
                    try {
                        getCountryCode(activity = this@MainActivity, location = it) { locationPicked->
                            commonLoading.setUserLiveLocation(locationPicked)
                            sharedPreferenceManager.saveLastLocation(
                                LocalLatLng(
                                    lat = locationPicked.lat,
                                    lng = locationPicked.lng,
                                    countryCode = locationPicked.locationCode.toString(),
                                    address = handleNull(locationPicked.address),
                                    cityName = locationPicked.cityName.toString()
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Failures are only printed, and the location already published stays in
                        // place.
                        e.printStackTrace()
                    }
                }
            }

            override fun showTurnOnLocation() {
                // The dialog flag kept in the location view model stops repeated calls from
                // stacking dialogs.
                if (getLocationViewModel().getDialogShowing()) return
                getLocationViewModel().setDialogShowing(true)

                val showMessage = InfoDialogViewModel(true, context = this@MainActivity)
                showMessage.setInfoDialogInterface(object : InfoDialogInterface {
                    // Yes opens the system settings. No ends the app's screens through
                    // finishAffinity, so the app doesn't continue without location.
                    override fun onYesClicked() {
                        openAppSystemSettings(this@MainActivity)
                    }

                    override fun onNoClicked() {
                        finishAffinity()
                    }
                })
                showMessage.locationPermissionRequired()
                InfoDialog(showMessage).show(supportFragmentManager, "toast")
            }
        }

        /* Location ViewModel Instance */
        locationViewModel =  LocationViewModel(
            registry = activityResultRegistry, activity = this
        )
        getLocationViewModel().setLocationInterface(locationInterface)

        // As a lifecycle observer, the view model receives this activity's lifecycle events.
        lifecycle.addObserver(getLocationViewModel())
    }

    /**
     * Called from onResume only once currentFlow is COMPLETED. The permission check itself lives
     * in the location view model.
     */
    fun checkStartServiceCurrentLocation() {
        Log.i("Location", "checkStartServiceCurrentLocation")
        getLocationViewModel().checkForLocationPermission()
    }

    /* ==================== Intent handling ==================== */

    // Resolves the start destination from an explicit extra, a push payload or an app link
    fun Intent.getCurrentDestination(): String? {
        // PRIORITY 1: Check for new destination format
        getStringExtra("destination")?.let {
            // An explicit destination extra wins over push data and app links.
            return it
        }

        // PRIORITY 2: Push notification payload

        val intent = this@MainActivity.intent
        // Reads the activity's current intent, not the receiver. onNewIntent calls setIntent
        // first, so in both callers this is the same intent.
        if (intent != null) {
            intent.extras?.let { extras ->

                // Extract all fields once
                val notificationType = extras.getExtraOrNull("notificationType")
                val typeNoti = extras.getExtraOrNull("type")
                val senderId = extras.getExtraOrNull("senderId")
                val productCategoryId = extras.getExtraOrNull("product_category_id")
                val notificationId = extras.getExtraOrNull("notificationID")
                val groupId = extras.getExtraOrNull("group_id")
                val groupName = extras.getExtraOrNull("group_name")

                // These locals feed only this log; the payload below reads the bundle again.
                Log.e(
                    "CheckParam",
                    "MainActivity notification push data\n" +
                            "notificationType $notificationType\n" +
                            "typeNoti $typeNoti\n" +
                            "senderId $senderId\n" +
                            "product_category_id $productCategoryId\n " +
                            "${notificationId}\n" +
                            "group_id $groupId\n" +
                            "group_name $groupName"
                )

                // Prefers the stored user's id, treating a blank id as missing. It then falls back
                // to the separately saved id and finally to an empty string.
                val currentUserId =
                    sharedPreferenceManager.getCurrentUser()?.id?.ifBlank { null }
                        ?: sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()

                val payload = extras.toPushNotificationPayload(currentUserId = currentUserId)
                // Returns only when the resolver finds a route. A null result falls through to the
                // app link check.
                resolvePushNotificationDestination(payload)?.let { destination ->
                    Log.e("CheckParam", "MainActivity resolved push destination $destination")
                    return destination
                }
            }
        }


        // PRIORITY 3: Check for app link deep linking

        val deepLinkIntent = this
        val action = deepLinkIntent.action
        val uriData = deepLinkIntent.data

        Log.i("DeepLink", "Start Deep link")

        // Only an https link on one fixed host and share path is handled; anything else gives
        // null.
        uriData?.let { uri ->
            if (uri.scheme?.equals("https", true) == true &&
                uri.host?.equals("links.example", true) == true &&
                uri.path?.equals("/torsatro_latest/public/share", true) == true
            ) {

                val type = uri.getExtraOrNullQuery("type")?.makeNull()
                val id = uri.getExtraOrNullQuery("id")?.makeNull()
                val inviterId = uri.getExtraOrNullQuery("inviter_id")?.makeNull()


                Log.i("DeepLink", "Got app link: host=${uri.host} type=$type id=$id inviterId=$inviterId path=${uri.path}")

                // The type is matched case-insensitively. Example: type=Event, id=42 and
                // inviter_id=7 give the event details route for 42 invited by 7. type=event
                // without inviter_id gives null, and type=room needs only id.
                return when (type?.lowercase()) {
                    "room" -> id?.let { createRoomPushDestination(roomId = it) }
                    "event" -> {
                        if (id.isNullOrBlank().not() && inviterId.isNullOrBlank().not()) {
                            DashboardSubScreen.EventDetailsScreen.createRoute(id = id!!, inviterID = inviterId!!)
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }
        }
        return null
    }

    /**
     * Builds the payload for resolvePushNotificationDestination. Several keys fall back to an
     * alternate spelling and then to an empty string, so every field is non-null.
     */
    private fun Bundle.toPushNotificationPayload(currentUserId: String): PushNotificationPayload {
        return PushNotificationPayload(
            notificationType = getExtraOrNull("notificationType") ?: "",
            type = getExtraOrNull("type") ?: "",
            roomId = getExtraOrNull("room_id") ?: getExtraOrNull("roomId") ?: "",
            targetRoomId = getExtraOrNull("target_room_id") ?: getExtraOrNull("targetRoomId") ?: "",
            familyId = extractFamilyIdFromPush() ?: "",
            groupId = getExtraOrNull("group_id") ?: "",
            groupName = getExtraOrNull("group_name") ?: "",
            productCategoryId = getExtraOrNull("product_category_id") ?: "",
            notificationId = extractNotificationIdFromPush() ?: "",
            requestId = getExtraOrNull("request_id") ?: getExtraOrNull("requestId") ?: "",
            conversationId = getExtraOrNull("conversationId") ?: "",
            senderId = getExtraOrNull("senderId") ?: getExtraOrNull("sender_id") ?: "",
            participant1Id = getExtraOrNull("participant1Id") ?: "",
            participant2Id = getExtraOrNull("participant2Id") ?: "",
            bookingId = getExtraOrNull("booking_id") ?: "",
            orderId = getExtraOrNull("order_id") ?: "",
            currentUserId = currentUserId
        )
    }

    /**
     * Does nothing; intents are handled in onCreate and onNewIntent.
     */
    override fun checkForIntent() {}

    /**
     * Runs five seconds after being triggered, on Android 13 and later only. If the permission is
     * already granted, it only warns with a toast when notifications are switched off at system
     * level. Otherwise it asks, going through a choice dialog first when a rationale is due.
     */
    override fun askNotificationPermission() {
        val job = lifecycleScope.launch(start = CoroutineStart.LAZY, context = Dispatchers.Main) {
            delay(5000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this@MainActivity, POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (!NotificationManagerCompat.from(this@MainActivity)
                            .areNotificationsEnabled()
                    ) {
                        myToast(
                            this@MainActivity,
                            getString(R.string.notification_permission_denied_please_enable_from_application_setting_page)
                        )
                    }
                } else {
                    if (shouldShowRequestPermissionRationale(POST_NOTIFICATIONS)) {
                        supportFragmentManager.showChoice(
                            getString(R.string.notification_permission_is_not_provided_need_this_permission_for_smooth_user_experience),
                            getString(R.string.show_notification_permission),
                            activity = this@MainActivity
                        ) { choice ->
                            if (choice) {
                                // The answer reaches the same launcher callback as the permission
                                // walk.
                                requestPermissionLauncher.launch(POST_NOTIFICATIONS)
                            }
                        }
                    } else {
                        requestPermissionLauncher.launch(POST_NOTIFICATIONS)
                    }
                }
            }
        }
        job.start()
    }
    /**
     * setIntent comes first so the push branch of getCurrentDestination, which reads the
     * activity's intent, sees the new extras. While a live stream is on screen, the intent is
     * stored but its route is not followed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (shouldBlockPushNotificationRedirection()) {
            Log.i("onNewIntent", "ignored \u2014 live stream is on screen")
            return
        }
        // Assigning the state recomposes App with the new route, and the LaunchedEffect in
        // onCreate then clears it.
        destinationState.value = intent.getCurrentDestination()
        Log.i("onNewIntent", "yes")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a pending immediate update is offered again each time the user
        // returns.
        forceUpdate()
        // Starts or continues the walk. Its guards make repeated resumes do nothing while a
        // prompt, the dialog or settings is pending.
        startPermissionFlow()
        // The location is asked for once the permission walk-through is through, so the two requests don't meet.
        if (currentFlow == PermissionFlow.COMPLETED) checkStartServiceCurrentLocation()
    }

    @Composable
    private fun PermissionDialogHost() {
        if (showPermissionDialog) {
            val openSettingsText = getString(R.string.open_settings)
            val cancelText = getString(R.string.cancel)
            AlertMessageDialogPermission(
                title = permissionDialogTitle,
                message = permissionDialogMessage,
                permissionType = permissionType,
                openSettingsText = openSettingsText,
                cancelText = cancelText
            ) { shouldGoToSettings ->
                showPermissionDialog = false
                // The dialog is hidden before the handler runs. The handler is then dropped, so
                // each answer runs it once.
                onPermissionDialogResult?.invoke(shouldGoToSettings)
                onPermissionDialogResult = null
            }
        }

    }

    /**
     * Fills the dialog state first and flips visibility last, so PermissionDialogHost never draws
     * with stale text.
     */
    private fun showPermissionDialog(
        title: String,
        message: String,
        permissionType: String,
        onResult: (Boolean) -> Unit
    ) {
        permissionDialogTitle = title
        permissionDialogMessage = message
        this.permissionType = permissionType
        onPermissionDialogResult = onResult
        showPermissionDialog = true
    }

    /**
     * Asks the update service for the update info. If an update is available and the immediate
     * type is allowed, it starts that flow; failures are only logged.
     */
    private fun forceUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Start an immediate update if one is available
        appUpdateInfoTask.addOnSuccessListener { result ->
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE
                )
            ) {
                startUpdateFlow(result)
            }
        }
        appUpdateInfoTask.addOnFailureListener {
            Log.e(
                "CheckParam",
                "Main appUpdateInfoTask.addOnFailureListener ${it.message}"
            )
        }
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        try {
            // 1003 is the request code that onActivityResult matches to learn how the update
            // ended.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                this,
                1003
            )
        }
        catch (e: IntentSender.SendIntentException) {
            // A failure to launch the update screen is only printed, and the next onResume tries
            // again.
            e.printStackTrace()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // Any result other than RESULT_OK, such as the user backing out, runs the check again, so
        // the immediate update is offered once more.
        if (requestCode == 1003) {
            if (resultCode != RESULT_OK) {
                /* Update was not completed, verify again whether an update is available */
                forceUpdate()
            }
        }
    }
}
