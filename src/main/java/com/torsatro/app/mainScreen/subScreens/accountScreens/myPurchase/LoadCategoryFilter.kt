/*
 * Stores a successful category-list response in the shared Compose state and, on first load, picks
 * a default category and fetches its purchased products.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.store.StoreProductCategoryListResponse

suspend fun loadCategoryFilter(
	response: StoreProductCategoryListResponse?,
	myPurchaseVm: MyPurchaseVm,
	storeCategoryProductDelegate: MutableState<StoreProductCategoryListResponse.ProductOData?>
){
	// A response that fails the status check changes neither the state nor the selection.
	if (response?.status.checkForSuccess()) {
		storeCategoryProductDelegate.value = response?.oData
		val data = storeCategoryProductDelegate.value
		val filter = data?.categories
		val filterItem = filter?.firstOrNull()
		// Default to the first category only when none is selected yet
		if (myPurchaseVm.selectedCategory.isEmpty()) {
			// With no categories the id becomes empty, so a later response will try to pick a
			// default again.
			myPurchaseVm.selectedCategory = filterItem?.id ?: ""
			myPurchaseVm.getPurchasedProductsList()
		}
	}
}
