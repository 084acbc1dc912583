package com.torsatro.app.dummyData

import org.jetbrains.compose.resources.DrawableResource

/**
 * The image can be replaced after construction; quantity is held as text.
 */
data class CartItem (
    val name: String = "",
    var image: DrawableResource,
    val id : String = "",
    val quantity: String = ""
)
