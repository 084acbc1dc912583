/*
 * Declares two eligibility constants, with ordinal 0 for Unlimited and ordinal 1 for NewUsers.
 */
package com.torsatro.app.common.bottomSheets.luckyBagSheet

enum class LuckyBagEligibility {
    Unlimited,
    NewUsers,
}
