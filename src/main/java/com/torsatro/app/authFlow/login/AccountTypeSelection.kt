/*
 * Draws a full-width row holding a mobile button and an email button for choosing the account
 * type. The caller owns the selection: it passes it in as selectedType and gets clicks back
 * through onTypeSelected.
 */
package com.torsatro.app.authFlow.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.authFlow.AuthAccountType
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.email
import torsatro.composeapp.generated.resources.ic_email
import torsatro.composeapp.generated.resources.ic_mobile
import torsatro.composeapp.generated.resources.mobile

/**
 * Keeps no state of its own, so the highlight only moves once the caller recomposes with a new
 * selectedType.
 */
@Composable
fun AccountTypeSelection(
    loginVm: LoginVM,
    selectedType: AuthAccountType,
    onTypeSelected: (AuthAccountType) -> Unit
) {
    val mobileLabel = stringResource(Res.string.mobile)
    val emailLabel = stringResource(Res.string.email)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // isSelected is an equality check against selectedType, so at most one button is
        // highlighted. If selectedType is neither Mobile nor Email, neither button is.
        buttonProvided(
            loginVm,
            mobileLabel,
            icon = Res.drawable.ic_mobile,
            isSelected = selectedType == AuthAccountType.Mobile,
            onClick = { onTypeSelected(AuthAccountType.Mobile) },
            modifier = Modifier.weight(1f),
        )
        // The fixed 10dp gap is laid out first, and the two weight(1f) buttons split what remains
        // equally. For example, a 330dp row gives each button 160dp.
        Spacer(modifier = Modifier.width(10.dp))
        // Clicking the button that is already selected still calls onTypeSelected with the same
        // type.
        buttonProvided(
            loginVm,
            emailLabel,
            icon = Res.drawable.ic_email,
            isSelected = selectedType == AuthAccountType.Email,
            onClick = { onTypeSelected(AuthAccountType.Email) },
            modifier = Modifier.weight(1f),
        )
    }
}
