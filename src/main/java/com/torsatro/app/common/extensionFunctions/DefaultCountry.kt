package com.torsatro.app.common.extensionFunctions

// In a file of its own: beside defaultCountry its JVM name would clash with that property's getter.
fun getDefaultCountry(): CountryInfo = defaultCountry
