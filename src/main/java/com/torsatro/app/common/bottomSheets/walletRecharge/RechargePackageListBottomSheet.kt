/*
 * Shows wallet recharge packages in a modal bottom sheet and reports the package the user taps
 * through onClick. Both ways of closing the sheet go to commonInterface.closeSheet.
 * RechargePackageListBottomSheet draws a gradient card with a header and one RechargeItem per
 * package. While the payment view model's apiCall is UiState.Loading, it lays LoadingDialog over
 * the card. LoadingDialog plays a looping Lottie animation, built from a bundled JSON file, inside
 * a popup that taps cannot close.
 */
package com.torsatro.app.common.bottomSheets.walletRecharge

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.MakePaymentBottomSheetVM
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.mainScreen.subScreens.accountScreens.SimplePriceBox1
import com.torsatro.app.models.rechargeCoin.RechargeCoinListResponse
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_price_star
import torsatro.composeapp.generated.resources.recharge_wallet

/**
 * The sheet's dismiss request and the close icon both call commonInterface.closeSheet, so the
 * caller decides when the sheet leaves composition. A null rechargeData shows only the header and
 * spacing, with no package rows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RechargePackageListBottomSheet(
    rechargeData: List<RechargeCoinListResponse.Package>?,
    onClick: (RechargeCoinListResponse.Package) -> Unit,
    commonInterface: BottomSheetCommonInterface
) {
    // The view model comes from Koin, and only its apiCall state is read here, to decide whether
    // the loading overlay appears.
    val makePaymentBottomSheetVM: MakePaymentBottomSheetVM = koinViewModel()

    // With skipPartiallyExpanded = true the sheet opens fully expanded and has no half-height
    // resting state.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val selectedPaymentOption = remember { mutableStateOf("card") }

    // The sheet surface is transparent, square and has no drag handle, so the visible rounded
    // corners and gradient border come from the inner Box.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = modalBottomSheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        dragHandle = {},
        content = {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart

            ) {

                // matchParentSize sizes the background to the Box after the Column sets its
                // height. The image is cropped to fit the list and never changes the sheet's size.
                Image(
                    painter = painterResource(Res.drawable.ic_gradient_back),
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize(),
                    contentScale = ContentScale.Crop
                )

                // verticalScroll lets a long package list scroll inside the sheet instead of being
                // cut off.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(10.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // weight(1f) gives the title all leftover width, which pushes the close
                        // icon to the far end of the row.
                        Text(
                            text = stringResource(Res.string.recharge_wallet), color = white,
                            style = bold(TextSize22()),
                            modifier = Modifier
                                .weight(1f)
                        )

                        // A null indication with its own interaction source means the close icon
                        // gets no ripple when tapped.
                        Image(
                            painter = painterResource(Res.drawable.ic_close_new), contentDescription = null,
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                commonInterface.closeSheet()
                            })

                    }

                    Spacer(modifier = Modifier.height(2.dp))

                    // Each package gets an 8dp spacer before it. The first row therefore sits 10dp
                    // below the header (2 + 8), and three packages produce three spacer and row
                    // pairs.
                    rechargeData?.forEach { item ->
                        Spacer(modifier = Modifier.height(8.dp))
                        // The item's callback closes over this package, so a tap anywhere on the
                        // row hands exactly this item to onClick.
                        RechargeItem(item) {
                            onClick(item)
                        }
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                }

                // This overlay is the last child of the Box, so it draws above the list, and the
                // check runs again on each recomposition.
                if (makePaymentBottomSheetVM.apiCall is UiState.Loading)
                    LoadingDialog()
            }
        })


}

/**
 * Draws one 50dp-high gradient row with the package name on the left and its price on the right.
 * The whole-row click and SimplePriceBox1's own callback both invoke callback.
 */
@Composable
fun RechargeItem(data: RechargeCoinListResponse.Package, callback: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(interactionSource = null, indication = null) { callback() },
        contentAlignment = Alignment.TopStart
    ) {

        // Both inner Rows use weight(1f), so the name half and the price half each get an equal
        // share of the width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Row(
                modifier = Modifier
                    .weight(1f), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_price_star), contentDescription = ""
                )


                Spacer(modifier = Modifier.width(4.dp))

                // A null packageName shows as blank text. The -1.5dp offset moves the text up a
                // little relative to the star icon.
                androidx.compose.material.Text(
                    data.packageName.orEmpty(),
                    style = bold(TextSize20()),
                    modifier = Modifier
                        .offset(y = (-1.5).dp),
                    color = white
                )
            }

            Row(
                modifier = Modifier
                    .weight(1f), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {

                // A null totalPrice is passed on as an empty string.
                SimplePriceBox1(data.totalPrice.orEmpty()) {
                    callback()
                }

            }
        }
    }
}


/**
 * Plays a looping loading animation in a popup for as long as the caller keeps this composable in
 * composition.
 */
@Composable
fun LoadingDialog() {

    var animationLink by remember { mutableStateOf("") }
    // isAnimPlay starts true, and nothing in this function changes it, so the animation plays the
    // whole time the popup is shown.
    var isAnimPlay by remember { mutableStateOf(true) }

    // The composition is built from the bundled JSON file, whose bytes are decoded to a string
    // with decodeToString's default UTF-8.
    val compositionResult = rememberLottieComposition {
        LottieCompositionSpec.JsonString(
            Res.readBytes("files/loading_animation.json").decodeToString()
        )
    }
    // With Int.MAX_VALUE iterations the animation repeats for as long as any loading state
    // realistically lasts. animationState holds the current progress that the painter reads.
    val animationState by animateLottieCompositionAsState(
        composition = compositionResult.value,
        isPlaying = isAnimPlay,
        iterations = Int.MAX_VALUE,
    )
    // onDismissRequest does nothing, so even a back press, which does request dismissal, leaves
    // the popup showing. Only the caller removing LoadingDialog hides it, which happens when
    // apiCall is no longer Loading.
    Popup(
        onDismissRequest = {},
        properties = PopupProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {

        Column(
            modifier = Modifier
                .background(Color.Transparent)
                .padding(16.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center

        ) {

            // The progress lambda reads animationState on each frame, and FillHeight scales the
            // animation to the fixed 150dp height.
            Image(
                modifier = Modifier
                    .height(150.dp),
                painter = rememberLottiePainter(composition = compositionResult.value,
                    progress = { animationState }),
                contentDescription = null,
                alignment = Alignment.Center,
                contentScale = ContentScale.FillHeight
            )

        }
    }

}
