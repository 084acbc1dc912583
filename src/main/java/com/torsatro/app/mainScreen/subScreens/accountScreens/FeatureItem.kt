/*
 * Holds the image, title and subtitle of one feature entry.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens

data class FeatureItem(
    val image: Any,
    val title: String,
    val subtitle: String
)
