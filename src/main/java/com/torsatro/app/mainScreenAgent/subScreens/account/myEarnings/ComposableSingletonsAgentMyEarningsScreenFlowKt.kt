/*
 * Holds two reusable lazy-list item lambdas, each adding a fixed-height vertical gap. Keeping them
 * as object fields lets list builders pass the same lambda instances each time instead of creating
 * new ones.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.myEarnings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsAgentMyEarningsScreenFlowKt{

	// Spacer list item of 15dp height
	val lambdaSpacer15: @Composable LazyItemScope.() -> Unit = {
		Spacer(modifier = Modifier.Companion.height(15.dp))
	}

	// Spacer list item of 110dp height
	val lambdaSpacer110: @Composable LazyItemScope.() -> Unit = {
		Spacer(modifier = Modifier.Companion.height(110.dp))
	}
}
