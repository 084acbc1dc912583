/*
 * Describes a catalogue of localized text entries as extension properties on Res.string. Each
 * property lazily builds one StringResource that pairs an identifier and a lookup key with a set
 * of ResourceItems. Apart from are_you_sure_to_close_battle, every entry has two items: one tagged
 * with the Arabic LanguageQualifier that points into the values-ar strings file, and one with no
 * qualifiers that points into the default values strings file. The resource library picks among
 * these items by their qualifiers and reads the text from the chosen file span. The collector
 * function at the end reads every property in turn, which forces each lazy value, and stores the
 * results in a caller-supplied map by key.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Common folder prefix joined in front of both the values-ar and the values file paths. For the
 * default files the full path becomes
 * composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr. Being a
 * private const, it is visible only inside this file, so changing it moves every path here at once
 * and no others.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * A delegated extension property keeps its delegate in one top-level field, not per receiver, so
 * the lazy block runs once and every later read of Res.string.About_you_a_introduction returns the
 * same instance. Kotlin's default lazy is synchronized, so reads racing on the first access still
 * build only one object. The two trailing numbers of each ResourceItem are its offset and size
 * within the file. Here the default entry covers 72 units from 10, ending at 82, and the Arabic
 * entry covers 88 from 10, ending at 98.
 */
internal val Res.string.About_you_a_introduction: StringResource by lazy {
      // The identifier is the key with a string: prefix, and the key is repeated unchanged as the
      // second argument. The collector below registers the property under that same key, so a
      // rename must touch the property name, both strings here and the matching map.put call
      // together.
      StringResource("string:About_you_a_introduction", "About_you_a_introduction", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10, 88),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 72)
      ))
    }

/**
 * Offsets chain through each file. The previous default entry ended at 10 + 72 = 82 and this one
 * begins at 83. On the Arabic side, 10 + 88 = 98 is followed by 99. Each span is placed one past
 * the end of the span before it in storage order.
 */
internal val Res.string.Account_Created_Successfully: StringResource by lazy {
      StringResource("string:Account_Created_Successfully", "Account_Created_Successfully", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 99, 88),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 83, 76)
      ))
    }

/**
 * The Arabic and default offsets move independently, here 188 against 160, because the texts have
 * different lengths. A position in one file gives no information about the position of the same
 * key in the other file.
 */
internal val Res.string.By_continuing_you_agree_to_our: StringResource by lazy {
      StringResource("string:By_continuing_you_agree_to_our", "By_continuing_you_agree_to_our", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 188, 102),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 160, 82)
      ))
    }

/**
 * Worked from the previous entry: Arabic 188 + 102 = 290 leads to 291, and default 160 + 82 = 242
 * leads to 243. Editing one size without shifting all later offsets in the same file would make
 * the later spans start inside or after the wrong text.
 */
internal val Res.string.By_submitting_you_agree_to_our: StringResource by lazy {
      StringResource("string:By_submitting_you_agree_to_our", "By_submitting_you_agree_to_our", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 291, 114),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 243, 82)
      ))
    }

internal val Res.string.Change_mobile_number: StringResource by lazy {
      StringResource("string:Change_mobile_number", "Change_mobile_number", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 406, 68),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 326, 56)
      ))
    }

internal val Res.string.Choose_payment_method: StringResource by lazy {
      StringResource("string:Choose_payment_method", "Choose_payment_method", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 475, 69),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 383, 57)
      ))
    }

/**
 * The default span here runs from 441 for 48, ending at 488 plus the gap, so Content_Policies
 * starts at 490. The Arabic span of 68 from 545 ends at 612, and the next Arabic start is 614.
 */
internal val Res.string.Confirm_password: StringResource by lazy {
      StringResource("string:Confirm_password", "Confirm_password", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 545, 68),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 441, 48)
      ))
    }

/**
 * The Arabic span 614 + 60 = 674 is followed at 675 by Continue_as_Guest, not by Continue, which
 * is declared next. Storage order in the files does not match declaration order here.
 */
internal val Res.string.Content_Policies: StringResource by lazy {
      StringResource("string:Content_Policies", "Content_Policies", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 614, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 490, 48)
      ))
    }

