/*
 * Shows an editable form for a withdrawal bank account and saves it through
 * AgentWithdrawAccountVm. AgentEditAccountScreenFlow gets the view model, copies the dashboard's
 * stored bank account into its fields once, and hosts the form plus a message dialog.
 * BankInoutDetails reads and writes the same view-model fields, so the form, its error line and
 * the save action all share one state. Typing in a field clears that field's error. Save runs
 * validate, then editBankAccount. Whenever showPopUp holds text, a dialog appears. Dismissing it
 * clears the text and pops the navigation back stack.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.editBank

import androidx.compose.foundation.Image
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.AgentWithdrawAccountVm
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.redFF3131

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.IFSC_code
import torsatro.composeapp.generated.resources.address
import torsatro.composeapp.generated.resources.address_required
import torsatro.composeapp.generated.resources.bank_account_number
import torsatro.composeapp.generated.resources.bank_account_number_required
import torsatro.composeapp.generated.resources.bg_agent_home
import torsatro.composeapp.generated.resources.email_invalid
import torsatro.composeapp.generated.resources.email_required
import torsatro.composeapp.generated.resources.ifsc_code_required
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.phone_invalid
import torsatro.composeapp.generated.resources.phone_required
import torsatro.composeapp.generated.resources.save
import torsatro.composeapp.generated.resources.your_name
import torsatro.composeapp.generated.resources.your_name_required

import unnamed.AlertMessageDialog

/**
 * Screen entry point. dashboardViewModel supplies the existing account, and dashboardRoutes
 * receives route strings for navigation, used here only to go back after the dialog.
 */
@Composable
fun AgentEditAccountScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit,
) {
    // Koin returns a view model tied to the current ViewModelStoreOwner. The field values
    // therefore persist across recompositions instead of resetting on every redraw.
    val agentWithdrawAccountVm: AgentWithdrawAccountVm = koinViewModel()

    // The Unit key makes this run once, when the screen enters composition, and never again on
    // recomposition. Later typing is not overwritten. If bankAccount is null at that moment, the
    // fields keep whatever the view model already holds, and a later change to bankAccount does
    // not rerun this block.
    LaunchedEffect(Unit) {
        // Each property falls back to an empty string. An account whose address is null, for
        // example, leaves the address field blank rather than showing "null".
        if(dashboardViewModel.bankAccount != null) {
            agentWithdrawAccountVm.yourName = dashboardViewModel.bankAccount?.name ?: ""
            agentWithdrawAccountVm.bankAccountNumber = dashboardViewModel.bankAccount?.accountNumber ?: ""
            agentWithdrawAccountVm.ifscCode = dashboardViewModel.bankAccount?.ifscCode ?: ""
            agentWithdrawAccountVm.address = dashboardViewModel.bankAccount?.address ?: ""
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // imePadding lifts the content above the on-screen keyboard so the lower fields and the
        // save button stay reachable. statusBarsPadding keeps the top clear of the status bar.
        Column(Modifier.imePadding().statusBarsPadding()) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {

                }
                item {
                    // The whole form sits in one lazy item, so it scrolls as a single block.
                    BankInoutDetails(agentWithdrawAccountVm,dashboardViewModel, dashboardRoutes)
                }
                item {}
            }
        }

    }

    // An empty string means no dialog. Any non-empty message shows it, and that message is the
    // dialog's text.
    if (agentWithdrawAccountVm.showPopUp.value.isNotEmpty()) {
        // Dismissal first resets showPopUp to an empty string and then navigates back. Without the
        // reset, the dialog would reappear on the next composition while this screen is still
        // shown.
        AlertMessageDialog(
            message = agentWithdrawAccountVm.showPopUp.value,
            okButtonText = stringResource(Res.string.ok),
            onDismissRequest = {
                agentWithdrawAccountVm.showPopUp.value = ""
                dashboardRoutes(AgentDashboardSubScreen.POPBackStack.route)
            }
        )
    }
}

/**
 * Renders the card with four text fields, one error line and the save button. All values and
 * errors live in agentWithdrawAccountVm. dashboardViewModel is read only for the account id at
 * save time.
 */
