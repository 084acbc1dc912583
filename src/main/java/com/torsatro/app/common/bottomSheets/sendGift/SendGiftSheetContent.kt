package com.torsatro.app.common.bottomSheets.sendGift

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.chooseAgent.LoadingDialog
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.dummy_coin
import torsatro.composeapp.generated.resources.gift_tab_send
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_send_gift
import torsatro.composeapp.generated.resources.recharges

/**
 * Reads the selection that the caller owns. The grid compares this gift's id with each cell's gift
 * id to decide which cell is drawn as selected.
 */
private fun getSelectedGift(selectedGift: MutableState<GiftListResponse.GiftItem?>): GiftListResponse.GiftItem? =
    selectedGift.value

/**
 * Writes to the MutableState passed in by the caller, so the selection lives outside this
 * composable and survives its recompositions; every reader of that state sees the change.
 */
private fun setSelectedGift(selectedGift: MutableState<GiftListResponse.GiftItem?>, item: GiftListResponse.GiftItem?) {
    selectedGift.value = item
}

// Content of the send-gift sheet: the balance row, the category row, the gift grid and the send button.
@Composable
internal fun ColumnScope.SendGiftSheetContent(
    sendGiftVm: SendGiftVm,
    onSendGift: (GiftListResponse.GiftItem) -> Unit,
    selectAGiftToSend: String,
    commonInterface: BottomSheetCommonInterface,
    giftCategory: GiftCategoryListResponse.OData?,
    selectedFilters: String,
    selectedGift: MutableState<GiftListResponse.GiftItem?>,
    giftListData: GiftListResponse.OData?,
) {
    // The Box stacks its children in order: first the background image, then the content column,
    // and last the loading overlay, so the overlay draws on top of everything.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF2F120B))
            .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))
    ) {
        // matchParentSize sizes the image to the Box only after the column has been measured. The
        // background therefore takes the column's height instead of adding its own, and Crop fills
        // that area by cutting off whatever spills over.
        Image(
            painterResource(Res.drawable.ic_gradient_back),
            null,
            Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(10.dp))
            // The header row holds the coin icon, the token balance and the recharge chip, then a
            // flexible spacer that pushes the close icon to the far right.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.width(24.dp).height(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(painterResource(Res.drawable.dummy_coin), "")
                }
                Spacer(Modifier.width(5.dp))
                // The balance is shown as stored. With no current user, an empty string is shown
                // so the row keeps its layout.
                Text(
                    sendGiftVm.currentUser?.walletTokens ?: "",
                    color = white,
                    style = TextSize22().bold()
                )
                Spacer(Modifier.width(10.dp))
                // clickable(null, null) gives no interaction source and no indication, so tapping
                // the recharge chip shows no ripple; it only calls moveNextScreen on the shared
                // interface.
                Box(
                    modifier = Modifier
                        .width(60.dp)
                        .height(20.dp)
                        .background(mainButtonGradient, RoundedCornerShape(4.dp))
                        .clickable(null, null) { commonInterface.moveNextScreen() },
                    contentAlignment = Alignment.Center
                ) {
                    // The offset moves the label up by half a dp inside the 20dp-high chip.
                    Text(
                        stringResource(Res.string.recharges).toString(),
                        Modifier.offset(y = (-0.5).dp),
                        black,
                        style = TextSize10().semiBold()
                    )
                }
                // A width of 0 with weight(1f) makes this spacer take all leftover row width, so
                // the close icon stays at the end however long the balance text is.
                Spacer(Modifier.width(0.dp).weight(1f))
                Image(
                    painterResource(Res.drawable.ic_close_new),
                    null,
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Same as the sheet's dismiss handler: the call flag cleared on load is set back.
                        sendGiftVm.sharedPreferenceManager.isCallActive = true
                        // The sheet is closed only after the flag has been written.
                        commonInterface.closeSheet()
                    }
                )
            }
            Spacer(Modifier.height(5.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding is given as contentPadding rather than as a modifier, so chips can
                // scroll into the 12dp edges instead of being clipped at them; weight(1f) lets the
                // list fill the row.
                LazyRow(
                    modifier = Modifier.width(0.dp).weight(1f),
                    contentPadding = PaddingValues(start = 12.dp, end = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // With no category data nothing is emitted, and a null list counts as size 0,
                    // so the row stays empty in both cases.
                    giftCategory?.let {
                        items(it.list?.size ?: 0) { index ->
                            val item = it.list?.get(index)
                            // A chip counts as selected when selectedFilters equals its id;
                            // selectedFilters is a non-null String, so an item with a null id is
                            // never selected.
                            GiftType(
                                item,
                                selectedFilters == item?.id,
                                {
                                    // A null item falls back to an empty id. The chosen category
                                    // is stored first, then the selection is cleared in both the
                                    // VM and the local state, and only then is the new list
                                    // requested, so no gift from the previous category stays
                                    // chosen while the new list loads.
                                    val id = item?.id ?: ""
                                    sendGiftVm.updateSelectedCategory(id)
                                    sendGiftVm.updateSelectedGift(null)
                                    setSelectedGift(selectedGift, null)
                                    sendGiftVm.getGiftList(id)
                                }
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // The grid area has a fixed height of 320dp and its own vertical scroll, so a long
            // gift list scrolls inside this area and the send button below stays in place.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(320.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // A null response or null list leaves the grid area blank. Gifts are split into
                // rows of three; for example, 7 gifts give rows of 3, 3 and 1.
                giftListData?.list?.let { listData ->
                    val rows = listData.chunked(3)
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        rows.forEach { rowItems ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                rowItems.forEach { gift ->
                                    val isSelected = getSelectedGift(selectedGift)?.id == gift.id
                                    // Each cell takes weight(1f), so it gets an equal share of the
                                    // row width after the two 10dp gaps.
                                    Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                                        // Tapping a cell passes the VM, the gift and the shared
                                        // selection state to selectGiftAndUpdate.
                                        SendGiftGridItem(
                                            gift,
                                            isSelected,
                                            { selectGiftAndUpdate(sendGiftVm, gift, selectedGift) }
                                        )
                                    }
                                }
                                // Pad a short last row so every cell keeps the same width
                                repeat(3 - rowItems.size) {
                                    // For a last row holding one gift, two spacers are added, so
                                    // that gift keeps one third of the width, the same as in a
                                    // full row.
                                    Spacer(Modifier.weight(1f))
                                }
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // The send button passes the selection state, the onSendGift callback and the
            // selectAGiftToSend message to sendSelectedGift.
            MainButton(
                Modifier.fillMaxWidth().height(buttonHeight).padding(horizontal = 12.dp),
                stringResource(Res.string.gift_tab_send),
                textStyle = TextSize18().bold(),
                image = Res.drawable.ic_send_gift,
                clicked = { sendSelectedGift(sendGiftVm, selectedGift, onSendGift, selectAGiftToSend) }
            )
            Spacer(Modifier.height(10.dp))
        }
        // The overlay shows only while the VM's apiCall is in the Loading state. Because it is the
        // last child of the Box, it covers the whole card.
        if (sendGiftVm.apiCall is UiState.Loading) {
            LoadingDialog()
        }
    }
}
