/*
 * Builds the agent withdraw-request screen: an amount field, an optional currency picker and a
 * button that sends a withdraw action to the injected AuthViewModel. Agent data is read from the
 * auth reducer's state, and the result of a submitted request comes back through the
 * withdraw-request reducer's state, which a LaunchedEffect turns into an alert. The picker appears
 * only for agents with a preferred currency wallet and a non-empty wallet list. The button reads
 * the picked currency id, falls back to the wallet entry flagged as selected, and validates the
 * amount before dispatching anything.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.REdF14336
import com.torsatro.app.theme.inputBorderColorActive
import com.torsatro.app.theme.inputBorderColorNotActive
import com.torsatro.app.theme.inputFieldBackColor
import com.torsatro.app.theme.inputTextColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

@Composable
fun AgentWithdrawRequestScreen(authViewModel: AuthViewModel = inject()) {
    val nav = LocalNav.current
    // Holds the raw text of the amount field. The field's onValueChange handlers keep only digits
    // and dots in it, so a minus sign or exponent can never be typed in.
    var amountText by remember { mutableStateOf("") }
    // Agent data for the whole screen comes from this state. It drives the field variant, whether
    // the picker shows, the initial currency and the agentId sent with the request.
    val authState by authViewModel.authReducer.uiState.collectAsState()
    // Id of the currency picked in the dropdown, or null until a pick is made.
    var selectedCurrencyId by remember { mutableStateOf(authState.data?.agentCurrencyWallet?.data?.firstOrNull { it.selected }?.id) }
    // The result of a submitted request arrives here rather than as a return value from onAction.
    // The effect below reacts to it.
    val withdrawRequestAmountState by authViewModel.withdrawRequestAmountReducer.uiState.collectAsState()

    // Keyed on the state value, so the effect runs on first composition and again each time the
    // reducer publishes a different state. Loading or idle states fall into the empty else branch.
    LaunchedEffect(withdrawRequestAmountState) {
        when (withdrawRequestAmountState) {
            is ApiState.Success -> {
                // The explicit cast is needed because Kotlin does not smart-cast a property
                // delegated with by. The when check above makes it hold at runtime.
                val message = (withdrawRequestAmountState as ApiState.Success<CurrenciesResponse>).data.responseMessage
                // The trailing lambda pops this screen off the back stack. It is handed to the
                // alert rather than called directly, so navigation is left to the alert.
                nav.show(message, AlertType.Success) {
                    nav.navController.popBackStack()
                }
                println("Withdraw request/největší success üéâ $message")
            }

            is ApiState.Error -> {
                // The errorBody of the error state is shown to the user as it is. No mapping to
                // other text is done here.
                val errorMessage = (withdrawRequestAmountState as ApiState.Error<*>).errorBody
                nav.show(errorMessage, AlertType.Error)
                println("Withdraw request error: $errorMessage")
            }

            else -> {}
        }
    }

    Column(
        Modifier.fillMaxSize().padding(horizontal = 16.dp)
    ) {
        Spacer(Modifier.height(16.dp))
        Column(Modifier.fillMaxWidth()) {
            Column(Modifier.fillMaxWidth()) {

                // Agents with a preferred currency wallet get the withdraw_balance icon and a
                // plain hint, because their currency is chosen in the picker below.
                if (authState.data?.isAgentPreferredCurrencyWallet == true) {
                    CustomInoutBoxWithErrorMessage(
                        startImage = Res.drawable.withdraw_balance,
                        text = amountText,
                        isLast = false,
                        hint = "Enter Amount",
                        onValueChange = {
                            amountText = it.filter { c -> c.isDigit() || c == '.' }
                        }
                    )
                } else {
                    // The other agents get the pay icon and a hint naming their country's currency
                    // code. For example, with no country loaded the hint reads "Enter Amount ()".
                    CustomInoutBoxWithErrorMessage(
                        startImage = Res.drawable.pay,
                        text = amountText,
                        isLast = false,
                        hint = "Enter Amount (${authState.data?.country?.iSoCountryCurrencyCode ?: ""})",
                        onValueChange = {
                            amountText = it.filter { c -> c.isDigit() || c == '.' }
                        }
                    )
                }


            }

            Spacer(modifier = Modifier.height(10.dp))

            // The picker needs both conditions. If the wallet list is empty, nothing is drawn and
            // the button later rejects the request for want of a currency.
            if (authState.data?.isAgentPreferredCurrencyWallet == true && authState.data?.agentCurrencyWallet?.data?.isNotEmpty() == true) {
                var expandedCurrency by remember { mutableStateOf(false) }
                // A currency chosen in the picker is remembered only while this block stays in the
                // composition. The id chosen is also copied to the screen-level
                // selectedCurrencyId, which the button reads.
                val currencies = authState.data?.agentCurrencyWallet?.data ?: emptyList()
                // Starts from the wallet entry flagged as selected, so the label and check mark
                // match the default before any click.
                var selectedCurrency by remember { mutableStateOf(currencies.firstOrNull { it.selected }) }
                val localFocusManager = LocalFocusManager.current
                var isFocused by remember { mutableStateOf(false) }

                Column {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .border(
                                1.dp,
                                if (isFocused) MaterialTheme.colors.primary else inputBorderColorNotActive,
                                RoundedCornerShape(10.dp)
                            )
                            .background(
                                inputFieldBackColor, RoundedCornerShape(10.dp)
                            )
                            .clickable {
                                // Focus is taken off the amount field before the menu toggles. A
                                // second tap on the box closes the menu again.
                                localFocusManager.clearFocus()
                                expandedCurrency = !expandedCurrency
                            }
                            .padding(horizontal = 15.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Row(



                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label shows "code - name" of the current choice. Until there is
                            // one, it prompts for a pick.
                            Text(

                                text = selectedCurrency?.let {
                                    "${it.currencyCode} - ${it.currencyName}"
                                } ?: "Select Agent Currency",
                                color = inputTextColor,
                                style = MaterialTheme.typography.body1,
                                modifier = Modifier.fillMaxWidth(0.8f)
                            )

                            Icon(
                                imageVector = if (expandedCurrency) Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown,
                                contentDescription = "Dropdown Icon",
                                tint = primary_color_box_1
                            )
                        }
                    }
                    // The menu is anchored under the box with a 5 dp gap and takes 90% of the
                    // available width. Tapping outside it closes it through onDismissRequest.
                    DropdownMenu(
                        expanded = expandedCurrency,
                        onDismissRequest = {
                            expandedCurrency = false
                        },
                        modifier = Modifier.fillMaxWidth(0.9f).border(
                            BorderStroke(1.dp, inputBorderColorActive), shape = RoundedCornerShape(10.dp)
                        ).background(
                            inputFieldBackColor, RoundedCornerShape(10.dp)
                        ),
                        offset = DpOffset(0.dp, 5.dp)
                    ) {
                        // Every wallet currency becomes one row, and the row whose currency equals
                        // the current choice gets a check mark.
                        currencies.forEach { currency ->
                            DropdownMenuItem(text = {
                                Row(
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    Text(
                                        text = "${currency.currencyCode} - ${currency.currencyName}"
                                    )
                                    // The comparison uses ==, so it follows the equality defined
                                    // by the currency type, not reference identity.
                                    if (currency == selectedCurrency) {
                                        Icon(
                                            Icons.Default.Check,
                                            contentDescription = "check",
                                            tint = CheckIconColor
                                        )
                                    }
                                }
                            }, onClick = {
                                println("selectedCurrency id on click: ${currency}")
                                selectedCurrency = currency
                                selectedCurrencyId = currency.id
                                println("selectedCurrency id on select: ${selectedCurrency}")
                                expandedCurrency = false
                                isFocused = expandedCurrency
                            })
                        }
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))
            }
            // Each tap rebuilds currencyId from current state. If data loaded after the first
            // composition left selectedCurrencyId null, the flagged wallet entry is still found.
            CustomButton(
                buttonText = "Request Now", onClick = {
                    val currencyId = selectedCurrencyId ?: authState.data?.agentCurrencyWallet?.data?.firstOrNull { it.selected }?.id
                    when {

                        // Branch order matters: this catches a zero or empty amount, or a
                        // preferred-wallet agent with no currency chosen, before any request is
                        // built. For example, "0.00" parses to 0.0 and lands here, so "Required
                        // Amount" is shown.
                        amountText.toDoubleOrNull() == 0.0 || amountText.isEmpty() || (authState.data?.isAgentPreferredCurrencyWallet == true && currencyId == null) -> {
                            // The currency check comes first. For example, with an empty amount
                            // and no currency, only "Please select a currency" is shown.
                            if (authState.data?.isAgentPreferredCurrencyWallet == true && currencyId == null) {
                                nav.show("Please select a currency", AlertType.Info)
                            } else
                                if (amountText.toDoubleOrNull() == 0.0 || amountText.isEmpty()) {
                                    // Both an empty field and any text that parses to zero, such
                                    // as "0" or "0.0", end here.
                                    nav.show("Required Amount", AlertType.Info)
                                    println("Required 🎉")
                                }
                        }

                        // This is reached only with a parsable amount above zero and, for
                        // preferred-wallet agents, a known currency. For example, "25.5" parses to
                        // 25.5 and is sent as the text "25.5", not as the parsed number.
                        amountText.toDoubleOrNull() != null && (amountText.toDoubleOrNull()
                            ?: 0.0) > 0.0 && (authState.data?.isAgentPreferredCurrencyWallet != true || currencyId != null) -> {
                            // The request goes out as an action. Its outcome arrives later through
                            // withdrawRequestAmountState and the LaunchedEffect above, and an
                            // agent id of 0 is sent if no agent data is loaded.
                            authViewModel.onAction(
                                AuthAction.WithdrawRequestAmountAction(
                                    amount = amountText, agentId = authState.data?.id ?: 0,
                                    agentCurrencyId = if (authState.data?.isAgentPreferredCurrencyWallet == true && currencyId != null) {
                                        // The id comes from the choice made in the dropdown
                                        // above, or from the wallet entry flagged as selected in
                                        // the auth state when no choice was made. -1 is sent for
                                        // agents without a preferred currency wallet.
                                        currencyId
                                    } else -1
                                )
                            )
                        }

                        else -> {
                            nav.show("Please enter a valid amount", AlertType.Info)
                            println("Max value exceeded 🎉")
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().height(45.dp),
                isEnabled = true
            )
        }
    }
}
