/*
 * Shows a modal sheet with a room's name, id and optional description, then two figures side by
 * side: joined users and today's gift total. Everything comes from roomDetails, which may be null.
 * In that case the text falls back to empty strings and the figures to "0". The sheet opens fully
 * expanded with no drag handle. The spacer16DpItem content separates the LazyColumn's sections.
 */
package com.torsatro.app.common.bottomSheets.roomInfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.popularity
import torsatro.composeapp.generated.resources.room_info
import torsatro.composeapp.generated.resources.total_support

/** One figure of the room information sheet: the value above its label. */
@Composable
fun profileInfo(value: String, label: String) {
    // fillMaxWidth inside each weighted Box makes the column as wide as its half of the row, so
    // the value and label centre within that half.
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = value, color = white, style = bold(TextSize19()))
        // TextAlign.Center also centres a label that wraps onto two lines. The column alignment
        // alone would only centre the text block.
        Text(text = label, color = white, style = TextSize11(), textAlign = TextAlign.Center)
    }
}

/** The room information sheet: the room's name, id and description, and how many joined and gave today. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoomInfoBottomSheet(
    roomDetails: RoomDetailsResponse.OData?,
    commonInterface: BottomSheetCommonInterface,
) {
    // room is null when roomDetails is null or has no room. Every use below reads it through ?.,
    // so either case renders blanks instead of failing.
    val room = roomDetails?.room
    // Swipe-down, scrim taps and back all reach commonInterface.closeSheet, so the caller handles
    // a single dismissal route.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color(0xFF2F120B),
        dragHandle = {}
    ) {
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
            item(content = ComposableSingletons.RoomInfoBottomSheetKt.spacer16DpItem)
            item { Text(text = stringResource(Res.string.room_info), color = white, style = bold(TextSize22())) }
            item(content = ComposableSingletons.RoomInfoBottomSheetKt.spacer16DpItem)
            // The name, id and description share one item, so they scroll as a single block.
            item {
                Text(text = room?.name.orEmpty(), color = white, style = bold(TextSize19()))
                // With no room the line reads "ID: " with nothing after it.
                Text(text = "ID: ${room?.id.orEmpty()}", color = white, style = TextSize14())
                // A null, empty or whitespace-only description leaves the line out entirely
                // instead of showing a blank row.
                if (!room?.description.isNullOrBlank()) {
                    Text(text = room?.description.orEmpty(), color = white, style = TextSize14())
                }
            }
            item(content = ComposableSingletons.RoomInfoBottomSheetKt.spacer16DpItem)
            item {
                Row(
                    modifier = Modifier.fillMaxWidth().height(74.dp).clip(RoundedCornerShape(10.dp))
                        .background(white.copy(alpha = 0.1f)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Equal weights split the row in half, so both figures get the same width
                    // whatever the length of their values.
                    Box(modifier = Modifier.weight(1f)) {
                        // Only a null value becomes "0". An empty string is passed through and
                        // shows as blank.
                        profileInfo(roomDetails?.total_joined_users ?: "0", stringResource(Res.string.popularity))
                    }
                    Box(modifier = Modifier.weight(1f)) {
                        profileInfo(roomDetails?.total_gift_prices_today ?: "0", stringResource(Res.string.total_support))
                    }
                }
            }
            item(content = ComposableSingletons.RoomInfoBottomSheetKt.spacer16DpItem)
        }
    }
}
