/*
 * Shows a scrollable list of FAQs in which tapping a question reveals or hides its HTML answer.
 * FAQScreenFlow gets FAQListViewModel from Koin, collects its allSubPages flow, and passes each
 * item to FAQItem. Which item is expanded lives in the view model's expandedItemIds, not in the
 * rows. A launched effect sets up the toolbar and then calls loadFAQs, so the list fills in once
 * the flow emits.
 */
package com.torsatro.app.authFlow.fag

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.authFlow.cmsPages.HtmlTextViewNew
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.toolBar.ToolBar
import com.torsatro.app.models.FaqListResponse
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.blackColor510_30
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldLight
import com.torsatro.app.theme.textColor2E2E2E
import com.torsatro.app.theme.white

@Composable
fun FAQScreenFlow(page: String = "21", newRoute: (String) -> Unit) {
    // The toolbar, the FAQ list and the expanded id all come from this one view model instance, so
    // the screen and its rows share the same state.
    val cmsViewModel = koinViewModel<FAQListViewModel>()
    val scrollState = rememberLazyGridState()
    val scope = rememberCoroutineScope()
    val questionList = cmsViewModel.allSubPages.collectAsStateWithLifecycle()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        Column(Modifier.statusBarsPadding()) {
            // The toolbar's back action sends Screen.POPBackStack.route to the caller through
            // newRoute, so the caller performs the navigation.
            ToolBar(cmsViewModel.toolBarViewModel) {
                newRoute.invoke(Screen.POPBackStack.route)
            }

            // Until the flow emits a non-null list, only the toolbar is drawn and no empty list is
            // shown.
            if (questionList.value != null) {
                LazyColumn(
                    Modifier.weight(1f),
                    contentPadding = PaddingValues(
                        top = 10.dp,
                        bottom = 20.dp
                    )
                ) {
                    // The !! here is backed by the null check above within the same composition.
                    // weight(1f) makes the list take the height left under the toolbar.
                    items(questionList.value!!.size) { index ->
                        val item = questionList.value!![index]
                        // Each row's expanded flag is worked out again on every recomposition by
                        // comparing expandedItemIds with the item id turned into a string.
                        val isExpanded = cmsViewModel.expandedItemIds.equals(item.id.toString())
                        // Expanding a row stores its id and replaces any earlier one. Collapsing
                        // sets the field to null, which closes whichever row was open.
                        FAQItem(singleFAQ = item, isExpanded = isExpanded, onExpandedChange = { expanded ->
                            if (expanded) {
                                cmsViewModel.expandedItemIds = item.id
                            } else {
                                cmsViewModel.expandedItemIds = null
                            }
                        })
                    }
                }
            }
        }
    }
    // Keyed on page, so the toolbar setup and loadFAQs run when the screen first enters
    // composition and again only when page changes.
    LaunchedEffect(page) {
        cmsViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = "FAQs"
        )
        cmsViewModel.loadFAQs()
    }
}
/**
 * A stateless row that only reports taps. The parent decides the expanded state and passes it back
 * in as isExpanded.
 */
@Composable
fun FAQItem(
    modifier: Modifier = Modifier,
    singleFAQ: FaqListResponse.FaqItem,
    isExpanded: Boolean = false, // Receive expanded state
    onExpandedChange: (Boolean) -> Unit = {} // Notify parent when expanded state changes
) {
    Column(modifier = modifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onExpandedChange(isExpanded.not()) },      // Notify parent on tap
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                modifier = Modifier.weight(1f), text = singleFAQ.question.handleNull(),
                style = TextSize14().bold(),
                color = textColor2E2E2E
            )
        }

        // Use AnimatedVisibility for smooth expand/collapse animation
        AnimatedVisibility(visible = isExpanded) {
            // A null answer is shown as empty HTML, so an expanded row with no answer shows only
            // the top padding.
            HtmlTextViewNew(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                html = singleFAQ.answer ?: "",
                style = TextSize14().boldLight(),
                linkColor = blackColor510_30
            )
        }

        // Equal 15 dp gaps above and below the divider keep the rows evenly spaced whether they
        // are open or closed.
        Spacer(modifier = Modifier.height(15.dp))

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFFFFE8E0),
            thickness = 1.dp
        )

        Spacer(modifier = Modifier.height(15.dp))
    }
}
