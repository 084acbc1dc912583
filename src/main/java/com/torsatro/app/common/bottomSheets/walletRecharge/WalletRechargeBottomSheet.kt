/*
 * Shows a wallet-recharge confirmation as a modal bottom sheet: a gradient-bordered card with
 * artwork, a banner holding the given name and price, a success message and a continue button. The
 * composable holds no state besides the sheet state. Every user action goes out through
 * BottomSheetCommonInterface: dismissing the sheet calls closeSheet, and the button calls
 * moveNextScreen. The sheet's own surface is transparent and has no handle, so the visible card
 * shape comes entirely from the inner box.
 */
package com.torsatro.app.common.bottomSheets.walletRecharge

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.TextSize22

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.account_created
import torsatro.composeapp.generated.resources.ic_payment_top
import torsatro.composeapp.generated.resources.ic_price_star
import torsatro.composeapp.generated.resources.ic_currency
import torsatro.composeapp.generated.resources.wallet_recharged_successfully
import torsatro.composeapp.generated.resources.`continue`

/**
 * The opt-in is required because ModalBottomSheet and its sheet state are experimental Material3
 * APIs. Name and price default to empty strings, which leaves the banner showing only its icons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletRechargeBottomSheet(
    name: String = "",
    price: String = "",
    commonInterface: BottomSheetCommonInterface,
) {
    // With skipPartiallyExpanded set, the sheet has no half-height stop, so it opens fully
    // expanded and a swipe down goes straight to hidden.
    val scaffoldState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // RectangleShape, a transparent container and an empty dragHandle lambda together hide the
    // sheet's default surface and handle. This composable keeps no shown or hidden flag of its
    // own, so whether the sheet actually goes away after onDismissRequest depends on what
    // closeSheet does.
    ModalBottomSheet(

        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = scaffoldState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {
        },
    ) {
        // The clip comes before the border, so the background image is cut to the same 16dp
        // rounded corners that the gradient border outlines.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the image to the box only after the column inside has been
            // measured, so the artwork fills the card without changing its height. Crop fills that
            // area without stretching the image.
            Image(
                painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )

            // verticalScroll lets the content scroll when the card is taller than the space the
            // sheet gets, for example on short screens or with large font scaling.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(14.dp))
                Image(
                    painterResource(Res.drawable.account_created),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.height(14.dp))

                // The fixed 52dp height bounds the banner image behind it and the name and price
                // row drawn over it.
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp), contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_payment_top),
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    // Both inner rows take weight(1f), so they split the remaining width evenly.
                    // For example, a 300dp banner loses 24dp to the padding, and each half gets
                    // 138dp. The name starts at the left edge of its half and the price ends at
                    // the right edge of its half. A long value stays inside its own half because
                    // neither Text limits its lines.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painterResource(Res.drawable.ic_price_star),
                                contentDescription = "",
                                modifier = Modifier.size(36.dp)
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            // The name is shown exactly as passed in, with no formatting.
                            Text(text = name, color = white, style = bold(TextSize20()))
                        }

                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The currency icon is tinted white at 70% alpha, so it looks dimmer
                            // than the full-white price beside it.
                            Image(
                                painterResource(Res.drawable.ic_currency),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp),
                                colorFilter = ColorFilter.tint(white.copy(alpha = 0.7f))
                            )
                            Spacer(modifier = Modifier.width(4.dp))

                            Text(text = price, color = white, style = bold(TextSize20()))
                        }
                    }
                }

                Spacer(modifier = Modifier.height(14.dp))


                // fillMaxWidth together with TextAlign.Center keeps the message centred on every
                // line if it wraps.
                androidx.compose.material3.Text(
                    text = stringResource(Res.string.wallet_recharged_successfully),
                    modifier = Modifier.fillMaxWidth(),
                    color = white,
                    textAlign = TextAlign.Center,
                    style = bold(TextSize22()),
                )
                Spacer(modifier = Modifier.height(14.dp))



                // Continue only calls moveNextScreen and does not call closeSheet, so removing the
                // sheet on this path is left to that callback.
                MainButtonNew(
                    heading = stringResource(Res.string.`continue`),
                    clicked = {
                        commonInterface.moveNextScreen()
                    }
                )
                Spacer(modifier = Modifier.height(15.dp))
            }
        }

    }


}
