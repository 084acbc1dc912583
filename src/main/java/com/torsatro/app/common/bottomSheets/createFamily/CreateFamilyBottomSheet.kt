/*
 * Collects a family logo, name, bio and optional notice into fields of the injected
 * CreateFamilyVM, which also holds their error messages and the wallet alert flag. Each input
 * writes straight back to its view model field, so the sheet reads and shows the view model's
 * current state on every recomposition. The create button runs validation first and starts
 * creation only when it passes. The recharge dialog is driven by a separate view model flag and
 * sits outside the sheet.
 */
package com.torsatro.app.common.bottomSheets.createFamily

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.create
import torsatro.composeapp.generated.resources.create_a_family
import torsatro.composeapp.generated.resources.family_bio
import torsatro.composeapp.generated.resources.family_bio_required
import torsatro.composeapp.generated.resources.family_image_required
import torsatro.composeapp.generated.resources.family_name
import torsatro.composeapp.generated.resources.family_name_required
import torsatro.composeapp.generated.resources.family_notice_optional
import torsatro.composeapp.generated.resources.insufficient_balance
import torsatro.composeapp.generated.resources.recharges
import unnamed.AlertMessageDialog

/**
 * The form that founds a family on the plan [purchaseId]: logo, name, bio and notice. A created family is
 * handed to [BottomSheetCommonInterface.moveToRoomCreate] with its id and name; a balance too short for the
 * plan offers the wallet through [loginBottomSheetListener].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateFamilyBottomSheet(
    bottomSheetCommonInterface: BottomSheetCommonInterface,
    purchaseId: String,
    loginBottomSheetListener: () -> Unit,
    createFamilyVM: CreateFamilyVM = koinViewModel(),
) {
    val vm = createFamilyVM
    // These messages are resolved here because stringResource is composable and cannot be called
    // inside the button's click lambda. They are passed to isFormValid in bio, name, image order.
    val nameRequired = stringResource(Res.string.family_name_required)
    val bioRequired = stringResource(Res.string.family_bio_required)
    val imageRequired = stringResource(Res.string.family_image_required)
    ModalBottomSheet(
        onDismissRequest = { bottomSheetCommonInterface.closeSheet() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(stringResource(Res.string.create_a_family), color = white, style = bold(TextSize22()))
            Box(Modifier.size(100.dp)) {
                // Only an ImageBitmap or a DrawableResource is drawn. Any other value, including
                // null, leaves the 100dp box showing nothing under the picker.
                when (val image = vm.userImage) {
                    is ImageBitmap -> Image(image, null, Modifier.size(100.dp))
                    is DrawableResource -> Image(painterResource(image), null, Modifier.size(100.dp))
                }
                // Added after the image and sized to match the box, so the picker covers the whole
                // logo area and receives taps on it. A null pick is ignored, keeping the previous
                // preview and bytes. A real pick sets both together, so the preview and the
                // uploaded bytes stay in step.
                LocalImagePicker(Modifier.matchParentSize()) { image, _, byteArray ->
                    if (image != null) {
                        vm.userImage = image
                        vm.updateProfileImage = byteArray
                    }
                }
            }
            // The image error has no field of its own to sit under, so it is shown as separate red
            // text only while it is non-null.
            vm.imageError?.let { Text(it, color = Color.Red, style = TextSize13()) }
            SimpleInputFieldWithError(value = vm.roomName, hint = stringResource(Res.string.family_name),
                error = vm.roomNameError, onValueChange = { vm.roomName = it })
            SimpleInputFieldWithError(value = vm.announcement, hint = stringResource(Res.string.family_bio),
                error = vm.announcementError, onValueChange = { vm.announcement = it })
            // No error is passed for the notice, so no message can appear under it.
            SimpleInputFieldWithError(value = vm.notice, hint = stringResource(Res.string.family_notice_optional),
                onValueChange = { vm.notice = it })
            MainButton(heading = stringResource(Res.string.create)) {
                // createFamily runs only when validation passes; otherwise nothing is sent.
                if (vm.isFormValid(bioRequired, nameRequired, imageRequired)) {
                    vm.createFamily(purchaseId) { familyId, familyName ->
                        bottomSheetCommonInterface.moveToRoomCreate(familyId, familyName)
                    }
                }
            }
        }
    }
    // Composed outside the sheet, so the dialog depends only on this flag. Either choice clears
    // the flag first, closing the dialog; only the recharge choice also calls
    // loginBottomSheetListener.
    if (vm.showWalletRechargeAlert) {
        AlertMessageDialog(
            message = stringResource(Res.string.insufficient_balance),
            positiveButton = stringResource(Res.string.recharges),
            negativeButton = stringResource(Res.string.cancel),
            onOptionSelect = { recharge ->
                vm.dismissWalletRechargeAlert()
                if (recharge) loginBottomSheetListener()
            },
        )
    }
}
