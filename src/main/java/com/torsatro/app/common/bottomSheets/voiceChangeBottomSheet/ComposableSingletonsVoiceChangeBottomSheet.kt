/*
 * Keeps one composable lambda in a singleton object, so every caller reuses the same instance.
 */
package com.torsatro.app.common.bottomSheets.voiceChangeBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsVoiceChangeBottomSheet {
	/**
	 * The Box has zero height, so it takes up no vertical space.
	 */
	val lambda: @Composable (() -> Unit) = {
		Box(
			modifier = Modifier.height(0.dp)
		)
	}
}
