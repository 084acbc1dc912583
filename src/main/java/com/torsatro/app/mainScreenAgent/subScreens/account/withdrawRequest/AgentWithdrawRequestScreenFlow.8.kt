package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest
