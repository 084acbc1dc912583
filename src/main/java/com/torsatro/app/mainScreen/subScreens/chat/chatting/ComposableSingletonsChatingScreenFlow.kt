/*
 * Holds two shared composable lambdas that each add a 10 dp vertical gap as a lazy list item.
 * Being object fields, they are created once and reused.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsChatingScreenFlow {
    val chatingSpacer1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
    }

    /**
     * Draws the same 10 dp gap as the first spacer.
     */
    val chatingSpacer2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
    }
}
