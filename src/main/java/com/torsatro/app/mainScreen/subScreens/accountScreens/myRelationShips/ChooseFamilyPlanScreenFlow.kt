/*
 * Shows a screen where the user picks a family plan, buys it with coins, creates a family and is
 * then taken to that family. On first composition the screen asks ChooseFamilyPlanVM to load
 * plans, and a local selected index chooses which plan the header, medal, privileges and price
 * show. The purchase button passes the selected plan's coin price to the view model, and its
 * success callback opens CreateFamilyBottomSheet. When that sheet reports a created room, the
 * screen stores the id and shows a success dialog whose OK button navigates. All navigation goes
 * out as route strings through the newRoute callback.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import org.koin.compose.viewmodel.koinViewModel
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.createFamily.CreateFamilyBottomSheet
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import unnamed.AlertMessageDialog as AlertMessageDialogCustom
import com.torsatro.app.common.bottomSheets.profileGifts.buttonType2
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.radialGradientDrk
import com.torsatro.app.theme.white
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.TextSize36
import com.torsatro.app.theme.buttonHeight

import unnamed.AlertMessageDialog

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_medal_2
import torsatro.composeapp.generated.resources.dummy_coin
import torsatro.composeapp.generated.resources.ic_shadowsss
import torsatro.composeapp.generated.resources.tool_bar_back
import torsatro.composeapp.generated.resources.choose_plan
import torsatro.composeapp.generated.resources.family_plan_purchase
import torsatro.composeapp.generated.resources.insufficient_balance
import torsatro.composeapp.generated.resources.recharges
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.family_created_successfully_title
import torsatro.composeapp.generated.resources.family_created_successfully_message
import torsatro.composeapp.generated.resources.ok

/**
 * Drives the purchase flow with three local flags plus the view model's recharge-alert flag. The
 * sheet, the recharge alert and the success dialog are composed after the main Box, so they draw
 * on top of the plan content.
 */
