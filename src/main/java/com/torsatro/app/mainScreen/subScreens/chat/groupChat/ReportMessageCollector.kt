/*
 * Turns report-message states into one result. A Ref flag shared with the caller lets only the
 * first Success or Failure update the loader and call onResult. Loading and Empty pass through
 * unchanged.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class ReportMessageCollector(
    private val handled: Ref.BooleanRef,
    private val viewModel: GroupChattingListViewModel,
    private val onResult: (Boolean) -> Unit,
) : FlowCollector<UiState<Boolean>> {
    override suspend fun emit(state: UiState<Boolean>) {
        // Because the flag is a shared reference, a result handled here also ends handling for any
        // later emission.
        if (handled.element) return
        when (state) {
            is UiState.Success -> {
                handled.element = true
                viewModel.commonLoading.apiCall = UiState.Success(Unit)
                onResult(state.data)
            }

            is UiState.Failure -> {
                handled.element = true
                viewModel.commonLoading.apiCall = UiState.Failure(null)
                onResult(false)
            }

            else -> Unit
        }
    }
}
