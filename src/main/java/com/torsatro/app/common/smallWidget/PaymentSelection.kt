/*
 * Shows one payment option as a tappable row with an icon and a label, and builds the list of
 * options for the current platform. loadAllPaymentMethods chooses the entries by platform and, on
 * iOS, by whether the device supports Apple Pay. getDefaultPaymentMethods returns the first entry
 * of that list. When the row is tapped, it passes its own option object back through a callback.
 */
package com.torsatro.app.common.smallWidget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.platform
import com.torsatro.app.shared.payment.doesMyDeviceSupportApplePay
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.boldLight
import com.torsatro.app.theme.spaceBetweenFields

import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.apple_pay
import torsatro.composeapp.generated.resources.google

/**
 * Tapping anywhere across the row calls clicked with the exact option passed in; this composable
 * keeps no state of its own.
 */
@Composable
fun SinglePaymentOptionView(
    singlePaymentOption: SinglePaymentOption,
    isSelected: Boolean,
    clicked: (SinglePaymentOption) -> Unit,
) {
    Column(
    ) {

        // clickable comes before padding in the modifier chain, so the padded area is also part of
        // the touch target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    clicked(singlePaymentOption)
                }
                .padding(
                    horizontal = spaceBetweenFields,
                    vertical = 12.dp,
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1F) makes this inner row take all the width left in the outer row.
            Row(
                modifier = Modifier.weight(1F),
                horizontalArrangement = Arrangement.spacedBy(space = spaceBetweenFields),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Type "5" (Google Pay) gets a taller, cropped icon
                if (singlePaymentOption.type == "5") {
                    Image(
                        painter = painterResource(singlePaymentOption.icon),
                        contentDescription = singlePaymentOption.paymentType,
                        modifier = Modifier
                            .height(40.dp)
                            .width(42.dp),
                        contentScale = ContentScale.Crop
                    )
                }else{
                    // Every type other than "5" is drawn 30dp high with default scaling, so the
                    // icon fits inside its bounds rather than being cropped.
                    Image(
                        painter = painterResource(singlePaymentOption.icon),
                        contentDescription = singlePaymentOption.paymentType,
                        modifier = Modifier
                            .height(30.dp)
                            .width(42.dp),
                    )
                }

                // Weight makes the label fill the width left after the icon and spacing;
                // handleNull is applied to paymentType before it is shown.
                Text(
                    modifier = Modifier.weight(1F),
                    text = singlePaymentOption.paymentType.handleNull(),
                    style = boldLight(TextSize16())
                )
            }
        }
    }

}

/**
 * Each call builds a new list. Order matters, because getDefaultPaymentMethods takes the first
 * entry, which is "Debit/Credit Card" in every branch.
 */
fun loadAllPaymentMethods(): ArrayList<SinglePaymentOption> {
    if (platform.isIOS()) {
        return when {
            // On iOS with Apple Pay there are three entries, with Apple Pay second; without it,
            // only card and cash.
            doesMyDeviceSupportApplePay() -> arrayListOf(
                SinglePaymentOption("Debit/Credit Card", Res.drawable.google, "1") ,
                SinglePaymentOption("Apple Pay", Res.drawable.apple_pay, "4"),
                SinglePaymentOption("Cash",Res.drawable.google, "1")
            )

            else -> arrayListOf(
                SinglePaymentOption("Debit/Credit Card", Res.drawable.apple_pay, "1"),
                SinglePaymentOption("Cash",Res.drawable.google, "1")
            )
        }
    }
    // On other platforms Google Pay has type "5", which sends it down the taller, cropped icon
    // path in SinglePaymentOptionView.
    return arrayListOf(
        SinglePaymentOption("Debit/Credit Card", Res.drawable.google, "1"),
        SinglePaymentOption("Google Pay", Res.drawable.google, "5"),
        SinglePaymentOption("Cash",Res.drawable.google, "1")
    )

}

/**
 * Every branch returns at least two entries, so first() always has an element here.
 */
fun getDefaultPaymentMethods(): SinglePaymentOption {
    return loadAllPaymentMethods().first()
}
