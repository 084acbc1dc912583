/*
 * Shows a full-screen bottom sheet for picking a country from a list that can be searched by name.
 * CountrySelectSheet keeps the search text in remembered state, filters the options on each
 * recomposition and renders every match through AppItem. Tapping a row sends that CountryInfo to
 * commonInterface.countryCodeSelected, and closing the sheet is passed on to
 * commonInterface.closeSheet. SearchTextInputField is a stateless text field: its caller owns the
 * text and updates it through onValueChange.
 */
package com.torsatro.app.common.bottomSheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.commonHintField
import com.torsatro.app.common.defaultTextFieldColors
import com.torsatro.app.common.inPutFieldModifier
import com.torsatro.app.common.InputFieldTextStyle
import com.torsatro.app.common.inputFieldClear
import com.torsatro.app.common.roundedShapeForInput
import com.torsatro.app.common.smallWidget.MainTransparentBox
import com.torsatro.app.common.extensionFunctions.CountryInfo
import com.torsatro.app.theme.blackColor510_30
import com.torsatro.app.theme.inputBorderColorActive
import com.torsatro.app.theme.inputBorderColorNotActive
import com.torsatro.app.theme.listCardBgColor
import com.torsatro.app.theme.spaceBetweenFields
import com.torsatro.app.theme.TextSize14

import java.util.ArrayList

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_search

@Composable
fun CountrySelectSheet(
    oldSelectedOption: CountryInfo?,
    optionsToSelect: ArrayList<CountryInfo>,
    commonInterface: BottomSheetCommonInterface,
) {
    // The query starts empty so that the whole list shows first, because contains("") is true for
    // every name.
    var searchVale by remember { mutableStateOf("") }
    // The filter runs again on each recomposition, so each keystroke that updates searchVale
    // narrows the list. The match is a case-insensitive substring match on name only, so "IND"
    // finds "India" and "Indonesia" but never matches a dial code.
    val filteredData: List<CountryInfo> = optionsToSelect.filter {
        it.name.contains(searchVale, ignoreCase = true)
    }
    BaseBottomSheet(
        fullScreenDefault = true,
        heading = "Select country",
        subHeading = "",
        bottomSheetCommonInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                commonInterface.closeSheet()
            }
        }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = spaceBetweenFields,
                    vertical = 0.dp
                ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The positional true is isLast, which makes the keyboard action Done rather than
            // Next.
            SearchTextInputField(
                searchVale,
                true,
                Res.drawable.ic_search,
                "Search",
                { searchVale = it },
            )
            Spacer(modifier = Modifier.height(8.dp))
            LazyColumn(
                contentPadding = PaddingValues(
                    start = 0.dp,
                    top = 10.dp,
                    end = 0.dp,
                    bottom = 10.dp
                )
            ) {

                // The rows are indexed into filteredData, so each index refers to the filtered
                // list and not to optionsToSelect.
                items(count = filteredData.size, ) {
                    val currentOption = filteredData[it]
                    // A row counts as selected when its code equals the previous selection's code.
                    // With a null oldSelectedOption the right side is null, so no row is marked.
                    val isSelected = (currentOption.code == oldSelectedOption?.code)
                    AppItem(isSelected, currentOption) { selected ->
                        commonInterface.countryCodeSelected(selected)
                    }
                }

            }
        }

    }

}
/**
 * Draws one country row, showing the flag and dial code followed by the name, with a divider
 * beneath it. A tap anywhere in the box reports this item's CountryInfo through callBack.
 */
@Composable
fun AppItem(isSelected: Boolean, app: CountryInfo, callBack: (CountryInfo) -> Unit) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 5.dp)
    MainTransparentBox(modifier, onClick = {
        callBack(app)
    }) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The flag and dial code are joined with a space and end in a trailing space, so
                // this text keeps its natural width.
                Text(
                    text = "${app.flag} ${app.dialCode} ",
                    color = blackColor510_30,
                    style = TextSize14()
                )
                // The weight gives the name all the width left in the row, so a long name is cut
                // to one line with an ellipsis and never pushes the dial code out.
                Text(
                    text = app.name,
                    modifier = Modifier.weight(1f),
                    color = blackColor510_30,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextSize14()
                )

            }
            Spacer(modifier = Modifier.size(8.dp))
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = listCardBgColor,
                thickness = 1.dp,
                startIndent = 0.dp
            )

        }

    }
}
/**
 * A single-line search field whose border and icon colours show whether it is active.
 */
@Composable
fun SearchTextInputField(
    text: String,
    isLast: Boolean = true,
    leadingIcon: DrawableResource? = null,
    hint: String,
    onValueChange: (String) -> Unit
) {
    // The remembered interaction source is shared with the TextField, which lets focus be observed
    // here as state.
    val interactionSource = remember { MutableInteractionSource() }
    val focus by interactionSource.collectIsFocusedAsState()
    // The field counts as active while it is focused or holds text. For example, after typing "fr"
    // and tapping elsewhere, focus is false but the text is not empty, so the border stays active.
    val isEnabledFinal = focus || text.isNotEmpty()
    val borderColor =
        if (isEnabledFinal) inputBorderColorActive else inputBorderColorNotActive

    TextField(
        value = text,
        onValueChange = { onValueChange(it) },
        modifier = inPutFieldModifier(borderColor),
        readOnly = false,
        textStyle = InputFieldTextStyle(),
        placeholder = { commonHintField(hint) },
        leadingIcon = {
            leadingIcon?.let {
                // The icon is tinted with the current border colour, so it changes colour together
                // with the border. Its content description is the hint with "Icon" added, such as
                // "SearchIcon".
                Image(
                    painter = painterResource(it),
                    contentDescription = "${hint}Icon",
                    colorFilter = ColorFilter.tint(borderColor)
                )
            }
        },
        trailingIcon = {
            if (text.isNotEmpty()) {
                // The clear control appears only while there is text, and it receives the same
                // change callback that the caller uses to update its state.
                inputFieldClear(onValueChange)
            }
        },
        isError = false,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = if (isLast) ImeAction.Done else ImeAction.Next
        ),
        singleLine = true,
        interactionSource = interactionSource,
        shape = roundedShapeForInput,
        colors = defaultTextFieldColors()
    )
}
