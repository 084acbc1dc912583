/*
 * Adds Res.drawable and Res.string accessors of two kinds. Getters whose name differs in case from
 * another accessor return that accessor on every read, so both spellings give the same resource.
 * The rest are lazy properties that build a StringResource or DrawableResource on first read and
 * keep it. A string points at a place in an extra string file, with an Arabic and a default
 * variant, and a drawable points at a whole png file. The file opts in to InternalResourceApi
 * because it uses the ResourceItem, StringResource and DrawableResource constructors, which carry
 * that marker.
 */
@file:OptIn(InternalResourceApi::class)

package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix of every path below; it ends with a slash, so "${MD}values/strings.extra.cvr" joins
 * without adding one.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * Accessors that the screens use and the generated files beside this one lack. A name that differs only in
 * case from a generated accessor returns that accessor. The other strings live in their own
 * strings.extra.cvr files (made by tools/make_cvr.py from src/main/composeResources/strings.tsv), so
 * no offset of strings.commonMain.cvr moves; the pictures are files of their own.
 */

internal val Res.drawable.Q1: DrawableResource get() = Res.drawable.q1

/**
 * Q2 to Q4 follow the Q1 pattern: uppercase name, lowercase target. The get() runs on each read
 * and creates nothing.
 */
internal val Res.drawable.Q2: DrawableResource get() = Res.drawable.q2

internal val Res.drawable.Q3: DrawableResource get() = Res.drawable.q3

internal val Res.drawable.Q4: DrawableResource get() = Res.drawable.q4

/**
 * From here the string aliases go the other way: the lowercase-first name returns the capitalised
 * one, so account_Created_Successfully reads Account_Created_Successfully.
 */
internal val Res.string.account_Created_Successfully: StringResource get() = Res.string.Account_Created_Successfully

internal val Res.string.by_continuing_you_agree_to_our: StringResource get() = Res.string.By_continuing_you_agree_to_our

internal val Res.string.change_mobile_number: StringResource get() = Res.string.Change_mobile_number

internal val Res.string.choose_payment_method: StringResource get() = Res.string.Choose_payment_method

internal val Res.string.confirm_password: StringResource get() = Res.string.Confirm_password

internal val Res.string.content_Policies: StringResource get() = Res.string.Content_Policies

internal val Res.string.continue_as_Guest: StringResource get() = Res.string.Continue_as_Guest

/**
 * Backticks are needed because continue is a Kotlin keyword, so callers write
 * Res.string.`continue`.
 */
internal val Res.string.`continue`: StringResource get() = Res.string.Continue

internal val Res.string.credit_Debit_Cards: StringResource get() = Res.string.Credit_Debit_Cards

internal val Res.string.date: StringResource get() = Res.string.Date

internal val Res.string.dont_have_an_account: StringResource get() = Res.string.Dont_have_an_account

/**
 * The alias names differ only in the case of the first letter; the rest, including inner capitals
 * such as OTP and SMS, is kept.
 */
internal val Res.string.enter_the_OTP_you_have_received_via_SMS_on: StringResource get() = Res.string.Enter_the_OTP_you_have_received_via_SMS_on

internal val Res.string.log_in_or_sign_up: StringResource get() = Res.string.Log_in_or_sign_up

internal val Res.string.make_Payment: StringResource get() = Res.string.Make_Payment

/**
 * mmanage_family keeps its spelling and maps to Mmanage_family, with only the first letter
 * changed.
 */
internal val Res.string.mmanage_family: StringResource get() = Res.string.Mmanage_family

internal val Res.string.mobile: StringResource get() = Res.string.Mobile

internal val Res.string.price_Details: StringResource get() = Res.string.Price_Details

internal val Res.string.privacy_Policy: StringResource get() = Res.string.Privacy_Policy

internal val Res.string.profile_Created_Successfully: StringResource get() = Res.string.Profile_Created_Successfully

internal val Res.string.roles: StringResource get() = Res.string.Roles

/**
 * Like every alias here, secret is internal, so only this module can use it.
 */
internal val Res.string.secret: StringResource get() = Res.string.Secret

internal val Res.string.signUP: StringResource get() = Res.string.SignUP

internal val Res.string.social_Login: StringResource get() = Res.string.Social_Login

internal val Res.string.sub_total: StringResource get() = Res.string.Sub_total

internal val Res.string.tax: StringResource get() = Res.string.Tax

internal val Res.string.terms_of_Service: StringResource get() = Res.string.Terms_of_Service