/**
 * Continue sits after Continue_as_Guest in both files. Arabic 675 + 61 = 736 gives 737, and
 * default 539 + 49 = 588 gives 589. Each property therefore carries its own absolute offsets, and
 * none can be derived from the property declared just before it.
 */
internal val Res.string.Continue: StringResource by lazy {
      StringResource("string:Continue", "Continue", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 737, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 589, 28)
      ))
    }

/**
 * Declared after Continue but stored before it. Its default span ends at 588, directly ahead of
 * Continue at 589. Its Arabic span ends at 736, directly ahead of Continue at 737.
 */
internal val Res.string.Continue_as_Guest: StringResource by lazy {
      StringResource("string:Continue_as_Guest", "Continue_as_Guest", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 675, 61),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 539, 49)
      ))
    }

/**
 * Storage order resumes from Continue. Arabic 737 + 32 = 769 leads to 770 here, and default 589 +
 * 28 = 617 leads to 618.
 */
internal val Res.string.Create_a_Profile: StringResource by lazy {
      StringResource("string:Create_a_Profile", "Create_a_Profile", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 770, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 618, 48)
      ))
    }

internal val Res.string.Create_an_Account: StringResource by lazy {
      StringResource("string:Create_an_Account", "Create_an_Account", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 831, 53),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 667, 49)
      ))
    }

/**
 * Sizes differ per language for the same key, 82 in the Arabic file against 50 in the default
 * file. Each ResourceItem holds its own size, and the reader uses only the size of the item it
 * selects.
 */
internal val Res.string.Credit_Debit_Cards: StringResource by lazy {
      StringResource("string:Credit_Debit_Cards", "Credit_Debit_Cards", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 885, 82),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 717, 50)
      ))
    }

/**
 * A short entry, 20 units in the default file and 32 in the Arabic file, starting at 768 and 968,
 * each one past the end of the preceding entry in its file.
 */
internal val Res.string.Date: StringResource by lazy {
      StringResource("string:Date", "Date", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 968, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 768, 20)
      ))
    }

internal val Res.string.Dont_have_an_account: StringResource by lazy {
      StringResource("string:Dont_have_an_account", "Dont_have_an_account", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1001, 64),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 789, 60)
      ))
    }

/**
 * The long key appears unchanged in the identifier, in the key argument and in the collector's
 * map.put. Its spans are 166 units in the Arabic file, from 1066 to 1231, and 106 in the default
 * file, from 850 to 955.
 */
internal val Res.string.Enter_the_OTP_you_have_received_via_SMS_on: StringResource by lazy {
      StringResource("string:Enter_the_OTP_you_have_received_via_SMS_on", "Enter_the_OTP_you_have_received_via_SMS_on", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1066, 166),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 850, 106)
      ))
    }

internal val Res.string.Epay_Wallet: StringResource by lazy {
      StringResource("string:Epay_Wallet", "Epay_Wallet", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1233, 51),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 957, 35)
      ))
    }

internal val Res.string.Go_back_to_login: StringResource by lazy {
      StringResource("string:Go_back_to_login", "Go_back_to_login", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1285, 84),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 993, 48)
      ))
    }

internal val Res.string.Google_Pay: StringResource by lazy {
      StringResource("string:Google_Pay", "Google_Pay", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1370, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1042, 34)
      ))
    }

internal val Res.string.IFSC_code: StringResource by lazy {
      StringResource("string:IFSC_code", "IFSC_code", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1409, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1077, 29)
      ))
    }

internal val Res.string.Log_in_or_sign_up: StringResource by lazy {
      StringResource("string:Log_in_or_sign_up", "Log_in_or_sign_up", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1443, 89),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1107, 49)
      ))
    }

internal val Res.string.Make_Payment: StringResource by lazy {
      StringResource("string:Make_Payment", "Make_Payment", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1533, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1157, 36)
      ))
    }

internal val Res.string.Mmanage_family: StringResource by lazy {
      StringResource("string:Mmanage_family", "Mmanage_family", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1582, 58),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1194, 42)
      ))
    }

