/*
 * Renders the become-an-agent form over the splash background, with every field reading and
 * writing AgentBecomeFlowVM properties directly. The view interactor is set once in a
 * LaunchedEffect, giving the view model the route callback and the dashboard view model. The trade
 * licence comes from an image picker that fills in the bitmap, file name and bytes together and
 * clears that field's error. Submit runs validateEmailAndPassword with messages read during
 * composition and calls callBecomeAgentAPI only when it returns true.
 */
package com.torsatro.app.authFlowAgent.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.redFF3131
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.address
import torsatro.composeapp.generated.resources.address_required
import torsatro.composeapp.generated.resources.become_an_agent
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.email_invalid
import torsatro.composeapp.generated.resources.official_email
import torsatro.composeapp.generated.resources.official_email_required
import torsatro.composeapp.generated.resources.official_name
import torsatro.composeapp.generated.resources.official_name_required
import torsatro.composeapp.generated.resources.reference_id
import torsatro.composeapp.generated.resources.submit
import torsatro.composeapp.generated.resources.trade_license_required
import torsatro.composeapp.generated.resources.upload_trade_license

/**
 * Become-an-agent form over AgentBecomeFlowVM: official name, address, email, reference id and the
 * trade licence picked through the image picker; submit validates and calls switchToAgent.
 */
@Composable
fun AgentBecomeFlowScreen(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    // Koin ties the view model to the current view model store owner, so the typed values outlive
    // recompositions of this screen.
    val agentBecomeFlowVM = koinViewModel<AgentBecomeFlowVM>()

    // stringResource can't be called inside the click handler, so the messages are read here.
    val officialNameRequired = stringResource(Res.string.official_name_required)
    val addressRequired = stringResource(Res.string.address_required)
    val emailRequired = stringResource(Res.string.official_email_required)
    val emailInvalid = stringResource(Res.string.email_invalid)
    val tradeLicenseRequired = stringResource(Res.string.trade_license_required)

    // Keyed on Unit, so the interactor is set once when the screen enters composition, before the
    // user can tap submit.
    LaunchedEffect(Unit) {
        agentBecomeFlowVM.setViewInteractor(GradientColumnScreenInterface(newRoute, dashboardViewModel))
    }

    AgentSplashBox {
        // The column scrolls so every field stays reachable when the screen is short or the
        // keyboard is open; statusBarsPadding keeps the title below the status bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 20.dp)
        ) {
            Text(text = stringResource(Res.string.become_an_agent), style = TextSize17().bold())

            Spacer(modifier = Modifier.height(20.dp))

            // Each field writes its text back through its lambda, so the view model holds the only
            // copy of the form's values.
            val vm = agentBecomeFlowVM
            AgentBecomeField(vm.officialName, stringResource(Res.string.official_name), vm.officialNameError) { vm.officialName = it }
            AgentBecomeField(vm.address, stringResource(Res.string.address), vm.addressNameError) { vm.address = it }
            // KeyboardType.Email asks the keyboard for an email layout; the other fields keep the
            // Text default.
            AgentBecomeField(vm.officialEmail, stringResource(Res.string.official_email), vm.officialEmailError,
                keyboardType = KeyboardType.Email) { vm.officialEmail = it }
            AgentBecomeField(vm.referenceId, stringResource(Res.string.reference_id), vm.referenceIdError,
                isLastContent = true) { vm.referenceId = it }

            // The picker covers the licence row, so a tap anywhere on it opens the picker.
            Box(modifier = Modifier.fillMaxWidth()) {
                // Shows the picked file's name once there is one; while uploadTradeLicense is
                // empty, ifEmpty falls back to the upload prompt.
                Text(
                    text = agentBecomeFlowVM.uploadTradeLicense.ifEmpty { stringResource(Res.string.upload_trade_license) },
                    modifier = Modifier.padding(vertical = 12.dp)
                )
                // The three licence values are set together, so the name, the preview bitmap and
                // the uploaded bytes always describe the same file. Clearing the error removes a
                // stale required message as soon as a file is picked.
                LocalImagePicker(modifier = Modifier.matchParentSize()) { imageBitmap, fileName, byteArray ->
                    agentBecomeFlowVM.tradeLicenseImage = imageBitmap
                    agentBecomeFlowVM.uploadTradeLicense = fileName
                    agentBecomeFlowVM.updateTradeLicenseImage = byteArray
                    agentBecomeFlowVM.uploadTradeLicenseError = null
                }
            }
            // Drawn outside the box, so the picker overlay doesn't cover the error text.
            agentBecomeFlowVM.uploadTradeLicenseError?.let {
                Text(text = it, color = redFF3131)
            }
            agentBecomeFlowVM.apiError?.let {
                Text(text = it, color = redFF3131)
            }

            Spacer(modifier = Modifier.height(24.dp))

            MainButtonNew(heading = stringResource(Res.string.submit)) {
                // The five messages cover the name, address, email, invalid email and licence, and
                // the API call goes out only when validation returns true.
                if (agentBecomeFlowVM.validateEmailAndPassword(
                        officialNameRequired,
                        addressRequired,
                        emailRequired,
                        emailInvalid,
                        tradeLicenseRequired
                    )
                ) {
                    agentBecomeFlowVM.callBecomeAgentAPI()
                }
            }
        }
    }
}

/** A form field of [AgentBecomeFlowScreen] over [SimpleInputFieldWithError], followed by the form's 14dp gap. */
@Composable
private fun AgentBecomeField(
    value: String,
    hint: String,
    error: String?,
    keyboardType: KeyboardType = KeyboardType.Text,
    isLastContent: Boolean = false,
    onValueChanged: (String) -> Unit
) {
    SimpleInputFieldWithError(
        value = value,
        hint = hint,
        errorMessage = error,
        keyboardType = keyboardType,
        isLastContent = isLastContent,
        onValueChanged = onValueChanged
    )
    Spacer(modifier = Modifier.height(14.dp))
}

/** The full-screen box with the splash background that the agent screens draw their [content] over. */
@Composable
internal fun AgentSplashBox(content: @Composable BoxScope.() -> Unit) {
    // The image is declared first, so it is drawn underneath; Crop fills the whole screen by
    // trimming whatever overflows rather than stretching.
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Composed after the background, so the content is drawn on top of it and gets BoxScope
        // for alignment.
        content()
    }
}
