/*
 * Provides the Android payment hooks. The composable returns a remembered PaymentMethodInterface
 * whose stripPayment launches a coroutine in the lifecycle owner's scope and resolves the activity
 * from the context. It then waits on the activity's payment state flow for the first Success or
 * Failure. Only Success calls onCompleted, while Failure is just logged. Apple Pay support is
 * always reported as false here.
 */
package com.torsatro.app.shared.payment

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.map.findActivity
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun doesMyDeviceSupportApplePay(): Boolean {

    // IOS Only
    return false
}


@Composable
fun paymentKit(): PaymentMethodInterface {
    val context = LocalContext.current
    val lifeCycleOwner = LocalLifecycleOwner.current


    // With no keys, remember builds the object once while this composable stays in the
    // composition, so it keeps the context and lifecycle owner from that first composition.
    return remember {
        val paymentRef= object : PaymentMethodInterface {
            override fun stripPayment(type:String,paymentRef: String,  onCompleted: () -> Unit) {
                // The lifecycle scope is cancelled when the owner is destroyed, so a payment still
                // pending then never reaches onCompleted.
                lifeCycleOwner.lifecycleScope.launch {
                    val activity = findActivity(context = context)
                    // When no activity is found, nothing runs and onCompleted is never called.
                    if (activity != null) {
                        // Wait for the first final state of the payment
                        activity.doStripPayment(paymentRef,type).filter {result->
                            result is UiState.Success<*>||
                                    result is UiState.Failure
                        }
                            .first()
                            .apply {
                                // The filter above lets only Success or Failure reach this point,
                                // and first() stops collecting after that single result.
                                when (this) {
                                    is UiState.Failure -> {
                                        Log.d(
                                            "stripPayment",
                                            "Payment failed: ${this.error}"
                                        )
                                    }

                                    is UiState.Success -> {
                                        Log.d("stripPayment","stripPayment 04 (only once)")
                                       // The lifecycle scope runs on the main dispatcher, so the
                                       // callback may touch UI directly.
                                       onCompleted()
                                    }

                                    else -> {

                                    }
                                }
                            }
                    }
                }
            }
        }
        return@remember paymentRef
    }

}
