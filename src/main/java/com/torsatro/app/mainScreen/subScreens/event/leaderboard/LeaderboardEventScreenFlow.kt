/*
 * Defines two internal, reassignable composable lambdas with a LazyItemScope receiver that emit 15
 * dp and 110 dp empty Spacers.
 */
package com.torsatro.app.mainScreen.subScreens.event.leaderboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shares its name with the 5 dp event-task spacer; separate packages keep the two internal names
 * apart.
 */
@Suppress("ktlint:standard:backing-property-naming")
internal var smallSpacerItem: @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Spacer(Modifier.height(15.dp))
}

@Suppress("ktlint:standard:backing-property-naming")
internal var bottomSpacerItem: @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Spacer(Modifier.height(110.dp))
}
