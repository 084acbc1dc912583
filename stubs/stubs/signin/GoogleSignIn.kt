// Stand-in for the Google sign-in service (Google Identity / Play services sign-in, which needs Play
// services and a Google account on the device). No account is made up: the sign-in is cancelled unless the
// setting "googlesignin.account" (a system property, "email,Display Name") names the account a test or the
// start command chose. The answer comes on the main looper, as from the sign-in activity.
package stubs.signin

import android.content.Context
import android.os.Handler
import android.os.Looper

class GoogleAccount(val email: String, val displayName: String)

object GoogleSignIn {
    const val ACCOUNT_SETTING = "googlesignin.account"

    /** Answers the chosen account, or null when the user cancelled (no account set up). */
    fun signIn(context: Context, onResult: (GoogleAccount?) -> Unit) {
        val account = System.getProperty(ACCOUNT_SETTING)?.split(",", limit = 2)
            ?.takeIf { it.size == 2 && it[0].isNotBlank() }
            ?.let { GoogleAccount(it[0].trim(), it[1].trim()) }
        Handler(Looper.getMainLooper()).post { onResult(account) }
    }
}
