/*
 * Holds one shared composable lambda that draws an empty Box of zero height, so it takes up no
 * vertical space where placed.
 */
package com.torsatro.app.mainScreen.subScreens.chat.bottom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsEditTextMessageBottomSheet {
    val editTextMessageLambda: @Composable () -> Unit = {
        Box(modifier = Modifier.height(0.dp))
    }
}
