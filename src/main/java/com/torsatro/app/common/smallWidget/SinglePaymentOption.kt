/*
 * Mutable holder pairing a payment type and a type string with a drawable icon.
 */
package com.torsatro.app.common.smallWidget

import org.jetbrains.compose.resources.DrawableResource

data class SinglePaymentOption(

    var paymentType: String,
    var icon: DrawableResource,
    var type : String,
)
