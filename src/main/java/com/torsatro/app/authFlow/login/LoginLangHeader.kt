/*
 * Draws a flag button above the login form that switches the app language between English and
 * Arabic. The chosen code lives in local state, seeded from the preference manager of the given
 * LoginVM. A tap flips the code, stores it in preferences, applies it with changeLang, passes a
 * random value to CommonLoading, and then recreates the activity.
 */
package com.torsatro.app.authFlow.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.localization.changeLang
import com.torsatro.app.shared.getPlatformContext
import com.torsatro.app.shared.recreateActivity
import kotlin.random.Random
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.currentKoinScope
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_arabic_flg
import torsatro.composeapp.generated.resources.ic_eng_flg

@Composable
fun LoginLangHeader(item: LoginVM) {
    val ctx = getPlatformContext()
    val koinScope = currentKoinScope()
    // CommonLoading is fetched from the current Koin scope once and reused on recomposition; it is
    // fetched again only if the scope changes.
    val commonLoading = remember(null, koinScope) { koinScope.get<CommonLoading>() }
    // Any stored value other than "ar", null included, counts as "en", so the state only ever
    // holds one of these two codes.
    val (selectedLanguage, setSelectedLanguage) = remember {
        mutableStateOf(
            if (item.sharedPreferenceManager.currentLanguage != "ar") "en" else "ar"
        )
    }

    //header here
    Column(
        modifier  = Modifier
            .fillMaxWidth()
            .padding(top = 110.dp,end = 15.dp),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Row(
            modifier  = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End // Aligns the row's content to the end
        ) {
            Spacer(modifier = Modifier.width(30.dp))

            // Show the flag of the language to switch to
            val flagPainter = painterResource(
                if (selectedLanguage == "en") Res.drawable.ic_arabic_flg else Res.drawable.ic_eng_flg
            )

            // The flag shows the language a tap switches to: while in English it shows the Arabic
            // flag, and the reverse.
            Image(
                painter = flagPainter,
                contentDescription = "Language Flag",
                modifier = Modifier
                    .size(30.dp)
                    .clickable(
                        interactionSource = remember {
                            // Paired with a null indication, the tap gives no visual feedback.
                            MutableInteractionSource()
                        },
                        indication = null // this removes the ripple
                    ) {
                        // Only "en" turns into "ar"; the state only holds "en" or "ar", so "ar"
                        // turns into "en".
                        val newLanguage =
                            if (selectedLanguage == "en") "ar" else "en"
                        setSelectedLanguage(newLanguage)
                        item.sharedPreferenceManager.currentLanguage = newLanguage
                        changeLang(newLanguage)
                        // A new random value is passed on each switch, so two switches in a row
                        // very likely pass different values.
                        commonLoading.setLanguageUpdated(Random.nextLong())
                        // Recreation comes last, after the new language is stored and applied.
                        recreateActivity(ctx)
                    }
            )

        }
        Spacer(modifier = Modifier.height(5.dp))

    }

}
