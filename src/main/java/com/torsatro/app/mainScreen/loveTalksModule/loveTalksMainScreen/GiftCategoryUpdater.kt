/*
 * Stores the gift category data from a gift category response into shared Compose state, but only
 * when the response status passes the success check.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.gift.GiftCategoryListResponse

class GiftCategoryUpdater(
    private val giftCategory: MutableState<GiftCategoryListResponse.OData?>
) {

    suspend operator fun invoke(response: GiftCategoryListResponse?) {
        // A non-successful status leaves the previously held categories in place rather than
        // clearing them.
        if (response?.status.checkForSuccess()) {
            giftCategory.value = response?.oData
        }
    }
}
