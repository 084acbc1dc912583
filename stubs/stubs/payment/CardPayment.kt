// Stand-in for the card payment service (the card payment sheet that doStripPayment opens with the
// backend's payment reference). No payment can be taken here: every payment answers as failed and unpaid.
// The answer comes on the main looper, as from the payment sheet.
package stubs.payment

import android.app.Activity
import android.os.Handler
import android.os.Looper

sealed class CardPaymentResult {
    object Completed : CardPaymentResult()
    object Canceled : CardPaymentResult()
    class Failed(val error: Throwable) : CardPaymentResult()
}

object CardPayment {
    fun present(activity: Activity, paymentRef: String, onResult: (CardPaymentResult) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            onResult(CardPaymentResult.Failed(IllegalStateException("Card payments are not available; $paymentRef stays unpaid")))
        }
    }
}