internal val Res.string.you_successfully_sent_gift_to: StringResource get() = Res.string.You_successfully_sent_gift_to


/**
 * Each lazy string carries two ResourceItems. The one with LanguageQualifier("ar") is chosen for
 * Arabic, and the one with an empty qualifier set serves every other language. The two numbers
 * after the path are the offset and size of the entry within that file, so the two variants of a
 * string differ in both.
 */
internal val Res.string.break_up: StringResource by lazy {
  // Repeats the property name as the key, and with a "string:" prefix as the id.
  StringResource("string:break_up", "break_up", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 10, 32),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 10, 28),
  ))
}

internal val Res.string.closeFriendRoute: StringResource by lazy {
  // Arabic entries sit back to back, each starting one past the end of the previous one: break_up
  // at 10 with size 32 ends at 42, and closeFriendRoute starts at 43.
  StringResource("string:closeFriendRoute", "closeFriendRoute", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 43, 60),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 83, 40),
  ))
}

internal val Res.string.copy_code: StringResource by lazy {
  // Same chain: 43 + 60 = 103, so copy_code starts at 104 in Arabic; in the default file 83 + 40 =
  // 123 puts copy_code at 124.
  StringResource("string:copy_code", "copy_code", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 104, 41),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 124, 29),
  ))
}

internal val Res.string.free_room_game: StringResource by lazy {
  // In the default file, copy_code ends at 124 + 29 = 153, yet free_room_game starts at 208, so
  // default offsets are not always back to back the way the Arabic ones are.
  StringResource("string:free_room_game", "free_room_game", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 146, 62),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 208, 42),
  ))
}

internal val Res.string.invite_friend_text: StringResource by lazy {
  // invite_friend_text has the largest sizes here, 174 in Arabic and 126 in the default file.
  StringResource("string:invite_friend_text", "invite_friend_text", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 209, 174),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 251, 126),
  ))
}

internal val Res.string.is_mute_an_audio_message: StringResource by lazy {
  StringResource("string:is_mute_an_audio_message", "is_mute_an_audio_message", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 384, 64),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 378, 52),
  ))
}

internal val Res.string.is_unmute_an_audio_message: StringResource by lazy {
  // The mute and unmute entries are adjacent: is_mute ends in Arabic at 384 + 64 = 448, and
  // is_unmute starts at 449.
  StringResource("string:is_unmute_an_audio_message", "is_unmute_an_audio_message", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 449, 78),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 431, 58),
  ))
}

internal val Res.string.make_close_friend: StringResource by lazy {
  StringResource("string:make_close_friend", "make_close_friend", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 528, 73),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 490, 49),
  ))
}

internal val Res.string.play_game: StringResource by lazy {
  // play_game has size 29 in both files, so the two variants agree in size here but not in offset,
  // 602 against 540.
  StringResource("string:play_game", "play_game", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 602, 29),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 540, 29),
  ))
}

internal val Res.string.remind_me: StringResource by lazy {
  StringResource("string:remind_me", "remind_me", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 632, 33),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 570, 29),
  ))
}

internal val Res.string.scoreboard_12hours: StringResource by lazy {
  StringResource("string:scoreboard_12hours", "scoreboard_12hours", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 722, 42),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 677, 38),
  ))
}

internal val Res.string.scoreboard_24hours: StringResource by lazy {
  // scoreboard_24hours has the same sizes as scoreboard_12hours, 42 and 38, and in Arabic it
  // starts right after it: 722 + 42 + 1 = 765.
  StringResource("string:scoreboard_24hours", "scoreboard_24hours", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 765, 42),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 716, 38),
  ))
}

internal val Res.string.scoreboard_choose_duration: StringResource by lazy {
  StringResource("string:scoreboard_choose_duration", "scoreboard_choose_duration", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 808, 58),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 755, 54),
  ))
}

internal val Res.string.scoreboardTitle: StringResource by lazy {
  // scoreboardTitle is declared after the underscore names, but its offsets, 666 and 637, come
  // before those of scoreboard_12hours at 722 and 677. In character order an uppercase T comes
  // before an underscore, and the offsets follow that order.
  StringResource("string:scoreboardTitle", "scoreboardTitle", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 666, 55),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 637, 39),
  ))
}

internal val Res.string.stop_counting_scoreboard: StringResource by lazy {
  StringResource("string:stop_counting_scoreboard", "stop_counting_scoreboard", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 867, 60),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 810, 52),
  ))
}

