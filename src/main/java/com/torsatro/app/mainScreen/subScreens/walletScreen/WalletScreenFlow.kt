/*
 * Renders the wallet tab: a full-screen gradient background, a header with the user's coin
 * balance, a row that opens the transactions route, and a collapsible card listing recharge
 * packages from WalletVM. One-time effects start the data flow. One asks WalletVM for packages,
 * and another copies each package response into local state through updateRechargeCoinList. A
 * third refreshes the profile and seeds the user from stored preferences, and a fourth passes each
 * profile emission to updateWalletUserDetails. Tapping a package price sets walletVM.isMakePayment
 * and walletVM.data, which brings up the payment sheet; a successful payment hands over to the
 * recharge sheet through isWalletRecharge, so these nullable VM fields decide which sheet is
 * drawn.
 */
package com.torsatro.app.mainScreen.subScreens.walletScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.NewMakePaymentBottomSheet
import com.torsatro.app.common.bottomSheets.walletRecharge.WalletRechargeBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.SimpleListItem1
import com.torsatro.app.mainScreen.subScreens.accountScreens.SimpleListItem2
import com.torsatro.app.mainScreen.subScreens.accountScreens.SimplePriceBox1
import com.torsatro.app.models.rechargeCoin.RechargeCoinListResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.payment.paymentKit
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.TextSize33
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.balance
import torsatro.composeapp.generated.resources.coin_gift
import torsatro.composeapp.generated.resources.ic_down_arrow
import torsatro.composeapp.generated.resources.ic_dollar
import torsatro.composeapp.generated.resources.ic_price_star
import torsatro.composeapp.generated.resources.ic_recharge_wallets
import torsatro.composeapp.generated.resources.ic_transection
import torsatro.composeapp.generated.resources.ic_up_arrow
import torsatro.composeapp.generated.resources.ic_wallet_banner
import torsatro.composeapp.generated.resources.recharge_wallet
import torsatro.composeapp.generated.resources.transactions
import torsatro.composeapp.generated.resources.view_all_records

/**
 * dashboardViewModel supplies refreshProfile and the profileResponse flow; newRoute takes a route
 * string and is called only by the transactions row.
 */
