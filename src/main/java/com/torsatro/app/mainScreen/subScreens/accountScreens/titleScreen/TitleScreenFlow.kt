/*
 * Renders the account title screen as one composable that owns the title list state and the
 * gradient size. A TitleVM from Koin is asked for titles once, and each emission of its
 * titleListResponse flow goes through handleTitleResponse into the local titlesData state. The
 * title section, the bottom section and the sheet all read that state. TitleVM's showTitle and
 * showMedal fields decide whether the sheet and the medal overlay are composed, and the child
 * callbacks set or clear them.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.torsatro.app.common.bottomSheets.myTitleSheet.MyTitleBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.title.TitleListResponse
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.black
import com.torsatro.app.theme.white
import com.torsatro.app.theme.TextSize18
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel

// Title screen: loads the titles, draws a radial gradient sized to the layout,
// and shows the title sections together with the title sheet and the medal overlay.
@Composable
fun TitleScreenFlow(dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit) {
    val titleVM = koinViewModel<TitleVM>()
    // Keyed on Unit, so the fetch starts once when the screen enters composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        titleVM.getTitles()
    }
    // Null until the first handled response, so every child that receives this value must accept
    // null.
    val titlesData = remember { mutableStateOf<TitleListResponse.OData?>(null) }
    // A failed response keeps the titles already shown.
    LaunchedEffect(Unit) {
        // collectLatest cancels a still-running handler when a newer response arrives, so only the
        // latest emission finishes updating titlesData.
        titleVM.titleListResponse.collectLatest {
            handleTitleResponse(it, titlesData)
        }
    }
    val scrollState = rememberScrollState()

    // Holds IntSize.Zero until the first layout pass reports the real size through onSizeChanged.
    val size = remember {
        mutableStateOf(
            IntSize.Zero
        )
    }
    // Keyed on the size, so a new brush is built only when the measured size changes. Before
    // measurement a transparent brush is used because the center and radius are derived from the
    // size. For example, a 1000 by 2000 px box gives a center of about (596.2, 999.6) and a radius
    // of about 843.6 px.
    val gradient = remember(size.value) {
        if (size.value == IntSize.Zero) {
            Brush.radialGradient(
                listOf(
                    Color.Transparent,
                    Color.Transparent
                ),
            )
        } else {
            Brush.radialGradient(
                colors = listOf(
                    Color(0xFFBA2706),
                    Color(0xFF2F120B)
                ),
                center = Offset(size.value.width * (0.5961818f), size.value.height * (0.49980253f)),
                radius = size.value.width * .8436061f
            )
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .onSizeChanged {
                // Writing this state invalidates the remembered gradient above, which then
                // rebuilds with the new size.
                size.value = it
            }
            .background(gradient)
    ) {
        Column(
            modifier = Modifier
                .padding(top = 0.dp)
                .verticalScroll(scrollState)
                .padding(bottom = 0.dp)
        ) {
            Box(
                Modifier
                    .background(Color(0xFF210008))
                    .fillMaxSize()
            ) {
                Column {
                    Column {
                        topTitle(newRoute)
                        //space
                        Spacer(modifier = Modifier.height(10.dp))

                        // The arrow opens the title sheet by setting showTitle, and removing an
                        // item passes its user_title_id to resetTitlesIndex.
                        TitleSection(onArrowClick = {
                            titleVM.showTitle = true
                        }, onRemoveFromIndex = {
                            titleVM.resetTitlesIndex(it.user_title_id)
                        }, titlesData = titlesData.value)
                    }


                }
            }
            //space
            Spacer(modifier = Modifier.height(10.dp))
            // The lambda receives a medal value, and storing it in showMedal makes the overlay at
            // the end of this function compose.
            bottomTitleSection(titleVM, titlesData.value) {
                titleVM.showMedal = it
            }
            //space bottom
            Spacer(modifier = Modifier.height(14.dp))
        }
    }

    // All three sheet callbacks clear showTitle, so the sheet leaves composition after any of
    // them.
    if(titleVM.showTitle){
        MyTitleBottomSheet(titlesData.value,object : BottomSheetCommonInterface{
            override fun moveNextScreen() {
                titleVM.showTitle = false
            }

            override fun closeSheet() {
                titleVM.showTitle = false
            }
        }){
            titleVM.showTitle = false
            // The sheet is hidden before the selected id is sent to setTitleIndex, and a null
            // userTitleId is sent as an empty string.
            titleVM.setTitleIndex(it.userTitleId?:"")

            }
    }
    if(titleVM.showMedal!=null){
        // Dimmed full-screen scrim. A tap anywhere clears showMedal and hides the overlay, and
        // indication = null suppresses the ripple.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(black.copy(0.5f))
            .clickable(interactionSource = remember {
                MutableInteractionSource()
            }, indication = null, onClick = {
                titleVM.showMedal = null
            }), contentAlignment = Alignment.Center){
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Box(modifier = Modifier.fillMaxWidth().height(140.dp)){
                    LocalNetworkImageWithoutPlaceholder(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 4.dp),
                        url = titleVM.showMedal?.imageUrl?:"",
                        contentScale = ContentScale.Fit
                    )
                }

                Text(text = titleVM.showMedal?.name?:"", color = white, style = bold(TextSize18()))
            }
        }
    }
}
