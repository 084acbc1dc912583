/*
 * Shows an agent's withdrawal requests as a paged list of cards, with an empty-state image laid
 * over the list when the view model reports no records. AgentWithdrawRecordsScreenFlow reads list,
 * loading and paging flags from AgentWithdrawRecordsVm, asks it for the first page on entry, and
 * asks for the next page as the user scrolls near the end. It also asks for the first page again
 * when the dashboard's notification count changes to a positive value. SimpleListTransaction draws
 * one record; it is the only composable the list uses per item.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRecord

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.subScreens.walletScreen.rechargeHistory.agentEarningFormatedDate
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.models.agent.WithdrawalRequestListResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.FustatFontFamily
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.credits
import torsatro.composeapp.generated.resources.ic_currency
import torsatro.composeapp.generated.resources.no_withdraw_record_empty
import torsatro.composeapp.generated.resources.no_withdraw_records_yet
import torsatro.composeapp.generated.resources.notes
import torsatro.composeapp.generated.resources.view_receipt

@Composable
fun AgentWithdrawRecordsScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (dest: String) -> Unit
) {
    // Koin supplies this view model; all paging state is read from it and all page requests go
    // through getWithdrawalRecords.
    val agentRequestsVm = koinViewModel<AgentWithdrawRecordsVm>()

    val lazyListState = rememberLazyListState()
    val listingData = agentRequestsVm.allListings
    val showEmptyScreen = agentRequestsVm.showEmptyScreen
    val isLoading = agentRequestsVm.isLoading
    // These four values are read once per composition, so the blocks below see the values from the
    // latest recomposition.
    val hasMore = agentRequestsVm.hasMore

    // Check if we should load more items
    val shouldLoadMore = remember(isLoading, hasMore) {
        // The remember keys mean this derived state is rebuilt whenever isLoading or hasMore
        // change, because the lambda captures them as plain values; only the scroll position is
        // tracked live.
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            // The count includes the top and bottom spacers, so once the list is laid out it is at
            // least 2, even with no records.
            val totalItemsNumber = layoutInfo.totalItemsCount
            // Falls back to index 0 when nothing is visible yet.
            val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)
            // Triggers within three items of the end: with 10 records the total is 12, so it turns
            // true once the last visible index reaches 9, provided no request is running and more
            // pages exist.
            lastVisibleItemIndex >= totalItemsNumber - 3 && totalItemsNumber > 0 && !isLoading && hasMore
        }
    }

    // Runs once on entry: paging is reset and the first page is requested.
    LaunchedEffect(Unit) {
        agentRequestsVm.resetPagination()
        agentRequestsVm.getWithdrawalRecords(loadMore = false)
    }

    // Load more when scrolled to bottom
    LaunchedEffect(shouldLoadMore.value) {
        // Fires only when the flag changes, so staying near the bottom asks for one page until
        // loading or hasMore changes and the flag is rebuilt.
        if (shouldLoadMore.value && hasMore) {
            agentRequestsVm.getWithdrawalRecords(loadMore = true)
        }
    }

    // Refresh on notification change
    LaunchedEffect(dashboardViewModel.notificationCount) {
        // This also runs on first composition, so with a positive count on entry both this block
        // and the entry block request a first page.
        if (dashboardViewModel.notificationCount > 0) {
            // Sets the page back to 1 directly, instead of calling resetPagination, before
            // reloading from the start.
            agentRequestsVm.currentPage = 1
            agentRequestsVm.getWithdrawalRecords(loadMore = false)
        }
    }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.statusBarsPadding()) {
            Box(Modifier.fillMaxSize()) {

                // Item 0 is a 20.dp spacer and the last item a 90.dp spacer; records sit between
                // them, which shifts their list indices by one.
                LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyListState) {
                        item { Spacer(Modifier.height(20.dp)) }
                        items(listingData) { item ->
                            SimpleListTransaction(item = item)
                        }
                        item {
                            Spacer(Modifier.height(90.dp))
                        }

                }

                // Drawn after the list in the same Box, so the empty state sits on top of the
                // list; the bottom padding of 110.dp lifts it above the lower edge.
                if (showEmptyScreen) {
                    Box(Modifier.fillMaxSize().padding(bottom = 110.dp)) {
                        EmptyScreen(
                            emptyImage = Res.drawable.no_withdraw_record_empty,
                            message = stringResource(Res.string.no_withdraw_records_yet),
                            subHeading = "",
                            onClick = {},
                        )
                    }
                }
            }
        }
    }
}


/**
 * Renders one withdrawal record as a rounded card of up to four rows: id and date, credits and
 * amount, bank and status, and an optional notes and receipt row. onClick defaults to doing
 * nothing, and the list does not pass one.
 */
