/*
 * Forwards the first finished report state to a callback and settles the shared loading indicator.
 * The done flag is a caller-supplied box that the caller can also see.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/** Collects a report flow and reports [UiState.Success] or [UiState.Failure] only once. */
internal class ReportMessageCollector(
    private val handled: Ref.BooleanRef,
    private val model: SingleChatListViewModel,
    private val onResult: (Boolean) -> Unit
) : FlowCollector<UiState<Boolean>> {
    override suspend fun emit(value: UiState<Boolean>) {
        if (handled.element) return
        when (value) {
            is UiState.Success -> {
                // Set before the callback, so later emissions stop at the guard.
                handled.element = true
                model.commonLoading.setApiCall(UiState.Success(Unit))
                onResult(value.data)
            }
            is UiState.Failure -> {
                handled.element = true
                model.commonLoading.setApiCall(UiState.Failure(null))
                // Failure reports false, which the callback can't tell apart from a success
                // carrying false.
                onResult(false)
            }
            else -> Unit
        }
    }
}
