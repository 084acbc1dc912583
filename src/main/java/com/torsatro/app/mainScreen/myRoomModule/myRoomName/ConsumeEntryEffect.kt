/*
 * Marks a finished entry effect seen by its join index, or else processes the next one.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.common.EntryEffectData

private suspend fun MyRoomVm.consumeEntryEffect(finished: EntryEffectData?) {
    if (finished != null) {
        markSeenAndContinue(finished.joinIndex)
    } else processNextEntryEffect()
}
