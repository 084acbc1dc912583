/*
 * Shows the store's categories as a horizontal strip and the current category's products as a
 * list, both read from the view model's category-list response flow. Tapping a category writes
 * selectedCategory, which keys the effect that requests the product list again. Tapping a product
 * records it and opens a confirmation dialog. Confirming closes the dialog and starts the
 * purchase, passing a list reload as the callback.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.store_per_seven_days
import torsatro.composeapp.generated.resources.store_purchase_confirm
import torsatro.composeapp.generated.resources.store_tab_purchase

/**
 * The store (route StoreScreenFlow): its categories, the products of the selected one, and a
 * purchase paid from the wallet's balance.
 */
@Composable
fun StoreScreenFlow(newRoute: (String) -> Unit, storeDetailVm: StoreDetailVm = koinViewModel()) {
    // Runs on first composition and again whenever a recomposition sees a different
    // selectedCategory. A tap on the same category keeps the key unchanged and requests nothing.
    LaunchedEffect(storeDetailVm.selectedCategory) { storeDetailVm.getStoreProductsList() }
    val response by storeDetailVm.storeProductCategoryListResponse.collectAsState()

    Column(Modifier.fillMaxSize().padding(16.dp)) {
        LazyRow {
            // A null response or null category list falls back to an empty strip. The bold
            // highlight comes from the response's isSelected field being exactly "1", not from
            // selectedCategory, so it moves only when a reloaded response marks another category.
            items(response?.oData?.categories.orEmpty()) { category ->
                Text(
                    category.name.orEmpty(),
                    fontWeight = if (category.isSelected == "1") FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.clickable { storeDetailVm.selectedCategory = category.id.orEmpty() }.padding(8.dp)
                )
            }
        }
        LazyColumn {
            items(response?.oData?.products.orEmpty()) { product ->
                Row(Modifier.fillMaxWidth().clickable {
                    // The product is stored before the dialog flag is set, so the dialog text can
                    // read its name.
                    storeDetailVm.selectedProduct = product
                    storeDetailVm.showPurchaseDialogue = true
                }.padding(vertical = 12.dp)) {
                    Text(product.name.orEmpty(), Modifier.weight(1f))
                    // A null price leaves only the per-seven-days label after a leading space.
                    Text("${product.price.orEmpty()} ${stringResource(Res.string.store_per_seven_days)}")
                }
            }
        }
    }

    // Each way out of the dialog clears showPurchaseDialogue. Only the confirm button also calls
    // storeProductsPurchase, and when the reload callback runs is up to the view model.
    if (storeDetailVm.showPurchaseDialogue) {
        AlertDialog(
            onDismissRequest = { storeDetailVm.showPurchaseDialogue = false },
            text = { Text("${stringResource(Res.string.store_purchase_confirm)} ${storeDetailVm.selectedProduct?.name.orEmpty()}") },
            confirmButton = {
                TextButton(onClick = {
                    storeDetailVm.showPurchaseDialogue = false
                    storeDetailVm.storeProductsPurchase { storeDetailVm.getStoreProductsList() }
                }) { Text(stringResource(Res.string.store_tab_purchase)) }
            },
            dismissButton = { TextButton(onClick = { storeDetailVm.showPurchaseDialogue = false }) { Text(stringResource(Res.string.cancel)) } }
        )
    }
}
