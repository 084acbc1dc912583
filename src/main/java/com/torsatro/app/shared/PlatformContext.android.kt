/*
 * Builds a PlatformContext from the current Compose context and can recreate its hosting activity.
 */
package com.torsatro.app.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun getPlatformContext(): PlatformContext {
    val context = LocalContext.current
    return PlatformContext(context)
}

fun recreateActivity(context: PlatformContext) {
    (context.activity)?.recreate()
}
