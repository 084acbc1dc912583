/*
 * Provides a shared lazy-list item body that adds a 40 dp vertical gap between rows.
 */
@file:Suppress("ktlint:standard:function-naming")

package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The LazyItemScope receiver means it can only be used as item content inside a lazy list.
 */
internal val spacer40DpItem: @Composable LazyItemScope.() -> Unit =
    {
        Spacer(modifier = Modifier.height(40.dp))
    }
