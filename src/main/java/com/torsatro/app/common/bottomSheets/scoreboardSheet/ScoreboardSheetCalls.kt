/*
 * The helpers that the scoreboard pieces call in place of their inline lambdas: reading and writing
 * the picked minutes, the confirm tap, and the bodies of the ranking dialog and edit sheet.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface

internal fun selectedMinutesValue(selectedMinutes: MutableState<Int?>): Int? = selectedMinutes.value

internal fun setSelectedMinutesValue(selectedMinutes: MutableState<Int?>, value: Int?) {
    selectedMinutes.value = value
}

// The picked minutes stay in the caller's state; the confirm tap only reports that it happened.
internal fun onConfirmClicked(onConfirm: (Boolean) -> Unit, selectedMinutes: MutableState<Int?>, it: Boolean) {
    onConfirm(it)
}

@Composable
internal fun scoreboardRankingDialogLambda2(top: ScoreboardRankItem?, onDismiss: () -> Unit, others: List<ScoreboardRankItem>) {
    ScoreboardRankingDialogContent(top, others, onDismiss)
}

@Composable
internal fun editScoreboardSheetContent(
    onEditCounting: () -> Unit,
    onStopCounting: () -> Unit,
    commonInterface: BottomSheetCommonInterface,
    scope: ColumnScope,
) {
    with(scope) { EditScoreboardSheetContent(onEditCounting, onStopCounting, commonInterface) }
}
