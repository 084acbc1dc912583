/*
 * Shows a modal bottom sheet for paying for a recharge package. The package's name, total price,
 * subtotal and tax come from nullable package data, and each falls back to an empty string when it
 * is missing. Pressing the pay button asks the view model for the package's agents, and its
 * callback puts the result into showChooseAgent, which composes an agent picker sheet. Choosing an
 * agent then chains three calls: a recharge call, a Stripe payment through paymentKit, and a
 * completion call, after which the caller's moveNextScreen runs. While the view model's apiCall is
 * Loading, a looping Lottie popup is drawn over the sheet.
 */
package com.torsatro.app.common.bottomSheets.makePaymentBottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.chooseAgent.ChooseAgentListBottomSheet
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.rechargeCoin.RechargeCoinListResponse
import com.torsatro.app.shared.payment.PaymentMethodInterface
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.mainButtonGradient3
import com.torsatro.app.theme.white
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.choose_payment_method
import torsatro.composeapp.generated.resources.credit_Debit_Cards
import torsatro.composeapp.generated.resources.ic_card_payment
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_currency
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_payment_top
import torsatro.composeapp.generated.resources.ic_price_star
import torsatro.composeapp.generated.resources.make_Payment
import torsatro.composeapp.generated.resources.price_Details
import torsatro.composeapp.generated.resources.sub_total
import torsatro.composeapp.generated.resources.tax

@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeApi::class,
    ExperimentalResourceApi::class
)
/**
 * eventId is used only by the final getCompleteRecharge call. When data is null, every label shows
 * "" and "" is sent as the package id. commonInterface.closeSheet runs on dismiss, on the close
 * icon, and before payment starts.
 */
@Composable
fun NewMakePaymentBottomSheet(
    eventId: String = "",
    commonInterface: BottomSheetCommonInterface,
    data: RechargeCoinListResponse.Package?,
    paymentKit: PaymentMethodInterface,
    ) {
    // The view model holds the state shared between this sheet and the agent picker.
    // showChooseAgent decides whether the picker is composed, and rechargeInitResponse carries the
    // payment reference and purchase id between the chained calls.
    val makePaymentBottomSheetVM = koinViewModel<MakePaymentBottomSheetVM>()
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded position.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Only the "card" option exists, so this value can only ever be "card". It drives the
    // highlight alone and is never passed to any payment call.
    var selectedMethod by remember { mutableStateOf("card") }

    // Transparent container, rectangle shape and an empty drag handle leave the rounded,
    // gradient-bordered Box below as the only visible frame of the sheet.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },

        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        containerColor = Color.Transparent,
        shape = RectangleShape,
        dragHandle = {}
    ) {
        // Clipping before the border cuts the background image to the 16dp corners, and the border
        // is then drawn along the same outline.
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the background image to the Box as measured by the Column, so
            // the image never makes the sheet taller than its content.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // Vertical scrolling keeps the pay button reachable when the content is taller than
            // the screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // The close icon has no ripple (indication = null) and calls the same
                    // closeSheet as a swipe or outside tap.
                    Image(
                        painterResource(Res.drawable.ic_close_new),
                        modifier = Modifier.clickable(
                            interactionSource = remember {
                                MutableInteractionSource()
                            },
                            indication = null,
                        ) {
                            commonInterface.closeSheet()
                        },

                        contentDescription = null,
                    )
                }
                Spacer(Modifier.height(10.dp))
                // A fixed 52dp banner: the image fills it as a background and the Row below is
                // drawn on top of it.
                Box(modifier = Modifier.fillMaxWidth().height(52.dp)) {
                    Image(
                        painterResource(Res.drawable.ic_payment_top),
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentDescription = ""
                    )
                    Row(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This Row and the price Row each take weight(1f), so the name and the
                        // price each get half the banner width.
                        Row(modifier = Modifier.weight(1f) , horizontalArrangement = Arrangement.Start , verticalAlignment = Alignment.CenterVertically) {
                            Image(painterResource(Res.drawable.ic_price_star), modifier = Modifier.size(36.dp), contentDescription = "")
                            Spacer(Modifier.width(6.dp))
                            Text(data?.packageName ?: "", style = bold(TextSize20()), color = white)
                        }

                        Row(modifier = Modifier.weight(1f) , horizontalArrangement = Arrangement.End , verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painterResource(Res.drawable.ic_currency),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp),
                                colorFilter = ColorFilter.tint(white.copy(alpha = 0.7f))
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(data?.totalPrice ?: "", color = white, style = bold(TextSize20()))
                        }
                    }
                }

                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(Res.string.choose_payment_method),
                    color = white.copy(alpha = 0.7f),
                )
                Spacer(Modifier.height(12.dp))
                PaymentItemNew(
                    title = stringResource(Res.string.credit_Debit_Cards),
                    isSelected = selectedMethod == "card",
                    image = Res.drawable.ic_card_payment,
                    onClick = {selectedMethod = "card"}
                )

                Spacer(Modifier.height(15.dp))
                Text(
                    text = stringResource(Res.string.price_Details),
                    style = bold(TextSize14()),
                    color = white,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start
                )
                Spacer(Modifier.height(8.dp))
                // Subtotal, tax and the banner's totalPrice are shown exactly as the strings in
                // data; nothing is added up here.
                PriceRowNew(label = stringResource(Res.string.sub_total), value = data?.price ?: "")
                PriceRowNew(label = stringResource(Res.string.tax), value = data?.tax ?: "")

                Spacer(Modifier.height(15.dp))
                // The lambda passed to getPackageAgents receives the agent list, and storing it in
                // showChooseAgent is what opens the picker further down.
                MainButtonNew(
                    heading = stringResource(Res.string.make_Payment),
                    clicked = {
                        makePaymentBottomSheetVM.getPackageAgents(data?.id ?: "") {
                            makePaymentBottomSheetVM.showChooseAgent = it
                        }
                    }
                )

                Spacer(Modifier.height(10.dp))
            }

            // The loading popup is composed inside the sheet only while apiCall is Loading, and it
            // goes away as soon as apiCall holds any other state.
            if (makePaymentBottomSheetVM.apiCall is UiState.Loading) {
                LoadingDialog()
            }
        }
    }

    // Placed outside ModalBottomSheet so the picker is a separate sheet. It is composed whenever
    // showChooseAgent is non-null, and that value is passed in as its list.
    makePaymentBottomSheetVM.showChooseAgent?.let {
        ChooseAgentListBottomSheet(
            data,
            it,
            {
                // Agent chosen: start the recharge, pay via Stripe, then complete the recharge
                makePaymentBottomSheetVM.showChooseAgent = null
                // Inside this lambda, it is the chosen agent (its id, or "" if it is null), not
                // the outer agent list.
                makePaymentBottomSheetVM.getRechargePackages(data?.id ?: "" , "1" , it?.id ?: "") {
                    // This sheet is closed before the Stripe step, so the rest of the chain runs
                    // only from the view model and paymentKit callbacks.
                    commonInterface.closeSheet()
                    // rechargeInitResponse is read when this callback runs, after
                    // getRechargePackages has reported back, so its paymentRef is whatever that
                    // call left in the view model.
                    paymentKit.stripPayment("1" , makePaymentBottomSheetVM.rechargeInitResponse?.paymentRef.handleNull()) {
                        makePaymentBottomSheetVM.getCompleteRecharge(eventId , makePaymentBottomSheetVM.rechargeInitResponse?.tempPurchaseId ?: ""  , makePaymentBottomSheetVM.rechargeInitResponse?.tempPurchaseId ?: "") {
                            commonInterface.moveNextScreen()
                        }
                    }
                }
            },
            object : BottomSheetCommonInterface {
                // Hides the picker first and then forwards, so the picker and the next screen are
                // never shown together.
                override fun moveNextScreen() {
                    makePaymentBottomSheetVM.showChooseAgent = null
                    commonInterface.moveNextScreen()
                }

                // Closing the picker only clears showChooseAgent, which leaves the payment sheet
                // open.
                override fun closeSheet() {
                    makePaymentBottomSheetVM.showChooseAgent = null
                }
            },
            paymentKit = paymentKit
        )
    }

}


