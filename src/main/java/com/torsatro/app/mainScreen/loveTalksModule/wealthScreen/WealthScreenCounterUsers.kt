package com.torsatro.app.mainScreen.loveTalksModule.wealthScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * First item of the leaderboard list: the gap between the toolbar and the period filters.
 */
@Composable
fun LazyItemScope.WealthScreenCounterUsers() {
    ComposableSingletonsWealthScreenFlowKt.spacer10DpItem(this)
}
