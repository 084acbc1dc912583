/*
 * Builds the profile edit screen: an avatar card that opens an image picker, then rows for name,
 * gender, birthday, location and about-me, each opening its own bottom sheet. Displayed details
 * come from AccountVM, which is filled from the cached user on entry and again from every
 * DashboardViewModel.profileResponse emission. EditAccountVM holds the shown avatar and one
 * visibility flag per sheet. Closing a sheet or a successful avatar upload calls refreshProfile,
 * and the resulting response flows back through the collector to refill the rows. The file also
 * has reusable list-row composables, a type-dispatching image view and a level-string parser.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.bottomSheets.DobSheet.DobBottomSheet
import com.torsatro.app.common.bottomSheets.aboutYourSelf.AboutMeBottomSheet
import com.torsatro.app.common.bottomSheets.gender.GenderBottomSheet
import com.torsatro.app.common.bottomSheets.locationSheet.LocBottomSheet
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameBottomSheet
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.common.extensionFunctions.localizedCountryName
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.AccountVM
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.about_yourself
import torsatro.composeapp.generated.resources.avatar
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.birthday
import torsatro.composeapp.generated.resources.female
import torsatro.composeapp.generated.resources.gender
import torsatro.composeapp.generated.resources.ic_black_arrow
import torsatro.composeapp.generated.resources.ic_edit_about
import torsatro.composeapp.generated.resources.ic_edit_avatar
import torsatro.composeapp.generated.resources.ic_edit_dob
import torsatro.composeapp.generated.resources.ic_edit_gender
import torsatro.composeapp.generated.resources.ic_edit_loc
import torsatro.composeapp.generated.resources.ic_edit_name
import torsatro.composeapp.generated.resources.ic_edit_right
import torsatro.composeapp.generated.resources.location
import torsatro.composeapp.generated.resources.male
import torsatro.composeapp.generated.resources.name
import torsatro.composeapp.generated.resources.secret

@Composable
fun EditScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    // editAccountVM (EditAccountVM) holds the avatar image and the sheet visibility flags, while
    // accountVM below holds currentUser. The two names differ by one letter, so check which one a
    // line uses.
    val editAccountVM = koinViewModel<EditAccountVM>()
    val scrollState = rememberScrollState()
    val accountVM = koinViewModel<AccountVM>()
    val createProfileVm = koinViewModel<CreateProfileVm>()

    // On entry: refresh the profile and refill the account details from the cached user.
    LaunchedEffect(Unit) {
        // The cached user is applied here so the rows have data right away; the profileResponse
        // collector below overwrites these details when a response arrives.
        dashboardViewModel.refreshProfile()
        // If there is no cached user, the details keep whatever AccountVM already holds, and only
        // a log line is written.
        val freshUser = accountVM.sharedPreferenceManager?.getCurrentUser()
        if (freshUser != null) {
            accountVM.fillUserDetails(freshUser)
            // Diagnostic log of the three level-related fields and the runtime class of the cached
            // user; it does not affect the screen.
            NetworkLogs("CheckParam", "parse1 | levelName='${freshUser.currentLevel?.name}' | levelId='${freshUser.levelId}' | currentLevelId='${freshUser.currentLevelId}' | class=${freshUser::class.simpleName}")
        } else {
            NetworkLogs("CheckParam", "parse1 | cached user is NULL")
        }
    }

    // Refill the user details whenever a new profile response arrives.
    LaunchedEffect(Unit) {
        // collectLatest cancels the block still running for an older emission. A null response or
        // one without oData.user is skipped, leaving the current details in place.
        dashboardViewModel.profileResponse.collectLatest { response ->
            val profile = response?.oData?.user ?: return@collectLatest
            // Each server profile replaces the row data and sets userImage to the URL string, or
            // "" if it is missing. This also replaces a freshly picked bitmap once the upload's
            // refresh comes back.
            accountVM.fillUserDetails(profile)
            editAccountVM.userImage = profile.userImage ?: ""
        }
    }

    // Read during composition, so the rows and every sheet below receive whatever currentUser
    // holds at this composition.
    val user = accountVM.currentUser

    // Seeds userImage only while it is still null. Later recompositions therefore keep a picked
    // bitmap or a URL set by the collector, and an empty string counts as already set.
    if(editAccountVM.userImage==null)
    {
        editAccountVM.userImage = user?.userImage?:""
    }
    // Layers the cropped splash background under the scrolling content. The bottom sheets are
    // declared after this Box, outside it.
    Box(Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // The top padding sits outside the scroll. The 90.dp bottom padding comes after
        // verticalScroll, so it is added to the scrolled content and gives the last row room below
        // it.
        Column(modifier = Modifier
            .padding(top = 10.dp)
            .verticalScroll(scrollState)
            .padding(bottom = 90.dp))
        {

            // The avatar card copies the SimpleListItem styling but has no clickable of its own;
            // taps are taken by the picker overlay laid over it.
            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .height(66.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(brush = mainButtonGradient)
            )
            {
                Row(
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // LEFT PART
                    Image(
                        painterResource(Res.drawable.ic_edit_avatar),
                        contentDescription = null,
                    modifier = Modifier.size(54.dp))
                    Spacer(Modifier.width(8.dp))

                    Text(
                        stringResource(Res.string.avatar),
                        color = Color.Black,
                        modifier = Modifier.weight(1f),
                        style = boldExtraBold(TextSize18())
                    )

                    // Falls back to "" when userImage is null, so ProfileImageDisplay gets a
                    // String and takes its network-image branch. A picked ImageBitmap takes the
                    // bitmap branch instead.
                    ProfileImageDisplay(imageData = editAccountVM.userImage?:"", modifier = Modifier.size(45.dp))
                    // In right-to-left layouts the arrow is mirrored horizontally by scaleX = -1.
                    val isToRight = LocalLayoutDirection.current==LayoutDirection.Rtl
                    Image(
                        painterResource(Res.drawable.ic_black_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp).graphicsLayer{
                            scaleX = if(isToRight) -1f else 1f}
                    )

                }

                // The result of isGif is passed to the picker as its GIF option.
                val isGif=  accountVM.isGif

                // Declared after the Row with matchParentSize, so it covers the whole card and
                // receives its taps. On selection the bitmap is shown at once and the bytes are
                // stored. The upload then resends the other fields from the currently shown user,
                // with hashtags, languages and photo sent empty. Only onSuccess is supplied; it
                // refreshes the profile, which later swaps the bitmap for the server URL.
                LocalImagePicker(
                    modifier = Modifier.matchParentSize(),
                    showGifOption = isGif,
                    onImageSelected = { imageBitmap, fileName, byteArray->

                    editAccountVM.userImage = imageBitmap
                        editAccountVM.updateProfileImage = byteArray
                    createProfileVm.callUpdateProfileApi(
                        CreateProfileVm.UpdateProfileRequestModel(
                            name = user?.name?:"",
                            gender = user?.gender?:"",
                            dob = user?.dob?:"",
                            country_id = user?.countryId?:"",
                            imageBytes = byteArray,
                            imageFileName = fileName,
                            about_me = user?.aboutMe ?: "",
                            hashtags = "",
                            languages = emptyList(),
                            photo = ArrayList(),
                            email = user?.email?:"",
                            dialCode = user?.dialCode?:"",
                            phone = user?.phone?:""
                        ),
                        onSuccess = {
                            dashboardViewModel.refreshProfile()
                        }
                    )
                })

            }


            Spacer(Modifier.height(10.dp))

            // ---------- LIST ITEMS ----------------
            SimpleListItem(false, painterResource(Res.drawable.ic_edit_name), stringResource(Res.string.name), user?.name ?: "", onClick = {editAccountVM.showNameSheet=true})
            Spacer(Modifier.height(10.dp))

            // Gender codes map as "1" to male and "2" to female. Any other value, including null
            // or "", shows the secret label.
            SimpleListItem(false,painterResource(Res.drawable.ic_edit_gender), stringResource(Res.string.gender), when (user?.gender) {
                "1" -> stringResource(Res.string.male)
                "2" -> stringResource(Res.string.female)
                else -> stringResource(Res.string.secret)
            }, onClick = {editAccountVM.showGenderSheet=true})
            Spacer(Modifier.height(10.dp))

            // The birthday is shown as the raw dob string, with no date formatting here.
            SimpleListItem(false,painterResource(Res.drawable.ic_edit_dob), stringResource(Res.string.birthday), user?.dob?:"", onClick = {editAccountVM.showCalenderSheet=true})
            Spacer(Modifier.height(10.dp))

            // The Arabic name prefers arabicName and falls back to arName. localizedCountryName
            // picks between it and the English name using the stored current language.
            SimpleListItem(false,painterResource(Res.drawable.ic_edit_loc), stringResource(Res.string.location),
                localizedCountryName(
                user?.userCountry?.name,
                user?.userCountry?.arabicName ?: user?.userCountry?.arName,
                accountVM.sharedPreferenceManager.currentLanguage
            ), onClick = {editAccountVM.showLocSheet=true})
            Spacer(Modifier.height(10.dp))

            SimpleListItem(false,painterResource(Res.drawable.ic_edit_about), stringResource(Res.string.about_yourself), user?.aboutMe?:"", onClick = {editAccountVM.showAboutSheet=true})

        }
    }

    // All five sheets follow the same pattern. A row click sets a flag, and the flag makes the
    // sheet compose. Dismissing it refreshes the profile first and then clears the flag, so the
    // updated values return through the profileResponse collector.
    if(editAccountVM.showNameSheet)
    {
        UpdateNameBottomSheet(
            user = user,
            onDismissRequest = { dashboardViewModel.refreshProfile()
                editAccountVM.showNameSheet=false}
        )
    }

    if(editAccountVM.showAboutSheet)
    {
        AboutMeBottomSheet(
            user = user,
            onDismissRequest = { dashboardViewModel.refreshProfile()
                editAccountVM.showAboutSheet=false}
        )
    }

    if(editAccountVM.showCalenderSheet){
        DobBottomSheet(
            user = user,
            close = {dashboardViewModel.refreshProfile()
            editAccountVM.showCalenderSheet=false})
    }

    if(editAccountVM.showLocSheet){
        LocBottomSheet(
            user = user,
            close = {
                dashboardViewModel.refreshProfile()
                editAccountVM.showLocSheet=false})
    }

    if(editAccountVM.showGenderSheet){
        GenderBottomSheet(
            user = user,
            close = {dashboardViewModel.refreshProfile()
                editAccountVM.showGenderSheet=false})
    }

}

/**
 * Extracts the number after the first "Level " in the string and returns 0 in every other case.
 * For example, "Level 12" gives 12 and "Gold Level 3" gives 3. "Lvl 4" gives 0, because
 * substringAfter returns the "" default when the delimiter is missing. "Level x" also gives 0, and
 * so do null or blank input.
 */
