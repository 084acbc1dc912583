/*
 * Loads the packages for the given id, lists them, and buys the chosen one with a single button.
 * The list and the recharge alert come from view-model flows collected here. selectedItemIndex and
 * showPopUp are read from the view model directly. When the view model raises the recharge alert,
 * its dialog can send the user to the wallet route through newRoute.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.vipScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torsatro.app.navigationControler.DashboardSubScreen
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.buy_package
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.days
import torsatro.composeapp.generated.resources.insufficient_balance
import torsatro.composeapp.generated.resources.recharge_wallet

/**
 * The VIP packages (route VipScreenFlow/{ID}): [packageId] is the package to select first. Buying
 * takes the price from the wallet's balance; a short balance offers the wallet.
 */
@Composable
fun VipScreenFlow(packageId: String, newRoute: (String) -> Unit, vipPackagesVM: VipPackagesVM = koinViewModel()) {
    // Keyed on packageId, so the packages are fetched again only when a different id reaches this
    // screen, not on every recomposition.
    LaunchedEffect(packageId) { vipPackagesVM.getVipPackages(selectedPackageId = packageId) }
    val packages by vipPackagesVM.packagesList.collectAsState()
    val showRecharge by vipPackagesVM.showWalletRechargeAlert.collectAsState()
    val rechargeMessage by vipPackagesVM.walletRechargeMessage.collectAsState()

    Column(Modifier.fillMaxSize().padding(16.dp)) {
        LazyColumn(Modifier.weight(1f)) {
            // Selection is a list position, not a package id. If a reload changes the list, the
            // same index can point at a different package.
            itemsIndexed(packages) { index, item ->
                val selected = index == vipPackagesVM.selectedItemIndex
                // Tapping a row only moves the index. Nothing is bought until the button below is
                // pressed.
                Row(Modifier.fillMaxWidth().clickable { vipPackagesVM.selectedItemIndex = index }.padding(vertical = 12.dp)) {
                    Column(Modifier.weight(1f)) {
                        Text(item.name.orEmpty(), fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
                        Text(item.description.orEmpty())
                    }
                    // priceFormatted wins whenever it is non-null, even if blank. Only a null
                    // priceFormatted falls back to price. For example, a null priceFormatted,
                    // price "99" and durationDays "30" give "99 · 30" followed by the days string.
                    Text("${item.priceFormatted ?: item.price.orEmpty()} · ${item.durationDays.orEmpty()} ${stringResource(Res.string.days)}")
                }
            }
        }
        // getOrNull turns an index outside the list, such as one left over after a shorter reload,
        // into null. That disables the button instead of throwing.
        val selected = packages.getOrNull(vipPackagesVM.selectedItemIndex)
        // Even when enabled, a package with a null id makes the click do nothing. The callback
        // handed to purchasePackageApi stores the package name in showPopUp, and the text below
        // shows it.
        Button(
            onClick = { selected?.id?.let { vipPackagesVM.purchasePackageApi(it) { vipPackagesVM.showPopUp.value = selected.name.orEmpty() } } },
            enabled = selected != null,
            modifier = Modifier.fillMaxWidth()
        ) { Text(stringResource(Res.string.buy_package)) }
        // An empty showPopUp value hides the message line entirely.
        if (vipPackagesVM.showPopUp.value.isNotEmpty()) Text(vipPackagesVM.showPopUp.value)
    }

    // All three exits from the dialog call dismissWalletRechargeAlert. The recharge button
    // dismisses before navigating, so the alert is cleared before the wallet route opens.
    if (showRecharge) {
        AlertDialog(
            onDismissRequest = { vipPackagesVM.dismissWalletRechargeAlert() },
            title = { Text(stringResource(Res.string.insufficient_balance)) },
            text = { Text(rechargeMessage) },
            confirmButton = {
                TextButton(onClick = {
                    vipPackagesVM.dismissWalletRechargeAlert()
                    newRoute(DashboardSubScreen.WalletScreenFlow.route)
                }) { Text(stringResource(Res.string.recharge_wallet)) }
            },
            dismissButton = { TextButton(onClick = { vipPackagesVM.dismissWalletRechargeAlert() }) { Text(stringResource(Res.string.cancel)) } }
        )
    }
}
