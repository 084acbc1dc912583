package com.torsatro.app.shared.googleLogin

/**
 * The internal constructor means callers outside the module obtain one through
 * rememberGoogleLoginManager.
 */
public class GoogleLoginManager internal constructor(
    private val onLaunch: () -> Unit,
) {
    fun launch() = onLaunch()
}
