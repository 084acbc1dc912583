/*
 * Shows a full-height modal sheet for picking and sending a gift, linking its own view model to
 * the dashboard view model. On entry it clears any preselected gift, refreshes the profile and
 * starts two collectors that feed profile and gift list responses into the gift view model. A
 * keyed effect chooses the first category as the default and fetches its gifts once. The content
 * composable receives the state read here.
 */
package com.torsatro.app.common.bottomSheets.sendGift

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.gift.GiftListResponse
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.customized
import torsatro.composeapp.generated.resources.celebrity
import torsatro.composeapp.generated.resources.gifts
import torsatro.composeapp.generated.resources.please_select_a_gift_to_send

// Gift sending bottom sheet: obtains its view model, builds the gift category
// strings, keeps the selected gift, starts the side effects that load gifts and
// profile data, and lays out the modal sheet.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SendGiftBottomSheet(
    dashboardRoutes: (routes: String) -> Unit,
    giftCategory: GiftCategoryListResponse.OData?,
    commonInterface: BottomSheetCommonInterface,
    dashboardViewModel: DashboardViewModel,
    item: GiftListResponse.GiftItem? = null,
    onSendGift: (item: GiftListResponse.GiftItem) -> Unit,
) {
    val sendGiftVm: SendGiftVm = koinViewModel<SendGiftVm>()
    val gifts = stringResource(Res.string.gifts)
    val customized = stringResource(Res.string.customized)
    val celebrity = stringResource(Res.string.celebrity)
    val lucky = stringResource(Res.string.celebrity)
    // skipPartiallyExpanded makes the sheet open fully expanded, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This is recomputed only when giftCategory changes. A null category, a null list or an empty
    // list all give an empty id, which the effect below treats as nothing to fetch yet.
    val defaultCategoryId = remember(giftCategory) { giftCategory?.list?.firstOrNull()?.id.orEmpty() }
    val selectedFilters = sendGiftVm.selectedCategoryId
    val selectedGiftsCoins = sendGiftVm.selectedGiftId
    val giftListData = sendGiftVm.giftListData
    val selectedGift = remember { mutableStateOf(item) }
    // Keyed on Unit, so this runs once each time the sheet enters composition. A gift passed in as
    // item is cleared after the first frame, and the sheet opens with nothing selected.
    LaunchedEffect(Unit) {
        if (selectedGift.value != null) {
            selectedGift.value = null
        }
    }
    val selectAGiftToSend = stringResource(Res.string.please_select_a_gift_to_send)

    LaunchedEffect(Unit) { dashboardViewModel.refreshProfile() }

    LaunchedEffect(Unit) {
        // collectLatest cancels the running handler when a newer profile value arrives, so only
        // the latest emission finishes being handled.
        dashboardViewModel.profileResponse.collectLatest(SendGiftUserDetailsLambda(sendGiftVm).invoke)
    }

    LaunchedEffect(Unit) {
        sendGiftVm.giftListResponse.collectLatest(SendGiftGiftListLambda(sendGiftVm).invoke)
    }

    // Order matters: the default category must be stored before the check below reads
    // selectedCategoryId, or the first fetch would be skipped. Keyed on the default category, so
    // categories that arrive after the sheet opened still start the first fetch.
    LaunchedEffect(defaultCategoryId) {
        if (sendGiftVm.selectedCategoryId.isEmpty()) {
            sendGiftVm.updateSelectedCategory(defaultCategoryId)
        }
        // Because of the null check, gifts are fetched only while the view model holds no list.
        // Example: giftCategory is null at open, so the id is empty and nothing runs. When
        // categories arrive with first id "7", the effect restarts, stores "7" and fetches
        // category "7".
        if (sendGiftVm.giftListData == null && sendGiftVm.selectedCategoryId.isNotEmpty()) {
            // Cleared here and set back to true in onDismissRequest and by the close icon.
            dashboardViewModel.sharedPreferenceManager.isCallActive = false
            sendGiftVm.getGiftList(sendGiftVm.selectedCategoryId)
        }
    }

    val tabs = listOf(gifts, "$customized ", "$celebrity ", lucky)
    val categories = listOf(gifts, "$customized ", "$celebrity ", lucky, gifts, "$customized ", "$celebrity ")
    val transparent = Color.Transparent
    val rectangleShape = RectangleShape
    val modifier = Modifier.fillMaxWidth().statusBarsPadding()

    // Gestures are off and the drag handle is empty, so the sheet cannot be swiped away.
    // onDismissRequest still restores isCallActive to true before closing the sheet.
    ModalBottomSheet(
        onDismissRequest = {
            dashboardViewModel.sharedPreferenceManager.isCallActive = true
            commonInterface.closeSheet()
        },
        modifier = modifier,
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        shape = rectangleShape,
        containerColor = transparent,
        dragHandle = {},
        content = {
            SendGiftSheetContent(sendGiftVm, onSendGift, selectAGiftToSend, commonInterface, giftCategory, selectedFilters, selectedGift, giftListData)
        },
    )
}
