/*
 * Exposes a launch method and can be constructed only inside this module.
 */
package com.torsatro.app.shared.appleLogin

public class AppleLoginManager internal constructor(
    onLaunch: () -> Unit,
) {
    fun launch() {}
}