/**
 * Mobile is stored after Mobile_empty and Mobile_validation although it is declared before them.
 * In the Arabic file, 1714 + 85 = 1799 leads to 1800. In the default file, 1294 + 69 = 1363 leads
 * to 1364.
 */
internal val Res.string.Mobile: StringResource by lazy {
      StringResource("string:Mobile", "Mobile", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1800, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1364, 22)
      ))
    }

/**
 * First of the three Mobile entries in storage order. Arabic 1641 + 72 = 1713 leads to
 * Mobile_validation at 1714. Default 1237 + 56 = 1293 leads to 1294.
 */
internal val Res.string.Mobile_empty: StringResource by lazy {
      StringResource("string:Mobile_empty", "Mobile_empty", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1641, 72),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1237, 56)
      ))
    }

/**
 * Sits between Mobile_empty and Mobile in both files. Moving any of the three spans means
 * recomputing the offsets of the other two.
 */
internal val Res.string.Mobile_validation: StringResource by lazy {
      StringResource("string:Mobile_validation", "Mobile_validation", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1714, 85),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1294, 69)
      ))
    }

/**
 * Storage resumes after Mobile. Arabic 1800 + 42 = 1842 gives 1843, and default 1364 + 22 = 1386
 * gives 1387.
 */
internal val Res.string.OTP_Verification: StringResource by lazy {
      StringResource("string:OTP_Verification", "OTP_Verification", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1843, 64),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1387, 48)
      ))
    }

internal val Res.string.Payoneer: StringResource by lazy {
      StringResource("string:Payoneer", "Payoneer", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1908, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1436, 28)
      ))
    }

/**
 * One of the longer spans: 211 from 1945 in the Arabic file, ending at 2155, so Price_Details
 * starts at 2157. The default span is 135 from 1465, ending at 1599, with Price_Details at 1601.
 */
internal val Res.string.Praesent_nec_sodales_lectus: StringResource by lazy {
      StringResource("string:Praesent_nec_sodales_lectus", "Praesent_nec_sodales_lectus", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1945, 211),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1465, 135)
      ))
    }

internal val Res.string.Price_Details: StringResource by lazy {
      StringResource("string:Price_Details", "Price_Details", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2157, 53),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1601, 41)
      ))
    }

internal val Res.string.Privacy_Policy: StringResource by lazy {
      StringResource("string:Privacy_Policy", "Privacy_Policy", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2211, 58),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1643, 42)
      ))
    }

/**
 * The Arabic span of 104 from 2270 ends at 2373, and Roles starts at 2375. The default span of 76
 * from 1686 ends at 1761, and Roles starts at 1763.
 */
internal val Res.string.Profile_Created_Successfully: StringResource by lazy {
      StringResource("string:Profile_Created_Successfully", "Profile_Created_Successfully", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2270, 104),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1686, 76)
      ))
    }

internal val Res.string.Roles: StringResource by lazy {
      StringResource("string:Roles", "Roles", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2375, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1763, 21)
      ))
    }

internal val Res.string.Save_Details: StringResource by lazy {
      StringResource("string:Save_Details", "Save_Details", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2409, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1785, 36)
      ))
    }

internal val Res.string.Secret: StringResource by lazy {
      StringResource("string:Secret", "Secret", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2462, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1822, 22)
      ))
    }

internal val Res.string.SignUP: StringResource by lazy {
      StringResource("string:SignUP", "SignUP", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2505, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1845, 26)
      ))
    }

internal val Res.string.Skip_For_Now: StringResource by lazy {
      StringResource("string:Skip_For_Now", "Skip_For_Now", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2548, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1872, 36)
      ))
    }

/**
 * The Arabic size of 96 is well above the default size of 36. The ratio between languages varies
 * from key to key, so no size can be estimated from its counterpart in the other file.
 */
internal val Res.string.Social_Login: StringResource by lazy {
      StringResource("string:Social_Login", "Social_Login", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2593, 96),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1909, 36)
      ))
    }

internal val Res.string.Sub_total: StringResource by lazy {
      StringResource("string:Sub_total", "Sub_total", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2690, 53),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1946, 29)
      ))
    }