@Composable
fun WalletScreenFlow(dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit) {
    // Resolved through Koin; it holds the package flow, the current user and the sheet fields that
    // the whole function reads and writes.
    val walletVM: WalletVM = koinViewModel()

    // Obtained on each composition and passed only to the payment sheet.
    val paymentKit = paymentKit()
    // Resolved up front so the lazy items and click lambdas reuse them; allRecord is the subtitle
    // of both list rows.
    val trans = stringResource(Res.string.transactions)
    val allRecord = stringResource(Res.string.view_all_records)
    val rechargeWallet = stringResource(Res.string.recharge_wallet)


    // Measured pixel size of the outer Box; it stays Zero until the first layout, so the first
    // frame draws with the transparent placeholder brush.
    var size by remember { mutableStateOf(IntSize.Zero) }

    // Keyed on size, so the brush is rebuilt only when the Box is resized. For example, 1080 by
    // 2000 px gives a center near (644, 1000) and a radius near 1169 px.
    val gradient = remember(size) {
        if (size == IntSize.Zero) {
            // Both stops are transparent, so nothing shows until a real size is known.
            Brush.radialGradient(listOf(Color.Transparent, Color.Transparent))
        } else {
            // Center at 59.6% of the width, at half of the height
            val center = Offset(
                x = size.width * 0.5961867f,
                y = size.height * 0.5f
            )

            // The radius depends only on the width, so a change in height moves the center but
            // does not change how far the gradient spreads.
            val radius = size.width * 1.0826666f

            Brush.radialGradient(
                colors = listOf(
                    Color(0xFFFCAD09), // center color
                    Color(0xFFBA2706)  // edge color
                ),
                center = center,
                radius = radius
            )
        }
    }


    // Keyed on Unit, so the package request runs once when the screen enters composition and not
    // on every recomposition.
    LaunchedEffect(Unit) {
        walletVM.getRechargePackages()
    }


    // Latest package payload; it stays null until the first emission, and while it is null the
    // expanded card is not drawn.
    val rechargeCoinListData = remember {
        mutableStateOf<RechargeCoinListResponse.OData?>(null)
    }

    // If the handler is still running when a newer response arrives, collectLatest cancels it and
    // handles the newer value.
    LaunchedEffect(Unit) {
        walletVM.rechargeCoinListResponse.collectLatest {
            updateRechargeCoinList(it, rechargeCoinListData)
        }
    }

    // The stored user is filled right after the refresh starts, so the header can show a balance
    // before any refreshed profile is emitted; if either the manager or the stored user is null,
    // nothing is filled.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
        walletVM.sharedPreferenceManager?.getCurrentUser()?.let { walletVM.fillUserDetails(it) }
    }

    LaunchedEffect(Unit) {
        // Every profile emission is handed to updateWalletUserDetails, including the ones caused by
        // refreshProfile after a payment.
        dashboardViewModel.profileResponse.collectLatest { response ->
            updateWalletUserDetails(response, walletVM)
        }
    }

    // statusBarsPadding comes before onSizeChanged and background, so the measured size and the
    // painted area are the same region below the status bar, and the gradient center matches what
    // is drawn.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .onSizeChanged { size = it } // <-- get actual box size
            .background(gradient),
        contentAlignment = Alignment.TopStart
    ) {
        // Holds three items in order: the balance header, the transactions row and the recharge
        // section.
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
        ) {

            // Header Section

            item {
                // Fixed 115dp header; the banner is cropped to fill it, and the row below is drawn
                // on top of it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(115.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_wallet_banner),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )

                    Row(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_dollar),
                            contentDescription = "",
                            modifier = Modifier
                                .size(83.dp)
                        )

                        Column(
                            modifier = Modifier
                                .wrapContentHeight()
                                .clipToBounds()
                                .graphicsLayer { clip = false },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {

                            // Shows the user's walletTokens, or an empty string until a user has
                            // been filled.
                            Text(
                                walletVM?.currentUser?.walletTokens ?: "",
                                color = white,
                                style = TextSize33().bold(),
                            )
                            // The offset moves only the drawing, not the measured layout, so the
                            // Column keeps the height of the unshifted texts while both labels sit
                            // 20dp higher.
                            Text(
                                stringResource(Res.string.balance),
                                color = white,
                                fontSize = 18.sp,
                                modifier = Modifier.offset(y = (-20).dp),
                                style = TextSize16().bold()

                            )

                            Text(
                                stringResource(Res.string.coin_gift),
                                color = white,
                                fontSize = 18.sp,
                                modifier = Modifier.offset(y = (-20).dp),
                                style = TextSize12()

                            )
                        }

                    }
                }
            }


            item {
                Spacer(modifier = Modifier.height(12.dp))

                // Navigation goes through newRoute with the transactions screen's route; this
                // screen keeps no navigation state of its own.
                SimpleListItem1(
                    icon = painterResource(Res.drawable.ic_transection),
                    title = trans,
                    subtitle = allRecord,
                    onClick = {
                        newRoute(DashboardSubScreen.TransactionsListScreenFlow.route)

                    }
                )

            }


            item {

                // Starts expanded. It is a plain remember inside a lazy item, so it can reset to
                // expanded if the item leaves composition when scrolled away.
                val isPoliExpanded = remember { mutableStateOf(true) }

                Spacer(modifier = Modifier.height(10.dp))

                // The package card and SimpleListItem2 overlap in this Box. The card starts 55dp
                // down and the list item is drawn after it, so the item sits over the card's top
                // edge, and the card's 30dp spacer keeps the first package clear of it.
                Box {

                    // Measured size of the package card, kept apart from the outer size so each
                    // gradient fits its own area.
                    var sizeData by remember { mutableStateOf(IntSize.Zero) }

                    // Same pattern as the outer background. With a card width of 1000 px, the
                    // center x is near 596 and the radius near 844.
                    val gradient = remember(sizeData) {
                        if (sizeData == IntSize.Zero) {
                            Brush.radialGradient(listOf(Color.Transparent, Color.Transparent))
                        } else {
                            // Center at 59.6% of the width, at about half of the height
                            val center = Offset(
                                x = sizeData.width * 0.5961818f,
                                y = sizeData.height * 0.49980253f
                            )

                            val radius = sizeData.width * 0.8436061f
                            Brush.radialGradient(
                                colors = listOf(
                                    Color(0xFFBA2706), // center color
                                    Color(0xFF2F120B)  // edge color
                                ),
                                center = center,
                                radius = radius
                            )
                        }
                    }

                    // Collapsing removes the card from composition, so the Box shrinks to the
                    // height of the list item alone.
                    if (isPoliExpanded.value) {
                        // Inside the Column, padding comes before onSizeChanged, clip and
                        // background. sizeData therefore leaves out the 55dp top and 12dp bottom
                        // margins, and the gradient and rounded clip cover only the visible card.
                        rechargeCoinListData.value?.let { packages ->

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, top = 55.dp, end = 0.dp, bottom = 12.dp)
                                    .onSizeChanged { sizeData = it } // <-- get actual box size
                                    .clip(shape = RoundedCornerShape(12.dp))
                                    .background(gradient)

                            ,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start

                        ) {
                            Spacer(modifier = Modifier.height(30.dp))

                                // A null list gives no rows, but the card and its spacer are still
                                // drawn.
                                val walletList = packages.list ?: emptyList()

                                // The index i is used only by the click handler; each package
                                // gives one row with its name on the left and its price on the
                                // right.
                                walletList.forEachIndexed { i, packageItem ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 10.dp, vertical = 10.dp),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Both inner rows have weight 1f, so they split the width
                                        // equally no matter how long the name or price is.
                                        Row(
                                            modifier = Modifier.weight(1f), // take half space
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Image(
                                                painter = painterResource(Res.drawable.ic_price_star),
                                                contentDescription = ""
                                            )

                                            Spacer(modifier = Modifier.width(4.dp))

                                            Text(
                                                packageItem.packageName ?: "",
                                                color = white,
                                                style = TextSize20().bold()
                                            )
                                        }

                                        Row(
                                            modifier = Modifier.weight(1f), // take half space
                                            horizontalArrangement = Arrangement.End,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // An empty string is passed when totalPrice is null,
                                            // but the package stays tappable.
                                            SimplePriceBox1(packageItem.totalPrice ?: "") {
                                                // walletList[i] is the same item as packageItem. A
                                                // non-null value here opens the payment sheet below,
                                                // and data keeps the package for the recharge
                                                // sheet that follows.
                                                walletVM.isMakePayment = walletList[i]
                                                walletVM.data = walletList[i]
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    }

                    // Only onClick flips isPoliExpanded; the arrow image and the expanded flag are
                    // read from the same state, so they stay in step with the card.
                    SimpleListItem2(
                        icon = painterResource(Res.drawable.ic_recharge_wallets),
                        title = rechargeWallet,
                        subtitle = allRecord,
                        arrow = painterResource(if (isPoliExpanded.value) Res.drawable.ic_up_arrow else Res.drawable.ic_down_arrow),
                        expanded = isPoliExpanded.value,
                        onClick = { isPoliExpanded.value = !isPoliExpanded.value },
                        onArrowClick = {

                        }
                    )
                }

            }
        }
    }

    // Placed outside the Box so the sheet is not part of the scrolling list; it is composed while
    // isMakePayment holds a package, and that package is passed as data.
    if (walletVM.isMakePayment != null) {
        NewMakePaymentBottomSheet(
            commonInterface = object : BottomSheetCommonInterface {
                // The profile is refreshed so the new balance reaches updateWalletUserDetails. The recharge
                // sheet is set before the payment sheet is cleared, so one of them is always on
                // screen.
                override fun moveNextScreen() {
                    dashboardViewModel.refreshProfile()

                    walletVM.isWalletRecharge = walletVM.data
                    walletVM.isMakePayment = null
                }

                // Dismissing clears only isMakePayment; walletVM.data keeps the last package until
                // the next price tap replaces it.
                override fun closeSheet() {
                    walletVM.isMakePayment = null
                }
            },data = walletVM.isMakePayment, paymentKit = paymentKit
        )

    }


    // Shown once the payment sheet's moveNextScreen has copied data into isWalletRecharge; name
    // and price are read from walletVM.data, not from the let value.
    walletVM.isWalletRecharge?.let {
        object : BottomSheetCommonInterface{
            override fun moveNextScreen() {
                // Finishing the recharge sheet clears only its own field, which ends the flow
                // because isMakePayment was already cleared.
                walletVM.isWalletRecharge = null
            }

            override fun closeSheet() {
                // Clears both fields so that neither sheet stays on screen after closing.
                walletVM.isMakePayment = null
                walletVM.isWalletRecharge = null
            }

        }.let { it1 ->
            WalletRechargeBottomSheet(
                name = walletVM.data?.packageName ?: "",
                price = walletVM.data?.totalPrice ?: "",
                commonInterface = it1
            )
        }

    }


}