fun parseLevel(level: String?): Int {
    if (level.isNullOrBlank()) return 0

    return level
        .substringAfter("Level ", "")
        .trim()
        .toIntOrNull() ?: 0
}


/**
 * Styled row with a leading icon, a heading and an optional subheading. isAccount swaps the
 * subheading for the ic_edit_right image; a trailing arrow is always drawn.
 */
@Composable
fun SimpleListItem(
    isAccount: Boolean = false,
    image: Painter,
    heading: String,
    subheading: String,
    onClick: () -> Unit = {}
) {
    // Modifier order matters here. The outer padding comes before clip and clickable, so the 15.dp
    // margins are neither painted nor clickable. The inner 12.dp padding comes after clickable, so
    // the whole card area responds to taps.
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .height(66.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(brush = mainButtonGradient)
            .clickable { onClick() }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // LEFT PART
        Image(
            image,
            contentDescription = null,
            modifier = Modifier.size(54.dp)
        )
        Spacer(Modifier.width(8.dp))

        // MIDDLE PART
        Column(
            modifier = Modifier.weight(1f)
        ) {

            // The 15.sp lineHeight on both texts keeps the two lines compact inside the fixed
            // 66.dp card height.
            Text(
                text = heading,
                color = Color.Black,
                lineHeight = 15.sp,
                style = boldExtraBold(TextSize18())
            )

            // SHOW ONLY IF NECESSARY (avoids empty gap)
            if (!isAccount) {
                // maxLines = 1 limits long values, such as about-me text, to a single line.
                Text(
                    text = subheading,
                    color = Color(0xFF444444),
                    lineHeight = 15.sp,
                    maxLines = 1,
                    style = TextSize12()
                )
            }
        }

        // When isAccount is true, this image takes the subheading's place, and the subheading
        // argument is not drawn.
        if (isAccount) {
            Image(
                painterResource(Res.drawable.ic_edit_right),
                contentDescription = null,
                modifier = Modifier.size(54.dp)
            )
        }

        // Same RTL arrow mirroring as in the avatar card: scaleX flips to -1 when the layout
        // direction is right-to-left.
        val isToRight = LocalLayoutDirection.current==LayoutDirection.Rtl
        Image(
            painterResource(Res.drawable.ic_black_arrow),
            contentDescription = null,
            modifier = Modifier.size(16.dp).graphicsLayer{
                scaleX = if(isToRight) -1f else 1f}

        )
    }
}


