/*
 * Two spacer slots used as lazy-list items, a 5 dp gap between entries and a 110 dp gap at the
 * list's end, held as object fields so each use gets the same lambda instance.
 */
package com.torsatro.app.mainScreen.subScreens.event.participant

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsParticipantEventScreenFlowKt {
    internal val smallSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(5.dp))
    }

    internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(110.dp))
    }
}
