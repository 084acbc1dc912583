/*
 * Holds three shared composable lambdas that each draw the same 10 dp tall spacer inside a lazy
 * list item. As fields of an object, they are built once and reused on each composition.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsAdminChattingScreenFlow {
    /**
     * The LazyItemScope receiver means this can only be passed where a lazy list item body is
     * expected.
     */
    val adminChattingSpacer1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
    }

    val adminChattingSpacer2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
    }

    val adminChattingSpacer3: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
    }
}
