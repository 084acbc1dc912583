package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.buttonHeight
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.redBlackButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.login
import torsatro.composeapp.generated.resources.ok

private val dialogShape = RoundedCornerShape(16.dp)

/**
 * The card of every alert: an optional title, the message and one or two buttons. The positive
 * button reports true, the negative button and back press report false.
 */
@Composable
internal fun AlertCard(
    title: String?,
    message: String?,
    positiveText: String,
    negativeText: String?,
    onResult: (Boolean) -> Unit,
) {
    Dialog(onDismissRequest = { onResult(false) }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(dialogShape)
                .background(Color(0xFF1F1F1F), dialogShape)
                .border(1.dp, mainButtonGradient, dialogShape)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!title.isNullOrEmpty()) {
                Text(text = title, color = Color(0xFFFFD71A), textAlign = TextAlign.Center, style = bold(TextSize20()))
                Spacer(modifier = Modifier.height(10.dp))
            }
            if (!message.isNullOrEmpty()) {
                Text(text = message, color = white, textAlign = TextAlign.Center, style = TextSize16())
            }
            Spacer(modifier = Modifier.height(22.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                if (negativeText != null) {
                    DialogButton(negativeText, false, Modifier.width(0.dp).weight(1f)) { onResult(false) }
                    Spacer(modifier = Modifier.width(12.dp))
                }
                DialogButton(positiveText, true, Modifier.width(0.dp).weight(1f)) { onResult(true) }
            }
        }
    }
}

@Composable
private fun DialogButton(text: String, positive: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .height(buttonHeight)
            .clip(dialogShape)
            .background(if (positive) mainButtonGradient else redBlackButtonGradient)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = if (positive) Color.Black else white, style = bold(TextSize14()))
    }
}

/**
 * The shared alert. Its callers name the message, the two button labels and the result callback
 * in many ways; every name is a parameter here, all optional, and the first one given is used.
 * The callback gets true for the positive button and false otherwise; a trailing lambda is the
 * last parameter. Without a negative label only the positive button is shown.
 */
@Composable
fun AlertMessageDialog(
    message: String? = null,
    title: String? = null,
    msg: String? = null,
    text: String? = null,
    okButtonText: String? = null,
    okButtonTitle: String? = null,
    okText: String? = null,
    positiveBtnTitle: String? = null,
    positiveBtnTxt: String? = null,
    positiveText: String? = null,
    positiveButton: String? = null,
    possitiveButtonText: String? = null,
    confirmText: String? = null,
    affirmativeText: String? = null,
    yesTitle: String? = null,
    firstBtnLabel: String? = null,
    optionAccept: String? = null,
    buttonOneText: String? = null,
    negativeBtnTitle: String? = null,
    negativeBtnTxt: String? = null,
    negativeText: String? = null,
    negativeButton: String? = null,
    negativeButtonText: String? = null,
    dismissText: String? = null,
    noTitle: String? = null,
    secondBtnLabel: String? = null,
    optionDeny: String? = null,
    buttonTwoText: String? = null,
    onDismissRequest: ((Boolean) -> Unit)? = null,
    alertButtonDialog: ((Boolean) -> Unit)? = null,
    onResult: ((Boolean) -> Unit)? = null,
    callback: ((Boolean) -> Unit)? = null,
    onClick: ((Boolean) -> Unit)? = null,
    onDismiss: ((Boolean) -> Unit)? = null,
    onOptionSelect: ((Boolean) -> Unit)? = null,
    onAction: ((Boolean) -> Unit)? = null,
    onResponse: ((Boolean) -> Unit)? = null,
) {
    val positive = okButtonText ?: okButtonTitle ?: okText ?: positiveBtnTitle ?: positiveBtnTxt ?: positiveText
        ?: positiveButton ?: possitiveButtonText ?: confirmText ?: affirmativeText ?: yesTitle ?: firstBtnLabel
        ?: optionAccept ?: buttonOneText ?: stringResource(Res.string.ok)
    val negative = negativeBtnTitle ?: negativeBtnTxt ?: negativeText ?: negativeButton ?: negativeButtonText
        ?: dismissText ?: noTitle ?: secondBtnLabel ?: optionDeny ?: buttonTwoText
    val result = onResponse ?: onDismissRequest ?: alertButtonDialog ?: onResult ?: callback ?: onClick ?: onDismiss
        ?: onOptionSelect ?: onAction
    AlertCard(title, message ?: msg ?: text, positive, negative) { result?.invoke(it) }
}

/**
 * The global alert of HandleDialogs: the positive button reports moveNextScreen, the negative
 * button and back press closeSheet.
 */
@Composable
fun AlertMessageDialog2(
    title: String?,
    message: String,
    negativeText: String?,
    positiveText: String,
    bottomSheetInterface: BottomSheetCommonInterface,
) {
    AlertCard(title, message, positiveText, negativeText) {
        if (it) bottomSheetInterface.moveNextScreen() else bottomSheetInterface.closeSheet()
    }
}

/**
 * The global API error dialog. A guest asked to log in (status 1000) is offered the login screen,
 * a 401 sends a logged-in user back to login, any other error is only dismissed.
 */
@Composable
fun APIExceptionHandleDialog(
    commonLoading: CommonLoading,
    apiDialogInterface: APIDialogInterface,
) {
    val apiException = commonLoading.apiException ?: return
    when (apiException.statusCode?.value) {
        1000 -> AlertCard(null, apiException.message, stringResource(Res.string.login), stringResource(Res.string.cancel)) {
            if (it) apiDialogInterface.showLogin() else apiDialogInterface.simpleDismiss()
        }
        401 -> AlertCard(null, apiException.message, stringResource(Res.string.ok), null) {
            apiDialogInterface.normalLoginRedirect()
        }
        else -> AlertCard(null, apiException.message, stringResource(Res.string.ok), null) {
            apiDialogInterface.simpleDismiss()
        }
    }
}

/**
 * A permission the user turned down for good: true means open the settings, false cancel.
 */
@Composable
fun AlertMessageDialogPermission(
    title: String,
    message: String,
    permissionType: String,
    openSettingsText: String,
    cancelText: String,
    onResult: (Boolean) -> Unit,
) {
    AlertCard(title, message, openSettingsText, cancelText, onResult)
}
