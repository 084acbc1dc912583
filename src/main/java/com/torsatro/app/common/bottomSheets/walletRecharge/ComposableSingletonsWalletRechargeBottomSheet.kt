/*
 * Shares one composable lambda through a singleton object; invoking it emits a Box.
 */
package com.torsatro.app.common.bottomSheets.walletRecharge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsWalletRechargeBottomSheet {
	/**
	 * The Box is fixed at 0.dp height, so it takes up no vertical space.
	 */
	val lambda: @Composable (() -> Unit) = {
		Box(
			modifier = Modifier.height(0.dp)
		)
	}
}
