/*
 * Holds reusable lazy-list item bodies that add fixed vertical gaps of 5 dp and 20 dp between
 * rows, passed as item content when building a list.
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
 * A top-level value is created once, so every list that uses it shares the same lambda.
 */
internal val spacer5DpItem: @Composable LazyItemScope.() -> Unit =
    {
        Spacer(modifier = Modifier.height(5.dp))
    }

internal val spacer20DpItem: @Composable LazyItemScope.() -> Unit =
    {
        Spacer(modifier = Modifier.height(20.dp))
    }
