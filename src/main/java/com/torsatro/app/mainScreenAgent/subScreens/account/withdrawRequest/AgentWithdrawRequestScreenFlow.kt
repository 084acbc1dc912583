package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest

/**
 * Always passes true to getBankAccounts, whichever screen triggers the refresh.
 */
fun refreshBankAccounts(agentWithdrawRequestsVm: AgentWithdrawRequestsVm) {
    agentWithdrawRequestsVm.apply {
        getBankAccounts(true)
    }
}
