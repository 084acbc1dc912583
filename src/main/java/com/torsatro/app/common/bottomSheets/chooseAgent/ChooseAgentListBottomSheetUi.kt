/*
 * Shows a full-height modal bottom sheet that lists agents, each with an avatar, a name, a UID
 * label and a pay button, and reports which agent was tapped. ChooseAgentListBottomSheet hosts the
 * sheet, draws one AgentItem per entry of data.list, and passes the tapped agent to onClick. Both
 * dismissing the sheet and tapping the close icon call commonInterface.closeSheet. A view model
 * resolved through Koin is read only for its apiCall state, and while that state is
 * UiState.Loading, LoadingDialog draws a looping Lottie animation in a popup over the sheet.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.chooseAgent

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.MakePaymentBottomSheetVM
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.models.rechargeCoin.AgentListResponse
import com.torsatro.app.models.rechargeCoin.RechargeCoinListResponse
import com.torsatro.app.shared.payment.PaymentMethodInterface
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.black
import com.torsatro.app.theme.white
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.bg_agent_home
import torsatro.composeapp.generated.resources.choose_agent
import torsatro.composeapp.generated.resources.pay
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * When data or its list is null, the sheet still opens and shows only the header and spacers. Each
 * row's pay button calls onClick with that row's agent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseAgentListBottomSheet(rechargeData:RechargeCoinListResponse.Package?, data:AgentListResponse.OData?, onClick:((agent: AgentListResponse.Agent?)->Unit),commonInterface: BottomSheetCommonInterface, paymentKit: PaymentMethodInterface){
    // Only apiCall is read from this view model, and only to decide whether the loading overlay is
    // drawn over the list.
    val viewModel = koinViewModel<MakePaymentBottomSheetVM>()
    // With skipPartiallyExpanded set to true, the sheet opens straight to its expanded state and
    // has no half-height stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val errorCard = remember { mutableStateOf("card") }

    // The empty dragHandle lambda removes the default handle. The container is transparent and
    // rectangular, so the visible rounded card comes entirely from the inner Box.
    ModalBottomSheet(
        onDismissRequest = commonInterface::closeSheet,
        dragHandle = {

        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
    ) {
        // Padding comes before clip, so the 12dp inset lies outside the rounded area. Clip and
        // border both use 16dp corners, which keeps the background image and the gradient outline
        // on the same edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(
                    1.dp, mainButtonGradient, shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the image to the Box after the Column has been measured,
            // without adding to that measurement, so the background stretches to the content
            // height. Crop fills the area without distorting the image.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
            // verticalScroll lets a long agent list scroll inside the sheet. rememberScrollState
            // keeps the scroll position across recompositions.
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
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title all the width the close icon leaves free, so the
                    // icon keeps its own size at the right edge.
                    Text(
                        text = stringResource(Res.string.choose_agent),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(TextSize22()),

                        )
                    // Setting indication to null with its own interaction source means the tap
                    // shows no ripple. The tap closes the sheet the same way a dismiss does.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null, modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null, onClick = commonInterface::closeSheet
                        )
                    )
                }
                Spacer(Modifier.height(2.dp))
                // Each agent gets 8dp of space before its 75dp row. With three agents the list
                // part is 2 + 3 × (8 + 75) = 251dp, followed by the 20dp bottom spacer.
                data?.list?.forEach {
                    Spacer(Modifier.height(8.dp))
                    // callback takes no parameters, so `it` here is the forEach element, and each
                    // row reports its own agent to onClick.
                    AgentItem(it, callback = { onClick.invoke(it) })
                }
                Spacer(Modifier.height(20.dp))
            }
            // The overlay is declared after the Column inside the same Box, so it is drawn on top
            // of the list.
            if (viewModel.apiCall is UiState.Loading)
                LoadingDialog()
        }
    }
}
/**
 * Only the "pay" text inside a row responds to taps. The rest of the row, including the avatar and
 * the name, does not.
 */
