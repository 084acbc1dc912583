package com.torsatro.app.common

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.allStringResources

/** The compose string named [key] in the current language; the key itself when there is none. */
@Composable
fun localizedStringOf(key: String, vararg formatArgs: Any): String =
    Res.allStringResources[key]?.let { stringResource(it, *formatArgs) } ?: key