internal val Res.string.Submit: StringResource by lazy {
      StringResource("string:Submit", "Submit", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2744, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1976, 22)
      ))
    }

/**
 * The default span is 15 units from 1999, ending at 2013, with Terms_of_Service at 2015. The
 * Arabic span is 31 from 2775, ending at 2805, with Terms_of_Service at 2807.
 */
internal val Res.string.Tax: StringResource by lazy {
      StringResource("string:Tax", "Tax", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2775, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1999, 15)
      ))
    }

internal val Res.string.Terms_of_Service: StringResource by lazy {
      StringResource("string:Terms_of_Service", "Terms_of_Service", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2807, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2015, 48)
      ))
    }

internal val Res.string.Username: StringResource by lazy {
      StringResource("string:Username", "Username", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2860, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2064, 28)
      ))
    }

/**
 * Last of the capitalised keys. Arabic 2909 + 105 = 3014 leads to about_intro_placeholder at 3015,
 * and default 2093 + 81 = 2174 leads to 2175.
 */
internal val Res.string.You_successfully_sent_gift_to: StringResource by lazy {
      StringResource("string:You_successfully_sent_gift_to", "You_successfully_sent_gift_to", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2909, 105),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2093, 81)
      ))
    }

/**
 * Here the default span of 71 is longer than the Arabic one of 67, so neither file is longer for
 * every key.
 */
internal val Res.string.about_intro_placeholder: StringResource by lazy {
      StringResource("string:about_intro_placeholder", "about_intro_placeholder", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3015, 67),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2175, 71)
      ))
    }

/**
 * Stored after about_required_room despite being declared first. Arabic 3083 + 83 = 3166 gives
 * 3167, and default 2247 + 59 = 2306 gives 2307.
 */
internal val Res.string.about_required: StringResource by lazy {
      StringResource("string:about_required", "about_required", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3167, 86),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2307, 58)
      ))
    }

/**
 * Precedes about_required in both files. Its Arabic span ends at 3165 and its default span ends at
 * 2305.
 */
internal val Res.string.about_required_room: StringResource by lazy {
      StringResource("string:about_required_room", "about_required_room", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3083, 83),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2247, 59)
      ))
    }

/**
 * Both spans have size 43, yet they start at 3662 and 2622. Equal sizes do not imply equal
 * positions.
 */
internal val Res.string.about_the_event: StringResource by lazy {
      StringResource("string:about_the_event", "about_the_event", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3662, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2622, 43)
      ))
    }

/**
 * Stored ahead of about_the_event. The Arabic span 3254 + 407 = 3661 gives 3662, and the default
 * span 2366 + 255 = 2621 gives 2622. At 407 this is the largest Arabic size in the list.
 */
internal val Res.string.about_the_event_description: StringResource by lazy {
      StringResource("string:about_the_event_description", "about_the_event_description", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3254, 407),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2366, 255)
      ))
    }

internal val Res.string.about_us: StringResource by lazy {
      StringResource("string:about_us", "about_us", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3706, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2666, 28)
      ))
    }

internal val Res.string.about_yourself: StringResource by lazy {
      StringResource("string:about_yourself", "about_yourself", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3751, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2695, 42)
      ))
    }

internal val Res.string.accept: StringResource by lazy {
      StringResource("string:accept", "accept", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3794, 26),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2738, 22)
      ))
    }

internal val Res.string.account: StringResource by lazy {
      StringResource("string:account", "account", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3821, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2761, 27)
      ))
    }

internal val Res.string.achievement_tasks: StringResource by lazy {
      StringResource("string:achievement_tasks", "achievement_tasks", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3853, 61),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2789, 49)
      ))
    }

internal val Res.string.activate_vip: StringResource by lazy {
      StringResource("string:activate_vip", "activate_vip", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3915, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2839, 36)
      ))
    }

internal val Res.string.active_users: StringResource by lazy {
      StringResource("string:active_users", "active_users", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3956, 68),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2876, 36)
      ))
    }

/**
 * Stored after address and address_required. The Arabic address span 4415 + 35 = 4450 gives 4451,
 * and the default 3175 + 27 = 3202 gives 3203.
 */
