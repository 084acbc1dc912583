/*
 * Keeps three shared composable lambdas, each drawing a zero-height Box that takes no layout
 * space; as JvmField vals in an object, each is created once and reused by every caller.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsScoreboardSheetKt {
    @JvmField
    val `placeholderAt129` = @Composable {
        Box(modifier = Modifier.height(0.dp))
    }

    @JvmField
    val `placeholderAt312` = @Composable {
        Box(modifier = Modifier.height(0.dp))
    }

    @JvmField
    val `placeholderAt513` = @Composable {
        Box(modifier = Modifier.height(0.dp))
    }
}
