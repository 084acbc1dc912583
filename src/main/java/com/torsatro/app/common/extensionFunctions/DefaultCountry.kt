package com.torsatro.app.common.extensionFunctions

/** The country that new phone fields start with; the same as defaultCountry. */
fun getDefaultCountry(): CountryInfo = defaultCountry
