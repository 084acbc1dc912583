package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.earningBonus

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds the fixed spacer items used in the earnings bonus list.
 */
object ComposableSingletonsAgentEarningsBonusScreenFlowKt {

    // Spacer Height 5.dp Lambda
    val spacerHeight5: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(5.dp))
    }

    // Spacer Height 110.dp Lambda
    val spacerHeight110: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(110.dp))
    }
}
