package com.torsatro.app.mainScreenAgent.subScreens.sales

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Item content lambdas of the sales screen's lazy list. `internal val` so the
 * call sites can reference a stable instance.
 */
object ComposableSingletonsAgentSalesScreenFlowKt {
  /** Item with a 15dp spacer. */
  internal val lambdaSpacer15: @Composable LazyItemScope.() -> Unit = { 
    Spacer(Modifier.height(15.dp))
  }

  /** Item with a 10dp spacer. */
  internal val lambdaSpacer10: @Composable LazyItemScope.() -> Unit = { 
    Spacer(Modifier.height(10.dp))
  }

  /**
   * Item with a 5dp spacer followed by the TransactionSection().
   */
  internal val lambdaTransactionSection: @Composable LazyItemScope.() -> Unit = { 
    Spacer(Modifier.height(5.dp))
    TransactionSection()
  }

  /** Item with a 110dp spacer. */
  internal val lambdaSpacer110: @Composable LazyItemScope.() -> Unit = { 
    Spacer(Modifier.height(110.dp))
  }
}
