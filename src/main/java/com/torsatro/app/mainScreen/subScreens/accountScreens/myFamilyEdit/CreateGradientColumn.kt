/*
 * Renders the family edit form as a rounded card with a radial gradient sized from the card's own
 * measured size. The first composition draws the gradient transparent, and the real colors appear
 * once onSizeChanged has stored a size. The avatar box lays an image picker over the current image
 * and writes both the picked image and its bytes into EditFamilyVM, and the three input fields
 * work on the same view model. Below the fields at most one error line is shown. The save button
 * validates through the view model, then asks it to update the family and pop back.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.about_required
import torsatro.composeapp.generated.resources.family_bio_required
import torsatro.composeapp.generated.resources.family_image_required
import torsatro.composeapp.generated.resources.family_name_required
import torsatro.composeapp.generated.resources.save

// Family editing form: image picker, input fields, the first pending error and the save button.
@Composable
fun CreateGradientColumn(
    editFamilyVM: EditFamilyVM,
    keyboardController: SoftwareKeyboardController?,
    newRoute: (String) -> Unit
) {
    var password by remember{mutableStateOf("")}

    var error by remember{mutableStateOf(null as (String)?)}
    val aboutRequired = stringResource(Res.string.about_required)

    val prefs: SharedPreferenceManager = koinInject()
    // Starts at IntSize.Zero and is set by onSizeChanged on the column below; each change is the
    // remember key that rebuilds gradientBrush.
    var size by remember { mutableStateOf(IntSize.Zero) }
    // Radial gradient scaled to the measured column; transparent until the first measure.
    val gradientBrush = remember(size) {
        if (size == IntSize.Zero) {
            Brush.radialGradient(colors = listOf(Color.Transparent, Color.Transparent))
        } else {
            // Center and radius are fixed fractions of the measured pixel size. For example, a
            // 1000 x 400 column gives a center near (596.2, 199.9) and a radius near 843.6, so the
            // gradient keeps its shape when the column resizes.
            val center = Offset(size.width * 0.5961818f, size.height * 0.49980253f)
            val radius = size.width * 0.8436061f
            Brush.radialGradient(
                colors = listOf(Color(0xFFBA2706), Color(0xFF2F120B)),
                center = center,
                radius = radius
            )
        }
    }


    // Modifier order matters here. onSizeChanged comes before padding, so it reports the full card
    // size the gradient has to cover. clip comes before background, so the gradient is cut to the
    // 16 dp rounded corners.
    Column(
        modifier = Modifier.fillMaxWidth()
            .onSizeChanged { size = it }
            .clip(RoundedCornerShape(16.dp))
            .background(gradientBrush)
            .padding(horizontal =  15.dp, vertical = 15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(5.dp))

        // Fixed 122 dp square; both children below are sized to fill it, so the avatar and the
        // picker occupy the same area.
        Box(
            modifier = Modifier.size(122.dp),
            contentAlignment = Alignment.TopStart
        ) {
            UserProfileTOp(
                Modifier.fillMaxSize(),
                editFamilyVM.userImage,
               editFamilyVM
            )

            // Declared after UserProfileTOp in the same Box, so the picker lies over the avatar
            // across its whole area.
            LocalImagePicker(
                Modifier.matchParentSize()
            ) { image, _, byteArray ->
                if (image != null) {
                    // Only reached for a non-null image, so cancelling a pick leaves the previous
                    // image and bytes in place. The image and byte array are assigned together so
                    // both describe the same pick. The second callback value is ignored.
                    editFamilyVM.userImage = image
                    editFamilyVM.updateProfileImage = byteArray
                }
            }
        }
        Spacer(modifier = Modifier.height(14.dp))

        RoomNameInputField(editFamilyVM)
        Spacer(modifier = Modifier.height(14.dp))

        AnnouncementInputField(editFamilyVM)
        Spacer(modifier = Modifier.height(14.dp))

        RoomNoticeInputField(editFamilyVM)

        Spacer(modifier = Modifier.height(7.dp))
        // Only the first non-null error is shown, checked in the order room name, announcement,
        // family notice, then API error. A later error stays hidden until every earlier one is
        // null. Each branch builds the same padded row and shows the error through toString().
        if (editFamilyVM.roomNameError != null) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = editFamilyVM.roomNameError.toString(),
                        color = Color(0xFFFB7181),
                        style = Medium(TextSize11()),
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        } else if (editFamilyVM.announcementError != null) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = editFamilyVM.announcementError.toString(),
                        color = Color(0xFFFB7181),
                        style = Medium(TextSize11()),
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        } else if (editFamilyVM.familyNoticeError != null) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = editFamilyVM.familyNoticeError.toString(),
                        color = Color(0xFFFB7181),
                        style = Medium(TextSize11()),
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        } else if (editFamilyVM.apiError != null) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = editFamilyVM.apiError.toString(),
                        color = Color(0xFFFB7181),
                        style = Medium(TextSize11()),
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(7.dp))
        // stringResource is composable, so these localized messages are resolved here during
        // composition and captured by the click lambda, which cannot call it itself.
        val roomNameError = stringResource(Res.string.family_name_required)
        val annoncementError = stringResource(Res.string.family_bio_required)
        val familyImageRequired = stringResource(Res.string.family_image_required)
        MainButtonNew(
            heading = stringResource(Res.string.save)
        ) { it ->
            keyboardController?.hide()
            // The keyboard is hidden before validation whatever the result. isFormValid gets the
            // localized required-field messages, and when it returns false no update is requested.
            if(editFamilyVM.isFormValid(annoncementError,roomNameError,familyImageRequired)){
                editFamilyVM.updateFamily {
                    // The pop-back route is requested only from the callback handed to
                    // updateFamily, not straight after the call, so the screen is left only when
                    // the view model invokes that callback.
                    newRoute(DashboardSubScreen.POPBackStack.route)
                }
            }
        }
    }
}
