/*
 * Defines four internal, reassignable composable lambdas with a LazyItemScope receiver, each
 * emitting one empty Spacer of fixed height: two give 5 dp gaps and two give 110 dp gaps.
 */
package com.torsatro.app.mainScreen.subScreens.event.eventTask

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Being a var, any code in the module may replace this content; the suppression only silences a
 * lint naming rule.
 */
@Suppress("ktlint:standard:backing-property-naming")
internal var smallSpacerItem: @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Spacer(Modifier.height(5.dp))
}

@Suppress("ktlint:standard:backing-property-naming")
internal var bottomSpacerItem: @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Spacer(Modifier.height(110.dp))
}

@Suppress("ktlint:standard:backing-property-naming")
internal var otherSmallSpacerItem: @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Spacer(Modifier.height(5.dp))
}

@Suppress("ktlint:standard:backing-property-naming")
internal var otherBottomSpacerItem: @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Spacer(Modifier.height(110.dp))
}
