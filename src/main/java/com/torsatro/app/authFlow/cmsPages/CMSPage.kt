/*
 * Shows one content page full screen. The page slug picks a localized title. A launched effect
 * then stores that title in CMSViewModel, asks it to load the page and sets up the toolbar. The
 * layout reads topImage and description back from the same view model to draw an optional banner
 * and an HTML body over a cropped background. The view model's fields are the shared state: the
 * effect writes them and the composable body reads them.
 */
package com.torsatro.app.authFlow.cmsPages

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.LocalNetworkImageBanner
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.htmlViewer.HtmlConverter
import com.torsatro.app.htmlViewer.HtmlStyle
import com.torsatro.app.mainScreen.toolBar.ToolBarCloseBack
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.GoogleFontTextSize13Regular
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.about_us
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.content_Policies
import torsatro.composeapp.generated.resources.privacy_Policy
import torsatro.composeapp.generated.resources.terms_and_conditions
import torsatro.composeapp.generated.resources.terms_of_Service
import torsatro.composeapp.generated.resources.vip_rules_text

/**
 * Page identifiers kept as strings, one constant per content page; LaunchCMSPage keys on text
 * slugs such as "privacy" instead.
 */
const val CMS_Privacy_Policy = "5"
const val CMS_HelpFullInfo = "3"
const val CMS_TermsOfService = "68"
const val CMS_Terms_Conditions = "6"
const val CMS_Marketing_rules = "69"
const val CMS_DonationPartner = "27"
const val CMS_Listing = "20"
const val CMS_ContentPolicy = "11"
const val CMS_About_Us = "17"

/**
 * Each recomposition logs again and resolves all six titles, but only a change of page restarts
 * the load in the LaunchedEffect below.
 */
@Composable
fun LaunchCMSPage(page: String, newRoute: (String) -> Unit, reloadWithNewId: (String) -> Unit) {
    // Log the page parameter to debug
    NetworkLogs("CheckParam", "LaunchCMSPage page $page")

    socialMediaKit()
    val cmsViewModel: CMSViewModel = koinViewModel()
    // remember(page) just returns page, so cmsId always equals the slug and getCmsPage receives
    // text such as "about-us", not one of the numeric constants above.
    var cmsId: String

    // All six titles are looked up on every composition, whichever page is shown; the when below
    // only selects one of them.
    val privacy = stringResource(Res.string.privacy_Policy)
    val termsOfServices = stringResource(Res.string.terms_of_Service)
    val contentPolicies = stringResource(Res.string.content_Policies)
    val vipRules = stringResource(Res.string.vip_rules_text)
    val terms_and_conditions = stringResource(Res.string.terms_and_conditions)
    val about_us = stringResource(Res.string.about_us)
    
    // Remember cmsId based on the page parameter - force recalculation when page changes
    cmsId = remember(page) {
        page
    }
    
    // Determine page title based on the page parameter (not cmsId)
    val pageTitle = when (page) {
        "privacy" -> privacy
        "termsofservice" -> termsOfServices
        "terms-conditions" -> terms_and_conditions
        "content-policies" -> contentPolicies
        "about-us" -> about_us
        "vip-rules" -> vipRules
        else -> ""
    }
    // Log the pageTitle for debugging
    NetworkLogs("CheckParam", "pageTitle resolved to: '$pageTitle'")
    
    // Keyed on page, so navigating to another slug reruns the whole block. For example, with
    // "about-us" the title becomes the about_us string and getCmsPage("about-us") is called.
    // cmsDataLoaded is cleared before the fetch. The title is stored before updateToolBar reads it
    // back as backHeading. An unrecognised slug leaves both the title and the heading empty.
    LaunchedEffect(page) {
        NetworkLogs("CheckParam", "LaunchedEffect(page) $page, cmsId: $cmsId title ${pageTitle}")
        cmsViewModel.cmsDataLoaded = false
        cmsViewModel.title = pageTitle
        cmsViewModel.getCmsPage(cmsId)

        cmsViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            backHeading = cmsViewModel.title,
            showCloseIcon = true,
        )
    }
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Drawn first so it sits behind the column; Crop scales it to cover the whole box
            // without distortion.
            Image(
                painterResource(Res.drawable.bg_splash), "splash_logo",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Inset padding keeps the toolbar and list clear of the status and navigation bars
            // while the background image still fills the area behind them.
            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(WindowInsets.navigationBars.asPaddingValues())
            ) {
                val toolBarViewModel = cmsViewModel.toolBarViewModel
                // Closing does not navigate here; it hands the pop-back-stack route to the caller
                // through newRoute.
                ToolBarCloseBack(
                    toolBarViewModel,
                    closeBack = {
                        newRoute(Screen.POPBackStack.route)
                    })
                // weight(1f) gives the list whatever height the toolbar leaves. The 20dp bottom
                // content padding keeps the last item off the bottom edge when scrolled to the
                // end.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(bottom = 20.dp)
                ) {
                    // The banner item exists only when the view model holds a non-empty image
                    // path; otherwise the HTML body is the first and only item.
                    if (cmsViewModel.topImage.isNotEmpty())
                        item {
                            // The banner is 172dp high. clip comes after padding and background,
                            // so the image itself is cut to the 10dp rounded shape inside the
                            // horizontal margins.
                            LocalNetworkImageBanner(
                                Modifier
                                    .fillMaxWidth()
                                    .height(172.dp)
                                    .padding(horizontal = 10.dp)
                                    .background(Color.Transparent, RoundedCornerShape(10.dp))
                                    .clip(RoundedCornerShape(10.dp)),
                                handleNull(cmsViewModel.topImage) ?: "",
                                ContentScale.FillBounds
                            )
                            Spacer(Modifier.height(20.dp))
                        }
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp),
                        ) {
                            // A null description renders as an empty HTML string rather than
                            // failing.
                            HtmlTextViewNew(
                                modifier = Modifier.padding(horizontal = 5.dp),
                                html = cmsViewModel.description ?: "",
                                style = GoogleFontTextSize13Regular(),
                                linkColor = white
                            )

                            Spacer(Modifier.height(15.dp))
                        }
                    }

                }
            }
        }
    }
}

/**
 * The HTML is converted inside remember keyed on html and linkColor, so recompositions with the
 * same inputs reuse the AnnotatedString. linkColor colours the link spans and is also passed as
 * Text's color, so plain text takes that colour too. The explicit color and 19sp lineHeight
 * override the matching values in style. textAlign stays null unless a caller sets it.
 */
@Composable
fun HtmlTextViewNew(
    modifier: Modifier,
    html: String,
    style: TextStyle,
    linkColor: Color,
    textAlign: TextAlign? = null
) {
    socialMediaKit()
    val convertedText = remember(html, linkColor) {
        HtmlConverter.htmlToAnnotatedString(
            html = html,
            style = HtmlStyle(TextLinkStyles(SpanStyle(color = linkColor)), 0.sp, false, null)
        )
    }
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = convertedText,
            color = linkColor,
            lineHeight = 19.sp,
            textAlign = textAlign,
            style = style
        )
    }
}