@Composable
fun ChooseFamilyPlanScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    // Resolved through Koin, so its state outlives recomposition of this function, while the
    // remembered values below live only as long as this composition.
    val vm = koinViewModel<ChooseFamilyPlanVM>()

    // Track whether create family sheet should open after purchase
    var showCreateFamilySheet by remember { mutableStateOf(false) }
    // Set only from the sheet's moveToRoomCreate callback, and cleared again by the dialog's OK
    // button.
    var showFamilyCreatedSuccess by remember { mutableStateOf(false) }
    // Holds the id passed to the family details route. It stays empty until the sheet reports a
    // room.
    var createdFamilyId by remember { mutableStateOf("") }

    // Index into plans, starting at 0. Because it uses remember and not rememberSaveable, the
    // choice is lost when the composition is recreated.
    var selectedIndex by remember { mutableIntStateOf(0) }

    val plans = vm.plans
    // getOrNull returns null instead of throwing while plans is empty or the index runs past the
    // list. For example, with 2 plans and index 3 it returns null, which hides the plan section
    // and leaves the price without a plan.
    val selectedPlan = plans.getOrNull(selectedIndex)

    // Keyed on Unit, so the load runs once each time this screen enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        vm.getFamilyPlans()
    }
    // Runs whenever the list size changes and pulls a stale index back to the first plan. For
    // example, if the index is 2 and a reload brings back 2 plans, it resets to 0. Until the
    // effect runs, getOrNull above covers the gap.
    LaunchedEffect(plans.size) {
        if (selectedIndex >= plans.size) selectedIndex = 0
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {

        // matchParentSize sizes the background to the Box without adding to the Box's own measured
        // size.
        Image(
            painter = painterResource(Res.drawable.ic_shadowsss),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.matchParentSize()
        )

        // The inner column takes weight 1f, so it scrolls within whatever height the bottom bar
        // leaves. That keeps the purchase bar pinned below it.
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Scrollable content area
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {

                topTitle(newRoute)

                // The null check also smart-casts selectedPlan to non-null for the rest of this
                // block.
                if (plans.isNotEmpty() && selectedPlan != null) {
                    Spacer(modifier = Modifier.height(8.dp))

                    // Plan selector buttons
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each button gets weight 1f, so the plans split the row width evenly. A
                        // tap only changes selectedIndex, and that recomposes the medal, name,
                        // privileges and price for the new plan.
                        plans.forEachIndexed { index, plan ->
                            buttonType2(
                                handleNull(plan.name),
                                selectedIndex == index,
                                { selectedIndex = index },
                                Modifier.weight(1f)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // Medal image of the selected plan
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 14.dp)
                            .height(140.dp),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        val selectedImage = handleNull(selectedPlan.medalImageUrl)
                        // ic_medal_2 is passed along with the medal URL for FamilyPlanMedal to
                        // use.
                        FamilyPlanMedal(selectedImage, Res.drawable.ic_medal_2, 126.dp, 115.dp)
                    }

                    Text(
                        buildAnnotatedString {
                            // The gradient is applied through a SpanStyle brush, so it fills the
                            // glyphs of the plan name instead of a background.
                            withStyle(SpanStyle(brush = mainButtonGradient)) {
                                append(handleNull(selectedPlan.name))
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        textAlign = TextAlign.Center,
                        lineHeight = 34.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = boldExtraBold(TextSize36())
                    )

                    FamilyPlanPrivileges(selectedPlan, Modifier.fillMaxWidth())
                }
            }

            // Bottom bar — fixed, always visible
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(brush = radialGradientDrk)
                    .navigationBarsPadding()
                    .padding(horizontal = 18.dp, vertical = 14.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painterResource(Res.drawable.dummy_coin),
                            null,
                            Modifier.size(28.dp),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // With no plan selected, the safe call hands null to handleNull.
                        Text(handleNull(selectedPlan?.coinPrice), color = white, style = bold(TextSize24()))
                    }

                    MainButtonNew(
                        heading = stringResource(Res.string.family_plan_purchase),
                        modifier = Modifier
                            .width(190.dp)
                            .height(buttonHeight),
                        clicked = {
                            if (selectedPlan != null) {
                                // The lambda uses the selectedPlan from the latest composition, so
                                // it buys whichever plan was highlighted when the button was
                                // drawn. A tap does nothing while no plan is loaded.
                                vm.purchasePlan(selectedPlan.coinPrice) {
                                    // On success: open create family sheet
                                    showCreateFamilySheet = true
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    // Insufficient balance alert
    if (vm.showWalletRechargeAlert) {
        // Both buttons first clear the view model flag, so the dialog closes either way. Only the
        // positive choice then routes to the wallet.
        AlertMessageDialog(
            message = stringResource(Res.string.insufficient_balance),
            positiveButton = stringResource(Res.string.recharges),
            negativeButton = stringResource(Res.string.cancel),
            onOptionSelect = { isPositive ->
                vm.dismissWalletRechargeAlert()
                if (isPositive) {
                    newRoute(DashboardSubScreen.WalletScreenFlow.route)
                }
            }
        )
    }

    // Open Create Family bottom sheet after successful purchase
    if (showCreateFamilySheet) {
        // Shown while showCreateFamilySheet is true. The sheet gets the selected plan's id as its
        // purchaseId, and closing it only hides it without undoing the purchase.
        CreateFamilyBottomSheet(
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    showCreateFamilySheet = false
                }

                // The sheet is hidden before the success dialog is raised, so the two are never
                // shown together.
                override fun moveToRoomCreate(roomId: String, roomName: String) {
                    showCreateFamilySheet = false
                    // An empty room id from the sheet is replaced by the literal "own" before it
                    // is used to build the details route.
                    createdFamilyId = roomId.ifEmpty { "own" }
                    showFamilyCreatedSuccess = true
                }
            },
            purchaseId = handleNull(selectedPlan?.id),
            loginBottomSheetListener = {
                // Go to wallet
                newRoute(DashboardSubScreen.WalletScreenFlow.route)
            }
        )
    }

    // Success alert — on OK navigate to the new family
    if (showFamilyCreatedSuccess) {
        // This is the same unnamed.AlertMessageDialog used for the recharge alert, reached here
        // through its import alias. It has only a positive button, so its callback ignores the
        // selection argument.
        AlertMessageDialogCustom(
            title = stringResource(Res.string.family_created_successfully_title),
            message = stringResource(Res.string.family_created_successfully_message),
            positiveButton = stringResource(Res.string.ok),
            onOptionSelect = {
                showFamilyCreatedSuccess = false
                // Go back to family list first, then push family detail on top
                newRoute(DashboardSubScreen.MyRelationshipsScreenFlow.route)
                newRoute(DashboardSubScreen.FamilyDetailsScreen.createRoute(createdFamilyId))
            }
        )
    }
}

/**
 * Draws the header row with a back arrow and the choose-plan title. Pressing the arrow asks the
 * caller to pop the back stack.
 */
@Composable
fun topTitle(newRoute: (String) -> Unit) {
    // statusBarsPadding is applied before the fixed 50.dp height, so the toolbar content sits
    // below the status bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(50.dp)
            .padding(start = 15.dp, end = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // In right-to-left layouts, scaleX of -1 mirrors the back arrow so it points toward
            // the leading edge.
            val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
            // The click handler has no indication, so tapping the arrow shows no ripple. The
            // remembered interaction source keeps the same instance across recompositions.
            Image(
                painter = painterResource(Res.drawable.tool_bar_back),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .graphicsLayer(scaleX = if (isRtl) -1f else 1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,

                        ) {
                        // The POPBackStack route string is sent through the same callback as every
                        // other navigation.
                        newRoute(DashboardSubScreen.POPBackStack.route)
                    }
            )
            Spacer(modifier = Modifier.width(15.dp))
            // The title colour is a fixed ARGB literal rather than a theme value.
            Text(stringResource(Res.string.choose_plan), color = Color(0xFFFFE065), style = boldExtraBold(TextSize24()))
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
