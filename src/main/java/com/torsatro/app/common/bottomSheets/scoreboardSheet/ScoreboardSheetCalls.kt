/*
 * The helpers that the scoreboard pieces call in place of their inline lambdas: reading and writing
 * the picked minutes, the confirm tap, and the bodies of the ranking dialog and edit sheet.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
internal fun scoreboardRankingDialogBody(top: ScoreboardRankItem?, onDismiss: () -> Unit, others: List<ScoreboardRankItem>) {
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

// The start sheet's picker: the duration content in its own sheet, applying the minutes on confirm. The
// content's wheel keeps its own 1-30 minute range; it has no place for the caller's options.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectDurationSheet(options: List<Int>, onApply: (Int?) -> Unit, commonInterface: BottomSheetCommonInterface) {
    val selectedMinutes = remember { mutableStateOf<Int?>(null) }
    ModalBottomSheet(onDismissRequest = { commonInterface.closeSheet() }) {
        SelectDurationSheetContent(onConfirm = { if (it) onApply(selectedMinutes.value) }, commonInterface, selectedMinutes)
    }
}
