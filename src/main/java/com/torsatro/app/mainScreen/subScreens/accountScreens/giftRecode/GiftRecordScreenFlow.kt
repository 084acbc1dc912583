/*
 * Loads the received and sent gift lists once on entry and keeps the latest response for each in
 * its own local state, which the list reads from. Both response flows are collected in separate
 * effects, and each collector gets one of the two state holders. The selected tab is stored in
 * giftRecordVM.selectedFilters as the literal key "Receive" or "Send". Only the list for the
 * matching tab is drawn.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.giftRecode

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.gift.SendReceivedGiftsResponse
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.gift_tab_receive
import torsatro.composeapp.generated.resources.gift_tab_send

/** Gift records (route giftRecordeScreen): the gifts received ("Receive") or sent ("Send"), each with its count. */
@Composable
fun GiftRecordScreenFlow(newRoute: (String) -> Unit, giftRecordVM: GiftRecordVM = koinViewModel()) {
    // Both start as null, so each tab is empty until its response arrives.
    val received = remember { mutableStateOf<SendReceivedGiftsResponse.OData?>(null) }
    val sent = remember { mutableStateOf<SendReceivedGiftsResponse.OData?>(null) }
    // The Unit key runs both loads once each time the screen enters the composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        giftRecordVM.getReceivedGifts()
        giftRecordVM.getSentGifts()
    }
    // collect suspends until its flow ends, so each flow gets its own effect. In one block the
    // second collect would wait behind the first.
    LaunchedEffect(Unit) { giftRecordVM.receivedGiftsResponse.collect(ReceivedGiftsDataCollector(received)) }
    LaunchedEffect(Unit) { giftRecordVM.sendGiftsResponse.collect(SendGiftsDataCollector(sent)) }
    // Any value other than "Send" shows the received list, including a value that was never set.
    val showSent = giftRecordVM.selectedFilters == "Send"
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            listOf("Receive" to Res.string.gift_tab_receive, "Send" to Res.string.gift_tab_send).forEach { (key, label) ->
                Text(
                    stringResource(label),
                    fontWeight = if (giftRecordVM.selectedFilters == key) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.clickable { giftRecordVM.selectedFilters = key }.padding(8.dp)
                )
            }
        }
        LazyColumn {
            // A null response or a null list gives an empty list, so nothing is drawn.
            items((if (showSent) sent.value else received.value)?.list.orEmpty()) { gift ->
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    Text(gift.title.orEmpty(), Modifier.weight(1f))
                    // The count is prefixed with "x": "3" shows as "x3", and a null count shows
                    // just "x".
                    Text("x${gift.giftCount.orEmpty()}")
                }
            }
        }
    }
}
