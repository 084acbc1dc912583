/*
 * Renders a centered agreement sentence above a row of three tappable policy labels. Each label
 * passes a route, built by Screen.CMSPages.createRoute from its own page key, to the caller's
 * newScreen callback, so the navigation itself is left to the caller.
 */
package com.torsatro.app.authFlow.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.by_continuing_you_agree_to_our
import torsatro.composeapp.generated.resources.content_Policies
import torsatro.composeapp.generated.resources.privacy_Policy
import torsatro.composeapp.generated.resources.terms_of_Service

// Shows the terms, privacy and content policy links under the login form.
@Composable
fun TermsAndConditionText(modifier: Modifier, newScreen: (String) -> Unit) {
    // The caller's modifier goes only on this outer column, since the inner items build theirs
    // from a fresh Modifier, so any size or padding passed in applies to the whole block, with 3
    // dp between the sentence and the row.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The lead-in sentence uses size 14, larger than the bold size-12 labels below it.
        Text(
            text = stringResource(Res.string.by_continuing_you_agree_to_our),
            color = white,
            style = TextSize14()
        )
        // The labels are centered vertically so that labels wrapping to different line counts
        // still line up with each other.
        Row(verticalAlignment = Alignment.CenterVertically) {

            // weight(1F) on each of the three labels splits the row width equally, giving each a
            // third whatever its text length, and longer text wraps centered within that third.
            // Tapping sends the termsofservice page key.
            Text(
                text = stringResource(Res.string.terms_of_Service),
                modifier = Modifier.weight(1F).clickable(onClick = {
                    newScreen(Screen.CMSPages.createRoute("termsofservice"))
                }),
                color = white,
                style = bold(TextSize12()),
                textAlign = TextAlign.Center
            )

            // Same layout as the first label, with the page key privacy.
            Text(
                text = stringResource(Res.string.privacy_Policy),
                modifier = Modifier.weight(1F).clickable(onClick = {
                    newScreen(Screen.CMSPages.createRoute("privacy"))
                }),
                color = white,
                style = bold(TextSize12()),
                textAlign = TextAlign.Center
            )

            // This page key is hyphenated, unlike the other two, and createRoute receives each key
            // exactly as written here.
            Text(
                text = stringResource(Res.string.content_Policies),
                modifier = Modifier.weight(1f).clickable(onClick = {
                    newScreen(Screen.CMSPages.createRoute("content-policies"))
                }),
                color = white,
                style = bold(TextSize12()),
                textAlign = TextAlign.Center
            )
        }
    }
}
