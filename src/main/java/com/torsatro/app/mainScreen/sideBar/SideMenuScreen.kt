/*
 * SideMenuScreen builds a list of side-menu entries from the login state stored in
 * SharedPreferenceManager. It shows them in a scrolling list above a version label that depends on
 * the platform, and each entry is drawn by SideMenuItem with the caller's navigation callback.
 * RightModalDrawer wraps ModalNavigationDrawer in a right-to-left layout so the drawer opens from
 * the right edge. It then switches back to left-to-right both inside the drawer panel and around
 * the main content.
 */
package com.torsatro.app.mainScreen.sideBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DrawerDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text

import com.torsatro.app.platform
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.theme.bgColor
import com.torsatro.app.theme.inputBorderColorNotActive
import com.torsatro.app.theme.spaceBetweenFields
import com.torsatro.app.theme.boldLight
import com.torsatro.app.theme.TextSize16

import org.koin.compose.currentKoinScope

@Composable
fun SideMenuScreen(
    navigation: (String) -> Unit,
) {

    // The SharedPreferenceManager is looked up in the current Koin scope and remembered with that
    // scope as its key. It is fetched again only when the scope changes, not on every
    // recomposition.
    val scope = currentKoinScope()
    val sharedPreferenceManager = remember(scope) { scope.get<SharedPreferenceManager>() }

    Column(
        Modifier
            .background(bgColor)
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // The list is rebuilt on every recomposition, so it always matches the login flags at that
        // moment. Entries appear in the order they are added.
        val newMenu = arrayListOf(
            SingleSideMenu("About Taggy", Screen.CMSPages.createRoute("17")),
            SingleSideMenu("Helpful Guides", Screen.CMSPages.createRoute("3")),
        )
        newMenu.add(
            SingleSideMenu("FAQs", Screen.FAQScreen.route)
        )

        // The entry with the extra argument 1 is added only when the session is not a staff login.
        if (!sharedPreferenceManager.isStaffLogin()){
            newMenu.add(
                SingleSideMenu("Book Listing Team", Screen.CMSPages.createRoute("20"),1)
            )
        }
        newMenu.add(
            SingleSideMenu("Privacy Policy", Screen.CMSPages.createRoute("5"))
        )
        newMenu.add(
            SingleSideMenu("Terms & Conditions", Screen.CMSPages.createRoute("6"))
        )

        if (sharedPreferenceManager.isStaffLogin()){

        }else{
        }
        // Logout passes the literal string "Logout" to the navigation callback instead of a Screen
        // route.
        if (sharedPreferenceManager.isLoggedIn()){
            newMenu.add(SingleSideMenu("Logout", "Logout"))
        }

        // Exactly one login-switch entry is added, and it always comes last. For example, a
        // logged-in non-staff user sees eight entries: the two CMS pages, FAQs, Book Listing Team,
        // Privacy Policy, Terms & Conditions, Logout and Staff Login.
        if (sharedPreferenceManager.isStaffLogin()){
            newMenu.add(
                SingleSideMenu("User Login", Screen.Login.route)
            )
        }else{
            newMenu.add(
                SingleSideMenu("Staff Login", Screen.StaffLogIn.route, 2)
            )
        }

        // weight(1f) makes the list fill the Column height left over, which keeps the version Text
        // pinned below it. The 50.dp bottom content padding adds space after the last entry.
        androidx.compose.foundation.lazy.LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentPadding = PaddingValues(bottom = 50.dp), // Add 50.dp bottom padding
            ) {
            items(newMenu) { item -> SideMenuItem(item, navigation) }
        }



        // The label text comes from platform.isIOS(). navigationBarsPadding keeps it clear of the
        // system navigation bar.
        Text(
            buildString {
                if (platform.isIOS()){  append("Taggy App 1.8") }else{  append("Taggy App 1.7.5") }
            }.toString(),
            modifier = Modifier.fillMaxWidth().navigationBarsPadding()
                .padding(vertical = spaceBetweenFields),
            color = inputBorderColorNotActive,
            style = TextSize16().boldLight(),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun RightModalDrawer(
    modifier: Modifier = Modifier,
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    gesturesEnabled: Boolean = true,
    scrimColor: Color = DrawerDefaults.scrimColor,
    drawerContent: @Composable ColumnScope.() -> Unit,
    content: @Composable () -> Unit
) {
    // Wrap the entire drawer logic inside an RTL composition so the ModalNavigationDrawer
    // positions its drawer on the right side (since it always slides from the start side).
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Gestures stay on while the drawer is open even when gesturesEnabled is false, so an open
        // drawer can still be dragged shut.
        ModalNavigationDrawer(
            drawerContent = {
                // Within the drawer, restore LTR so the internal drawer content (e.g. text)
                // renders correctly.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // The drawer content takes 70% of the width that the drawer sheet offers it.
                    Column(
                        modifier = Modifier.fillMaxWidth(0.7f)
                    ) {
                        drawerContent()
                    }
                }
            },
            modifier = modifier,
            drawerState = drawerState,
            gesturesEnabled = gesturesEnabled || drawerState.isOpen,
            scrimColor = scrimColor,
        ) {
            // Outside, ensure the rest of the content is in LTR.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                content()
            }
        }
    }
}
