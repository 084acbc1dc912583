package com.torsatro.app.shared.payment

import android.app.Activity
import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import stubs.payment.CardPayment
import stubs.payment.CardPaymentResult

/**
 * Opens the card payment sheet for the backend's [paymentRef] (of the given recharge [type]). Emits
 * Loading, then Success(paymentRef) once paid, or Failure with the reason when the payment fails or
 * is cancelled.
 */
fun Activity.doStripPayment(paymentRef: String, type: String): Flow<UiState<String>> = callbackFlow {
    trySend(UiState.Loading)
    CardPayment.present(this@doStripPayment, paymentRef) { result ->
        when (result) {
            CardPaymentResult.Completed -> trySend(UiState.Success(paymentRef))
            CardPaymentResult.Canceled -> trySend(UiState.Failure("Payment cancelled"))
            is CardPaymentResult.Failed -> trySend(UiState.Failure(result.error.message))
        }
    }
    awaitClose { }
}
