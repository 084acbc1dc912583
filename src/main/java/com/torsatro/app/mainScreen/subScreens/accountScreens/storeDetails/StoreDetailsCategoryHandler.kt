/*
 * Puts a successful category-list response into the screen's Compose state and records the
 * preselected category id on the store detail view model.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails

import androidx.compose.runtime.MutableState

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.store.StoreProductCategoryListResponse

fun handleStoreCategories(
    response: StoreProductCategoryListResponse?,
    storeDetailVm: StoreDetailVm,
    storeCategoryProduct: MutableState<StoreProductCategoryListResponse.ProductOData?>
) {
    // A failed or null response changes nothing, so earlier categories and the earlier selected
    // category remain.
    if (checkForSuccess(response?.status)) {
        storeCategoryProduct.value = response?.oData
        // The first category flagged "1" becomes the selected one; empty id when none is flagged.
        val id = storeCategoryProduct.value?.categories?.filter { it.isSelected == "1" }?.firstOrNull()?.id ?: ""
        storeDetailVm.selectedCategory = id
    }
}
