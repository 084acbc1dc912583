/*
 * Passes a finished entry effect's join index to markSeenAndContinue, or processes the next entry
 * effect when none finished.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.common.EntryEffectData

private suspend fun LoveTalksVM.consumeEntryEffect(finished: EntryEffectData?) {
    if (finished != null) {
        markSeenAndContinue(finished.joinIndex)
    } else {
        processNextEntryEffect()
    }
}
