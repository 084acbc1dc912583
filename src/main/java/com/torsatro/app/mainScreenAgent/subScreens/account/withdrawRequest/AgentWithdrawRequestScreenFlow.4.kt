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
        // Input is reduced to digits before getValidAmount, so the stored credits value is always
        // the validated digit string.
        val validAmount = agentWithdrawRequestsVm.getValidAmount(filtered)
        agentWithdrawRequestsVm.yourName = validAmount
        // The error is cleared only when one is set, which avoids a state write on every
        // keystroke.
        if (agentWithdrawRequestsVm.yourNameError != null) {
            agentWithdrawRequestsVm.yourNameError = null
        }
        // Keep the converted amount in sync with the entered credits
        if (validAmount.isNotEmpty()) {
            // The amount field is derived from the credits value on each edit.
            val converted = agentWithdrawRequestsVm.calculateConvertedAmount(validAmount)
            agentWithdrawRequestsVm.bankAccountNumber = converted
        } else {
            // Emptying credits also empties the amount, so it never keeps a stale conversion.
            agentWithdrawRequestsVm.bankAccountNumber = ""
        }
    }

    Spacer(Modifier.height(14.dp))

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
        // Editing the amount directly keeps digits only and does not change the credits value.
        agentWithdrawRequestsVm.bankAccountNumber = filtered
        if (agentWithdrawRequestsVm.bankAccountNumberError != null) {
            agentWithdrawRequestsVm.bankAccountNumberError = null
        }
    }

    // Checking isLoading keeps the add-bank button from showing while the first page of accounts
    // is still loading.
    if (bankListings.isEmpty() && !agentWithdrawRequestsVm.isLoading) {
        Spacer(Modifier.height(15.dp))
        MainButtonNew(
            textStyle = TextSize17().bold(),
            text = stringResource(Res.string.add_bank)
        ) {
            // The flag is set before navigating so the account screen knows it was opened from the
            // withdraw flow.
            dashboardViewModel.fromWithdrawRequest = true
            dashboardRoutes(AgentDashboardSubScreen.AgentWithdrawAccountScreenFlow.route)
        }
    } else {
        bankListings.forEachIndexed { index, bankAccount ->
            // Preselect the default account unless one is already chosen
            if (bankAccount.isDefault == "1" && selectedTabs.isNullOrEmpty()) {
                // The state starts as "", so the default account is picked on first display. A
                // user's later choice is kept, because the check only passes while nothing is
                // selected.
                selectedTabs = bankAccount.id ?: ""
            }
            Spacer(Modifier.height(15.dp))
            val isLastItem = index == bankListings.size - 1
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
                // Keyed on Unit, this runs once each time it enters composition. While a page
                // loads, the isLoading guard takes it out, so it can start again when the new last
                // account shows.
                LaunchedEffect(Unit) {
                    agentWithdrawRequestsVm.loadMoreBankAccounts()
                }
            }
        }
    }

    Spacer(Modifier.height(7.dp))

    // Only one error row is shown at a time. The credits error comes first, then the bank error,
    // then the API error.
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
        text = stringResource(Res.string.submit_request)
    ) {
        // Nothing is routed or saved unless validation against creditsRequired passes.
        if (agentWithdrawRequestsVm.validate(creditsRequired)) {
            // Without a selected account, send the user to add one first
            if (selectedTabs.isNullOrEmpty()) {
                dashboardViewModel.fromWithdrawRequest = true
                dashboardRoutes(AgentDashboardSubScreen.AgentWithdrawAccountScreenFlow.route)
            } else {
                // By this point selectedTabs is non-empty, so the selected account id is passed as
                // is.
                agentWithdrawRequestsVm.saveBankAccount(selectedTabs ?: "")
            }
        }
    }
}