/**
 * Shows a full-screen, non-focusable popup that loops a Lottie animation built from
 * files/loading_animation.json in the app resources.
 */
@OptIn(ExperimentalResourceApi::class, ExperimentalComposeApi::class)
@Composable
fun LoadingDialog() {
    val text = remember {
        mutableStateOf("")
    }
    // playing never changes, so the animation runs for the whole time the dialog is composed.
    val playing by remember { mutableStateOf(true) }
    // The JSON file's bytes are decoded to a string and handed to Lottie as the composition's
    // source.
    val composition by rememberLottieComposition {
        LottieCompositionSpec.JsonString(
            Res.readBytes("files/loading_animation.json")
                .decodeToString()
        )
    }
    // iterations = Int.MAX_VALUE keeps the animation looping for as long as the popup is on
    // screen.
    val animationState by animateLottieCompositionAsState(
        composition,
        playing,
        iterations = Int.MAX_VALUE
    )
    // The dismiss handler is empty, so the popup stays up only as long as the caller keeps
    // composing it.
    Popup(
        onDismissRequest = {

        },
        properties = PopupProperties(
            focusable = false,
            clippingEnabled = true,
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
            verticalArrangement = Arrangement.Center,
        ) {
            // The progress lambda reads animationState on every frame, so the painter follows the
            // running animation.
            val painter = rememberLottiePainter(
                composition = composition,
                progress = { animationState }
            )
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.height(150.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillHeight
            )
        }

    }
}

/**
 * A selected row uses mainButtonGradient with black text, and an unselected row uses
 * mainButtonGradient3 with white text. Clipping comes before background and clickable so the fill
 * and the touch ripple follow the 12dp corners. The inner horizontal padding is applied after
 * clickable, so the whole row stays tappable.
 */
@Composable
fun PaymentItemNew(
    title: String,
    isSelected: Boolean,
    image: DrawableResource,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .height(50.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (isSelected) mainButtonGradient else mainButtonGradient3)
            .clickable { onClick() }
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, modifier = Modifier.weight(1f) , color = if (isSelected) Color.Black else white)

        // A white rounded badge, 28dp high, holds the payment method's icon at the end of the row.
        Box(
            modifier = Modifier
                .height(28.dp)
                .background(Color.White, RoundedCornerShape(6.dp)),
            contentAlignment = Alignment.Center
        ) {
            Image(painterResource(image), modifier = Modifier.padding(horizontal = 14.dp), contentDescription = "")
        }


    }
}

/**
 * Puts the label on the left and a currency icon with the value on the right (SpaceBetween), and
 * shows value exactly as given.
 */
@Composable
fun PriceRowNew(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(label, style = TextSize14(), color = white.copy(alpha = 0.7f))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painterResource(Res.drawable.ic_currency),
                contentDescription = "",
                modifier = Modifier.size(13.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
            Spacer(Modifier.width(4.dp))
            Text(text = value, style = bold(TextSize15()), color = white)
        }

    }
}
