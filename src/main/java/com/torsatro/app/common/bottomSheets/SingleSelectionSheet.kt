/*
 * Shows bottom sheets that let the user pick one option from a list that is filtered live by a
 * search box. Each sheet keeps the query in remembered state, recomputes the filtered list on
 * every recomposition, and draws each match with singleOptionUI, which marks the row whose id
 * equals the previously selected option's id. A tap passes the option to the selectedApp callback
 * and does not close the sheet. Closing goes from BaseBottomSheet's closeSheet to onDismiss. The
 * second variant also searches the Arabic name and picks the shown label by the stored language.
 */
package com.torsatro.app.common.bottomSheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.blackColor510_30
import com.torsatro.app.theme.listCardBgColor
import com.torsatro.app.theme.spaceBetweenFields

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_search
import torsatro.composeapp.generated.resources.option_selected
import torsatro.composeapp.generated.resources.search
import torsatro.composeapp.generated.resources.select_option

/**
 * Basic variant: the search matches only the option's name, and every row shows its name whatever
 * the language.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleOptionSelectSheet(
    oldSelectedOption: SingleOptionModel?,
    optionsToSelect: ArrayList<SingleOptionModel>,
    onDismiss: () -> Unit,
    selectedApp: (selectedOption: SingleOptionModel) -> Unit

) {
    // The query survives recomposition and starts empty. An empty query keeps every option,
    // because contains("") is true for any string.
    var searchQuery by remember { mutableStateOf("") }
    // A case-insensitive substring match, redone on each recomposition. For example, the query
    // "ap" keeps both "Apple" and "Grape".
    val filteredData = optionsToSelect.filter {
        it.name.contains(searchQuery, ignoreCase = true)
    }
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    BaseBottomSheet(
        fullScreenDefault = false,
        heading = stringResource(Res.string.select_option),
        subHeading = "",
        bottomSheetCommonInterface = object : BottomSheetCommonInterface {
            // This only forwards to onDismiss, so the caller must drop the sheet from composition
            // for it to disappear.
            override fun closeSheet() {
                onDismiss()
            }
        }) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each keystroke writes searchQuery, which triggers recomposition and a fresh filter.
            SearchTextInputField(
                text = searchQuery,
                leadingIcon = Res.drawable.ic_search,
                hint = "Search",
                onValueChange = { searchQuery = it }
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
                // Indices refer to positions in filteredData, not in optionsToSelect. An empty
                // filter result renders no rows.
                items(filteredData.size) { app ->
                    val currentOption = filteredData[app]
                    // With three matches, only index 2 counts as last, so no divider is drawn
                    // under the final row.
                    val isThisLastItem = app == filteredData.size.minus(1)
                    // Selection is compared by id, so a different instance with the same id still
                    // shows as selected.
                    val isSelected =
                        (currentOption.id == oldSelectedOption?.id)
                    singleOptionUI(
                        isLast = isThisLastItem,
                        isSelected = isSelected,
                        singleOptionModel = currentOption,
                        clicked = { selectedOption ->
                            selectedApp(selectedOption)
                        }
                    )
                }
            }
        }
    }
}


/**
 * Same flow as SingleOptionSelectSheet, except the search also checks ar_name and each row gets
 * the current language to pick its label.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewSingleOptionSelectSheet(
    sharedPreferenceManager: SharedPreferenceManager,
    oldSelectedOption: SingleOptionModel?,
    optionsToSelect: ArrayList<SingleOptionModel>,
    onDismiss: () -> Unit,
    selectedApp: (selectedOption: SingleOptionModel) -> Unit

) {
    var searchQuery by remember { mutableStateOf("") }

    val filteredData = optionsToSelect.filter {
            // An option is kept if either its name or its ar_name (passed through handleNull)
            // contains the query, ignoring case.
            it.name.contains(searchQuery, ignoreCase = true) || it.ar_name.handleNull().contains(searchQuery, ignoreCase = true)

    }
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    BaseBottomSheet(
        fullScreenDefault = false,
        heading = stringResource(Res.string.select_option),
        subHeading = "",
        bottomSheetCommonInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                onDismiss()
            }
        }) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Typing here updates searchQuery, which re-runs the two-name filter above.
            SimpleInputFieldWithError(
                text = searchQuery,
                placeholder = stringResource(Res.string.search),
                onTextChange = { searchQuery = it }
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
                items(filteredData.size) { app ->
                    val currentOption = filteredData[app]
                    val isThisLastItem = app == filteredData.size.minus(1)
                    val isSelected =
                        (currentOption.id == oldSelectedOption?.id)
                    // The language is read from sharedPreferenceManager while composing, and every
                    // row of this sheet uses the same value.
                    singleOptionUI(
                        isLast = isThisLastItem,
                        isSelected = isSelected,
                        singleOptionModel = currentOption,
                        language = sharedPreferenceManager.currentLanguage,
                        clicked = { selectedOption ->
                            selectedApp(selectedOption)
                        }
                    )
                }
            }
        }
    }
}



/**
 * Draws one tappable row with its label, a check icon when selected, and a divider unless it is
 * the last row. The default language "en" makes rows show name.
 */
@Composable
fun singleOptionUI(
    isLast: Boolean = false,
    isSelected: Boolean,
    singleOptionModel: SingleOptionModel,
    language: String = "en",
    clicked: (selectedOption: SingleOptionModel) -> Unit

) {
    // Remembered so the same interaction source is kept across recompositions of this row.
    val interactionSource = remember { MutableInteractionSource() }
    // The whole column is clickable with indication set to null, so a tap shows no ripple and
    // passes this row's model to clicked.
    Column(
        modifier = Modifier.fillMaxWidth().clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { clicked.invoke(singleOptionModel) }
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the exact value "ar" selects the Arabic name. If that name is blank, the row
            // falls back to name. For example, ar_name "  " with language "ar" shows name.
            val text = if (language=="ar") {
                val nameAr = singleOptionModel.ar_name.handleNull()
                if (nameAr.isBlank()) singleOptionModel.name.handleNull() else nameAr
            } else {
                singleOptionModel.name.handleNull()
            }

            // weight(1f) lets the text fill the remaining width, which keeps the check icon at the
            // row's end.
            Text(
                text =text,
                modifier = Modifier.weight(1f).padding(vertical = spaceBetweenFields),
                color = blackColor510_30,
                style = TextSize14()
            )
            // The check icon is drawn only for the row whose id matched oldSelectedOption.
            if (isSelected) Image(
                painter = painterResource(Res.drawable.option_selected),
                contentDescription = "Selected",
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Fit,
            )

        }
        // The last row gets no divider, so the list ends without a trailing line.
        if (!isLast)
            Divider(
                modifier = Modifier,
                color = listCardBgColor,
                thickness = 1.dp
            )

    }
}
