/*
 * Shows the agent's withdraw-account screen as one scrolling list: a top gap, a row leading to the
 * bank list, a bank-details form and a bottom gap. The form's field values and their error
 * messages live in AgentWithdrawAccountVm, and the fields read and write them directly; editing a
 * field clears that field's error. Pressing save first calls validate with localized messages
 * resolved during composition, and calls saveBankAccount only if validate returns true. The save
 * callback either pops back, when the dashboard view model's isFromWithdrawRequest is set, or
 * hands the returned message to the view model's commonLoading holder as an alert.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.myEarnings.SimpleListItem
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.redFF3131
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.address
import torsatro.composeapp.generated.resources.address_required
import torsatro.composeapp.generated.resources.bank_account_number
import torsatro.composeapp.generated.resources.bank_account_number_required
import torsatro.composeapp.generated.resources.bg_agent_home
import torsatro.composeapp.generated.resources.email_invalid
import torsatro.composeapp.generated.resources.email_required
import torsatro.composeapp.generated.resources.ic_withdraw_account
import torsatro.composeapp.generated.resources.IFSC_code
import torsatro.composeapp.generated.resources.ifsc_code_required
import torsatro.composeapp.generated.resources.manage_withdraw_account
import torsatro.composeapp.generated.resources.phone_invalid
import torsatro.composeapp.generated.resources.phone_required
import torsatro.composeapp.generated.resources.save
import torsatro.composeapp.generated.resources.withdraw_account
import torsatro.composeapp.generated.resources.your_name
import torsatro.composeapp.generated.resources.your_name_required

/**
 * dashboardRoutes receives route strings from AgentDashboardSubScreen. It gets the bank-list route
 * for forward navigation and POPBackStack for going back, so the caller's handler must accept
 * both.
 */
@Composable
fun AgentWithdrawAccountScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // koinViewModel ties this view model to the current ViewModelStoreOwner, so the typed form
    // state survives recomposition. The dashboard view model is passed in from the caller instead.
    val agentWithdrawAccountVm: AgentWithdrawAccountVm = koinViewModel()

    Box(
        Modifier.fillMaxSize()
    ) {

        // imePadding shrinks the column while the keyboard is open, so the lazy list can scroll a
        // focused field above it. statusBarsPadding keeps the list below the status bar.
        Column(Modifier.imePadding().statusBarsPadding()) {

            // The whole form is a single lazy item, so all of its fields are composed together
            // rather than one by one as they scroll into view.
            LazyColumn(Modifier.fillMaxSize()) {

                item {
                    TopBar()
                }

                item {

                    val icon = Res.drawable.ic_withdraw_account
                    val title = Res.string.withdraw_account
                    val subtitle = Res.string.manage_withdraw_account
                    // The lambda only emits the route string; the navigation itself is done by
                    // whoever supplied dashboardRoutes.
                    val onClick = {
                        dashboardRoutes(AgentDashboardSubScreen.AgentBankListScreenFlow.route)
                    }
                    SimpleListItem(
                        image = painterResource(icon),
                        heading = stringResource(title),
                        subheading = stringResource(subtitle),
                        onClick = onClick
                    )
                }

                item {

                    Spacer(Modifier.height(15.dp))

                    // Both view models and the router are passed down because the save callback
                    // needs all three to choose between going back and showing an alert.
                    BankInoutDetails(agentWithdrawAccountVm, dashboardViewModel, dashboardRoutes)
                }

                item {
                    BottomBar()
                }
            }
        }
    }

}

/**
 * Builds the bank-details form, the single error line below it and the save button, all driven by
 * state held in agentWithdrawAccountVm.
 */
