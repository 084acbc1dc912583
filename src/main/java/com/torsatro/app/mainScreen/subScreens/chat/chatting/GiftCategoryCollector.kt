/*
 * Collects gift-category responses into Compose state, keeping the previous value whenever
 * checkForSuccess rejects the status.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.runtime.MutableState

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.gift.GiftCategoryListResponse

class GiftCategoryCollector(
    private val giftCategory: MutableState<GiftCategoryListResponse.OData?>
) : suspend (GiftCategoryListResponse?) -> Unit {
    override suspend fun invoke(response: GiftCategoryListResponse?) {
        if (checkForSuccess(response?.status)) {
            // A response that passes the check but has no oData still overwrites the state with
            // null.
            giftCategory.value = response?.oData
        }
    }
}
