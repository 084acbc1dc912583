package com.torsatro.app.common.bottomSheets.base

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

//! Map sheet body content.
val helloTextLambda: @Composable BoxScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "Hello Jordan",
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        style = com.torsatro.app.theme.TextSize26(),
    )
}

//! Empty column content.
val emptyColumnLambda: @Composable ColumnScope.() -> Unit = {}