@Composable
fun BankInoutDetails(agentWithdrawAccountVm: AgentWithdrawAccountVm, dashboardViewModel: AgentDashboardViewModel, dashboardRoutes: (String) -> Unit) {

    // stringResource is composable and cannot run inside the click lambda, so every validation
    // message is resolved here during composition. The save handler below then captures these
    // strings.
    val yourNameRequired = stringResource(Res.string.your_name_required)
    val bankAccountNumberRequired = stringResource(Res.string.bank_account_number_required)
    val ifscCodeRequired = stringResource(Res.string.ifsc_code_required)
    val addressRequired = stringResource(Res.string.address_required)
    val emailRequired = stringResource(Res.string.email_required)
    val emailInvalid = stringResource(Res.string.email_invalid)
    val phoneRequired = stringResource(Res.string.phone_required)
    val phoneInvalid = stringResource(Res.string.phone_invalid)

    Box(
        Modifier.fillMaxWidth().padding(horizontal = 10.dp).clip(RoundedCornerShape(16.dp)),
        Alignment.TopStart
    ) {
        // The image uses matchParentSize, so it stretches to the size the column over it takes and
        // never sets the card's size itself. Its content description is empty.
        Image(
            painterResource(Res.drawable.bg_agent_home),
            "",
            Modifier.matchParentSize().clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.FillBounds
        )
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Lays out the inputs and error text left-to-right even when the locale's layout
            // direction is right-to-left.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

                // Each keystroke writes straight into the view model, and the field re-reads the
                // value from there on recomposition.
                SimpleInputFieldWithError(
                    value = agentWithdrawAccountVm.yourName,
                    singleLine = false,
                    placeholder = stringResource(Res.string.your_name),
                    isPassword = false,
                    error = agentWithdrawAccountVm.yourNameError,
                    onValueChange = {
                        agentWithdrawAccountVm.yourName = it
                        if (agentWithdrawAccountVm.yourNameError != null) {
                            // Clearing a field's error on its first edit removes the message under
                            // the form. The next pending error in the priority chain, if any, then
                            // takes its place.
                            agentWithdrawAccountVm.yourNameError = null
                        }
                    }
                )

                Spacer(Modifier.height(14.dp))

                // KeyboardType.Number only requests a numeric keyboard, so the filter still strips
                // anything else, such as pasted text. For example, "12-34 56" is stored as
                // "123456".
                SimpleInputFieldWithError(
                    value = agentWithdrawAccountVm.bankAccountNumber,
                    singleLine = false,
                    placeholder = stringResource(Res.string.bank_account_number),
                    keyboardType = KeyboardType.Number,
                    isPassword = false,
                    error = agentWithdrawAccountVm.bankAccountNumberError,
                    onValueChange = {
                        // Only digits are kept in the account number
                        agentWithdrawAccountVm.bankAccountNumber = it.filter { it.isDigit() }
                        if (agentWithdrawAccountVm.bankAccountNumberError != null) {
                            agentWithdrawAccountVm.bankAccountNumberError = null
                        }
                    }
                )

                Spacer(Modifier.height(14.dp))

                // The IFSC code is stored exactly as typed, with no case or length change here.
                // Any format check is left to validate.
                SimpleInputFieldWithError(
                    value = agentWithdrawAccountVm.ifscCode,
                    singleLine = false,
                    placeholder = stringResource(Res.string.IFSC_code),
                    isPassword = false,
                    error = agentWithdrawAccountVm.ifscCodeError,
                    onValueChange = {
                        agentWithdrawAccountVm.ifscCode = it
                        if (agentWithdrawAccountVm.ifscCodeError != null) {
                            agentWithdrawAccountVm.ifscCodeError = null
                        }
                    }
                )

                Spacer(Modifier.height(14.dp))

                // The address is stored as typed, and singleLine = false lets it wrap over several
                // lines.
                SimpleInputFieldWithError(
                    value = agentWithdrawAccountVm.address,
                    singleLine = false,
                    placeholder = stringResource(Res.string.address),
                    isPassword = false,
                    error = agentWithdrawAccountVm.addressError,
                    onValueChange = {
                        agentWithdrawAccountVm.address = it
                        if (agentWithdrawAccountVm.addressError != null) {
                            agentWithdrawAccountVm.addressError = null
                        }
                    }
                )

                // This gap and the one after the error row stay in place even when no error is
                // shown.
                Spacer(Modifier.height(7.dp))

                // Only the first pending error is shown
                if (agentWithdrawAccountVm.yourNameError != null) {
                    // Errors are checked in a fixed order: name, account number, IFSC, address,
                    // email, phone, then apiError. For example, if both the IFSC and address
                    // checks fail, only the IFSC message shows, and the address message appears
                    // once the IFSC field is edited.
                    Box(
                        Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                        Alignment.Center
                    ) {
                        Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                            // weight(1f) makes a long message wrap inside the row instead of
                            // running past its edge. The same layout repeats for every branch
                            // below.
                            Text(
                                text = agentWithdrawAccountVm.yourNameError.toString(),
                                color = redFF3131,
                                modifier = Modifier.padding(start = 1.dp, top = 2.dp).weight(1f),
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }else if (agentWithdrawAccountVm.bankAccountNumberError != null) {
                    Box(
                        Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                        Alignment.Center
                    ) {
                        Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                            Text(
                                text = agentWithdrawAccountVm.bankAccountNumberError.toString(),
                                color = redFF3131,
                                modifier = Modifier.padding(start = 1.dp, top = 2.dp).weight(1f),
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }else if (agentWithdrawAccountVm.ifscCodeError != null) {
                    Box(
                        Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                        Alignment.Center
                    ) {
                        Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                            Text(
                                text = agentWithdrawAccountVm.ifscCodeError.toString(),
                                color = redFF3131,
                                modifier = Modifier.padding(start = 1.dp, top = 2.dp).weight(1f),
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }else if (agentWithdrawAccountVm.addressError != null) {
                    Box(
                        Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                        Alignment.Center
                    ) {
                        Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                            Text(
                                text = agentWithdrawAccountVm.addressError.toString(),
                                color = redFF3131,
                                modifier = Modifier.padding(start = 1.dp, top = 2.dp).weight(1f),
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }else if (agentWithdrawAccountVm.emailAddressError != null) {
                    Box(
                        Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                        Alignment.Center
                    ) {
                        Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                            Text(
                                text = agentWithdrawAccountVm.emailAddressError.toString(),
                                color = redFF3131,
                                modifier = Modifier.padding(start = 1.dp, top = 2.dp).weight(1f),
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }else if (agentWithdrawAccountVm.phoneNumberError != null) {
                    Box(
                        Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                        Alignment.Center
                    ) {
                        Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                            Text(
                                text = agentWithdrawAccountVm.phoneNumberError.toString(),
                                color = redFF3131,
                                modifier = Modifier.padding(start = 1.dp, top = 2.dp).weight(1f),
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }else if (agentWithdrawAccountVm.apiError != null) {
                    // A message from saving shows only when no field error is pending. Any
                    // remaining field error hides it.
                    Box(
                        Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                        Alignment.Center
                    ) {
                        Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                            Text(
                                text = agentWithdrawAccountVm.apiError.toString(),
                                color = redFF3131,
                                modifier = Modifier.padding(start = 1.dp, top = 2.dp).weight(1f),
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }

                Spacer(Modifier.height(7.dp))

                // Tapping save runs validate with the pre-resolved messages; phone messages go in
                // as requiredMsg and invalidMsg. If validate returns false, nothing is sent and
                // the error row shows whatever error state is then set.
                MainButtonNew(
                    textStyle = TextSize17().bold(),
                    heading = stringResource(Res.string.save),
                    clicked = {

                        val isValid = agentWithdrawAccountVm.validate(
                            yourNameRequired = yourNameRequired,
                            bankAccountNumberRequired = bankAccountNumberRequired,
                            ifscRequired = ifscCodeRequired,
                            addressRequired = addressRequired,
                            emailRequired = emailRequired,
                            emailInvalid = emailInvalid,
                            requiredMsg = phoneRequired,
                            invalidMsg = phoneInvalid
                        )

                        if (isValid) {

                            // Save changes
                            agentWithdrawAccountVm.saveBankAccount { message ->
                                if (dashboardViewModel.isFromWithdrawRequest) {
                                    // When the screen was opened from a withdraw request, a
                                    // successful save returns to the previous screen. On this path
                                    // the returned message is not shown.
                                    dashboardRoutes(AgentDashboardSubScreen.POPBackStack.route)
                                }else {
                                    // Otherwise the form stays open, and the message reaches the
                                    // user by being assigned to alertMessage on the shared
                                    // commonLoading holder.
                                    agentWithdrawAccountVm.commonLoading.alertMessage = message
                                }
                            }
                        }
                    }
                )
            }
        }
    }

}

/**
 * Space above the form, the 15dp item of ComposableSingletonsAgentWithdrawAccountScreenFlowKt; the
 * title stands in the dashboard toolbar.
 */
@Composable
fun TopBar() {
    Spacer(modifier = Modifier.height(15.dp))
}

/**
 * Space below the form (110dp), so the last field clears the bottom navigation.
 */
@Composable
fun BottomBar() {
    Spacer(modifier = Modifier.height(110.dp))
}
