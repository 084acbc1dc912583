/*
 * Represents one selectable option with a required id and name; every other field defaults to
 * null, and all fields are mutable.
 */
package com.torsatro.app.common.bottomSheets

data class SingleOptionModel(
    var id: String,
    var name: String,
    var rawData: Any? = null,
    var slag: String? = null,
    var hasChild : String? = null,
    var ar_name: String? = null,
    var flagUrl: String? = null,
)
