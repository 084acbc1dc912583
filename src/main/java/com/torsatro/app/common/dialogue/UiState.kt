/*
 * Tracks load state; Loading, Failure and Empty are UiState<Nothing>, so out-variance lets them
 * stand in for any UiState<T>.
 */
package com.torsatro.app.common.dialogue

sealed class UiState<out T> {
    object Loading : UiState<Nothing>()
    data class Success<T>(val data: T) : UiState<T>()
    data class Failure(val error : String?) : UiState<Nothing>()
    object Empty : UiState<Nothing>()
}