internal val Res.string.add: StringResource by lazy {
      StringResource("string:add", "add", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4451, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3203, 15)
      ))
    }

internal val Res.string.add_a_member: StringResource by lazy {
      StringResource("string:add_a_member", "add_a_member", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4025, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2913, 36)
      ))
    }

internal val Res.string.add_bank: StringResource by lazy {
      StringResource("string:add_bank", "add_bank", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4070, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2950, 28)
      ))
    }

internal val Res.string.add_blacklist: StringResource by lazy {
      StringResource("string:add_blacklist", "add_blacklist", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4111, 85),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2979, 41)
      ))
    }

/**
 * add_members is stored first. Arabic 4197 + 47 = 4244 leads to this entry at 4245, and default
 * 3021 + 35 = 3056 leads to 3057.
 */
internal val Res.string.add_member: StringResource by lazy {
      StringResource("string:add_member", "add_member", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4245, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3057, 34)
      ))
    }

internal val Res.string.add_members: StringResource by lazy {
      StringResource("string:add_members", "add_members", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4197, 47),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3021, 35)
      ))
    }

internal val Res.string.add_music: StringResource by lazy {
      StringResource("string:add_music", "add_music", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4288, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3092, 29)
      ))
    }

internal val Res.string.address: StringResource by lazy {
      StringResource("string:address", "address", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4415, 35),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3175, 27)
      ))
    }

internal val Res.string.address_required: StringResource by lazy {
      StringResource("string:address_required", "address_required", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4338, 76),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3122, 52)
      ))
    }

/**
 * Stored last of the admin group. Arabic admin_records 4581 + 53 = 4634 gives 4635, and default
 * 3309 + 41 = 3350 gives 3351.
 */
internal val Res.string.admin: StringResource by lazy {
      StringResource("string:admin", "admin", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4635, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3351, 21)
      ))
    }

internal val Res.string.admin_records: StringResource by lazy {
      StringResource("string:admin_records", "admin_records", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4581, 53),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3309, 41)
      ))
    }

/**
 * First of the admin group in storage. Arabic 4479 + 101 = 4580 leads to admin_records at 4581,
 * and default 3219 + 89 = 3308 leads to 3309.
 */
internal val Res.string.admin_records_past_7_days: StringResource by lazy {
      StringResource("string:admin_records_past_7_days", "admin_records_past_7_days", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4479, 101),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3219, 89)
      ))
    }

internal val Res.string.admn_list: StringResource by lazy {
      StringResource("string:admn_list", "admn_list", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4669, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3373, 41)
      ))
    }

internal val Res.string.admn_rights: StringResource by lazy {
      StringResource("string:admn_rights", "admn_rights", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4727, 59),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3415, 47)
      ))
    }

internal val Res.string.agency: StringResource by lazy {
      StringResource("string:agency", "agency", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4787, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3463, 22)
      ))
    }

internal val Res.string.agent_dashboard: StringResource by lazy {
      StringResource("string:agent_dashboard", "agent_dashboard", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4822, 63),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3486, 43)
      ))
    }

internal val Res.string.agree: StringResource by lazy {
      StringResource("string:agree", "agree", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4886, 29),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3530, 21)
      ))
    }

/**
 * Stored after all_supporters and allow_pk_invitation. Arabic 4975 + 123 = 5098 gives 5099, and
 * default 3595 + 75 = 3670 gives 3671.
 */
internal val Res.string.all: StringResource by lazy {
      StringResource("string:all", "all", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5099, 23),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3671, 15)
      ))
    }

internal val Res.string.all_supporters: StringResource by lazy {
      StringResource("string:all_supporters", "all_supporters", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4916, 58),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3552, 42)
      ))
    }

internal val Res.string.allow_pk_invitation: StringResource by lazy {
      StringResource("string:allow_pk_invitation", "allow_pk_invitation", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4975, 123),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3595, 75)
      ))
    }

/**
 * Stored after amount_exceeds_available_balance_of. Arabic 5123 + 131 = 5254 gives 5255, and
 * default 3687 + 91 = 3778 gives 3779.
 */
internal val Res.string.amount: StringResource by lazy {
      StringResource("string:amount", "amount", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5255, 26),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3779, 22)
      ))
    }

