/*
 * Supplies two composable lambdas, each drawing an empty zero-height box.
 */
package com.torsatro.app.common.bottomSheets.liveBattlePkSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Takes no vertical space when invoked.
 */
internal val liveBattlePkSpacerFirst: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}

/**
 * Same body as the first, yet a distinct lambda object.
 */
internal val liveBattlePkSpacerSecond: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
