/*
 * Handles only the first Success or Failure in a Boolean UiState flow: it sets the shared flag,
 * mirrors the outcome onto vm.commonLoading.apiCall and calls onResult once.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

private class ReportMessageCollector(
    private val handled: Ref.BooleanRef,
    private val vm: MyRoomVm,
    private val onResult: (Boolean) -> Unit,
) : FlowCollector<UiState<Boolean>> {
    override suspend fun emit(value: UiState<Boolean>) {
        // Once handled is true, every later emission is ignored, including one reaching another
        // collector that shares the same Ref.
        if (handled.element) return
        when (value) {
            is UiState.Success -> {
                handled.element = true
                vm.commonLoading.apiCall = UiState.Success(Unit)
                onResult(true)
            }
            is UiState.Failure -> {
                handled.element = true
                vm.commonLoading.apiCall = UiState.Failure(null)
                onResult(false)
            }
            else -> {}
        }
    }
}