@Composable
fun AgentItem(data: AgentListResponse.Agent, callback:()->Unit) {
    socialMediaKit()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(75.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 10.dp, end = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(54.dp)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.Center
            ) {
                // A null userImage is passed on as an empty URL, and the avatar placeholder
                // resource is supplied with it.
                LocalNetworkImage(
                    modifier = Modifier.fillMaxSize().clip(CircleShape),
                    imageUrl = data.userImage ?: "",
                    contentScale = ContentScale.Crop,
                    placeholderResId = Res.drawable.ic_placeholder_user_avatar
                )
            }
            // width(0.dp) combined with weight(1f) gives this column whatever width is left after
            // the 54dp avatar and the pay pill. Because of that, a long name is cut with an
            // ellipsis and does not push the button out of the row.
            Column(modifier = Modifier
                .width(0.dp)
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = 10.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    // A null name is shown as empty text, and any name is limited to one line.
                    Text(text = data.name ?: "", color = black, overflow = TextOverflow.Ellipsis, maxLines = 1, style = bold(TextSize16()))
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier
                        .wrapContentWidth()
                        .height(28.dp)
                        .background(black.copy(alpha = 0.1f), shape = RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center){
                        Row(modifier = Modifier.padding(horizontal = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            // The label is the uid_prefix string, then a colon, then the referral
                            // code, for example prefix + ":" + "AB12".
                            Text(text = stringResource(Res.string.uid_prefix)
                                + ":" + data.referralCode, style = TextSize11(), color = black, textAlign = TextAlign.Center)
                        }
                    }
                }
            }
            // The pill is 34dp high. Its width comes from the text plus 20dp of padding on each
            // side.
            Box(
                modifier = Modifier
                    .height(34.dp)
                    .clip(RoundedCornerShape(100.dp)),
                contentAlignment = Alignment.Center
            ) {
                // FillBounds stretches the background image to the exact size of the pill, so its
                // aspect ratio is not kept.
                Image(
                    painter = painterResource(Res.drawable.bg_agent_home),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(100.dp))
                )
                // padding is applied before clickable, so the tap area is only the text's own
                // bounds and does not include the 20dp side padding.
                Text(
                    text = stringResource(Res.string.pay),
                    color = white,
                    style = semiBold(TextSize14()),
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .clickable(interactionSource = null, indication = null, onClick = callback)
                )
            }

        }
    }
}

/**
 * Draws a centred loading animation inside a popup. The caller controls when it appears and
 * disappears by whether it composes this function.
 */
@Composable
fun LoadingDialog() {
    val animationName = remember { mutableStateOf("") }
    // pausePlay starts as true and nothing here changes it, so the animation always plays.
    val pausePlay = remember { mutableStateOf(true) }
    // The composition is built from the bundled loading_animation.json. The file is read as bytes
    // through Res.readBytes and decoded to a UTF-8 string.
    val animation = rememberLottieComposition {
        LottieCompositionSpec.JsonString(
            Res.readBytes("files/loading_animation.json")
                .decodeToString()
        )
    }
    // Int.MAX_VALUE iterations makes the animation loop for as long as the dialog is shown.
    // animationState.value is the progress the painter below reads on each frame.
    val animationState = animateLottieCompositionAsState(
        composition = animation.value,
        iterations = Int.MAX_VALUE,
        isPlaying = pausePlay.value
    )


    // Loading overlay
    Popup(
        onDismissRequest = {},
        properties = PopupProperties(
            dismissOnBackPress = true, // Allow back press dismissal
            dismissOnClickOutside = false // Disallow dismissal on outside clicks
        )
    ) {
        // The column fills the popup and centres the 150dp-high animation. Its transparent
        // background leaves the sheet visible behind the animation.
        Column(
            modifier = Modifier
                .background(Color.Transparent)
                .padding(16.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Lottie animation
            Image(
                painter = rememberLottiePainter(
                    composition = animation.value,
                    progress = {
                        animationState.value
                    },
                ),
                contentDescription = null,
                modifier = Modifier.height(150.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillHeight
            )

        }
    }
}
