/*
 * Provides one composable lambda, held by a singleton object, that renders an empty Box taking no
 * height.
 */
package com.torsatro.app.common.bottomSheets.walletRecharge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsRechargePackageListBottomSheet {
	/**
	 * The height is fixed at 0.dp, so nothing visible is drawn.
	 */
	val lambda: @Composable (() -> Unit) = {
		Box(
			modifier = Modifier.height(0.dp)
		)
	}
}
