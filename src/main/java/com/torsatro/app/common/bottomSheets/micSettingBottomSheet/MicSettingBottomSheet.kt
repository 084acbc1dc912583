/*
 * Lists the room's mic layouts and then its mic skins inside a gradient sheet, and applies a
 * tapped entry through the Koin-provided view model. Every tap records the chosen id on the view
 * model and asks it to set that layout or skin for the room. Both requests share one callback, so
 * any success refreshes the caller. The view model's showRecharge flag drives a separate dialog,
 * whose confirm button leaves the sheet for the wallet screen.
 */
package com.torsatro.app.common.bottomSheets.micSettingBottomSheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.GradientBottomSheet
import com.torsatro.app.models.room.GetMikeLayoutsResponse
import com.torsatro.app.models.room.GetMikeSkinsResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.mic_settings
import torsatro.composeapp.generated.resources.mic_skin
import torsatro.composeapp.generated.resources.recharge_alert
import torsatro.composeapp.generated.resources.recharge_wallet

/**
 * Bottom sheet for choosing the room's mic layout and mic skin. A layout or skin is set on the
 * server for [roomId]; on success [onMicChanged] and then [onRefresh] run. A shortage of coins
 * offers the wallet through [newRoute].
 */
@Composable
fun MicSettingBottomSheet(
    roomId: String,
    mikeLayoutData: GetMikeLayoutsResponse.MikeLayoutsOData?,
    mikeSkinsData: GetMikeSkinsResponse.OData?,
    bottomSheetCommonInterface: BottomSheetCommonInterface,
    onMicChanged: () -> Unit,
    onRefresh: () -> Unit,
    newRoute: (String) -> Unit
) {
    // Taken from Koin, so its fields, such as showRecharge and the selected ids, persist across
    // recompositions of this sheet.
    val micSettingVM: MicSettingBottomSheetVM = koinViewModel()
    // Both the layout and skin requests get this same lambda. onMicChanged always runs before
    // onRefresh.
    val changed = {
        onMicChanged()
        onRefresh()
    }

    GradientBottomSheet(onDismissRequest = { bottomSheetCommonInterface.closeSheet() }) {
        Text(stringResource(Res.string.mic_settings), color = white, style = bold(TextSize22()))
        // Null data and null entries are skipped, so an empty list leaves only the heading. A row
        // is marked only when isSelected is exactly the string "1".
        mikeLayoutData?.mikeLayouts.orEmpty().filterNotNull().forEach { layout ->
            MicSettingRow(layout.name.orEmpty(), layout.coinsNeeded, layout.isSelected == "1") {
                // A null id becomes an empty string, both in the stored id and in the request.
                micSettingVM.selectedId = layout.id.orEmpty()
                micSettingVM.setMikeLayouts(roomId, layout.id.orEmpty(), changed)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(stringResource(Res.string.mic_skin), color = white, style = bold(TextSize22()))
        // Skins pass null as the price, so no coin amount is ever shown for them.
        mikeSkinsData?.mikeSkins.orEmpty().filterNotNull().forEach { skin ->
            MicSettingRow(skin.name.orEmpty(), null, skin.isSelected == "1") {
                micSettingVM.selectedIdSkins = skin.id.orEmpty()
                micSettingVM.setMikeSkin(roomId, skin.id.orEmpty(), changed)
            }
        }
    }

    // Composed outside the sheet's content and shown while the flag is true. Both dismiss paths
    // clear the flag.
    if (micSettingVM.showRecharge)
        AlertDialog(
            onDismissRequest = { micSettingVM.showRecharge = false },
            text = { Text(stringResource(Res.string.recharge_alert)) },
            confirmButton = {
                TextButton({
                    // The flag is cleared and the sheet is closed before navigating, so neither
                    // the dialog nor the sheet stays open over the wallet.
                    micSettingVM.showRecharge = false
                    bottomSheetCommonInterface.closeSheet()
                    newRoute(DashboardSubScreen.WalletScreenFlow.route)
                }) { Text(stringResource(Res.string.recharge_wallet)) }
            },
            dismissButton = {
                TextButton({ micSettingVM.showRecharge = false }) { Text(stringResource(Res.string.cancel)) }
            }
        )
}

/** One layout or skin: its name, its price in coins when it has one, and a mark when it is the room's. */
@Composable
private fun MicSettingRow(name: String, coinsNeeded: String?, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(name, Modifier.weight(1f), color = white, style = TextSize15())
        // The price is hidden when it is null, blank or exactly "0". A value such as "00" is still
        // shown.
        if (!coinsNeeded.isNullOrBlank() && coinsNeeded != "0") Text(coinsNeeded, color = white, style = TextSize15())
        if (selected) Text(" ✓", color = white, style = bold(TextSize15()))
    }
}
