package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.ui.unit.dp

/** Spacing steps of the family screens. */
object Sizing {
    object Spacing {
        val space24 = 24.dp
    }
}
