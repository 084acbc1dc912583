/*
 * Pairs a drawable image with a type label and an optional number type.
 */
package com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails

import org.jetbrains.compose.resources.DrawableResource

data class DummyEntry(val image: DrawableResource, val type: String, val numberType: String = "")
