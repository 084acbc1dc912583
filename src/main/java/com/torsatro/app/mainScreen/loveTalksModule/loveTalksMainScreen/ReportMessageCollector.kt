/*
 * Collects report UI states once; handled is a Ref.BooleanRef supplied by the creator, so that
 * flag can also be read or shared outside this collector.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.common.dialogue.UiState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports the first `Success` (`true`) or `Failure` (`false`) state of the report flow to [onResult];
 * later states are ignored.
 */
internal class ReportMessageCollector<T>(
    private val handled: Ref.BooleanRef,
    private val vm: LoveTalksVM,
    private val onResult: (Boolean) -> Unit
) : FlowCollector<UiState<Boolean>> {
    override suspend fun emit(value: UiState<Boolean>) {
        // Loading and other states leave handled false, so collection keeps waiting for a Success
        // or Failure.
        if (handled.element) return
        when (value) {
            is UiState.Success -> {
                handled.element = true
                // commonLoading gets a Unit payload here, while the Boolean outcome goes to
                // onResult.
                vm.commonLoading.apiCall = UiState.Success(Unit)
                onResult(true)
            }
            is UiState.Failure -> {
                handled.element = true
                vm.commonLoading.apiCall = UiState.Failure(null)
                onResult(false)
            }
            else -> Unit
        }
    }
}
