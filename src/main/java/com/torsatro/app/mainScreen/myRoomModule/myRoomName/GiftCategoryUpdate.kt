/*
 * Suspend callback that stores a gift category response's payload in a Compose state holder when
 * its status passes checkForSuccess, and otherwise keeps whatever value was there before.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.gift.GiftCategoryListResponse

class GiftCategoryUpdate(private val giftCategory: MutableState<GiftCategoryListResponse.OData?>
): suspend (GiftCategoryListResponse?) -> Unit {
    override suspend fun invoke(response: GiftCategoryListResponse?) {
        if (response?.status.checkForSuccess()){
            giftCategory.value = response?.oData
        }
    }
}
