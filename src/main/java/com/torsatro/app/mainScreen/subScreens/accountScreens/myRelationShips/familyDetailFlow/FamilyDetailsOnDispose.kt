/*
 * Clears the dashboard's pending family preview when a family screen's DisposableEffect leaves
 * composition, acting as that effect's result.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

import androidx.compose.runtime.DisposableEffectResult

import com.torsatro.app.mainScreen.DashboardViewModel

class FamilyDetailsOnDispose(
    private val dashboardViewModel: DashboardViewModel,
    private val familyId: String,
) : DisposableEffectResult {
    override fun dispose() {
        // Clears only if the preview still belongs to this family, so a newer preview set for
        // another family is kept.
        if (dashboardViewModel.pendingFamilyPreview?.id == familyId) {
            dashboardViewModel.pendingFamilyPreview = null
        }
    }
}
