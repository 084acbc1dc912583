/*
 * Builds the family leaderboard rows and opens a family's detail screen. A tap looks up the
 * family, stores its preview on the dashboard view model, then navigates to the detail route. The
 * selected-tab helpers just read and write a shared MutableState<String>.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.toPendingFamilyPreview
import com.torsatro.app.navigationControler.DashboardSubScreen

fun readSelectedTab(selectedTab: MutableState<String>): String {
    return selectedTab.value
}

private fun writeSelectedTab(selectedTab: MutableState<String>, tab: String) {
    selectedTab.value = tab
}

fun selectTab(tab: String, selectedTab: MutableState<String>) {
    writeSelectedTab(selectedTab, tab)
}

/** Leaderboard list: the podium with the top three families first, then the remaining families by rank. */
fun LazyListScope.familyRankList(
    remaining: List<FamilyRankItem>,
    top1: FamilyRankItem?,
    top2: FamilyRankItem?,
    top3: FamilyRankItem?,
    vm: MyRelationshipsVM,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
) {
    item {
        // Keyed on the two view models and newRoute, so the same click lambda is reused across
        // recompositions until one of them changes.
        val onFamilyClick = remember(vm, dashboardViewModel, newRoute) {
            { familyId: String ->
                val item = vm.leaderboard.firstOrNull { it.familyId == familyId }
                    ?: vm.myFamily?.takeIf { it.familyId == familyId }
                // The preview is set before navigating so the detail screen can read it. It
                // becomes null when the id matches neither the leaderboard nor myFamily.
                dashboardViewModel.pendingFamilyPreview = item?.toPendingFamilyPreview()
                newRoute(DashboardSubScreen.FamilyDetailsScreen.createRoute(familyId))
            }
        }
        FamilyPodiumRow(
            first = top1,
            second = top2,
            third = top3,
            onFamilyClick = onFamilyClick,
        )
    }
    // Rows are keyed by rank, so Compose ties each row's state to its rank across list updates.
    items(items = remaining, key = { it.rank }) { item ->
        FamilyRankRow(
            item = item,
            vm = vm,
            dashboardViewModel = dashboardViewModel,
            newRoute = newRoute,
        )
    }
    // Trailing space below the last row.
    item { Spacer(Modifier.height(Sizing.Spacing.space24)) }
}

fun myFamilyOpen(
    vm: MyRelationshipsVM,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
    myFamilyItem:FamilyRankItem
) {
    // Unlike the click handler, this prefers vm.myFamily whenever it is non-null, without checking
    // its id. It falls back to the leaderboard only otherwise.
    val item =
        vm.myFamily?: vm.leaderboard.firstOrNull { family -> family.familyId == myFamilyItem.id }

    dashboardViewModel.pendingFamilyPreview = item?.toPendingFamilyPreview()
    // The route always uses myFamilyItem.id, even when no preview was found.
    newRoute(DashboardSubScreen.FamilyDetailsScreen.createRoute(myFamilyItem.id))
}
