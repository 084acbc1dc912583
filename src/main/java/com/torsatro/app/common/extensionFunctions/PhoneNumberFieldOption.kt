/*
 * Holds a phone number with its dial code, which defaults to defaultCountry; both fields are
 * mutable.
 */
package com.torsatro.app.common.extensionFunctions

data class PhoneNumberFieldOption(var dialCode: CountryInfo = defaultCountry, var phoneNumber: String)
