/*
 * Holds quiz card data with no defaults: questions is an integer count, and difficulty is plain
 * text.
 */
package com.torsatro.app.dummyData

import org.jetbrains.compose.resources.DrawableResource

data class QuizCardModel(
    val id: String,
    val title: String,
    val image: DrawableResource,
    val difficulty: String,
    val questions: Int
)
