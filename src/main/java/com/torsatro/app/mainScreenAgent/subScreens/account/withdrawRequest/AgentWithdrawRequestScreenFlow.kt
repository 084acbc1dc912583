package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest

/**
 * Always passes false to getBankAccounts (a fresh load from page 1, not the next page), whichever
 * screen triggers the refresh.
 */
fun refreshBankAccounts(agentWithdrawRequestsVm: AgentWithdrawRequestsVm) {
    agentWithdrawRequestsVm.apply {
        getBankAccounts(false)
    }
}