@Composable
fun BankInoutDetails(agentWithdrawAccountVm: AgentWithdrawAccountVm,
                     dashboardViewModel: AgentDashboardViewModel,
                     dashboardRoutes: (String) -> Unit) {

    // The messages are resolved here because stringResource is composable and cannot be called
    // inside the click lambda. They are passed to validate as plain strings, so validation reports
    // them in the current locale.
    val yourNameRequired = stringResource(Res.string.your_name_required)
    val bankAccountNumberRequired = stringResource(Res.string.bank_account_number_required)
    val ifscCodeRequired = stringResource(Res.string.ifsc_code_required)
    val addressRequired = stringResource(Res.string.address_required)
    val emailRequired = stringResource(Res.string.email_required)
    val emailInvalid = stringResource(Res.string.email_invalid)
    val phoneRequired = stringResource(Res.string.phone_required)
    val phoneInvalid = stringResource(Res.string.phone_invalid)

    // The clip gives the card 16dp rounded corners, and the background image below is clipped to
    // the same shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize makes the image take the size the Column gives the Box, so the card's
        // height is set by the fields and not by the image.
        Image(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(16.dp)),
            painter = painterResource(Res.drawable.bg_agent_home),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 20.dp),
        ) {
            // The fields are forced to left-to-right layout whatever the device locale. This keeps
            // names, numbers and codes aligned the same way in right-to-left languages.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // The name is stored exactly as typed. Any change removes its pending error, so
                // the error line moves on to the next remaining error or disappears.
                SimpleInputFieldWithError(
                    value = agentWithdrawAccountVm.yourName,
                    hint = stringResource(Res.string.your_name),
                    errorMessage = agentWithdrawAccountVm.yourNameError,
                    onValueChanged = {
                        agentWithdrawAccountVm.yourName = it
                        if (agentWithdrawAccountVm.yourNameError != null) {
                            // The error is written only when one is set, which avoids a state
                            // write on every keystroke when there is nothing to clear.
                            agentWithdrawAccountVm.yourNameError = null
                        }
                    }
                )

                Spacer(modifier = Modifier.height(14.dp))

                // Only digits are kept from the input. Pasting "12-34 56" stores "123456". The
                // numeric keyboard type only chooses the keypad and does not stop pasted text, so
                // the filter is what keeps the value numeric.
                SimpleInputFieldWithError(
                    value = agentWithdrawAccountVm.bankAccountNumber,
                    hint = stringResource(Res.string.bank_account_number),
                    keyboardType = KeyboardType.Number,
                    errorMessage = agentWithdrawAccountVm.bankAccountNumberError,
                    onValueChanged = {
                        val filteredText = it.filter { it.isDigit() }
                        agentWithdrawAccountVm.bankAccountNumber = filteredText
                        if (agentWithdrawAccountVm.bankAccountNumberError != null) {
                            agentWithdrawAccountVm.bankAccountNumberError = null
                        }
                    }

                )

                Spacer(modifier = Modifier.height(14.dp))

                // The IFSC code is stored as typed, with no case change or length limit. Any such
                // checks are left to validate.
                SimpleInputFieldWithError(
                    value = agentWithdrawAccountVm.ifscCode,
                    hint = stringResource(Res.string.IFSC_code),
                    errorMessage = agentWithdrawAccountVm.ifscCodeError,
                    onValueChanged = {
                        agentWithdrawAccountVm.ifscCode = it
                        if (agentWithdrawAccountVm.ifscCodeError != null) {
                            agentWithdrawAccountVm.ifscCodeError = null
                        }
                    }
                )

                Spacer(modifier = Modifier.height(14.dp))

                // The address is stored as typed, and its error clears on the first change.
                SimpleInputFieldWithError(
                    value = agentWithdrawAccountVm.address,
                    hint = stringResource(Res.string.address),
                    errorMessage = agentWithdrawAccountVm.addressError,
                    onValueChanged = {
                        agentWithdrawAccountVm.address = it
                        if (agentWithdrawAccountVm.addressError != null) {
                            agentWithdrawAccountVm.addressError = null
                        }
                    }
                )

                // These 7dp spacers on either side of the error line give 14dp between the last
                // field and the button when no error is shown.
                Spacer(modifier = Modifier.height(7.dp))

                // Only one error is shown at a time, in this priority: name, account number, IFSC,
                // address, email, phone, then the API error. If the name and IFSC errors are both
                // set, only the name error appears. Once the user edits the name, its error clears
                // and the IFSC error shows on the next composition.
                if (agentWithdrawAccountVm.yourNameError != null) {
                    Box(Modifier.fillMaxWidth().padding(horizontal = 6.dp), contentAlignment = Alignment.Center) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                            Text(
                                modifier = Modifier
                                    .padding(start = 1.dp, top = 2.dp)
                                    .weight(1f),
                                text = agentWithdrawAccountVm.yourNameError.toString(),
                                color = redFF3131,
                                style = Medium(TextSize11())
                            )
                        }
                    }
                } else if (agentWithdrawAccountVm.bankAccountNumberError != null) {
                    Box(Modifier.fillMaxWidth().padding(horizontal = 6.dp), contentAlignment = Alignment.Center) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                            Text(
                                modifier = Modifier
                                    .padding(start = 1.dp, top = 2.dp)
                                    .weight(1f),
                                text = agentWithdrawAccountVm.bankAccountNumberError.toString(),
                                color = redFF3131,
                                style = Medium(TextSize11())
                            )
                        }
                    }
                } else if (agentWithdrawAccountVm.ifscCodeError != null) {
                    Box(Modifier.fillMaxWidth().padding(horizontal = 6.dp), contentAlignment = Alignment.Center) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                            Text(
                                modifier = Modifier
                                    .padding(start = 1.dp, top = 2.dp)
                                    .weight(1f),
                                text = agentWithdrawAccountVm.ifscCodeError.toString(),
                                color = redFF3131,
                                style = Medium(TextSize11())
                            )
                        }
                    }
                } else if (agentWithdrawAccountVm.addressError != null) {
                    Box(Modifier.fillMaxWidth().padding(horizontal = 6.dp), contentAlignment = Alignment.Center) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                            Text(
                                modifier = Modifier
                                    .padding(start = 1.dp, top = 2.dp)
                                    .weight(1f),
                                text = agentWithdrawAccountVm.addressError.toString(),
                                color = redFF3131,
                                style = Medium(TextSize11())
                            )
                        }
                    }
                } else if (agentWithdrawAccountVm.emailAddressError != null) {
                    // No field on this screen edits an email or phone value, so these errors are
                    // displayed here but never cleared by typing in this form.
                    Box(Modifier.fillMaxWidth().padding(horizontal = 6.dp), contentAlignment = Alignment.Center) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                            Text(
                                modifier = Modifier
                                    .padding(start = 1.dp, top = 2.dp)
                                    .weight(1f),
                                text = agentWithdrawAccountVm.emailAddressError.toString(),
                                color = redFF3131,
                                style = Medium(TextSize11())
                            )
                        }
                    }
                } else if (agentWithdrawAccountVm.phoneNumberError != null) {
                    Box(Modifier.fillMaxWidth().padding(horizontal = 6.dp), contentAlignment = Alignment.Center) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                            Text(
                                modifier = Modifier
                                    .padding(start = 1.dp, top = 2.dp)
                                    .weight(1f),
                                text = agentWithdrawAccountVm.phoneNumberError.toString(),
                                color = redFF3131,
                                style = Medium(TextSize11())
                            )
                        }
                    }
                } else if (agentWithdrawAccountVm.apiError != null) {
                    // The API error comes last, so it appears only when no field-level error is
                    // pending.
                    Box(Modifier.fillMaxWidth().padding(horizontal = 6.dp), contentAlignment = Alignment.Center) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                            Text(
                                modifier = Modifier
                                    .padding(start = 1.dp, top = 2.dp)
                                    .weight(1f),
                                text = agentWithdrawAccountVm.apiError.toString(),
                                color = redFF3131,
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }


                Spacer(modifier = Modifier.height(7.dp))

                // The button is always enabled. The checks happen inside validate when it is
                // tapped.
                MainButtonNew(heading = stringResource(Res.string.save),
                    textStyle = bold(TextSize17()),
                    clicked = {
                        if(agentWithdrawAccountVm.validate(
                                yourNameRequired,
                                bankAccountNumberRequired,
                                ifscCodeRequired,
                                addressRequired,
                                emailRequired,
                                emailInvalid,
                                phoneRequired,
                                phoneInvalid
                        )) {
                            // The id comes from the dashboard's stored account. When there is
                            // none, an empty string is sent.
                            val id = dashboardViewModel.bankAccount?.id ?: ""
                            // The completion lambda does nothing here. The screen reacts only to
                            // view-model state it reads, such as showPopUp and apiError.
                            agentWithdrawAccountVm.editBankAccount(id, { })
                        }

                    })


            }
        }
    }
}
