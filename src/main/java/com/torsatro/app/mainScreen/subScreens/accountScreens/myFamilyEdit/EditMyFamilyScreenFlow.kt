/*
 * Shows the family edit screen. It gets an EditFamilyVM from Koin and asks it to load the family
 * for familyId. It then lays out a scrollable column, padded clear of the system bars, that hosts
 * CreateGradientColumn. The view model, the keyboard controller and the route callback are all
 * passed into CreateGradientColumn.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.shared.socialMedia.socialMediaKit
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun EditMyFamilyScreenFlow(
    familyId: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    /* get Family details */
    val editFamilyVM: EditFamilyVM = koinViewModel()

    // This value is nullable when no software keyboard controller is available. It is passed down
    // as is, without a null check.
    val keyboardController =
        LocalSoftwareKeyboardController.current

    val manager = LocalFocusManager.current

    socialMediaKit()


    // Keyed on familyId, the effect runs on first composition and restarts whenever the id
    // changes, cancelling any earlier run. Recompositions with the same id do not reload.
    LaunchedEffect(familyId) {
        editFamilyVM.loadFamily(familyId)
    }


    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // Status bar and navigation bar padding keep the content out from under the system bars.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(
                    WindowInsets.navigationBars.asPaddingValues()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // weight(1f) gives this column the height left in the outer column, so verticalScroll
            // has a bounded viewport. Because the padding and imePadding come after
            // verticalScroll, they apply inside the scrolled content. The 40dp bottom gap and the
            // keyboard inset therefore scroll with the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(
                        rememberScrollState()
                    )
                    .padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 40.dp)
                    .imePadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth(), contentAlignment = Alignment.TopCenter
                ) {

                    // The view model loaded above, the keyboard controller and the route callback
                    // are forwarded here.
                    CreateGradientColumn(editFamilyVM, keyboardController, dashboardRoutes)
                }
            }
        }
    }
}
