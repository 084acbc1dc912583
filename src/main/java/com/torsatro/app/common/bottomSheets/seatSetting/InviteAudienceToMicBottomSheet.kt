/*
 * Exposes a stored composable lambda drawing a zero-height Box; callers invoke it like a function
 * to add nothing visible.
 */
package com.torsatro.app.common.bottomSheets.seatSetting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val inviteAudienceToMicSpacer: @Composable () -> Unit = { Box(Modifier.height(0.dp)) }
