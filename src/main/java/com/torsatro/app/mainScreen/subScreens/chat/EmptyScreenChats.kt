/*
 * Shows a full-screen, centred placeholder made of an icon, a title and an optional description,
 * and reports any tap on it through onClick.
 */
package com.torsatro.app.mainScreen.subScreens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * The empty state of the chat lists and chat screens: an icon, a title and an optional
 * description; a tap calls [onClick].
 */
@Composable
fun EmptyScreenChats(
    icon: DrawableResource,
    title: String,
    description: String = "",
    iconSize: Dp = 180.dp,
    onClick: () -> Unit,
) {
    // fillMaxSize together with clickable makes the whole screen area the tap target, not just the
    // icon. Both callers in this document pass an empty lambda, so a tap there has no effect.
    Column(
        modifier = Modifier.fillMaxSize().clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The null contentDescription marks the icon as decorative for accessibility. Its size
        // comes from iconSize, which is 180 dp unless the caller sets it.
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(iconSize))
        Text(title, textAlign = TextAlign.Center)
        // The default "" and any whitespace-only text fail isNotBlank, so no second line is added
        // and the title stays centred on its own.
        if (description.isNotBlank()) Text(description, textAlign = TextAlign.Center)
    }
}
