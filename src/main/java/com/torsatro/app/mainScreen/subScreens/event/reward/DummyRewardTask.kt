/*
 * Holds an image resource with heading and subheading strings, compared by value.
 */
package com.torsatro.app.mainScreen.subScreens.event.reward

import org.jetbrains.compose.resources.DrawableResource

data class DummyRewardTask(val image: DrawableResource, val heading: String, val subHeading: String)
