/*
 * Shows a wallet's transaction history as a paged list of cards, plus helpers that turn timestamp
 * strings into short 12-hour display text. The screen gets a WalletVM from Koin, asks it for the
 * first page when shown, and watches the list's scroll position to ask for more rows near the end.
 * Rows come from walletVM.allTransactions, and walletVM.showEmptyScreen decides whether the
 * empty-state view is drawn over the list. Each row is drawn by gameRoomListData, which formats
 * its creation time with notificationFormatedDate. The other formatters build the same day, month
 * and time text from ISO-8601 instants, differing only in how the year is shown.
 */
package com.torsatro.app.mainScreen.subScreens.walletScreen.rechargeHistory

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.walletScreen.WalletVM
import com.torsatro.app.models.RechargeHistoryResponse
import com.torsatro.app.shared.payment.paymentKit
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.white
import kotlin.time.Instant
import kotlinx.coroutines.flow.collectLatest
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_empty_no_transaction
import torsatro.composeapp.generated.resources.ic_price_star
import torsatro.composeapp.generated.resources.ic_shadowsss
import torsatro.composeapp.generated.resources.no_transactions
import torsatro.composeapp.generated.resources.no_transactions_sub_text
import torsatro.composeapp.generated.resources.recharge_wallet
import torsatro.composeapp.generated.resources.transactions
import torsatro.composeapp.generated.resources.view_all_records

@Composable
fun TransactionsListScreenFlow(dashboardViewModel: DashboardViewModel,
                               newRoute:(String) -> Unit) {

    val walletVM= koinViewModel<WalletVM>()
    val sharedPaymentKit = paymentKit()
    val centerTopTitle = stringResource(Res.string.transactions)
    val viewALlRecord = stringResource(Res.string.view_all_records)
    val rechargeWallet = stringResource(Res.string.recharge_wallet)

    var size by remember { mutableStateOf(IntSize.Zero) }

    val listState = rememberLazyListState()

    // Keyed on Unit, so it runs once each time this screen enters composition. The reset must come
    // before getRechargeHistory(true) so the first request starts from a cleared paging state.
    LaunchedEffect(Unit){
        walletVM.resetPagination()
        walletVM.getRechargeHistory(true)

    }

    // snapshotFlow emits only when the observed index changes, so scrolling within the same last
    // item does not fire repeated requests. For example, with 20 loaded items lastIndex is 19, and
    // the call fires when row 19 first becomes visible. With no items, lastIndex is -1 and the
    // visible index is null, so nothing is requested.
    LaunchedEffect(listState){
        snapshotFlow {
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        }.collect { lastVisibleIndex ->
            // load the next page once the last item comes into view; loadMoreTransactions skips it
            // while a page is loading or after the last page
            if (lastVisibleIndex != null && lastVisibleIndex == walletVM.allTransactions.lastIndex) {
                walletVM.loadMoreTransactions()
            }
        }
    }

    var rechargeHistoryListData by remember { mutableStateOf<RechargeHistoryResponse.OData?>(null)  }

    LaunchedEffect(Unit) {
        walletVM.rechargeHistoryResponse.collectLatest {
            rechargeHistoryListData = it?.oData
        }
    }


    val brush = remember(size) {
        if (size == IntSize.Zero) Brush.radialGradient(listOf(Color.Transparent, Color.Transparent)) else {
            Brush.radialGradient(
                colors = listOf(Color(0xFFFCAD09), Color(0xFFBA2706)),
                center = Offset(0.5961867f * size.width, size.height * 0.5f),
                radius = size.width * 1.0826666f
            )
        }
    }



    // The Box reserves room for the status bar and navigation bar, then stacks its children. The
    // empty-state view is added after the LazyColumn, so it is drawn on top of the list.
    Box(modifier = Modifier.fillMaxSize().statusBarsPadding().padding(WindowInsets.navigationBars.asPaddingValues()), contentAlignment = Alignment.TopStart) {

        // Horizontal padding plus 7dp gaps give the cards their spacing. The 16dp bottom padding
        // keeps the last card off the screen edge.
        LazyColumn(state = listState, contentPadding = PaddingValues(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 16.dp), verticalArrangement = Arrangement.spacedBy(7.dp)){
            // Rows are tracked by position only, because no key is given. Inserting items anywhere
            // but the end can make Compose reuse a row's state for a different item.
            items(walletVM.allTransactions){ item ->
                gameRoomListData(item)
            }
        }
        // Nothing here hides the list, so both show at once if the flag is true while items exist.
        if (walletVM.showEmptyScreen) {
            EmptyScreen(
                emptyImage = Res.drawable.ic_empty_no_transaction,
                message = stringResource(Res.string.no_transactions),
                subHeading = stringResource(Res.string.no_transactions_sub_text),
                 onClick = {

                }
            )
        }
    }

}


