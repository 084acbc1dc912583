/*
 * Shows one family's plan by asking a Koin-provided FamilyDetailsVM to load the family, then
 * reading vm.details on each recomposition and converting its plan with toFamilyPlan before
 * drawing. A cropped background image fills the outer Box, and a Column on top stacks a title bar
 * above the medal, the gradient plan name and the privileges list. The title bar never navigates
 * by itself: its back icon only passes the pop-back-stack route to newRoute, and the caller
 * decides what to do with it.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.FamilyPlanMedal
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.FamilyPlanPrivileges
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.toFamilyPlan
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.TextSize36
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_medal_2
import torsatro.composeapp.generated.resources.ic_shadowsss
import torsatro.composeapp.generated.resources.plan_details
import torsatro.composeapp.generated.resources.tool_bar_back

/**
 * Read-only preview of a family's plan: medal, name and privileges.
 *
 * The family details are loaded for [familyId]; the plan section is shown only
 * once the loaded details carry a plan. The medal sits in a fixed-height box so
 * it never shifts the layout.
 */
@Composable
fun FamilyPlanPreviewScreenFlow(
    familyId: String,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    // The view model is resolved through Koin rather than passed in, so the same instance is
    // returned across recompositions while its owner lives, and its details property is read
    // straight from it below.
    val vm = koinViewModel<FamilyDetailsVM>()

    // Keyed on familyId, so load runs once for each id and runs again only when familyId changes.
    // A recomposition with the same id does not reload.
    LaunchedEffect(familyId) {
        vm.load(familyId)
    }

    // This is evaluated again on every recomposition. It stays null while details or its plan is
    // still null, and that hides everything below the title.
    val data = vm.details?.plan?.toFamilyPlan()

    Box(Modifier.fillMaxSize()) {
        // matchParentSize takes the Box's size only after the Column has been measured, so the
        // image covers the screen without affecting the Box's size. Crop keeps the aspect ratio
        // and trims whatever overflows.
        Image(
            painter = painterResource(Res.drawable.ic_shadowsss),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )
        Column(Modifier.fillMaxSize()) {
            FamilyPlanPreviewTitle(newRoute)

            if (data != null) {
                Spacer(Modifier.height(8.dp))
                // With BottomCenter alignment the 115dp-high medal sits on the floor of this 140dp
                // box, which leaves 25dp of space above it.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp)
                        .height(140.dp),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    FamilyPlanMedal(
                        imageUrl = handleNull(data.medalImageUrl),
                        fallback = Res.drawable.ic_medal_2,
                        width = 126.dp,
                        height = 115.dp,
                    )
                }

                // The name is a single span, so the gradient brush paints the glyphs themselves.
                // With maxLines 1 and Ellipsis, a long name is cut off with an ellipsis instead of
                // wrapping and pushing the privileges down.
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(brush = mainButtonGradient)) { append(handleNull(data.name)) }
                    },
                    style = boldExtraBold(TextSize36()),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    lineHeight = 34.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // weight(1f) makes this the only flexible child, so it gets whatever height is
                // left after the title, spacer, medal box and name.
                FamilyPlanPrivileges(
                    selectedPlan = data,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
            }
        }
    }
}

/**
 * A fixed 50dp title row placed under the status bar inset, holding a back icon and the screen
 * title.
 */
@Composable
private fun FamilyPlanPreviewTitle(newRoute: (String) -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(50.dp)
            .padding(start = 15.dp, end = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            // In RTL the graphicsLayer sets scaleX to -1, which mirrors the back arrow
            // horizontally. indication is null, so a tap shows no ripple. The interaction source
            // is remembered, so a new one is not created on each recomposition.
            Image(painterResource(Res.drawable.tool_bar_back), null,
                modifier = Modifier.size(20.dp).graphicsLayer(scaleX = if (LocalLayoutDirection.current == LayoutDirection.Rtl) -1f else 1f)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { newRoute(DashboardSubScreen.POPBackStack.route) }))
            Spacer(Modifier.width(15.dp))
            Text(text = stringResource(Res.string.plan_details),
                color = Color(0xFFFFE065),
                style = boldExtraBold(TextSize24()))
            Spacer(Modifier.weight(1f))
        }
    }
}
