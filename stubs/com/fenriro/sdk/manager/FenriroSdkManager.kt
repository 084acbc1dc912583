// Stand-in for com.fenriro.sdk.manager.FenriroSdkManager (face-effects SDK, not served): nothing to set up
// here, so initializing does nothing.
package com.fenriro.sdk.manager

import android.content.Context

object FenriroSdkManager {
    @JvmStatic
    fun initialize(context: Context, clientToken: String) {}
}
