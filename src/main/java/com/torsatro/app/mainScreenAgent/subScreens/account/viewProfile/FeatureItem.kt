/*
 * Holds one feature entry: an image of any type, a title and a subtitle.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.viewProfile

data class FeatureItem(
    val image: Any,
    val title: String,
    val subtitle: String
)
