/*
 * Holds a quiz category's id, name and drawable image, all required with no defaults.
 */
package com.torsatro.app.dummyData

import org.jetbrains.compose.resources.DrawableResource

data class QuizCategoryModel(
    val id: String,
    val name: String,
    val image: DrawableResource
)
