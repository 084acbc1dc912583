/*
 * Holds three prebuilt composable bodies for lazy list items: a 15 dp gap, a withdraw account row
 * and a 110 dp gap. Because they are object properties, each lambda is built once and the same
 * instance is handed to every list that uses it.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.bankList

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_withdraw_account
import torsatro.composeapp.generated.resources.manage_withdraw_account
import torsatro.composeapp.generated.resources.withdraw_account

@Suppress("ObjectPropertyName", "ObjectLiteralToLambda")
object ComposableSingletonsAgentBankListtScreenFlowKt {
    /**
     * The LazyItemScope receiver means this body fits a lazy list item slot; it draws nothing but
     * vertical space.
     */
    internal val lambdaSpacer15: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(15.dp))
    }

    /**
     * The icon, heading and subheading are looked up from the generated resources each time this
     * item composes.
     */
    internal val lambdaWithdrawAccountItem: @Composable LazyItemScope.() -> Unit = {
        SimpleListItem(
            image = painterResource(Res.drawable.ic_withdraw_account),
            heading = stringResource(Res.string.withdraw_account),
            subheading = stringResource(Res.string.manage_withdraw_account),
            onClick = {}
        )
    }

    /**
     * At 110 dp this is the larger of the two gaps.
     */
    internal val lambdaSpacer110: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(110.dp))
    }
}