@Composable
fun gameRoomListData(
    item: RechargeHistoryResponse.RechargeHistoryItem,
    onClick: () -> Unit={}
){
    socialMediaKit()

    // The background and border use the same 10dp rounded shape. That shape does not clip
    // children, so the background image below clips itself to match the corners.
    Box(modifier = Modifier.fillMaxWidth().height(82.dp).background(Color.Transparent, shape = RoundedCornerShape(10.dp)).border(1.dp, mainButtonGradient, RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center){
        // FillBounds stretches the image to the card's full 82dp height and width, ignoring its
        // aspect ratio.
        Image(painter = painterResource(Res.drawable.ic_shadowsss), contentDescription = "", modifier = Modifier.fillMaxWidth().fillMaxHeight().clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.FillBounds)
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                Image(painter = painterResource(Res.drawable.ic_price_star), contentDescription = "")
                Spacer(modifier = Modifier.width(4.dp))
                // A null token count shows as empty text, not as the word "null".
                Text(item.tokens ?: "", color = white, style = bold(TextSize20()))
                // The weighted spacer takes all leftover width in the row, pushing the date text
                // to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // The result of handleNull is passed to notificationFormatedDate. Any text that
                // does not parse comes back as "Invalid Date", not as an exception.
                Text(item.createdAt.handleNull().notificationFormatedDate(TimeZone.currentSystemDefault()),
                    color = white, style = TextSize16())
            }
            Spacer(modifier = Modifier.height(5.dp))
            Text(item.description ?: "", color = white, style = semiBold(TextSize16()))
        }
    }
    
}


/**
 * Expects exactly "year-month-day hour:minute:second" with one space, and reads it as UTC. It then
 * converts to timeZone and builds "dd Mon yy - h:mm AM/PM".
 */
fun String.notificationFormatedDate(timeZone: TimeZone = TimeZone.currentSystemDefault()): String {
    return try {
        val dateTimeParts = this.split(" ")
        // Extra or missing spaces, such as an ISO "T" separator, give a part count other than 2
        // and end here.
        if (dateTimeParts.size != 2) {
            return "Invalid Date"
        }
        val dateParts = dateTimeParts[0].split("-")
        val timeParts = dateTimeParts[1].split(":")
        // Catches input like "10:05" that has no seconds, because every field is required.
        if (dateParts.size != 3 || timeParts.size != 3) {
            return "Invalid Date"
        }
        val year = dateParts[0].toInt()
        val month = dateParts[1].toInt()
        val day = dateParts[2].toInt()
        val hour = timeParts[0].toInt()
        val minute = timeParts[1].toInt()
        // A fractional second such as "05.5" makes toInt throw, which the catch below turns into
        // "Invalid Date".
        val second = timeParts[2].toInt()

        // Out-of-range fields, such as month 13 or hour 24, make this constructor throw, which is
        // also caught below.
        val localDateTime = LocalDateTime(year, month, day, hour, minute, second)
        // Reading the fields as UTC and then converting is what moves the time into the viewer's
        // zone. For example, 18:07 UTC shown in UTC+05:30 becomes 23:37.
        val utcInstant = localDateTime.toInstant(TimeZone.UTC)
        val converted = utcInstant.toLocalDateTime(timeZone)

        // Maps 24-hour to 12-hour time: hour 0 gives 12, hour 13 gives 1, and hours 1 to 12 stay
        // as they are. The AM/PM suffix is chosen separately, so hour 12 becomes "12:.. PM" and
        // hour 0 becomes "12:.. AM".
        val hour12 = when {
            converted.hour == 0 -> 12
            converted.hour > 12 -> converted.hour - 12
            else -> converted.hour
        }
        val amPm = if (converted.hour >= 12) "PM" else "AM"
        val formattedTime = "$hour12:${
            converted.minute.toString().padStart(2, '0')
        } $amPm"

        val formattedDay = converted.dayOfMonth.toString().padStart(2, '0')
        // The month enum name, such as MARCH, becomes "Mar" by lowercasing, capitalizing the first
        // letter and keeping three characters.
        val formattedMonth = converted.month.name.lowercase().replaceFirstChar(Char::uppercase).take(3)
        // Only the last two digits of the year are kept.
        val formattedYear = converted.year.toString().takeLast(2)

        "$formattedDay $formattedMonth $formattedYear - $formattedTime"
    } catch (e: Exception) {
        e.printStackTrace()
        "Invalid Date"
    }
}

