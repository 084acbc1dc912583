/*
 * Provides a reusable lazy-list item that adds a fixed 20dp vertical gap, used as spacing at the
 * top of a list.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyRole

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val topSpacerItem: @Composable (LazyItemScope.() -> Unit) = { Spacer(Modifier.height(20.dp)) }
