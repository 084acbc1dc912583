/*
 * Adds the online-list sheet's rows to a caller's lazy list instead of drawing its own list, so it
 * must run inside a lazy list builder whose parent also supplies a ColumnScope. It emits three
 * fixed items in order: the honor seat header, the honor list and the room-visitor header. After
 * those come the visitor rows, whose number varies. The same nullable response feeds the honor
 * list and the visitor rows, and drawableList is handed unchanged to every visitor row.
 */
package com.torsatro.app.common.bottomSheets.onlineListSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.honor_seat
import torsatro.composeapp.generated.resources.ic_online_list
import torsatro.composeapp.generated.resources.ic_room_visitors
import torsatro.composeapp.generated.resources.room_visitor

// Lazy list content of the sheet: the honor seat header and list, the
// room-visitor header and one row per active participant.
internal fun onlineListBottomSheetContent(
    honorParticipantsListData: HonorParticipantsListResponse.OData?,
    columnScope: ColumnScope,
    drawableList: List<DrawableResource>,
    lazyListScope: LazyListScope,
) {
    lazyListScope.item {
        Spacer(Modifier.height(14.dp))

        // The ColumnScope is borrowed with with() because weight is an extension available only
        // inside ColumnScope, and a lazy item's own scope does not provide it.
        Row(modifier = with(columnScope) { Modifier.weight(1f) }.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(Res.drawable.ic_online_list),
                contentDescription = "",
            )

            Spacer(modifier = Modifier.width(10.dp))

            Text(
                text = stringResource(Res.string.honor_seat),
                style = bold(TextSize15()),
                color = white,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
    lazyListScope.item {
        // The response is passed here even when it is null, and the honor header above is shown
        // either way.
        honorList(honorParticipantsListData)
    }
    lazyListScope.item {
        Spacer(Modifier.height(10.dp))

        Row(modifier = with(columnScope) { Modifier.weight(1f) }.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(Res.drawable.ic_room_visitors),
                contentDescription = "",
            )

            Spacer(modifier = Modifier.width(10.dp))

            Text(
                text = stringResource(Res.string.room_visitor),
                style = bold(TextSize15()),
                color = white,
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
    }

    // One row per active participant
    val roomVisitorList = honorParticipantsListData?.activeParticipants
    // isNullOrEmpty also smart-casts the list to non-null. When the response or its list is null
    // or empty, no visitor rows are added, but both headers still appear.
    if (!roomVisitorList.isNullOrEmpty()) {
        // With three participants this adds items for indices 0, 1 and 2. No key is given, so the
        // rows are identified by their position.
        lazyListScope.items(roomVisitorList.size) { index ->
            VisitorListUi(roomVisitorList[index], drawableList)
        }
    }
}
