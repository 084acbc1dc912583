/*
 * Holds one shared composable emitting an empty zero-height Box, filling a content slot without
 * taking any vertical space.
 */
package com.torsatro.app.common.bottomSheets.familyRole

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$FamilyRoleSelectBottomSheetKt` {
    internal val `lambda$-78467070`: @Composable () -> Unit = {
        Box(Modifier.height(0.dp))
    }
}
