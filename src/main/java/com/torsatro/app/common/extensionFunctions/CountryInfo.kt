package com.torsatro.app.common.extensionFunctions

data class CountryInfo(
    val name: String,
    val code: String, // Country code
    val dialCode: String, // Dialing code
    val flag: String, // Text flag
    val nameAr: String,
    val flagImage: String? = null // Flag image name
)
