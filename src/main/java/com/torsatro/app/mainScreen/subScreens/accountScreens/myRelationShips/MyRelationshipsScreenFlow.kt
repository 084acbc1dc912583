/*
 * Shows a family leaderboard with three period tabs and a footer pinned to the bottom of the
 * screen. The chosen tab label is mapped to a range string, and a change of range makes the view
 * model load that leaderboard. The loaded entries become rank items: the first three are passed
 * separately as top1 to top3, and the rest fill the scrolling list. The footer depends on whether
 * the view model has a family for the user: if so it shows that family's row, and if not it shows
 * a button that routes to family plan selection.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.common.bottomSheets.profileGifts.buttonType2
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.radialGradientDrk
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create_a_family
import torsatro.composeapp.generated.resources.family_tab_new
import torsatro.composeapp.generated.resources.ic_shadowsss
import torsatro.composeapp.generated.resources.monthly
import torsatro.composeapp.generated.resources.weekly

/**
 * dashboardViewModel and newRoute are only handed on to the list and footer handlers here;
 * newRoute receives a route string.
 */
@Composable
fun MyRelationshipsScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    val vm  = koinViewModel<MyRelationshipsVM>()
    val newTabLabel = stringResource(Res.string.family_tab_new)
    val weeklyTabLabel = stringResource(Res.string.weekly)
    val monthlyTabLabel = stringResource(Res.string.monthly)
    val tabs      = listOf(newTabLabel, weeklyTabLabel, monthlyTabLabel)
    // Holds the label text of the chosen tab, not an index, so tab buttons and the range mapping
    // compare against label strings; it starts on the "new" tab.
    val selectedTab = remember { mutableStateOf(newTabLabel) }
    val activeTab = readSelectedTab(selectedTab)

    // Map tab label → backend range param + load leaderboard
    val range = remember(activeTab, newTabLabel, weeklyTabLabel, monthlyTabLabel) {
        // Keyed on activeTab and on all three labels, so it recomputes when the tab or the
        // language changes. weeklyTabLabel is checked before monthlyTabLabel, and any other label,
        // including newTabLabel, maps to "new".
        when (readSelectedTab(selectedTab)) {
            // Only these two labels get their own range; for example, choosing the monthly label
            // yields "monthly".
            weeklyTabLabel -> "weekly"
            monthlyTabLabel -> "monthly"
            else -> "new"
        }
    }
    // Keyed on the range string, so the load runs once on first composition with "new" and again
    // only when the range actually changes; recomposing with the same tab does not refetch.
    LaunchedEffect(range) { vm.getLeaderboard(range) }

    // Map API models → UI items
    val allItems = vm.leaderboard.map { it.toRankItem() }
    // getOrNull keeps short lists safe: with two entries top3 is null and rest is empty, and with
    // five entries top1 to top3 take indices 0 to 2 and rest holds indices 3 and 4.
    val top1  = allItems.getOrNull(0)
    val top2  = allItems.getOrNull(1)
    val top3  = allItems.getOrNull(2)
    val rest  = allItems.drop(3)
    // Null here means the view model has no family for the user, which selects the create-family
    // footer below.
    val myFamilyItem = vm.myFamily?.toRankItem()
    // The outer Box lets the footer overlay the bottom of the column instead of taking space in
    // it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    Column(
        modifier            = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(8.dp))
        // ── Tab buttons ───────────────────────────────────────────────────
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // Each tab gets an equal share of the row through weight(1f), and it is marked
            // selected when its label equals the stored selection.
            tabs.forEach { label ->
                buttonType2(
                    text     = label,
                    isSelected = readSelectedTab(selectedTab) == label,
                    modifier = Modifier.weight(1f),
                    onClick  = { selectTab(label, selectedTab) }
                )
            }
        }
        // The 110.dp bottom content padding lets the last rows scroll up past the footer that
        // overlays the list.
        LazyColumn(
            modifier            = Modifier.fillMaxSize(),
            contentPadding      = PaddingValues(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 110.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Gets the three podium items, which may be null, and the remaining items, plus both
            // view models and newRoute.
            familyRankList(
                remaining          = rest,
                top1               = top1,
                top2               = top2,
                top3               = top3,
                vm                 = vm,
                dashboardViewModel = dashboardViewModel,
                newRoute           = newRoute,
            )
        }
    }
    // ── Footer pinned to the bottom ─────────────────────────────────────
    if (myFamilyItem != null) {
        // ── Case 1: registered family — show FamilyRankListItem ──────────
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(mainButtonGradient)
                .navigationBarsPadding()
                .padding(horizontal = 12.dp, vertical = 12.dp)
        ) {
            // The click handler captures this same myFamilyItem and passes it to myFamilyOpen
            // together with both view models and newRoute.
            FamilyRankListItem(
                item    = myFamilyItem,
                onClick = { myFamilyOpen(vm, dashboardViewModel, newRoute, myFamilyItem) }
            )
        }
    } else {
        // ── Case 2: no family yet — show "Create Family" button ──────────
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(radialGradientDrk)
                .navigationBarsPadding()
                .padding(horizontal = 24.dp, vertical = 12.dp)
        ) {
            // Declared before the button, so it is drawn underneath it; matchParentSize sizes it
            // to the footer Box and it is cropped to rounded 10.dp corners.
            Image(
                painter            = painterResource(Res.drawable.ic_shadowsss),
                contentDescription = null,
                modifier           = Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(10.dp)),
                contentScale       = ContentScale.Crop
            )
            val createFamilyLabel = stringResource(Res.string.create_a_family)
            // Does not use the view model; a click only passes the family plan screen route to
            // newRoute.
            MainButtonNew(
                modifier = Modifier.fillMaxWidth().height(buttonHeight),
                clicked  = {
                    newRoute( DashboardSubScreen.ChooseFamilyPlanScreenFlow.route)
                },
                heading = createFamilyLabel
            )
        }
    }
    }
}

// ── Family item colors ────────────────────────────────────────────────────────

private val FamilyAvatarBorder    = Color(0xFFFCAD09)
/**
 * Colour constants are ARGB hex values, all with full alpha.
 */
private val FamilyScoreColor      = Color(0xFFFBE950)
private val FamilyBioColor        = Color(0xFFFF9C85)