internal val Res.string.amount_exceeds_available_balance_of: StringResource by lazy {
      StringResource("string:amount_exceeds_available_balance_of", "amount_exceeds_available_balance_of", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5123, 131),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3687, 91)
      ))
    }

internal val Res.string.annoucement: StringResource by lazy {
      StringResource("string:annoucement", "annoucement", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5282, 35),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3802, 35)
      ))
    }

internal val Res.string.announcement_required: StringResource by lazy {
      StringResource("string:announcement_required", "announcement_required", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5318, 77),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3838, 69)
      ))
    }

internal val Res.string.anti_kick_room: StringResource by lazy {
      StringResource("string:anti_kick_room", "anti_kick_room", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5396, 58),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3908, 42)
      ))
    }

internal val Res.string.app_version: StringResource by lazy {
      StringResource("string:app_version", "app_version", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5455, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3951, 27)
      ))
    }

internal val Res.string.arabic: StringResource by lazy {
      StringResource("string:arabic", "arabic", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5483, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3979, 22)
      ))
    }

internal val Res.string.are_you_sure_cancel_battle: StringResource by lazy {
      StringResource("string:are_you_sure_cancel_battle", "are_you_sure_cancel_battle", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5518, 134),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4002, 94)
      ))
    }

/**
 * The Arabic span of 330 from 5653 ends at 5982, so are_you_sure_mic_user starts at 5984. The
 * default span of 194 from 4097 ends at 4290, with the next default start at 4292.
 */
internal val Res.string.are_you_sure_lock_chat: StringResource by lazy {
      StringResource("string:are_you_sure_lock_chat", "are_you_sure_lock_chat", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5653, 330),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4097, 194)
      ))
    }

internal val Res.string.are_you_sure_mic_user: StringResource by lazy {
      StringResource("string:are_you_sure_mic_user", "are_you_sure_mic_user", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5984, 173),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4292, 97)
      ))
    }

internal val Res.string.are_you_sure_report_message: StringResource by lazy {
      StringResource("string:are_you_sure_report_message", "are_you_sure_report_message", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6158, 151),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4390, 91)
      ))
    }

/**
 * Only a default item is listed, so a lookup under the Arabic qualifier has no Arabic item here
 * and can resolve only to this unqualified span. The default span 4482 + 104 = 4586 gives
 * audio_off at 4587, while the Arabic file runs straight from are_you_sure_report_message to
 * audio_off.
 */
internal val Res.string.are_you_sure_to_close_battle: StringResource by lazy {
      StringResource("string:are_you_sure_to_close_battle", "are_you_sure_to_close_battle", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4482, 104),
      ))
    }

/**
 * In the Arabic file, 6158 + 151 = 6309 gives 6310, with no span in between because the preceding
 * key has no Arabic item. In the default file the preceding span ends at 4586, giving 4587.
 */
internal val Res.string.audio_off: StringResource by lazy {
      StringResource("string:audio_off", "audio_off", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6310, 45),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4587, 29)
      ))
    }

internal val Res.string.audio_on: StringResource by lazy {
      StringResource("string:audio_on", "audio_on", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6356, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4617, 28)
      ))
    }

internal val Res.string.available_now: StringResource by lazy {
      StringResource("string:available_now", "available_now", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6417, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4646, 41)
      ))
    }

internal val Res.string.avatar: StringResource by lazy {
      StringResource("string:avatar", "avatar", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6467, 50),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4688, 22)
      ))
    }

internal val Res.string.awaiting_acceptance: StringResource by lazy {
      StringResource("string:awaiting_acceptance", "awaiting_acceptance", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6518, 67),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4711, 55)
      ))
    }

internal val Res.string.background: StringResource by lazy {
      StringResource("string:background", "background", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6586, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4767, 34)
      ))
    }

internal val Res.string.badge_new: StringResource by lazy {
      StringResource("string:badge_new", "badge_new", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6625, 29),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4802, 21)
      ))
    }

internal val Res.string.balance: StringResource by lazy {
      StringResource("string:balance", "balance", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6655, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4824, 27)
      ))
    }