internal val Res.string.title_agent_my_income: StringResource by lazy {
  // title_agent_my_income has size 41 in both files, at 928 in Arabic and 863 in the default file.
  StringResource("string:title_agent_my_income", "title_agent_my_income", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 928, 41),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 863, 41),
  ))
}

internal val Res.string.turn_based_group_scoreboard: StringResource by lazy {
  StringResource("string:turn_based_group_scoreboard", "turn_based_group_scoreboard", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 970, 67),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 905, 59),
  ))
}

internal val Res.string.your_code: StringResource by lazy {
  // your_code is the last entry: in Arabic it starts at 1038, one past the end of the entry before
  // it, 970 + 67 = 1037.
  StringResource("string:your_code", "your_code", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.extra.cvr", 1038, 29),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 965, 29),
  ))
}

/**
 * Each drawable carries a single item with no qualifiers, so every language gets the same png. The
 * offset and size places hold -1, unlike the strings, as each picture is a file of its own.
 */
internal val Res.drawable.all_game_img_3: DrawableResource by lazy {
  // The id is "drawable:" plus the name, and the file under drawable/ has the same name with .png
  // added.
  DrawableResource("drawable:all_game_img_3", setOf(ResourceItem(setOf(), "${MD}drawable/all_game_img_3.png", -1, -1)))
}

internal val Res.drawable.appleIcon: DrawableResource by lazy {
  // appleIcon keeps its mixed case in both the id and the file name, appleIcon.png, so the lookup
  // uses that exact spelling.
  DrawableResource("drawable:appleIcon", setOf(ResourceItem(setOf(), "${MD}drawable/appleIcon.png", -1, -1)))
}

internal val Res.drawable.avater_outline: DrawableResource by lazy {
  // The name avater_outline is used as it stands in both the id and the path.
  DrawableResource("drawable:avater_outline", setOf(ResourceItem(setOf(), "${MD}drawable/avater_outline.png", -1, -1)))
}

internal val Res.drawable.blocked_pen_greenish: DrawableResource by lazy {
  DrawableResource("drawable:blocked_pen_greenish", setOf(ResourceItem(setOf(), "${MD}drawable/blocked_pen_greenish.png", -1, -1)))
}

internal val Res.drawable.code_img: DrawableResource by lazy {
  DrawableResource("drawable:code_img", setOf(ResourceItem(setOf(), "${MD}drawable/code_img.png", -1, -1)))
}

internal val Res.drawable.googleIcon: DrawableResource by lazy {
  DrawableResource("drawable:googleIcon", setOf(ResourceItem(setOf(), "${MD}drawable/googleIcon.png", -1, -1)))
}

internal val Res.drawable.heart: DrawableResource by lazy {
  DrawableResource("drawable:heart", setOf(ResourceItem(setOf(), "${MD}drawable/heart.png", -1, -1)))
}

internal val Res.drawable.ic_admin_plus_toggle: DrawableResource by lazy {
  DrawableResource("drawable:ic_admin_plus_toggle", setOf(ResourceItem(setOf(), "${MD}drawable/ic_admin_plus_toggle.png", -1, -1)))
}

internal val Res.drawable.ic_admin_remove_toggle: DrawableResource by lazy {
  DrawableResource("drawable:ic_admin_remove_toggle", setOf(ResourceItem(setOf(), "${MD}drawable/ic_admin_remove_toggle.png", -1, -1)))
}

internal val Res.drawable.ic_caret_right: DrawableResource by lazy {
  DrawableResource("drawable:ic_caret_right", setOf(ResourceItem(setOf(), "${MD}drawable/ic_caret_right.png", -1, -1)))
}

internal val Res.drawable.ic_cross_blue: DrawableResource by lazy {
  DrawableResource("drawable:ic_cross_blue", setOf(ResourceItem(setOf(), "${MD}drawable/ic_cross_blue.png", -1, -1)))
}

internal val Res.drawable.ic_delete_new: DrawableResource by lazy {
  DrawableResource("drawable:ic_delete_new", setOf(ResourceItem(setOf(), "${MD}drawable/ic_delete_new.png", -1, -1)))
}

internal val Res.drawable.ic_group_owner_chat: DrawableResource by lazy {
  DrawableResource("drawable:ic_group_owner_chat", setOf(ResourceItem(setOf(), "${MD}drawable/ic_group_owner_chat.png", -1, -1)))
}

internal val Res.drawable.ic_logo: DrawableResource by lazy {
  // Like the others, ic_logo is built on first read, and the same DrawableResource is returned on
  // later reads.
  DrawableResource("drawable:ic_logo", setOf(ResourceItem(setOf(), "${MD}drawable/ic_logo.png", -1, -1)))
}

