/*
 * Holds one shared composable lambda that a lazy list can place as an item; it draws only a fixed
 * 20 dp vertical gap and takes no parameters.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyMembers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsMyFamilyMembersScreenFlowKt {
    // Spacer item shown in the family members list
    internal val spacer20DpItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(20.dp)
        )
    }
}
