/*
 * Two picker fields that show a value and open a bottom sheet when tapped. Each keeps only a
 * remembered flag for whether its sheet is open; the value shown always comes from the caller's
 * parameters. A pick or an edit closes the sheet and goes out through a callback as a new value,
 * so the caller must pass that value back before the field changes.
 */
package com.torsatro.app.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.CountrySelectSheet
import com.torsatro.app.common.bottomSheets.NewSingleOptionSelectSheet
import com.torsatro.app.common.bottomSheets.SingleOptionModel
import com.torsatro.app.common.extensionFunctions.CountryInfo
import com.torsatro.app.common.extensionFunctions.PhoneNumberFieldOption
import com.torsatro.app.common.extensionFunctions.countries
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.white

/*
 * The fields that open a picker sheet: the phone number with its country, and a single option.
 */

/**
 * The dial code opens the country sheet; a picked country or typed number is reported as a new
 * PhoneNumberFieldOption.
 */
@Composable
fun SinglePhoneNumberFieldWithError(
    fieldOptions: PhoneNumberFieldOption? = null,
    showCountryTag: Boolean = true,
    hint: String? = null,
    errorStatement: String? = null,
    number: PhoneNumberFieldOption? = null,
    showLabel: Boolean = false,
    labelTxt: String? = null,
    error: String? = null,
    onSelection: ((PhoneNumberFieldOption) -> Unit)? = null,
    updated: ((PhoneNumberFieldOption) -> Unit)? = null,
) {
    // fieldOptions takes priority over number. With neither, the field starts from an empty phone
    // number.
    val option = fieldOptions ?: number ?: PhoneNumberFieldOption(phoneNumber = "")
    // updated takes priority over onSelection. With neither, edits and country picks are dropped.
    val report = updated ?: onSelection ?: {}
    var showCountries by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth()) {
        // The label needs both the flag and a non-null labelTxt.
        if (showLabel && labelTxt != null) {
            Text(text = labelTxt, color = white, style = TextSize14(), modifier = Modifier.padding(bottom = 6.dp))
        }
        // The field shows option.phoneNumber rather than its own text state, and typed input is
        // cut to digits before it is reported. Typing "+1 (555)" reports "1555".
        InputField(
            value = option.phoneNumber,
            hint = hint ?: labelTxt ?: "",
            error = errorStatement ?: error,
            keyboardType = KeyboardType.Phone,
            leading = if (showCountryTag) ({
                // The dial code is the only tap target that opens the country sheet, and it is
                // shown only when showCountryTag is true.
                Text(
                    text = option.dialCode.dialCode,
                    style = InputFieldTextStyle(),
                    modifier = Modifier.clickable { showCountries = true }.padding(start = 12.dp)
                )
            }) else null,
            onValueChange = { report(option.copy(phoneNumber = it.filter { c -> c.isDigit() })) },
        )
    }
    // The sheet is composed only while showCountries is true, so clearing the flag removes it.
    if (showCountries) {
        CountrySelectSheet(option.dialCode, ArrayList(countries), object : BottomSheetCommonInterface {
            override fun countryCodeSelected(countryInfo: CountryInfo) {
                showCountries = false
                // Only the dial code changes; the copy keeps the typed number.
                report(option.copy(dialCode = countryInfo))
            }

            override fun closeSheet() {
                showCountries = false
            }
        })
    }
}

/**
 * Shows the picked option under its heading; a tap opens the option sheet and the picked option is
 * reported to onSelected.
 */
@Composable
fun SingleOptionPicker(
    preselectedSingleOption: SingleOptionModel?,
    options: List<SingleOptionModel>,
    selectionHeading: String,
    sharedPreferenceManager: SharedPreferenceManager,
    onSelected: (SingleOptionModel?) -> Unit,
) {
    // The flag is remembered per picker, so each picker opens its own sheet.
    var showSheet by remember { mutableStateOf(false) }
    ClickableSimpleFieldWithOutIcon(
        value = preselectedSingleOption?.name ?: "",
        hint = selectionHeading,
        onClick = { showSheet = true },
    )
    if (showSheet) {
        NewSingleOptionSelectSheet(
            sharedPreferenceManager,
            preselectedSingleOption,
            ArrayList(options),
            onDismiss = { showSheet = false },
        ) {
            // A pick both closes the sheet and reports; onDismiss only closes it, so onSelected
            // never runs on a dismissal.
            showSheet = false
            onSelected(it)
        }
    }
}
