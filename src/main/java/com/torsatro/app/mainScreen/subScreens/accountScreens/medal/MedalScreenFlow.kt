/*
 * Builds the account area's medal screen in Compose, with the Koin-provided MedalsVM holding the
 * shared state. On first composition one effect asks the view model to fetch medals, while another
 * copies each emitted response into local state that feeds the medal section, the lower section
 * and the bottom sheet. The view model's showMedals and showMedal fields decide which overlay is
 * emitted after the scrolling content, and child callbacks write back into those fields or call
 * its set and reset index methods. The measured size of the background box drives the radial
 * gradient.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.medal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.myMedalsBottomSheet.MyMedalsBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.medals.MedalsListResponse
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel

// Medal screen: loads the user's medals, draws them over a radial gradient sized to
// the screen, and shows the medal sheet and the selected medal as overlays.
@Composable
fun medalScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    val medalsVM = koinViewModel<MedalsVM>()
    val scrollState = rememberScrollState()
    // Starts at IntSize.Zero, which the gradient block treats as not yet measured.
    var sizeData = remember { mutableStateOf(IntSize.Zero) }

    // Keyed on Unit, so the fetch runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        medalsVM.getMedals()
    }
    var medalsData = remember { mutableStateOf<MedalsListResponse.OData?>(null) }
    LaunchedEffect(Unit) {
        // A null response or a response with null oData sets medalsData back to null, and that
        // null is passed to every child that reads it.
        medalsVM.medalsListResponse.collectLatest {
            medalsData.value = it?.oData
        }
    }

    // Transparent until the first measurement gives a size for the gradient
    val gradientData = remember(sizeData.value) {
        // Keyed on the size, so the brush is rebuilt only when the size changes. For example, on a
        // 1000×2000 px box the center is (596.18, 999.60) and the radius is 843.61 px.
        if (sizeData.value == IntSize.Zero) {
            Brush.radialGradient(
                listOf(
                    Color.Transparent,
                    Color.Transparent,
                )
            )
        } else Brush.radialGradient(
            listOf(
                Color(0xFFBA2706),
                Color(0xFF2F120B),
            ),
            center = Offset(
                x = sizeData.value.width * .5961818f,
                y = sizeData.value.height * .49980253f
            ),
            radius = (sizeData.value.width * .8436061f)
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {

        // onSizeChanged writes the size after layout, which recomputes gradientData, so the first
        // frame draws the transparent brush.
        Box(
            modifier = Modifier
                .onSizeChanged { sizeData.value = it }
                .background(gradientData)
                .fillMaxSize()
        )
        {
            // Navigation bar insets are applied as padding, and the whole column scrolls as one
            // unit.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(WindowInsets.navigationBars.asPaddingValues())
                    .verticalScroll(scrollState),
            ) {
                // This solid box sits behind the top bar and the medal section, so the gradient
                // shows only around the lower content.
                Box(
                    modifier = Modifier
                        .background(Color(0xFF210008))
                        .fillMaxSize()
                ) {
                    Column {
                        TopBarMedal(
                            newRoute = newRoute
                        )
                        Spacer(Modifier.height(5.dp))
                        // A null user_medal_id is sent to resetMedalsIndex as an empty string.
                        MedalSection(
                            medalsData = medalsData.value,
                            onArrowClick = {
                                medalsVM.showMedals = true
                            },
                            onRemoveFromIndex = {
                                medalsVM.resetMedalsIndex(it.user_medal_id?:"")
                            }
                        )
                    }
                }
                Spacer(Modifier.height(10.dp))
                // Receives the view model directly, and a tap stores the chosen medal in
                // showMedal, which opens the enlarged overlay further down.
                bottomSection(
                    medalsData = medalsData.value,
                    onArrowClick = {
                        medalsVM.showMedal = it
                    },
                    medalsVM = medalsVM
                )
                Spacer(Modifier.height(20.dp))
            }
        }
    }
    // Emitted after the main box, so it is placed after that box in the caller's layout.
    if (medalsVM.showMedals) {
        // onSetClicked hides the sheet first and then calls setMedalsIndex, using an empty string
        // when user_medal_id is null.
        MyMedalsBottomSheet(
            medalsData = medalsData.value,
            commonInterface = object : BottomSheetCommonInterface {
                // Both interface methods only hide the sheet, and neither one navigates.
                override fun moveNextScreen() {
                    medalsVM.showMedals = false
                }

                override fun closeSheet() {
                    medalsVM.showMedals = false
                }
            },
            onSetClicked = {
                medalsVM.showMedals = false
                medalsVM.setMedalsIndex(it.user_medal_id?:"")
            }
        )
    }
    if (medalsVM.showMedal != null) {
        // A half-transparent black scrim that takes taps with no ripple, because indication is
        // null. A tap anywhere on it, including over the image, clears showMedal and closes the
        // overlay.
        Box(
            modifier = Modifier.fillMaxSize().background(black.copy(.5f)).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                medalsVM.showMedal = null
            },
            contentAlignment = Alignment.Center
        ){
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                ){
                    // A null imageUrl is passed to the image as an empty string, and a null name
                    // below is shown as empty text.
                    LocalNetworkImageWithoutPlaceholder(
                        modifier = Modifier.fillMaxSize().padding(4.dp),
                        url = medalsVM.showMedal?.imageUrl?:"",
                        contentScale = ContentScale.Fit
                    )
                }
                Spacer(Modifier.height(10.dp))
                Text(
                    text = medalsVM.showMedal?.name?:"",
                    color = white,
                    style = bold(TextSize18())
                )
            }
        }
    }
}
