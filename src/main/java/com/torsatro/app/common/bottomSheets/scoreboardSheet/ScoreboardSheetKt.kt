/*
 * Splits scoreboard items by rank and shows them in a dialog that ignores the platform's default
 * width; dismissing it calls onDismiss.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

// Rank 1 is shown on its own; every other rank goes into the list below it.
@Composable
fun ScoreboardRankingDialog(
    onDismiss: () -> Unit,
    items: List<ScoreboardRankItem> = emptyList(),
) {
    // With empty items, top is null and others is empty.
    val top = items.firstOrNull { it.rank == 1 }
    val others = items.filter { it.rank != 1 }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        scoreboardRankingDialogBody(top, onDismiss, others)
    }
}