/**
 * Stored last of the bank group. Arabic bank_account 6872 + 48 = 6920 gives 6921, and default 4989
 * + 36 = 5025 gives 5026.
 */
internal val Res.string.bank: StringResource by lazy {
      StringResource("string:bank", "bank", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6921, 20),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5026, 20)
      ))
    }

/**
 * Arabic bank_account_number 6800 + 71 = 6871 gives 6872, and default 4933 + 55 = 4988 gives 4989.
 */
internal val Res.string.bank_account: StringResource by lazy {
      StringResource("string:bank_account", "bank_account", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6872, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4989, 36)
      ))
    }

internal val Res.string.bank_account_number: StringResource by lazy {
      StringResource("string:bank_account_number", "bank_account_number", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6800, 71),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4933, 55)
      ))
    }

/**
 * First of the bank group in storage although it is declared last. Arabic 6687 + 112 = 6799 leads
 * to bank_account_number at 6800, and default 4852 + 80 = 4932 leads to 4933.
 */
internal val Res.string.bank_account_number_required: StringResource by lazy {
      StringResource("string:bank_account_number_required", "bank_account_number_required", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6687, 112),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4852, 80)
      ))
    }

// Registers every string resource of this file under its resource key.
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Reading the property here triggers its lazy build if nothing has read it yet. By the end of
  // the function every StringResource in this file exists. The string key must equal the key
  // inside that StringResource, so that lookups by key and by property yield the same entry.
  map.put("About_you_a_introduction", Res.string.About_you_a_introduction)
  map.put("Account_Created_Successfully", Res.string.Account_Created_Successfully)
  map.put("By_continuing_you_agree_to_our", Res.string.By_continuing_you_agree_to_our)
  map.put("By_submitting_you_agree_to_our", Res.string.By_submitting_you_agree_to_our)
  map.put("Change_mobile_number", Res.string.Change_mobile_number)
  map.put("Choose_payment_method", Res.string.Choose_payment_method)
  map.put("Confirm_password", Res.string.Confirm_password)
  map.put("Content_Policies", Res.string.Content_Policies)
  map.put("Continue", Res.string.Continue)
  map.put("Continue_as_Guest", Res.string.Continue_as_Guest)
  map.put("Create_a_Profile", Res.string.Create_a_Profile)
  map.put("Create_an_Account", Res.string.Create_an_Account)
  map.put("Credit_Debit_Cards", Res.string.Credit_Debit_Cards)
  map.put("Date", Res.string.Date)
  map.put("Dont_have_an_account", Res.string.Dont_have_an_account)
  // The call is only wrapped across two lines. It still maps the full key to the property of the
  // same name.
  map.put("Enter_the_OTP_you_have_received_via_SMS_on",
      Res.string.Enter_the_OTP_you_have_received_via_SMS_on)
  map.put("Epay_Wallet", Res.string.Epay_Wallet)
  map.put("Go_back_to_login", Res.string.Go_back_to_login)
  map.put("Google_Pay", Res.string.Google_Pay)
  map.put("IFSC_code", Res.string.IFSC_code)
  map.put("Log_in_or_sign_up", Res.string.Log_in_or_sign_up)
  map.put("Make_Payment", Res.string.Make_Payment)
  map.put("Mmanage_family", Res.string.Mmanage_family)
  map.put("Mobile", Res.string.Mobile)
  map.put("Mobile_empty", Res.string.Mobile_empty)
  map.put("Mobile_validation", Res.string.Mobile_validation)
  map.put("OTP_Verification", Res.string.OTP_Verification)
  map.put("Payoneer", Res.string.Payoneer)
  map.put("Praesent_nec_sodales_lectus", Res.string.Praesent_nec_sodales_lectus)
  map.put("Price_Details", Res.string.Price_Details)
  map.put("Privacy_Policy", Res.string.Privacy_Policy)
  map.put("Profile_Created_Successfully", Res.string.Profile_Created_Successfully)
  map.put("Roles", Res.string.Roles)
  map.put("Save_Details", Res.string.Save_Details)
  map.put("Secret", Res.string.Secret)
  map.put("SignUP", Res.string.SignUP)
  map.put("Skip_For_Now", Res.string.Skip_For_Now)
  map.put("Social_Login", Res.string.Social_Login)
  map.put("Sub_total", Res.string.Sub_total)
  map.put("Submit", Res.string.Submit)
  map.put("Tax", Res.string.Tax)
  map.put("Terms_of_Service", Res.string.Terms_of_Service)
  map.put("Username", Res.string.Username)
  map.put("You_successfully_sent_gift_to", Res.string.You_successfully_sent_gift_to)
  map.put("about_intro_placeholder", Res.string.about_intro_placeholder)
  map.put("about_required", Res.string.about_required)
  map.put("about_required_room", Res.string.about_required_room)
  map.put("about_the_event", Res.string.about_the_event)
  map.put("about_the_event_description", Res.string.about_the_event_description)
  map.put("about_us", Res.string.about_us)
  map.put("about_yourself", Res.string.about_yourself)
  map.put("accept", Res.string.accept)
  map.put("account", Res.string.account)
  map.put("achievement_tasks", Res.string.achievement_tasks)
  map.put("activate_vip", Res.string.activate_vip)
  map.put("active_users", Res.string.active_users)
  map.put("add", Res.string.add)
  map.put("add_a_member", Res.string.add_a_member)
  map.put("add_bank", Res.string.add_bank)
  map.put("add_blacklist", Res.string.add_blacklist)
  map.put("add_member", Res.string.add_member)
  map.put("add_members", Res.string.add_members)
  map.put("add_music", Res.string.add_music)
  map.put("address", Res.string.address)
  map.put("address_required", Res.string.address_required)
  map.put("admin", Res.string.admin)
  map.put("admin_records", Res.string.admin_records)
  map.put("admin_records_past_7_days", Res.string.admin_records_past_7_days)
  map.put("admn_list", Res.string.admn_list)
  map.put("admn_rights", Res.string.admn_rights)
  map.put("agency", Res.string.agency)
  map.put("agent_dashboard", Res.string.agent_dashboard)
  map.put("agree", Res.string.agree)
  // Each key is inserted once. If the caller's map already holds a key, put replaces that value.
  // Because of lazy, calling this function again stores the same instances again, and the map
  // content does not change.
  map.put("all", Res.string.all)
  map.put("all_supporters", Res.string.all_supporters)
  map.put("allow_pk_invitation", Res.string.allow_pk_invitation)
  map.put("amount", Res.string.amount)
  map.put("amount_exceeds_available_balance_of",
      Res.string.amount_exceeds_available_balance_of)
  map.put("annoucement", Res.string.annoucement)
  map.put("announcement_required", Res.string.announcement_required)
  map.put("anti_kick_room", Res.string.anti_kick_room)
  map.put("app_version", Res.string.app_version)
  map.put("arabic", Res.string.arabic)
  map.put("are_you_sure_cancel_battle", Res.string.are_you_sure_cancel_battle)
  map.put("are_you_sure_lock_chat", Res.string.are_you_sure_lock_chat)
  map.put("are_you_sure_mic_user", Res.string.are_you_sure_mic_user)
  map.put("are_you_sure_report_message", Res.string.are_you_sure_report_message)
  // The value put here has only a default item, unlike its neighbours in this list.
  map.put("are_you_sure_to_close_battle", Res.string.are_you_sure_to_close_battle)
  map.put("audio_off", Res.string.audio_off)
  map.put("audio_on", Res.string.audio_on)
  map.put("available_now", Res.string.available_now)
  map.put("avatar", Res.string.avatar)
  map.put("awaiting_acceptance", Res.string.awaiting_acceptance)
  map.put("background", Res.string.background)
  map.put("badge_new", Res.string.badge_new)
  map.put("balance", Res.string.balance)
  map.put("bank", Res.string.bank)
  map.put("bank_account", Res.string.bank_account)
  map.put("bank_account_number", Res.string.bank_account_number)
  // This is the last entry the function adds. It returns nothing and leaves the map holding one
  // entry per property declared above, plus whatever the caller had placed there before.
  map.put("bank_account_number_required", Res.string.bank_account_number_required)
}
