/*
 * Hides the keyboard when the user drags a lazy list downward at its end. It must be called
 * repeatedly with the same previousOffset state. Each call made while dragging compares the first
 * visible item's scroll offset with the stored one and then stores the current offset. Calls made
 * while not dragging leave the state unchanged. NetworkLogs calls only record values.
 */
package com.torsatro.app.common.smallWidget

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.torsatro.app.network.NetworkLogs

internal fun hideKeyboardOnLazyListScrollCheck(
    lazyListState: LazyListState,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    isAtEnd: State<Boolean>,
    isDragged: State<Boolean>,
    previousOffset: MutableState<Int>
) {
    NetworkLogs("CurrentStatus", "001   ${isAtEnd.value}")

    if (isDragged.value) {
        val currentOffset = lazyListState.firstVisibleItemScrollOffset
        NetworkLogs("CurrentStatus", "002 $currentOffset")
        // At the end of the list the offset stops growing, so an unchanged offset there still counts as scrolling down
        val isScrolledDown = currentOffset > previousOffset.value
                || (currentOffset == previousOffset.value && isAtEnd.value)
        NetworkLogs("CurrentStatus", "003 $isScrolledDown")
        // For example, with previous 120, current 150 and isAtEnd true, the keyboard hides; with
        // isAtEnd false nothing happens.
        if (isAtEnd.value && isScrolledDown) {
            focusManager.clearFocus(true)
            keyboardController?.hide()
            NetworkLogs("CurrentStatus", "003 hide")
        }
        NetworkLogs("CurrentStatus", "003 ${isAtEnd.value} $isScrolledDown")
        previousOffset.value = currentOffset
    }
}