@Composable
fun SimpleListTransaction(
    item: WithdrawalRequestListResponse.WithdrawalRecord,
    onClick: () -> Unit = {}
) {

    // Obtained once per composition and captured by the receipt button's click handler.
    val socialMediaKit = socialMediaKit()
    val fustatFontFamily = FustatFontFamily()
    // Resolved here so that it can serve as a key for the remembered annotated notes below.
    val notesLabel = stringResource(Res.string.notes)


    // Clipping comes before background so that the gradient takes the rounded shape; the clickable
    // has no indication, so taps show no ripple.
    Column(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            )
            .padding(horizontal = 12.dp, vertical = 12.dp)
    ) {

        // Row 1: "#id" leftAlign | date rightAlign
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
        ) {

            // With weight 1 the id takes all width the date leaves over, which pushes the date to
            // the right edge.
            Text(
                text = "#${item.transactionId}",
                modifier = Modifier.width(0.dp).weight(1f),
                style = TextSize12().bold(),
                color = black
            )

            // A null requestedAt gives an empty date; otherwise it is formatted in the device's
            // current time zone.
            val formattedDate = item.requestedAt?.let {
                it.agentEarningFormatedDate(TimeZone.currentSystemDefault())
            } ?: ""
            Text(
                text = formattedDate,
                modifier = Modifier,
                style = TextSize12(),
                color = black,
            )
        }

        // Row 2: credits | currency amount
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
        ) {

            // creditsFmt, then a space, then the localized credits string.
            Text(
                text = "${item.creditsFmt} ${stringResource(Res.string.credits)}",
                modifier = Modifier,
                style = TextSize12().bold(),
                color = black,
            )

            Text(
                text = " = ",
                modifier = Modifier,
                style = TextSize12().bold(),
                color = black,
            )
            Image(
                painter = painterResource(Res.drawable.ic_currency),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
            Spacer(modifier = Modifier.width(2.dp))
            // A null amount shows as empty; fillMaxWidth lets the amount take the rest of the row
            // after the icon and spacer.
            Text(
                text = item.amount ?: "",
                style = TextSize14().bold(),
                color = black,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Row 3: Bank Name leftAlign | Status rightAlign
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
        ) {

            // Weighted like the id, so the bank text fills the space left of the status badge.
            Text(
                text = item.bankInfo ?: "",
                modifier = Modifier.width(0.dp).weight(1f),
                style = TextSize12(),
                color = black
            )

            // Status badge - gray rounded with padding
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .background(black.copy(alpha = 0.1f))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {})
            ) {
                // Uses the material3 Text, while the other texts here use material Text; a null
                // statusName leaves an empty badge.
                androidx.compose.material3.Text(
                    text = item.statusName ?: "",
                    style = TextSize13().Medium(),
                    color = Color.Black,
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 3.dp)
                )
            }
        }

        // Row 4 (Only shown if status == 1 AND (adminNotes OR payslipUrl present)):
        // Left: "Notes: text" | Right: "View receipt" button (if payslipUrl present)
        if (item.status == "1" && (!item.adminNotes.isNullOrEmpty() || !item.payslipUrl.isNullOrEmpty())) {
            // Only reached when status is the string "1" and at least one of adminNotes or
            // payslipUrl is non-empty; for example, with no notes but a payslip URL, the row holds
            // only the button.
            Spacer(modifier = Modifier.height(5.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {

                // Left: Notes label + value
                if (!item.adminNotes.isNullOrEmpty()) {
                    // Keyed on the label and the notes, so the styled string is rebuilt only when
                    // one of them changes.
                    val annotatedNotes = remember(notesLabel, item.adminNotes) {
                        buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                    fontSize = 12.sp,
                                    fontFamily = fustatFontFamily
                                )
                            ) {
                                // The label is bold and the value normal weight, both 12.sp in the
                                // Fustat family.
                                append(notesLabel)
                            }
                            withStyle(
                                SpanStyle(
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 12.sp,
                                    fontFamily = fustatFontFamily,
                                )
                            ) {
                                // The leading space separates value from label; the guard above
                                // has already ruled out null and empty notes.
                                append(" ${item.adminNotes ?: ""}")
                            }
                        }
                    }

                    // Weight 1 lets the notes fill the row up to the fixed-width receipt button,
                    // or the whole row when there is no button.
                    Text(
                        text = annotatedNotes,
                        color = black,
                        modifier = Modifier.width(0.dp).weight(1f)
                    )
                }

                // Right: "View receipt" button (if payslipUrl present) - fixed 100.dp
                if (!item.payslipUrl.isNullOrEmpty()) {
                    // Fixed at 100.dp by 36.dp, so long notes wrap rather than squeeze the button.
                    MainButtonNew(
                        modifier = Modifier
                            .width(100.dp)
                            .height(36.dp),
                        heading = stringResource(Res.string.view_receipt),
                        textStyle = TextSize14().bold(),
                        clicked = {
                            if (item.payslipUrl.isNotEmpty()) {
                                // The emptiness check is repeated when the button is tapped,
                                // before the receipt URL is opened through socialMediaKit.
                                socialMediaKit.openUrl(item.payslipUrl)
                            }
                        }
                    )
                }
            }
        }
    }
}