/**
 * Parses an ISO-8601 instant that carries its own offset or a trailing Z, so no UTC assumption is
 * needed. It then produces the same layout as notificationFormatedDate. Any parse failure returns
 * "Invalid Date".
 */
fun String.agentEarningFormatedDate(timeZone: TimeZone = TimeZone.currentSystemDefault()): String {
    return try {
        val instant = Instant.parse(this)
        val converted = instant.toLocalDateTime(timeZone)

        val hour12 = when {
            converted.hour == 0 -> 12
            converted.hour > 12 -> converted.hour - 12
            else -> converted.hour
        }
        val amPm = if (converted.hour >= 12) "PM" else "AM"
        val formattedTime = "$hour12:${
            converted.minute.toString().padStart(2, '0')
        } $amPm"

        val formattedDay = converted.dayOfMonth.toString().padStart(2, '0')
        val formattedMonth = converted.month.name.lowercase().replaceFirstChar(Char::uppercase).take(3)
        val formattedYear = converted.year.toString().takeLast(2)

        "$formattedDay $formattedMonth $formattedYear - $formattedTime"
    } catch (e: Exception) {
        e.printStackTrace()
        "Invalid Date"
    }
}


/**
 * Same conversion as agentEarningFormatedDate, except that the year keeps up to four digits.
 */
fun String.eventTaskFormatedDate(timeZone: TimeZone = TimeZone.currentSystemDefault()): String {
    return try {
        val instant = Instant.parse(this)
        val converted = instant.toLocalDateTime(timeZone)

        val hour12 = when {
            converted.hour == 0 -> 12
            converted.hour > 12 -> converted.hour - 12
            else -> converted.hour
        }
        val amPm = if (converted.hour >= 12) "PM" else "AM"
        val formattedTime = "$hour12:${
            converted.minute.toString().padStart(2, '0')
        } $amPm"

        val formattedDay = converted.dayOfMonth.toString().padStart(2, '0')
        val formattedMonth = converted.month.name.lowercase().replaceFirstChar(Char::uppercase).take(3)
        val formattedYear = converted.year.toString().takeLast(4)

        "$formattedDay $formattedMonth $formattedYear - $formattedTime"
    } catch (e: Exception) {
        e.printStackTrace()
        "Invalid Date"
    }
}

/**
 * Parses an ISO-8601 instant like the two functions above, but the output leaves out the year
 * entirely and puts a comma before the time: "dd Mon, h:mm AM/PM".
 */
fun String.eventDetailsFormatedDate(timeZone: TimeZone = TimeZone.currentSystemDefault()): String {
    return try {
        val instant = Instant.parse(this)
        val converted = instant.toLocalDateTime(timeZone)

        val hour12 = when {
            converted.hour == 0 -> 12
            converted.hour > 12 -> converted.hour - 12
            else -> converted.hour
        }
        val amPm = if (converted.hour >= 12) "PM" else "AM"
        val formattedTime = "$hour12:${
            converted.minute.toString().padStart(2, '0')
        } $amPm"

        val formattedDay = converted.dayOfMonth.toString().padStart(2, '0')
        val formattedMonth = converted.month.name.lowercase().replaceFirstChar(Char::uppercase).take(3)
        val formattedYear = converted.year.toString().takeLast(2)

        "$formattedDay $formattedMonth, $formattedTime"
    } catch (e: Exception) {
        e.printStackTrace()
        "Invalid Date"
    }
}
