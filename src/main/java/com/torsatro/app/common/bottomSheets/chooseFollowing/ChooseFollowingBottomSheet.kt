package com.torsatro.app.common.bottomSheets.chooseFollowing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

//! Zero-height spacer body for the choose-following sheet.
val chooseFollowingSpacerLambda: @Composable () -> Unit = { Box(Modifier.height(0.dp)) }
