/*
 * Lists purchased store products under a row of category tabs and lets each product be enabled.
 * Data moves one way: getPurchasedProductsList asks the view model for data, each value of
 * storeProductCategoryListResponse goes to loadCategoryFilter together with the local purchases
 * state, and both lazy lists read from that state. Choosing a category and enabling a product both
 * end by calling getPurchasedProductsList again, so the screen refreshes through the same flow.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.store.StoreProductCategoryListResponse
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.enable

/**
 * The items bought in the store (route MyPurchaseScreenFlow/{ID}), by category; enabling one puts
 * it on.
 */
@Composable
fun MyPurchaseScreenFlow(userId: String, newRoute: (String) -> Unit, myPurchaseVm: MyPurchaseVm = koinViewModel()) {
    // Starts as null, and in this file it is only handed to loadCategoryFilter, which receives
    // each response from the view model.
    val purchases = remember { mutableStateOf<StoreProductCategoryListResponse.ProductOData?>(null) }
    // Keyed on userId, so the fetch runs again when the id changes, although the call itself takes
    // no user id.
    LaunchedEffect(userId) { myPurchaseVm.getPurchasedProductsList() }
    LaunchedEffect(Unit) {
        // Keyed on Unit, so a single collector lives as long as the screen stays composed.
        myPurchaseVm.storeProductCategoryListResponse.collect { loadCategoryFilter(it, myPurchaseVm, purchases) }
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        LazyRow {
            // While purchases is null, orEmpty yields an empty list and no tabs are shown.
            items(purchases.value?.categories.orEmpty()) { category ->
                Text(
                    category.name.orEmpty(),
                    fontWeight = if (category.id == myPurchaseVm.selectedCategory) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.clickable {
                        // A null category id is stored as an empty string, and it is stored before
                        // the list is requested again.
                        myPurchaseVm.selectedCategory = category.id.orEmpty()
                        myPurchaseVm.getPurchasedProductsList()
                    }.padding(8.dp)
                )
            }
        }
        LazyColumn {
            items(purchases.value?.products.orEmpty()) { product ->
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    Text(product.name.orEmpty(), Modifier.weight(1f))
                    // The enable call takes the currently selected category, and the list reloads
                    // only in the callback passed to enableProduct.
                    TextButton(onClick = {
                        myPurchaseVm.enableProduct(product.id, myPurchaseVm.selectedCategory) { myPurchaseVm.getPurchasedProductsList() }
                    }) { Text(stringResource(Res.string.enable)) }
                }
            }
        }
    }
}
