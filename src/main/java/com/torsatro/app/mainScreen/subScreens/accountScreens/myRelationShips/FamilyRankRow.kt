package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.runtime.Composable
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.toPendingFamilyPreview
import com.torsatro.app.navigationControler.DashboardSubScreen

/** One ranked family below the podium; a tap opens its details with the preview the list already has. */
@Composable
fun FamilyRankRow(
    item: FamilyRankItem,
    vm: MyRelationshipsVM,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
) {
    FamilyRankListItem(item = item, onClick = {
        dashboardViewModel.pendingFamilyPreview =
            vm.leaderboard.firstOrNull { it.familyId == item.id }?.toPendingFamilyPreview()
        newRoute(DashboardSubScreen.FamilyDetailsScreen.createRoute(item.id))
    })
}
