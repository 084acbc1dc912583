/*
 * Holds one feature's image of any type, its title and its subtitle.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails

data class FeatureItem(val image: Any, val title: String, val subtitle: String)
