package com.torsatro.app.common.smallWidget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A box with no background of its own that reports taps anywhere on it through onClick.
 */
@Composable
fun MainTransparentBox(modifier: Modifier, onClick: () -> Unit, content: @Composable BoxScope.() -> Unit) {
    Box(modifier = modifier.clickable { onClick() }, content = content)
}
