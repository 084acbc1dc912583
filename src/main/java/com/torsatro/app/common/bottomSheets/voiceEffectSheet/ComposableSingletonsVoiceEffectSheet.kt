/*
 * Holds a single shared composable lambda that emits an empty Box, shared through one object.
 */
package com.torsatro.app.common.bottomSheets.voiceEffectSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsVoiceEffectSheet {
	/**
	 * With a height of 0.dp, the Box takes up no vertical space.
	 */
	val lambda: @Composable (() -> Unit) = {
		Box(
			modifier = Modifier.height(0.dp)
		)
	}
}
