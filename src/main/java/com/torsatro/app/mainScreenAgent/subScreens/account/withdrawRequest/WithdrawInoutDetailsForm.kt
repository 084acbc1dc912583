/*
 * Two composables for the withdraw request form. WithdrawInoutDetails reads and writes the field
 * text and error state held on agentWithdrawRequestsVm: each edit to the credits field recomputes
 * the amount field through the view model. Bank accounts arrive as a list, and one of them is
 * tracked locally by id. Showing the last account can trigger the next page load. Submit first
 * runs validate with creditsRequired, then either routes to the add-account flow or calls
 * saveBankAccount with the selected id. CustomInoutBoxWithErrorMessage draws one bordered
 * single-line field whose colours follow its enabled, error, focus and content state.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.models.agent.BankAccountsListResponse
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.redFF3131
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add_bank
import torsatro.composeapp.generated.resources.amount
import torsatro.composeapp.generated.resources.bank
import torsatro.composeapp.generated.resources.credits
import torsatro.composeapp.generated.resources.ic_coin_my_earnings
import torsatro.composeapp.generated.resources.ic_currency_2
import torsatro.composeapp.generated.resources.submit_request
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.LayoutDirection
import com.torsatro.app.theme.REdF14336
import com.torsatro.app.theme.inputBorderColorActive
import com.torsatro.app.theme.inputBorderColorNotActive
import com.torsatro.app.theme.inputFieldBackColor
import com.torsatro.app.theme.inputTextColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

// Withdraw details: the credits and amount fields, the bank account list with its
// add-bank button, the error rows and the submit button.
@Composable
fun WithdrawInoutDetails(
    bankListings: List<BankAccountsListResponse.BankAccount>,
    agentWithdrawRequestsVm: AgentWithdrawRequestsVm,
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (route: String) -> Unit,
    creditsRequired: String
) {
    // Id of the selected bank account
    var selectedTabs by remember { mutableStateOf<String?>("") }

    // Credits field: its text is yourName and its error is yourNameError, and it is enabled with a
    // clear button. Its handler is the only place that writes the amount field below.
    CustomInoutBoxWithErrorMessage(
        Res.drawable.ic_coin_my_earnings,
        agentWithdrawRequestsVm.yourName,
        true,
        stringResource(Res.string.credits),
        true,
        agentWithdrawRequestsVm.yourNameError,
        true
    ) { newPhone ->
        val filtered = newPhone.filter { it.isDigit() }
        // Non-digits are dropped first, so typing "1,2a3" passes "123" to getValidAmount. Whatever
        // getValidAmount returns replaces the field text, so it can reject or trim the typed
        // value.
        val validAmount = agentWithdrawRequestsVm.getValidAmount(filtered)
        agentWithdrawRequestsVm.yourName = validAmount
        if (agentWithdrawRequestsVm.yourNameError != null) {
            // Any edit clears the credits error. That hides the matching error row and lets the
            // border fall back to its focus or content colour.
            agentWithdrawRequestsVm.yourNameError = null
        }
        // Keep the converted amount in sync with the entered credits
        if (validAmount.isNotEmpty()) {
            // The amount field is derived from the credits field rather than typed, so each
            // credits change rewrites it through calculateConvertedAmount.
            val converted = agentWithdrawRequestsVm.calculateConvertedAmount(validAmount)
            agentWithdrawRequestsVm.bankAccountNumber = converted
        } else {
            // Emptying the credits field, including through its clear button, also empties the
            // amount field, so the two fields never disagree.
            agentWithdrawRequestsVm.bankAccountNumber = ""
        }
    }

    Spacer(Modifier.height(14.dp))

    // Amount field: enabled is false, so it takes no typing, shows no clear button and gets the
    // fixed dark border. Its text only changes through the credits handler above.
    CustomInoutBoxWithErrorMessage(
        Res.drawable.ic_currency_2,
        agentWithdrawRequestsVm.bankAccountNumber,
        true,
        stringResource(Res.string.amount),
        true,
        agentWithdrawRequestsVm.bankAccountNumberError,
        false
    ) { newPhone ->
        val filtered = newPhone.filter { it.isDigit() }
        agentWithdrawRequestsVm.bankAccountNumber = filtered
        if (agentWithdrawRequestsVm.bankAccountNumberError != null) {
            agentWithdrawRequestsVm.bankAccountNumberError = null
        }
    }

    // The add-bank button appears only when no accounts are listed and no load is running. While a
    // first load is in progress with an empty list, the loop below draws nothing.
    if (bankListings.isEmpty() && !agentWithdrawRequestsVm.isLoading) {
        Spacer(Modifier.height(15.dp))
        MainButtonNew(
            textStyle = TextSize17().bold(),
            heading = stringResource(Res.string.add_bank)
        ) {
            // The flag is set before routing, so it is already true when the account flow opens.
            dashboardViewModel.isFromWithdrawRequest = true
            dashboardRoutes(AgentDashboardSubScreen.AgentWithdrawAccountScreenFlow.route)
        }
    } else {
        bankListings.forEachIndexed { index, bankAccount ->
            // Preselect the default account unless one is already chosen
            if (bankAccount.isDefault == "1" && selectedTabs.isNullOrEmpty()) {
                selectedTabs = bankAccount.id ?: ""
            }
            Spacer(Modifier.height(15.dp))
            val isLastItem = index == bankListings.size - 1
            // The row counts as selected when its id equals the stored id. Tapping it stores that
            // id and clears the bank error, so the next error row down (if any) can show.
            BankItem(
                isSelected = bankAccount.id == selectedTabs,
                modifier = Modifier.fillMaxWidth(),
                heading = bankAccount.typeName ?: stringResource(Res.string.bank),
                subheading = bankAccount.accountNumber ?: "",
                onClick = {
                    selectedTabs = bankAccount.id.toString()
                    agentWithdrawRequestsVm.bankError = null
                }
            )
            // Load the next page once the last account is shown
            if (isLastItem && agentWithdrawRequestsVm.hasMore && !agentWithdrawRequestsVm.isLoading) {
                // The enclosing condition decides when this effect enters composition. Keyed on
                // Unit, it runs once per entry. Once a page arrives and the list grows, this index
                // is no longer last, and the new last row's effect starts the next load. Loading
                // stops when hasMore is false.
                LaunchedEffect(Unit) {
                    agentWithdrawRequestsVm.getBankAccounts(loadMore = true)
                }
            }
        }
    }

    Spacer(Modifier.height(7.dp))

    // Only one error row is shown, by priority: the credits error first, then the bank error, then
    // the API error.
    if (agentWithdrawRequestsVm.yourNameError != null) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = agentWithdrawRequestsVm.yourNameError.toString(),
                    modifier = Modifier.padding(start = 1.dp, top = 2.dp).weight(1f),
                    color = redFF3131,
                    style = TextSize11().Medium()
                )
            }
        }
    } else if (agentWithdrawRequestsVm.bankError != null) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = agentWithdrawRequestsVm.bankError.toString(),
                    modifier = Modifier.padding(start = 1.dp, top = 2.dp).weight(1f),
                    color = redFF3131,
                    style = TextSize11().Medium()
                )
            }
        }
    } else if (agentWithdrawRequestsVm.apiError != null) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = agentWithdrawRequestsVm.apiError.toString(),
                    modifier = Modifier.padding(start = 1.dp, top = 2.dp).weight(1f),
                    color = redFF3131,
                    style = TextSize11().Medium()
                )
            }
        }
    }

    Spacer(Modifier.height(7.dp))

    MainButtonNew(
        textStyle = TextSize17().bold(),
        heading = stringResource(Res.string.submit_request)
    ) {
        // Validation runs before the selection check, so an invalid amount never leads to
        // navigation or saving.
        if (agentWithdrawRequestsVm.validate(creditsRequired)) {
            // Without a selected account, send the user to add one first
            if (selectedTabs.isNullOrEmpty()) {
                // A valid amount with no account chosen goes to the add-account flow instead of
                // saving, with the same flag set as the add-bank button.
                dashboardViewModel.isFromWithdrawRequest = true
                dashboardRoutes(AgentDashboardSubScreen.AgentWithdrawAccountScreenFlow.route)
            } else {
                // The id is non-empty at this point, so the fallback only satisfies the nullable
                // type.
                agentWithdrawRequestsVm.saveBankAccount(selectedTabs ?: "")
            }
        }
    }
}

@Composable
fun CustomInoutBoxWithErrorMessage(
    startImage: DrawableResource,
    text: String,
    isLast: Boolean,
    hint: String = "Mobile Number",
    showClose: Boolean = true,
    errorMessage: String? = null,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit
) {
    // The same interaction source is handed to BasicTextField, so isFocused tracks that field's
    // focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Disabled fields get a fixed dark border; errors take precedence over focus state
    val borderColor = when {
        !enabled -> Color(0xFF100D09)
        errorMessage != null -> REdF14336
        isFocused -> inputBorderColorActive
        text.isNotEmpty() -> inputBorderColorActive
        else -> inputBorderColorNotActive
    }
    // Text and placeholder turn red only for an enabled field with an error. A disabled field
    // keeps the normal text colour.
    val textColor = when {
        !enabled -> inputTextColor
        errorMessage != null -> REdF14336
        else -> inputTextColor
    }

    Column(Modifier.fillMaxWidth()) {
        // Layout is forced left to right, so in a right-to-left locale the icon stays on the left
        // and the value reads left to right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(53.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .border(1.dp, borderColor, RoundedCornerShape(10.dp))
                    .background(inputFieldBackColor, RoundedCornerShape(10.dp))
                    .padding(start = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon sits in a fixed 20dp box, so icons of different sizes leave the
                    // text field starting at the same offset.
                    Box(
                        modifier = Modifier.size(20.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(startImage),
                            contentDescription = "Select country"
                        )
                    }
                    Spacer(Modifier.width(5.dp))
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        // With isLast true the keyboard shows Done, otherwise Next. The text field
                        // takes the remaining row width through weight(1f), so a clear button
                        // appearing narrows it rather than overflowing.
                        BasicTextField(
                            value = text,
                            onValueChange = onValueChange,
                            modifier = Modifier.weight(1f),
                            enabled = enabled,
                            singleLine = true,
                            textStyle = TextStyle(color = textColor),
                            interactionSource = interactionSource,
                            keyboardOptions = KeyboardOptions(
                                imeAction = if (isLast) ImeAction.Done else ImeAction.Next
                            ),
                            decorationBox = { innerTextField ->
                                Box(contentAlignment = Alignment.CenterStart) {
                                    if (text.isEmpty()) {
                                        // When the field is empty, the placeholder shows the error
                                        // message in place of the hint, in the error colour. A
                                        // non-empty field shows its error only through the border
                                        // and text colour.
                                        Text(text = errorMessage ?: hint, color = textColor)
                                    }
                                    innerTextField()
                                }
                            }
                        )
                        // The clear button sends an empty string through the same onValueChange.
                        // For the credits field this also empties the amount field and clears the
                        // credits error.
                        if (showClose && enabled && text.isNotEmpty()) {
                            IconButton(onClick = { onValueChange("") }) {
                                Icon(
                                    Icons.Default.Close,
                                    contentDescription = "Clear",
                                    tint = textColor
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
