/*
 * Declares lazily built StringResource values for a block of string keys, each listing where that
 * key's text sits for the Compose resources library. Each value holds one ResourceItem per locale.
 * An item pairs a qualifier set with a .cvr file path built from MD, plus a byte offset and a byte
 * size in that file. Most keys have an Arabic item, using LanguageQualifier("ar"), and a default
 * item with an empty qualifier set. The only shared state is MD and each property's own lazy
 * cache. _collectCommonMainString2Resources reads every property and stores it in a map the caller
 * passes in, so one call builds all of them.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem below; each item appends a locale folder and a file
 * name. For example, delete_family's Arabic path becomes
 * composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr. The
 * value is private and const, so changing it moves every path in this file together, and no code
 * outside the file can read it.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

@OptIn(InternalResourceApi::class)
internal val Res.string.delete_account_confirm_message: StringResource by lazy {
      // The first argument is the id with a string: prefix; the second is the bare key the
      // collector uses as its map key. Ranges below are written start..end, where end = offset +
      // size and is exclusive. Here the Arabic item covers 13838..14032 (13838 + 194) and the
      // default covers 9995..10133. The empty-qualifier item is the default, which the library
      // uses when no qualifier matches the locale.
      StringResource("string:delete_account_confirm_message", "delete_account_confirm_message", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13838, 194),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9995, 138)
      ))
    }

/**
 * Arabic range 14084..14133 and default range 10177..10218. Each read covers exactly offset
 * through offset + size, so these numbers must change whenever the .cvr bytes change.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_family: StringResource by lazy {
      StringResource("string:delete_family", "delete_family", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14084, 49),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10177, 41)
      ))
    }

/**
 * The Arabic item starts at 14134, while delete_family's Arabic range ends at 14133 (exclusive).
 * Records therefore sit back to back, with one byte between them that no item reads; the default
 * 10219 follows 10218 the same way.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_group: StringResource by lazy {
      StringResource("string:delete_group", "delete_group", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14134, 52),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10219, 36)
      ))
    }

/**
 * Both items are 35 bytes, yet they sit at different offsets (14320 and 10365). Offset and size
 * belong to each file separately, and nothing pairs them across locales.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_notification: StringResource by lazy {
      StringResource("string:delete_notification", "delete_notification", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14320, 35),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10365, 35)
      ))
    }

/**
 * Declared after delete_notification, but its bytes come first in both files. Arabic 14187..14319
 * lies before 14320, and default 10256..10364 lies before 10365. Declaration order therefore says
 * nothing about file layout.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_notification_confirmation: StringResource by lazy {
      StringResource("string:delete_notification_confirmation", "delete_notification_confirmation", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14187, 132),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10256, 108)
      ))
    }

/**
 * Arabic 14356 + 124 = 14480 and default 10401 + 88 = 10489. Both start one byte past
 * delete_notification's exclusive ends, 14355 and 10400.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete_room_confirmation: StringResource by lazy {
      StringResource("string:delete_room_confirmation", "delete_room_confirmation", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14356, 124),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10401, 88)
      ))
    }

/**
 * Both locales hold 38 bytes: Arabic 14481..14519 and default 10490..10528. Changing the text in
 * one file without updating that item makes the read return a different slice.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.demo_google_id: StringResource by lazy {
      StringResource("string:demo_google_id", "demo_google_id", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14481, 38),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10490, 38)
      ))
    }

/**
 * Arabic 14520..14565 and default 10529..10574, each 45 bytes. Both start one byte past
 * demo_google_id's ends.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.demo_sample_email: StringResource by lazy {
      StringResource("string:demo_sample_email", "demo_sample_email", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14520, 45),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10529, 45)
      ))
    }

/**
 * Arabic 14566 + 45 = 14611 and default 10575 + 45 = 10620. The sizes match demo_sample_email's,
 * but each slice is read on its own, so the two keys stay independent.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.demo_sample_phone: StringResource by lazy {
      StringResource("string:demo_sample_phone", "demo_sample_phone", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14566, 45),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10575, 45)
      ))
    }

/**
 * Stored after denoisings in both files. Default 10652..10681 follows 10621..10651, and Arabic
 * 14667..14720 follows 14612..14666.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.denoising: StringResource by lazy {
      StringResource("string:denoising", "denoising", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14667, 53),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10652, 29)
      ))
    }

/**
 * A separate key from denoising despite the shared stem. The collector stores each under its own
 * literal name, so a lookup by key returns only its own ranges. Arabic 14612 + 54 = 14666, default
 * 10621 + 30 = 10651.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.denoisings: StringResource by lazy {
      StringResource("string:denoisings", "denoisings", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14612, 54),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10621, 30)
      ))
    }

/**
 * Arabic 14721 + 298 = 15019 and default 10682 + 162 = 10844. The Arabic slice is 136 bytes
 * longer, which is why sizes must never be copied from one item to another.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.desccc: StringResource by lazy {
      StringResource("string:desccc", "desccc", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14721, 298),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10682, 162)
      ))
    }

/**
 * Stored after description_required in both files. The default starts at 10906, one byte past
 * 10905, and the Arabic starts at 15097, one byte past 15096; both are 35 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.description: StringResource by lazy {
      StringResource("string:description", "description", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 15097, 35),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10906, 35)
      ))
    }

/**
 * Default 10845 + 60 = 10905 and Arabic 15020 + 76 = 15096. The Arabic start is one byte past
 * desccc's Arabic end of 15019.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.description_required: StringResource by lazy {
      StringResource("string:description_required", "description_required", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 15020, 76),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10845, 60)
      ))
    }

/**
 * Arabic 15133 + 294 = 15427 and default 10942 + 194 = 11136. The next key, diamond_ranking,
 * begins at 15428 and 11137.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.detail: StringResource by lazy {
      StringResource("string:detail", "detail", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 15133, 294),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10942, 194)
      ))
    }

/**
 * Arabic 15428..15479 (51 bytes) and default 11137..11180 (43 bytes). Each item carries its own
 * path, so the two offsets in a pair never need to agree.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.diamond_ranking: StringResource by lazy {
      StringResource("string:diamond_ranking", "diamond_ranking", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 15428, 51),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11137, 43)
      ))
    }

/**
 * Arabic 15480 + 32 = 15512 and default 11181 + 28 = 11209. The one-byte gap holds against
 * diamond_ranking's ends at 15479 and 11180.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.diamonds: StringResource by lazy {
      StringResource("string:diamonds", "diamonds", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 15480, 32),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11181, 28)
      ))
    }

/**
 * Stored after disable_music_confirmation in both files. Arabic 15672..15729 follows 15671, and
 * default 11317..11358 follows 11316.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.disable_music: StringResource by lazy {
      StringResource("string:disable_music", "disable_music", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 15672, 57),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11317, 41)
      ))
    }

/**
 * Arabic 15513..15671 (158 bytes) and default 11210..11316 (106 bytes). Both start one byte past
 * diamonds' ends, 15512 and 11209.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.disable_music_confirmation: StringResource by lazy {
      StringResource("string:disable_music_confirmation", "disable_music_confirmation", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 15513, 158),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11210, 106)
      ))
    }

/**
 * A distinct key from delete_family, with its own ranges: Arabic 15730 + 95 = 15825 and default
 * 11359 + 91 = 11450.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.do_you_confirm_to_delete_the_family: StringResource by lazy {
      StringResource("string:do_you_confirm_to_delete_the_family", "do_you_confirm_to_delete_the_family", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 15730, 95),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11359, 91)
      ))
    }

/**
 * Arabic 15826 + 102 = 15928 and default 11451 + 90 = 11541. Each starts one byte past the
 * previous key's exclusive end.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.do_you_confirm_to_leave_the_family: StringResource by lazy {
      StringResource("string:do_you_confirm_to_leave_the_family", "do_you_confirm_to_leave_the_family", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 15826, 102),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11451, 90)
      ))
    }

/**
 * Arabic 15929 + 87 = 16016 and default 11542 + 83 = 11625. dob_required follows at 16017 and
 * 11626.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.do_you_confirm_to_stop_counting: StringResource by lazy {
      StringResource("string:do_you_confirm_to_stop_counting", "do_you_confirm_to_stop_counting", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 15929, 87),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11542, 83)
      ))
    }

/**
 * Arabic 16017..16105 (88 bytes) and default 11626..11682 (56 bytes). The size for each locale
 * comes only from that locale's file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.dob_required: StringResource by lazy {
      StringResource("string:dob_required", "dob_required", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16017, 88),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11626, 56)
      ))
    }

/**
 * Both items are 20 bytes: Arabic 16106..16126 and default 11683..11703.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.done: StringResource by lazy {
      StringResource("string:done", "done", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16106, 20),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11683, 20)
      ))
    }

/**
 * Declared first of the three draw_time keys but stored last. Arabic 16221..16262 follows
 * draw_time_n_minutes' 16173..16220, and default 11794..11823 follows 11750..11793.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.draw_time: StringResource by lazy {
      StringResource("string:draw_time", "draw_time", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16221, 41),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11794, 29)
      ))
    }

/**
 * Both items are 45 bytes. Arabic 16127 is one byte past done's 16126, and default 11704 is one
 * byte past 11703.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.draw_time_immediately: StringResource by lazy {
      StringResource("string:draw_time_immediately", "draw_time_immediately", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16127, 45),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11704, 45)
      ))
    }

/**
 * Arabic 16173 + 47 = 16220 and default 11750 + 43 = 11793. StringResource holds only the id, key
 * and locations, never the text itself.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.draw_time_n_minutes: StringResource by lazy {
      StringResource("string:draw_time_n_minutes", "draw_time_n_minutes", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16173, 47),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11750, 43)
      ))
    }

/**
 * 21 bytes in both locales: Arabic 16263..16284 and default 11824..11845.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.dubai: StringResource by lazy {
      StringResource("string:dubai", "dubai", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16263, 21),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11824, 21)
      ))
    }

/**
 * Arabic 16285 + 54 = 16339 and default 11846 + 42 = 11888, directly after dubai's ranges.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.earn_and_enjoy: StringResource by lazy {
      StringResource("string:earn_and_enjoy", "earn_and_enjoy", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16285, 54),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11846, 42)
      ))
    }

/**
 * Arabic 16340..16387 and default 11889..11924, with sizes 47 and 35.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.earn_points: StringResource by lazy {
      StringResource("string:earn_points", "earn_points", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16340, 47),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11889, 35)
      ))
    }

/**
 * Arabic 16388 + 76 = 16464 and default 11925 + 48 = 11973. The key is singular earning_overview,
 * separate from the earnings_ keys.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.earning_overview: StringResource by lazy {
      StringResource("string:earning_overview", "earning_overview", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16388, 76),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11925, 48)
      ))
    }

/**
 * Stored after all three earnings_ keys. Arabic 16693..16729 follows earnings_share_this_week's
 * 16692, and default 12138..12166 follows 12137.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.earnings: StringResource by lazy {
      StringResource("string:earnings", "earnings", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16693, 36),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12138, 28)
      ))
    }

/**
 * Arabic 16465..16523 and default 11974..12016, right after earning_overview's ranges.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.earnings_bonus: StringResource by lazy {
      StringResource("string:earnings_bonus", "earnings_bonus", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16465, 58),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11974, 42)
      ))
    }

/**
 * Arabic 16524 + 75 = 16599 and default 12017 + 55 = 12072.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.earnings_share_rate: StringResource by lazy {
      StringResource("string:earnings_share_rate", "earnings_share_rate", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16524, 75),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12017, 55)
      ))
    }

/**
 * Arabic 16600 + 92 = 16692 and default 12073 + 64 = 12137. The earnings key starts one byte past
 * each end.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.earnings_share_this_week: StringResource by lazy {
      StringResource("string:earnings_share_this_week", "earnings_share_this_week", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16600, 92),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12073, 64)
      ))
    }

/**
 * The last edit key in each file. Arabic 17497..17525 comes after edited's 17462..17496, and
 * default 12674..12694 comes after 12651..12673.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit: StringResource by lazy {
      StringResource("string:edit", "edit", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17497, 28),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12674, 20)
      ))
    }

/**
 * Arabic 16730 + 65 = 16795 and default 12167 + 29 = 12196. The Arabic slice is more than twice
 * the size of the default.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_bank: StringResource by lazy {
      StringResource("string:edit_bank", "edit_bank", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16730, 65),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12167, 29)
      ))
    }

/**
 * Arabic 16796..16845 and default 12197..12238, one byte past edit_bank's ends.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_counting: StringResource by lazy {
      StringResource("string:edit_counting", "edit_counting", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16796, 49),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12197, 41)
      ))
    }

/**
 * Arabic 16846 + 55 = 16901 and default 12239 + 35 = 12274.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_family: StringResource by lazy {
      StringResource("string:edit_family", "edit_family", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16846, 55),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12239, 35)
      ))
    }

/**
 * Arabic 16902..16956 and default 12275..12309.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_group: StringResource by lazy {
      StringResource("string:edit_group", "edit_group", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16902, 54),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12275, 34)
      ))
    }

/**
 * Arabic 16957 + 56 = 17013 and default 12310 + 36 = 12346.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_message: StringResource by lazy {
      StringResource("string:edit_message", "edit_message", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 16957, 56),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12310, 36)
      ))
    }

/**
 * Stored after edit_profile_background. Arabic 17102..17170 follows 17101, and default
 * 12411..12447 follows 12410.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_profile: StringResource by lazy {
      StringResource("string:edit_profile", "edit_profile", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17102, 68),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12411, 36)
      ))
    }

/**
 * Arabic 17014 + 87 = 17101 and default 12347 + 63 = 12410, one byte past edit_message's ends.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_profile_background: StringResource by lazy {
      StringResource("string:edit_profile_background", "edit_profile_background", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17014, 87),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12347, 63)
      ))
    }

/**
 * Arabic 17171 + 157 = 17328 and default 12448 + 113 = 12561.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_sample_about: StringResource by lazy {
      StringResource("string:edit_sample_about", "edit_sample_about", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17171, 157),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12448, 113)
      ))
    }

/**
 * Arabic 17329..17389 and default 12562..12606, sizes 60 and 44.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_sample_birthday: StringResource by lazy {
      StringResource("string:edit_sample_birthday", "edit_sample_birthday", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17329, 60),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12562, 44)
      ))
    }

/**
 * Arabic 17390 + 71 = 17461 and default 12607 + 43 = 12650.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit_scoreboard: StringResource by lazy {
      StringResource("string:edit_scoreboard", "edit_scoreboard", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17390, 71),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12607, 43)
      ))
    }

/**
 * Arabic 17462..17496 and default 12651..12673. edit follows at 17497 and 12674.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edited: StringResource by lazy {
      StringResource("string:edited", "edited", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17462, 34),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12651, 22)
      ))
    }

/**
 * Stored after effects, not before it. Arabic 17772..17802 follows 17771, and default 12865..12887
 * follows 12864.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.effect: StringResource by lazy {
      StringResource("string:effect", "effect", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17772, 30),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12865, 22)
      ))
    }

/**
 * The first effect key in both files, right after edit. Arabic 17526 + 95 = 17621 and default
 * 12695 + 63 = 12758.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.effect_and_voice_switch: StringResource by lazy {
      StringResource("string:effect_and_voice_switch", "effect_and_voice_switch", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17526, 95),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12695, 63)
      ))
    }

/**
 * Arabic 17736..17771 and default 12841..12864.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.effects: StringResource by lazy {
      StringResource("string:effects", "effects", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17736, 35),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12841, 23)
      ))
    }

/**
 * Arabic 17622 + 44 = 17666 and default 12759 + 32 = 12791.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.effects_menu: StringResource by lazy {
      StringResource("string:effects_menu", "effects_menu", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17622, 44),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12759, 32)
      ))
    }

/**
 * Arabic 17667..17735 and default 12792..12840. effects follows at 17736 and 12841.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.effects_settings: StringResource by lazy {
      StringResource("string:effects_settings", "effects_settings", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17667, 68),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12792, 48)
      ))
    }

/**
 * Arabic 17803 + 39 = 17842 and default 12888 + 35 = 12923.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.eligibility: StringResource by lazy {
      StringResource("string:eligibility", "eligibility", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17803, 39),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12888, 35)
      ))
    }

/**
 * Stored last of the email keys. Arabic 18098..18155 follows email_required's 18097, and default
 * 13071..13092 follows 13070.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.email: StringResource by lazy {
      StringResource("string:email", "email", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 18098, 57),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13071, 21)
      ))
    }

/**
 * Arabic 17843 + 65 = 17908 and default 12924 + 41 = 12965, one byte past eligibility's ends.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.email_address: StringResource by lazy {
      StringResource("string:email_address", "email_address", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17843, 65),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12924, 41)
      ))
    }

/**
 * Arabic 17909..18002 and default 12966..13023, sizes 93 and 57.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.email_invalid: StringResource by lazy {
      StringResource("string:email_invalid", "email_invalid", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 17909, 93),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12966, 57)
      ))
    }

/**
 * Arabic 18003 + 94 = 18097 and default 13024 + 46 = 13070.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.email_required: StringResource by lazy {
      StringResource("string:email_required", "email_required", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 18003, 94),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13024, 46)
      ))
    }

/**
 * Stored after its _sub key. Arabic 18299..18381 follows 18298, and default 13216..13270 follows
 * 13215.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.empty_live_streams: StringResource by lazy {
      StringResource("string:empty_live_streams", "empty_live_streams", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 18299, 82),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13216, 54)
      ))
    }

/**
 * Arabic 18156 + 142 = 18298 and default 13093 + 122 = 13215, one byte past email's ends.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.empty_live_streams_sub: StringResource by lazy {
      StringResource("string:empty_live_streams_sub", "empty_live_streams_sub", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 18156, 142),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13093, 122)
      ))
    }

/**
 * Stored after empty_notifications_sub. Arabic 18550..18641 follows 18549, and default
 * 13403..13458 follows 13402.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.empty_notifications: StringResource by lazy {
      StringResource("string:empty_notifications", "empty_notifications", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 18550, 91),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13403, 55)
      ))
    }

/**
 * Arabic 18382 + 167 = 18549 and default 13271 + 131 = 13402.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.empty_notifications_sub: StringResource by lazy {
      StringResource("string:empty_notifications_sub", "empty_notifications_sub", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 18382, 167),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13271, 131)
      ))
    }

/**
 * Stored after enable_mic_request_mode. Arabic 18734..18768 follows 18733, and default
 * 13523..13545 follows 13522.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.enable: StringResource by lazy {
      StringResource("string:enable", "enable", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 18734, 34),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13523, 22)
      ))
    }

/**
 * Arabic 18642 + 91 = 18733 and default 13459 + 63 = 13522.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.enable_mic_request_mode: StringResource by lazy {
      StringResource("string:enable_mic_request_mode", "enable_mic_request_mode", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 18642, 91),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13459, 63)
      ))
    }

/**
 * Arabic 18769 + 129 = 18898 and default 13546 + 93 = 13639.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.end_live_confirmation: StringResource by lazy {
      StringResource("string:end_live_confirmation", "end_live_confirmation", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 18769, 129),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13546, 93)
      ))
    }

/**
 * Arabic 18899..19007 and default 13640..13716, sizes 108 and 76.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.end_own_live_to_join: StringResource by lazy {
      StringResource("string:end_own_live_to_join", "end_own_live_to_join", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 18899, 108),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13640, 76)
      ))
    }

/**
 * Arabic 19008 + 48 = 19056 and default 13717 + 28 = 13745.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.end_time: StringResource by lazy {
      StringResource("string:end_time", "end_time", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19008, 48),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13717, 28)
      ))
    }

/**
 * Arabic 19057..19086 and default 13746..13767.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.ended: StringResource by lazy {
      StringResource("string:ended", "ended", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19057, 29),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13746, 21)
      ))
    }

/**
 * Arabic 19087 + 35 = 19122 and default 13768 + 27 = 13795.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.ends_in: StringResource by lazy {
      StringResource("string:ends_in", "ends_in", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19087, 35),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13768, 27)
      ))
    }

/**
 * The only key in this file with a single ResourceItem. With no Arabic item, an Arabic locale
 * falls back to the default at 13796..13823. The Arabic file holds no bytes for it either: ends_in
 * ends at 19122, and enter_a_room_name starts at 19123.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.english: StringResource by lazy {
      StringResource("string:english", "english", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13796, 27)
      ))
    }

/**
 * Arabic 19123 + 65 = 19188 and default 13824 + 49 = 13873.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.enter_a_room_name: StringResource by lazy {
      StringResource("string:enter_a_room_name", "enter_a_room_name", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19123, 65),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13824, 49)
      ))
    }

/**
 * The only key here whose default item reads from strings.extra.cvr instead of
 * strings.commonMain.cvr. That second file must therefore be present in the same values folder.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.enter_message: StringResource by lazy {
      // The default covers bytes 154..207 of strings.extra.cvr, while the Arabic item stays in the
      // commonMain Arabic file at 19189..19254. The default commonMain file has no slot for this
      // key: enter_a_room_name ends at 13873 and enter_mic_price starts at 13874.
      StringResource("string:enter_message", "enter_message", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19189, 65),
          ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 154, 53)
      ))
    }

/**
 * Arabic 19255 + 51 = 19306 and default 13874 + 39 = 13913.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.enter_mic_price: StringResource by lazy {
      StringResource("string:enter_mic_price", "enter_mic_price", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19255, 51),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13874, 39)
      ))
    }

/**
 * Stored after entry_effect. Arabic 19360..19385 follows 19359, and default 13951..13972 follows
 * 13950.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.entry: StringResource by lazy {
      StringResource("string:entry", "entry", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19360, 25),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13951, 21)
      ))
    }

/**
 * Arabic 19307 + 52 = 19359 and default 13914 + 36 = 13950.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.entry_effect: StringResource by lazy {
      StringResource("string:entry_effect", "entry_effect", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19307, 52),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13914, 36)
      ))
    }

/**
 * Arabic 19386..19414 and default 13973..13993, sizes 28 and 20.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.epay: StringResource by lazy {
      StringResource("string:epay", "epay", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19386, 28),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13973, 20)
      ))
    }

/**
 * Stored after event_tasks, with 21 bytes in both locales. Arabic 19589..19610 follows 19588, and
 * default 14108..14129 follows 14107.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.event: StringResource by lazy {
      StringResource("string:event", "event", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19589, 21),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14108, 21)
      ))
    }

/**
 * A separate key from ends_in. Arabic 19415 + 61 = 19476 and default 13994 + 41 = 14035.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.event_ends_in: StringResource by lazy {
      StringResource("string:event_ends_in", "event_ends_in", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19415, 61),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13994, 41)
      ))
    }

/**
 * Arabic 19477..19532 and default 14036..14071.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.event_promo: StringResource by lazy {
      StringResource("string:event_promo", "event_promo", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19477, 55),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14036, 35)
      ))
    }

/**
 * Arabic 19533 + 55 = 19588 and default 14072 + 35 = 14107. These are the same sizes as
 * event_promo, but the items share no bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.event_tasks: StringResource by lazy {
      StringResource("string:event_tasks", "event_tasks", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19533, 55),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14072, 35)
      ))
    }

/**
 * Arabic 19611 + 69 = 19680 and default 14130 + 57 = 14187.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.exclusive_gift_banner: StringResource by lazy {
      StringResource("string:exclusive_gift_banner", "exclusive_gift_banner", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19611, 69),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14130, 57)
      ))
    }

/**
 * Arabic 19681..19745 and default 14188..14244.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.exclusive_privileges: StringResource by lazy {
      StringResource("string:exclusive_privileges", "exclusive_privileges", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19681, 64),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14188, 56)
      ))
    }

/**
 * Arabic 19746 + 58 = 19804 and default 14245 + 34 = 14279.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.exit_group: StringResource by lazy {
      StringResource("string:exit_group", "exit_group", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19746, 58),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14245, 34)
      ))
    }

/**
 * Arabic 19805..19856 and default 14280..14307.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.expired: StringResource by lazy {
      StringResource("string:expired", "expired", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19805, 51),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14280, 27)
      ))
    }

/**
 * Stored after explore_friends. Arabic 19921..19956 follows 19920, and default 14352..14379
 * follows 14351.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.explore: StringResource by lazy {
      StringResource("string:explore", "explore", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19921, 35),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14352, 27)
      ))
    }

/**
 * Arabic 19857 + 63 = 19920 and default 14308 + 43 = 14351.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.explore_friends: StringResource by lazy {
      StringResource("string:explore_friends", "explore_friends", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19857, 63),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14308, 43)
      ))
    }

/**
 * Its offsets lie well beyond the other family keys. Arabic 21658..21688 and default 15713..15735
 * come after family_plan_duration's ends at 21055 and 15186. No property in this file reads the
 * bytes in between.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family: StringResource by lazy {
      StringResource("string:family", "family", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 21658, 30),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15713, 22)
      ))
    }

/**
 * Stored after family_bio_required. Arabic 20073..20147 follows 20072, and default 14440..14474
 * follows 14439.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_bio: StringResource by lazy {
      StringResource("string:family_bio", "family_bio", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20073, 74),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14440, 34)
      ))
    }

/**
 * Arabic 19957 + 115 = 20072 and default 14380 + 59 = 14439, one byte past explore's ends at 19956
 * and 14379.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_bio_required: StringResource by lazy {
      StringResource("string:family_bio_required", "family_bio_required", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 19957, 115),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14380, 59)
      ))
    }

/**
 * 42 bytes in both locales: Arabic 20148..20190 and default 14475..14517.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_competition: StringResource by lazy {
      StringResource("string:family_competition", "family_competition", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20148, 42),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14475, 42)
      ))
    }

/**
 * Arabic 20191 + 179 = 20370 and default 14518 + 151 = 14669.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_created_successfully_message: StringResource by lazy {
      StringResource("string:family_created_successfully_message", "family_created_successfully_message", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20191, 179),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14518, 151)
      ))
    }

/**
 * Stored after the matching _message key. Arabic 20371 + 105 = 20476 and default 14670 + 85 =
 * 14755.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_created_successfully_title: StringResource by lazy {
      StringResource("string:family_created_successfully_title", "family_created_successfully_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20371, 105),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14670, 85)
      ))
    }

/**
 * Arabic 20477..20574 and default 14756..14821.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_image_required: StringResource by lazy {
      StringResource("string:family_image_required", "family_image_required", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20477, 97),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14756, 65)
      ))
    }

/**
 * Arabic 20575 + 58 = 20633 and default 14822 + 42 = 14864.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_members: StringResource by lazy {
      StringResource("string:family_members", "family_members", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20575, 58),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14822, 42)
      ))
    }

/**
 * Stored after family_name_required. Arabic 20723..20770 follows 20722, and default 14926..14961
 * follows 14925.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_name: StringResource by lazy {
      StringResource("string:family_name", "family_name", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20723, 47),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14926, 35)
      ))
    }

/**
 * Arabic 20634 + 88 = 20722 and default 14865 + 60 = 14925.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_name_required: StringResource by lazy {
      StringResource("string:family_name_required", "family_name_required", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20634, 88),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14865, 60)
      ))
    }

/**
 * Stored after family_notice_optional. Arabic 20858..20915 follows 20857, and default 15025..15066
 * follows 15024.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_notice: StringResource by lazy {
      StringResource("string:family_notice", "family_notice", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20858, 57),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15025, 41)
      ))
    }

/**
 * Arabic 20771 + 86 = 20857 and default 14962 + 62 = 15024.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_notice_optional: StringResource by lazy {
      StringResource("string:family_notice_optional", "family_notice_optional", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20771, 86),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14962, 62)
      ))
    }

/**
 * Arabic 20916..20966 and default 15067..15109.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_plan_admins: StringResource by lazy {
      StringResource("string:family_plan_admins", "family_plan_admins", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20916, 50),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15067, 42)
      ))
    }

/**
 * Arabic 20967 + 43 = 21010 and default 15110 + 39 = 15149.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_plan_diamond: StringResource by lazy {
      StringResource("string:family_plan_diamond", "family_plan_diamond", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 20967, 43),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15110, 39)
      ))
    }

/**
 * Arabic 21011 + 44 = 21055 and default 15150 + 36 = 15186, the highest ends among the family_plan
 * keys.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_plan_duration: StringResource by lazy {
      StringResource("string:family_plan_duration", "family_plan_duration", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 21011, 44),
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15150, 36)
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Each literal key must match the key argument in its property. Nothing ties the two together at
  // compile time.
  map.put("delete_account_confirm_message", Res.string.delete_account_confirm_message)
  map.put("delete_family", Res.string.delete_family)
  map.put("delete_group", Res.string.delete_group)
  map.put("delete_notification", Res.string.delete_notification)
  map.put("delete_notification_confirmation", Res.string.delete_notification_confirmation)
  map.put("delete_room_confirmation", Res.string.delete_room_confirmation)
  map.put("demo_google_id", Res.string.demo_google_id)
  map.put("demo_sample_email", Res.string.demo_sample_email)
  map.put("demo_sample_phone", Res.string.demo_sample_phone)
  map.put("denoising", Res.string.denoising)
  map.put("denoisings", Res.string.denoisings)
  map.put("desccc", Res.string.desccc)
  map.put("description", Res.string.description)
  map.put("description_required", Res.string.description_required)
  map.put("detail", Res.string.detail)
  map.put("diamond_ranking", Res.string.diamond_ranking)
  map.put("diamonds", Res.string.diamonds)
  map.put("disable_music", Res.string.disable_music)
  map.put("disable_music_confirmation", Res.string.disable_music_confirmation)
  map.put("do_you_confirm_to_delete_the_family", Res.string.do_you_confirm_to_delete_the_family)
  map.put("do_you_confirm_to_leave_the_family", Res.string.do_you_confirm_to_leave_the_family)
  map.put("do_you_confirm_to_stop_counting", Res.string.do_you_confirm_to_stop_counting)
  map.put("dob_required", Res.string.dob_required)
  map.put("done", Res.string.done)
  map.put("draw_time", Res.string.draw_time)
  map.put("draw_time_immediately", Res.string.draw_time_immediately)
  map.put("draw_time_n_minutes", Res.string.draw_time_n_minutes)
  map.put("dubai", Res.string.dubai)
  map.put("earn_and_enjoy", Res.string.earn_and_enjoy)
  map.put("earn_points", Res.string.earn_points)
  map.put("earning_overview", Res.string.earning_overview)
  map.put("earnings", Res.string.earnings)
  map.put("earnings_bonus", Res.string.earnings_bonus)
  map.put("earnings_share_rate", Res.string.earnings_share_rate)
  map.put("earnings_share_this_week", Res.string.earnings_share_this_week)
  map.put("edit", Res.string.edit)
  map.put("edit_bank", Res.string.edit_bank)
  map.put("edit_counting", Res.string.edit_counting)
  map.put("edit_family", Res.string.edit_family)
  map.put("edit_group", Res.string.edit_group)
  map.put("edit_message", Res.string.edit_message)
  map.put("edit_profile", Res.string.edit_profile)
  map.put("edit_profile_background", Res.string.edit_profile_background)
  map.put("edit_sample_about", Res.string.edit_sample_about)
  map.put("edit_sample_birthday", Res.string.edit_sample_birthday)
  map.put("edit_scoreboard", Res.string.edit_scoreboard)
  map.put("edited", Res.string.edited)
  map.put("effect", Res.string.effect)
  map.put("effect_and_voice_switch", Res.string.effect_and_voice_switch)
  map.put("effects", Res.string.effects)
  map.put("effects_menu", Res.string.effects_menu)
  map.put("effects_settings", Res.string.effects_settings)
  map.put("eligibility", Res.string.eligibility)
  map.put("email", Res.string.email)
  map.put("email_address", Res.string.email_address)
  map.put("email_invalid", Res.string.email_invalid)
  map.put("email_required", Res.string.email_required)
  map.put("empty_live_streams", Res.string.empty_live_streams)
  map.put("empty_live_streams_sub", Res.string.empty_live_streams_sub)
  map.put("empty_notifications", Res.string.empty_notifications)
  map.put("empty_notifications_sub", Res.string.empty_notifications_sub)
  map.put("enable", Res.string.enable)
  map.put("enable_mic_request_mode", Res.string.enable_mic_request_mode)
  map.put("end_live_confirmation", Res.string.end_live_confirmation)
  map.put("end_own_live_to_join", Res.string.end_own_live_to_join)
  map.put("end_time", Res.string.end_time)
  map.put("ended", Res.string.ended)
  map.put("ends_in", Res.string.ends_in)
  // Registered like every other key, even though it has only a default item.
  map.put("english", Res.string.english)
  map.put("enter_a_room_name", Res.string.enter_a_room_name)
  // Registered by key alone; which file its default item reads from does not affect the map.
  map.put("enter_message", Res.string.enter_message)
  map.put("enter_mic_price", Res.string.enter_mic_price)
  map.put("entry", Res.string.entry)
  map.put("entry_effect", Res.string.entry_effect)
  map.put("epay", Res.string.epay)
  map.put("event", Res.string.event)
  map.put("event_ends_in", Res.string.event_ends_in)
  map.put("event_promo", Res.string.event_promo)
  map.put("event_tasks", Res.string.event_tasks)
  map.put("exclusive_gift_banner", Res.string.exclusive_gift_banner)
  map.put("exclusive_privileges", Res.string.exclusive_privileges)
  map.put("exit_group", Res.string.exit_group)
  map.put("expired", Res.string.expired)
  map.put("explore", Res.string.explore)
  map.put("explore_friends", Res.string.explore_friends)
  map.put("family", Res.string.family)
  map.put("family_bio", Res.string.family_bio)
  map.put("family_bio_required", Res.string.family_bio_required)
  map.put("family_competition", Res.string.family_competition)
  map.put("family_created_successfully_message", Res.string.family_created_successfully_message)
  map.put("family_created_successfully_title", Res.string.family_created_successfully_title)
  map.put("family_image_required", Res.string.family_image_required)
  map.put("family_members", Res.string.family_members)
  map.put("family_name", Res.string.family_name)
  map.put("family_name_required", Res.string.family_name_required)
  map.put("family_notice", Res.string.family_notice)
  map.put("family_notice_optional", Res.string.family_notice_optional)
  map.put("family_plan_admins", Res.string.family_plan_admins)
  map.put("family_plan_diamond", Res.string.family_plan_diamond)
  // The puts follow declaration order. No key repeats among these 100, so the map's contents do
  // not depend on that order.
  map.put("family_plan_duration", Res.string.family_plan_duration)
}
