/*
 * Shows shared dialogs driven by fields of a CommonLoading object: an alert message, an API error
 * dialog, a loading dialog, an update prompt and a location picker. Each check reads its field
 * during composition and shows its dialog while that field is set. The dismiss callbacks clear
 * that field, so the dialog stops showing on a later composition. Dismissing an alert or API error
 * also sets apiCall to Failure(""), which ends the loading dialog. Login redirects and opening the
 * store are passed to BaseDialogInterface, and the location picker's result goes to
 * locationPickedCreateAdd.
 */
package com.torsatro.app.common.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.dialogue.ShowLocationPickerDialog
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.shared.map.LocationPicked
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.update
import unnamed.APIDialogInterface
import unnamed.AlertMessageDialog2
import unnamed.APIExceptionHandleDialog
import com.torsatro.app.common.bottomSheets.chooseAgent.LoadingDialog

@Composable
fun HandleDialogs(
    commonLoading: CommonLoading,
    baseDialogInterface: BaseDialogInterface,
) {
    // Taken from Koin and used only for the logged-in check on a 401 below.
    val sharedPreferenceManager: SharedPreferenceManager = koinInject()
    /**
     * for alerts
     */
    if (commonLoading.alertMessage.isNotEmpty()) {
        // Shown while alertMessage is non-empty, with the ok string as its button label.
        AlertMessageDialog2(null,
            commonLoading.alertMessage,

            null,
            stringResource(Res.string.ok),
            bottomSheetInterface = object: BottomSheetCommonInterface {

                // Both callbacks reset the same three fields, so closing and confirming have the
                // same effect.
                override fun closeSheet() {
                    commonLoading.alertMessage = ""
                    // apiException is cleared here too, so an error set alongside the alert is not
                    // shown after the alert closes.
                    commonLoading.apiException = null
                    commonLoading.apiCall = UiState.Failure("")
                }

                override fun moveNextScreen() {
                    commonLoading.alertMessage = ""
                    commonLoading.apiException = null
                    commonLoading.apiCall = UiState.Failure("")
                }
            }
        )
    }

    /**
     * handling errors
     */
    val apiIssue = commonLoading.apiException
    if (apiIssue != null) {
        // A 401 while logged out is dropped silently and ends this composition pass
        if (!sharedPreferenceManager.isLoggedIn() && (apiIssue.statusCode?.value == 401).checkForSuccess()) {
            // Cleared before returning so the next pass does not hit the same 401 again. As with
            // every dismiss below, Loading becomes Failure, so no loader stays up without a dialog.
            commonLoading.apiException = null
            commonLoading.apiCall = UiState.Failure("")
            return
        }
        // Gets the whole CommonLoading object, and each callback clears apiException and ends
        // loading before it passes any navigation to baseDialogInterface.
        APIExceptionHandleDialog(
            commonLoading, object : APIDialogInterface {
                override fun showLogin() {
                    commonLoading.apiException = null
                    commonLoading.apiCall = UiState.Failure("")
                    baseDialogInterface.moveToLogin()
                }

                override fun normalLoginRedirect() {
                    commonLoading.apiException = null
                    commonLoading.apiCall = UiState.Failure("")
                    baseDialogInterface.normalLoginRedirect()
                }

                override fun simpleDismiss() {
                    commonLoading.apiException = null
                    commonLoading.apiCall = UiState.Failure("")
                }

            })
    }

    val apiState = commonLoading.apiCall
    // The loader depends only on apiCall being Loading, and this check runs after the alert and
    // error checks, so it can appear in the same pass as either dialog.
    if (apiState is UiState.Loading) {
        LoadingDialog()
    }

    if (commonLoading.showUpdateRequiredDialog) {
        // Unlike the button label, this message is a fixed string and not a resource.
        AlertMessageDialog2(null,
            "A new version of the app is available. Please update to continue.",
            null,
            stringResource(Res.string.update),
            bottomSheetInterface = object: BottomSheetCommonInterface {
                // The dialog stays until the app is updated; both actions open the store.
                override fun closeSheet() {
                    baseDialogInterface.openStore()
                }

                override fun moveNextScreen() {
                    baseDialogInterface.openStore()
                }
            }
        )
    }

}


/**
 * Shows the location picker while showLocationPicker holds a config, seeded with that config's
 * oldLocation.
 */
@Composable
fun HandleDialogsMap(
    commonLoading: CommonLoading
) {
    val focusManager = LocalFocusManager.current
    val showLocationPickerConfig = commonLoading.showLocationPicker

    if (showLocationPickerConfig != null) {
        // Forces focus off any focused field on every pass that has a config set, before the
        // picker is drawn.
        focusManager.clearFocus(true)
        ShowLocationPickerDialog(showLocationPickerConfig.oldLocation,
            commonInterface = object : BottomSheetCommonInterface {
                override fun newLocationPicked(locationPicked: LocationPicked) {
                    // Reads the config from commonLoading again rather than using the captured
                    // value, and a null locationPickedCreateAdd means the picked location is
                    // dropped.
                    commonLoading.showLocationPicker?.let { config ->
                        commonLoading.locationPickedCreateAdd?.invoke(locationPicked, config)
                    }
                    // Cleared whether or not the callback ran, which closes the picker.
                    commonLoading.showLocationPicker = null
                }

                override fun closeSheet() {
                    commonLoading.showLocationPicker = null
                }
            })
    }
}
