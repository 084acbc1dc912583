/*
 * Holds one composable lambda that a LazyColumn can add as its last item for 40dp of blank space.
 * Because it is stored once in an object, each composition reuses the same lambda instance.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsMyRelationshipsScreenFlowKt {
    // Bottom spacing item for the relationships list
    val relationshipsBottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(40.dp))
    }
}
