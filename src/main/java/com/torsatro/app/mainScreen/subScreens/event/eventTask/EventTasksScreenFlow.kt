package com.torsatro.app.mainScreen.subScreens.event.eventTask

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Receiver is LazyItemScope, so this can only run as lazy list item content; it adds a 5dp
 * vertical gap and draws nothing.
 */
@Suppress("ktlint:standard:backing-property-naming")
internal var `lambda1175515868`: @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Spacer(Modifier.height(5.dp))
}

/**
 * Same shape but 110dp tall, twenty-two times the 5dp spacer.
 */
@Suppress("ktlint:standard:backing-property-naming")
internal var `lambda2116447685`: @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Spacer(Modifier.height(110.dp))
}

@Suppress("ktlint:standard:backing-property-naming")
internal var `lambda-854121887`: @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Spacer(Modifier.height(5.dp))
}

@Suppress("ktlint:standard:backing-property-naming")
internal var `lambda-1859815016`: @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Spacer(Modifier.height(110.dp))
}
