/*
 * Holds one shared composable lambda that draws a zero-height Box, so it can serve as an empty
 * placeholder that takes no space.
 */
package com.torsatro.app.common.bottomSheets.roomMoreBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsRoomMoreBottomSheetKt {

    @JvmField
    val `roomPlaceholder` = @Composable {
        Box(modifier = Modifier.height(0.dp))
    }
}
