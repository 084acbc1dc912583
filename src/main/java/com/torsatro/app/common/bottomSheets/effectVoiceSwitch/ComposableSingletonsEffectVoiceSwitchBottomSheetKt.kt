/*
 * Holds one shared composable lambda that draws a zero-height Box, reusable wherever a slot needs
 * content but no vertical space.
 */
package com.torsatro.app.common.bottomSheets.effectVoiceSwitch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$EffectVoiceSwitchBottomSheetKt` {
    internal val `lambda$-589784300`: @Composable () -> Unit = {
        Box(Modifier.height(0.dp))
    }
}
