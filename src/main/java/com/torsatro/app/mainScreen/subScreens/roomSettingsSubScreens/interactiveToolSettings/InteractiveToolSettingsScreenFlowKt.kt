/*
 * Supplies one static lazy-list item, exposed as a JVM field so it can be read without a getter,
 * for the interactive tool settings list. The item renders a fixed note in white, in the theme's
 * TextSize12 style with 18sp line height and 12dp horizontal padding. The note says the room owner
 * can use every tool and that new permissions apply only after the game ends.
 */
package com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.interactiveToolSettings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.white

@Suppress("ktlint:standard:function-naming")
internal object InteractiveToolSettingsScreenFlowKt {
    // List item explaining how interactive tool permissions apply
    @JvmField
    val permissionNoteItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "The room owner can always using all interactive tools.\nIf the game has been created or in progress,the new permissions will take effect after the game ends.",
            modifier = Modifier.padding(horizontal = 12.dp),
            color = white,
            lineHeight = 18.sp,
            style = TextSize12(),
        )
    }
}