internal val Res.drawable.ic_music_note_for_delete: DrawableResource by lazy {
  DrawableResource("drawable:ic_music_note_for_delete", setOf(ResourceItem(setOf(), "${MD}drawable/ic_music_note_for_delete.png", -1, -1)))
}

internal val Res.drawable.ic_profile2: DrawableResource by lazy {
  DrawableResource("drawable:ic_profile2", setOf(ResourceItem(setOf(), "${MD}drawable/ic_profile2.png", -1, -1)))
}

internal val Res.drawable.ic_small_profilecard_flag: DrawableResource by lazy {
  DrawableResource("drawable:ic_small_profilecard_flag", setOf(ResourceItem(setOf(), "${MD}drawable/ic_small_profilecard_flag.png", -1, -1)))
}

internal val Res.drawable.leftAlignIcon: DrawableResource by lazy {
  DrawableResource("drawable:leftAlignIcon", setOf(ResourceItem(setOf(), "${MD}drawable/leftAlignIcon.png", -1, -1)))
}

internal val Res.drawable.pay: DrawableResource by lazy {
  DrawableResource("drawable:pay", setOf(ResourceItem(setOf(), "${MD}drawable/pay.png", -1, -1)))
}

internal val Res.drawable.pen_red: DrawableResource by lazy {
  DrawableResource("drawable:pen_red", setOf(ResourceItem(setOf(), "${MD}drawable/pen_red.png", -1, -1)))
}

internal val Res.drawable.profile_bg: DrawableResource by lazy {
  DrawableResource("drawable:profile_bg", setOf(ResourceItem(setOf(), "${MD}drawable/profile_bg.png", -1, -1)))
}

internal val Res.drawable.top_game_img_2: DrawableResource by lazy {
  DrawableResource("drawable:top_game_img_2", setOf(ResourceItem(setOf(), "${MD}drawable/top_game_img_2.png", -1, -1)))
}

internal val Res.drawable.top_game_img_3: DrawableResource by lazy {
  DrawableResource("drawable:top_game_img_3", setOf(ResourceItem(setOf(), "${MD}drawable/top_game_img_3.png", -1, -1)))
}

internal val Res.drawable.top_game_img_5: DrawableResource by lazy {
  DrawableResource("drawable:top_game_img_5", setOf(ResourceItem(setOf(), "${MD}drawable/top_game_img_5.png", -1, -1)))
}

internal val Res.drawable.usaFlag: DrawableResource by lazy {
  // usaFlag keeps its mixed case in the id and the file name, as do appleIcon, googleIcon and
  // leftAlignIcon.
  DrawableResource("drawable:usaFlag", setOf(ResourceItem(setOf(), "${MD}drawable/usaFlag.png", -1, -1)))
}

internal val Res.drawable.user_img: DrawableResource by lazy {
  // user_img through user_img_5 each map to their own file; for example, user_img_3 maps to
  // drawable/user_img_3.png.
  DrawableResource("drawable:user_img", setOf(ResourceItem(setOf(), "${MD}drawable/user_img.png", -1, -1)))
}

internal val Res.drawable.user_img_2: DrawableResource by lazy {
  DrawableResource("drawable:user_img_2", setOf(ResourceItem(setOf(), "${MD}drawable/user_img_2.png", -1, -1)))
}

internal val Res.drawable.user_img_3: DrawableResource by lazy {
  DrawableResource("drawable:user_img_3", setOf(ResourceItem(setOf(), "${MD}drawable/user_img_3.png", -1, -1)))
}

internal val Res.drawable.user_img_4: DrawableResource by lazy {
  DrawableResource("drawable:user_img_4", setOf(ResourceItem(setOf(), "${MD}drawable/user_img_4.png", -1, -1)))
}

internal val Res.drawable.user_img_5: DrawableResource by lazy {
  DrawableResource("drawable:user_img_5", setOf(ResourceItem(setOf(), "${MD}drawable/user_img_5.png", -1, -1)))
}

internal val Res.drawable.withdraw_balance: DrawableResource by lazy {
  // withdraw_balance is the last drawable. Like each lazy accessor here, it uses the default
  // synchronized lazy, so concurrent first reads share one instance.
  DrawableResource("drawable:withdraw_balance", setOf(ResourceItem(setOf(), "${MD}drawable/withdraw_balance.png", -1, -1)))
}
