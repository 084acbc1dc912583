/*
 * Shows the family leaderboard as a scrolling list. On first composition it asks the Koin-provided
 * view model to load the weekly leaderboard, then renders each entry as a FamilyRankRow that
 * shares that view model and the navigation callback.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.FamilyRankRow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.MyRelationshipsVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.toRankItem
import org.koin.compose.viewmodel.koinViewModel

/** The families ranked by their points, each row opening the family's details. */
@Composable
fun FamilyRankingScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
) {
    val vm = koinViewModel<MyRelationshipsVM>()
    // The Unit key starts the request once, when this screen enters composition, and not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.getLeaderboard("weekly") }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Rows are keyed by id, so rows keep their state when the order changes. A duplicate id
        // makes the list throw.
        items(vm.leaderboard.map { it.toRankItem() }, key = { it.id }) { item ->
            FamilyRankRow(item = item, vm = vm, dashboardViewModel = dashboardViewModel, newRoute = newRoute)
        }
        // Added after all rows, so it stays last, even when the leaderboard is empty.
        item(content = spacer40DpItem)
    }
}
