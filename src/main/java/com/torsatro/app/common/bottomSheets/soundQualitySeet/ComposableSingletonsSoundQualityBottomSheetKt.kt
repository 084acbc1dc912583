/*
 * Reusable composable lambdas for the sound quality sheet: an empty zero-height box, plus two
 * lazy-list item bodies, one a 10 dp gap and one a centered caption with padding above and below.
 */
package com.torsatro.app.common.bottomSheets.soundQualitySeet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.sound_detail

internal val zeroHeightBox: @Composable () -> Unit = { Box(modifier = Modifier.height(0.dp)) }

/**
 * Typed with a LazyItemScope receiver, so it can only be invoked as an item body inside a lazy
 * list.
 */
internal val spacer10DpItem: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(10.dp)) }

/**
 * The spacers add 12 dp above and 20 dp below, so the item takes 32 dp plus the text's height. The
 * text fills the row width so that centre alignment spans the whole row.
 */
internal val soundDetailTextItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(12.dp))
    Text(stringResource(Res.string.sound_detail), modifier = Modifier.fillMaxWidth(), color = white, textAlign = TextAlign.Center, style = TextSize12())
    Spacer(modifier = Modifier.height(20.dp))
}