/**
 * Same card layout as SimpleListItem, except that the left icon is always ic_edit_avatar. When
 * isAccount is true, imageData is drawn at the right through ProfileImageDisplay; otherwise the
 * subheading is shown and imageData is not drawn.
 */
@Composable
fun NewSimpleListItem(
    isAccount: Boolean = false,
    imageData: Any,          // DrawableResource, ImageBitmap, or String (URL)
    heading: String,
    subheading: String,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .height(66.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(brush = mainButtonGradient)
            .clickable { onClick() }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // LEFT PART
            Image(
                painterResource(Res.drawable.ic_edit_avatar),
                contentDescription = null,
                modifier = Modifier.size(54.dp)
            )

        Spacer(Modifier.width(8.dp))

        // MIDDLE PART
        Column(modifier = Modifier.weight(1f)) {

            Text(
                text = heading,
                color = Color.Black,
                lineHeight = 15.sp,
                style = boldExtraBold(TextSize18())
            )

            if (!isAccount) {
                Text(
                    text = subheading,
                    color = Color(0xFF444444),
                    lineHeight = 15.sp,
                    maxLines = 1,
                    style = TextSize12()
                )
            }
        }

        if (isAccount) {
            // ProfileImageDisplay handles only the three listed types; an imageData of any other
            // type leaves this 54.dp slot empty.
            ProfileImageDisplay(imageData = imageData, modifier = Modifier.size(54.dp))
        }

        val isToRight = LocalLayoutDirection.current == LayoutDirection.Rtl
        Image(
            painterResource(Res.drawable.ic_black_arrow),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .graphicsLayer {
                    scaleX = if (isToRight) -1f else 1f
                }
        )
    }
}

/**
 * Draws a profile image chosen by the runtime type of imageData. A DrawableResource uses
 * painterResource, an ImageBitmap is drawn directly, and a String goes to LocalNetworkImage as a
 * URL. Any other type matches no branch, leaving only the empty clipped box. The caller's modifier
 * sets the size, and each branch fills it with crop scaling inside 10.dp rounded corners.
 */
@Composable
fun ProfileImageDisplay(
    imageData: Any,
    modifier: Modifier = Modifier
) {
    // The clip is applied to the caller's modifier, so the rounding holds whatever size the caller
    // passes, for example 45.dp here or 54.dp in NewSimpleListItem.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
    ) {
        when (imageData) {
            is DrawableResource -> {
                Image(
                    painter = painterResource(imageData),
                    contentDescription = "Profile",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            is ImageBitmap -> {
                Image(
                    bitmap = imageData,
                    contentDescription = "Profile",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            is String -> {
                // The String is passed on unchanged as imageurl, including the "" that
                // EditScreenFlow uses when no image is known.
                LocalNetworkImage(
                    imageurl = imageData,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
