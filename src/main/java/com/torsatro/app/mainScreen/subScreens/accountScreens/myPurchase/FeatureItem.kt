/*
 * Holds an image of any type with a title and subtitle.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase

data class FeatureItem(
	val image: Any,
	val title: String,
	val subtitle: String
)
