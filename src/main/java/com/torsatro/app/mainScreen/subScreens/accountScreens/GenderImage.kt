package com.torsatro.app.mainScreen.subScreens.accountScreens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource
import com.torsatro.app.common.bottomSheets.topSupporter.GenderImage as GenderBadge

/**
 * The gender badge of the lists, drawn by the top-supporter GenderImage. Screens name the icon,
 * its tint and the badge background in several ways; each name below is one of those forms and
 * the first one given is used.
 */
@Composable
fun GenderImage(
    icon: DrawableResource? = null,
    tint: Color? = null,
    background: Color? = null,
    imageRes: DrawableResource? = null,
    imageId: DrawableResource? = null,
    filterColor: Color? = null,
    genderColor: Color? = null,
    iconColor: Color? = null,
    color: Color? = null,
    backgroundColor: Color? = null,
    bgColor: Color? = null,
) {
    val image = icon ?: imageRes ?: imageId ?: return
    val badgeTint = tint ?: filterColor ?: genderColor ?: iconColor ?: color ?: Color.White
    val badgeBackground = background ?: backgroundColor ?: bgColor
    if (badgeBackground == null) GenderBadge(image, badgeTint) else GenderBadge(image, badgeTint, badgeBackground)
}
