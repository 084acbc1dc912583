/*
 * Declares one DrawableResource per image in the drawable folder, each exposed as an internal
 * extension property on Res.drawable, and fills a caller's map with all of them keyed by name.
 * Each private Lazy builds a resource whose id is "drawable:" plus the name, with a single
 * ResourceItem that points at MD + "drawable/" + name + extension and has no qualifiers, so every
 * environment resolves to the same file. The getters only read Lazy.value, so nothing is built
 * until a property is first read, and later reads return that same instance.
 * _collectCommonMainDrawable4Resources reads all 100 getters, so one call initializes every Lazy
 * in the file; it only adds entries to the map it is given.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every ResourceItem path below is built from this prefix, so it must match the folder the
 * resources are packaged under. Changing it moves every entry in this file at once. For example,
 * "${MD}drawable/ic_male.xml" becomes
 * composeResources/torsatro.composeapp.generated.resources/drawable/ic_male.xml.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * Kotlin's lazy defaults to synchronized mode, so if several threads read Res.drawable.ic_male at
 * once, this block still runs once and they all share the one DrawableResource it returns. If the
 * block threw, the Lazy would stay uninitialized and try again on the next read.
 */
private val ic_male_lazy: Lazy<DrawableResource> = lazy {
      // The id "drawable:ic_male" is the type prefix plus the name, while the collector stores
      // this resource under the bare key "ic_male". The two strings differ only by "drawable:", so
      // a rename keeps them aligned only if both are edited.
      DrawableResource("drawable:ic_male", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_male.xml", -1, -1),
      ))
    }

/**
 * Only forwards to ic_male_lazy.value. The backing Lazy is private and this getter is internal, so
 * code in this module gets one shared instance through the property and never builds a second
 * DrawableResource.
 */
internal val Res.drawable.ic_male: DrawableResource
  get() = ic_male_lazy.value

/**
 * A separate Lazy from ic_male_lazy, so reading Res.drawable.ic_male builds only its own entry and
 * never this one. An icon that is never read costs only this unevaluated Lazy object.
 */
private val ic_male_2_lazy: Lazy<DrawableResource> = lazy {
      // With MD expanded, the single item's path is
      // composeResources/torsatro.composeapp.generated.resources/drawable/ic_male_2.xml. The empty
      // qualifier set means no locale, theme or density variant competes with it, so this file is
      // chosen everywhere.
      DrawableResource("drawable:ic_male_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_male_2.xml", -1, -1),
      ))
    }

/**
 * Every read after the first returns the identical object, so two reads compared with === give
 * true. Identity-keyed caches stay consistent for this and every other property here.
 */
internal val Res.drawable.ic_male_2: DrawableResource
  get() = ic_male_2_lazy.value

private val ic_map_img_lazy: Lazy<DrawableResource> = lazy {
      // The first .png entry in this file. painterResource picks a decoder by the path's
      // extension, so this file is decoded as a bitmap, while .xml entries such as ic_map_pin are
      // parsed as vector drawables. Converting the file to another format means changing the
      // extension in this string too.
      DrawableResource("drawable:ic_map_img", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_map_img.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_map_img: DrawableResource
  get() = ic_map_img_lazy.value

private val ic_map_list_lazy: Lazy<DrawableResource> = lazy {
      // The two -1 arguments are the byte offset and length inside the packaged file. With -1 for
      // both, the library reads the whole file rather than a slice, so no offset bookkeeping
      // applies to this entry or to any other here.
      DrawableResource("drawable:ic_map_list", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_map_list.png", -1, -1),
      ))
    }

/**
 * After the first call, a read costs only the Lazy lookup. The first read allocates the set, the
 * ResourceItem and the DrawableResource, but it loads no image bytes. Reading and decoding happen
 * only when a loader such as painterResource receives the resource.
 */
internal val Res.drawable.ic_map_list: DrawableResource
  get() = ic_map_list_lazy.value

private val ic_map_pin_lazy: Lazy<DrawableResource> = lazy {
      // As with every item in this file, the set passed to DrawableResource holds exactly one
      // ResourceItem with no qualifiers. There is no fallback variant, so if this path is absent
      // from the package, nothing else is tried, and the problem shows up only when the bytes are
      // read.
      DrawableResource("drawable:ic_map_pin", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_map_pin.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_map_pin: DrawableResource
  get() = ic_map_pin_lazy.value

/**
 * ic_match1 and ic_match2 have no underscore before the digit, and that spelling repeats in the
 * Lazy name, getter, id, path and map key. These are independent strings, so a typo in the path
 * still compiles and fails only when the resource is read.
 */
private val ic_match1_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_match1", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_match1.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_match1: DrawableResource
  get() = ic_match1_lazy.value

private val ic_match2_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_match2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_match2.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_match2: DrawableResource
  get() = ic_match2_lazy.value

private val ic_maximize_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_maximize", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_maximize.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_maximize: DrawableResource
  get() = ic_maximize_lazy.value

/**
 * ic_medal_1 through ic_medal_5 are five independent resources. Nothing in this file turns a
 * number into one of them, so picking a medal by index needs an explicit mapping, for example 3 to
 * Res.drawable.ic_medal_3.
 */
private val ic_medal_1_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_medal_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_medal_1.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_medal_1: DrawableResource
  get() = ic_medal_1_lazy.value

private val ic_medal_2_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_medal_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_medal_2.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_medal_2: DrawableResource
  get() = ic_medal_2_lazy.value

private val ic_medal_3_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_medal_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_medal_3.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_medal_3: DrawableResource
  get() = ic_medal_3_lazy.value

private val ic_medal_4_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_medal_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_medal_4.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_medal_4: DrawableResource
  get() = ic_medal_4_lazy.value

private val ic_medal_5_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_medal_5", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_medal_5.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_medal_5: DrawableResource
  get() = ic_medal_5_lazy.value

/**
 * ic_medal_new and ic_medal_profile are related to the numbered medals only by name prefix. Each
 * has its own Lazy and its own file path, and building one never builds another medal entry.
 */
private val ic_medal_new_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_medal_new", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_medal_new.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_medal_new: DrawableResource
  get() = ic_medal_new_lazy.value

private val ic_medal_profile_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_medal_profile", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_medal_profile.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_medal_profile: DrawableResource
  get() = ic_medal_profile_lazy.value

private val ic_message_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_message", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_message.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_message: DrawableResource
  get() = ic_message_lazy.value

private val ic_message_chat_lazy: Lazy<DrawableResource> = lazy {
      // ic_message_chat is a PNG, while its neighbours ic_message and ic_message_list are XML
      // vectors. This one therefore arrives as a bitmap, which loses sharpness when drawn larger
      // than its pixel size, unlike the vectors beside it.
      DrawableResource("drawable:ic_message_chat", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_message_chat.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_message_chat: DrawableResource
  get() = ic_message_chat_lazy.value

private val ic_message_list_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_message_list", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_message_list.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_message_list: DrawableResource
  get() = ic_message_list_lazy.value

/**
 * Sixteen names in this file start with ic_mic, and they mix .xml vectors (ic_mic, ic_mic_muted,
 * ic_mic_new and others) with .png bitmaps (ic_mic_1 to ic_mic_4, ic_mic_control, ic_mic_end and
 * others). The format can't be inferred from the prefix, only from each path's extension.
 */
private val ic_mic_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic: DrawableResource
  get() = ic_mic_lazy.value

/**
 * ic_mic_1 through ic_mic_4 point at PNG files, while the bare ic_mic is XML. Replacing
 * Res.drawable.ic_mic with Res.drawable.ic_mic_1 in a caller therefore also replaces a vector with
 * a bitmap.
 */
private val ic_mic_1_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_1.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_1: DrawableResource
  get() = ic_mic_1_lazy.value

private val ic_mic_2_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_2.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_2: DrawableResource
  get() = ic_mic_2_lazy.value

private val ic_mic_3_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_3.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_3: DrawableResource
  get() = ic_mic_3_lazy.value

private val ic_mic_4_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_4.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_4: DrawableResource
  get() = ic_mic_4_lazy.value

private val ic_mic_control_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_control", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_control.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_control: DrawableResource
  get() = ic_mic_control_lazy.value

private val ic_mic_end_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_end", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_end.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_end: DrawableResource
  get() = ic_mic_end_lazy.value

private val ic_mic_mute_cross_lazy: Lazy<DrawableResource> = lazy {
      // ic_mic_mute_cross and ic_mic_muted differ only by "_cross" versus "d", yet they are
      // separate ids, separate files (a PNG and an XML) and separate map keys. Nothing here treats
      // one as a variant of the other.
      DrawableResource("drawable:ic_mic_mute_cross", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_mute_cross.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_mute_cross: DrawableResource
  get() = ic_mic_mute_cross_lazy.value

private val ic_mic_muted_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_muted", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_muted.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_muted: DrawableResource
  get() = ic_mic_muted_lazy.value

/**
 * ic_mic_muted_big is a file separate from ic_mic_muted. Nothing here derives one from the other,
 * so editing or resizing one file leaves the other entry's output unchanged.
 */
private val ic_mic_muted_big_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_muted_big", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_muted_big.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_muted_big: DrawableResource
  get() = ic_mic_muted_big_lazy.value

private val ic_mic_muted_new_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_muted_new", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_muted_new.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_muted_new: DrawableResource
  get() = ic_mic_muted_new_lazy.value

private val ic_mic_new_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_new", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_new.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_new: DrawableResource
  get() = ic_mic_new_lazy.value

private val ic_mic_number_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_number", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_number.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_number: DrawableResource
  get() = ic_mic_number_lazy.value

private val ic_mic_open_new_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_open_new", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_open_new.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_open_new: DrawableResource
  get() = ic_mic_open_new_lazy.value

private val ic_mic_requested_lazy: Lazy<DrawableResource> = lazy {
      // ic_mic_requested and ic_mic_unmute_golden below are PNGs in the same family as XML entries
      // such as ic_mic_open_new. Code that swaps between these states switches between bitmap and
      // vector loading.
      DrawableResource("drawable:ic_mic_requested", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_requested.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_requested: DrawableResource
  get() = ic_mic_requested_lazy.value

private val ic_mic_unmute_golden_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mic_unmute_golden", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mic_unmute_golden.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mic_unmute_golden: DrawableResource
  get() = ic_mic_unmute_golden_lazy.value

private val ic_mobile_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mobile", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mobile.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_mobile: DrawableResource
  get() = ic_mobile_lazy.value

private val ic_monster_game_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_monster_game", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_monster_game.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_monster_game: DrawableResource
  get() = ic_monster_game_lazy.value

private val ic_more_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_more", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_more.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_more: DrawableResource
  get() = ic_more_lazy.value

private val ic_more_about_app_agent_home_lazy: Lazy<DrawableResource> = lazy {
      // This is the longest name in the file. The name appears in six places: the Lazy name, the
      // getter, the id, the path, the map key and the getter reference in the collector. A rename
      // that skips any of them leaves the property, the id or the key pointing at something else.
      DrawableResource("drawable:ic_more_about_app_agent_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_more_about_app_agent_home.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_more_about_app_agent_home: DrawableResource
  get() = ic_more_about_app_agent_home_lazy.value

/**
 * The name is spelled ic_move_nexts in the property, id, path and key alike. Changing the spelling
 * in only some of these makes the map key, the id and the file name disagree.
 */
private val ic_move_nexts_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_move_nexts", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_move_nexts.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_move_nexts: DrawableResource
  get() = ic_move_nexts_lazy.value

private val ic_music_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_music", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_music.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_music: DrawableResource
  get() = ic_music_lazy.value

private val ic_music_play_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_music_play", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_music_play.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_music_play: DrawableResource
  get() = ic_music_play_lazy.value

private val ic_music_resume_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_music_resume", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_music_resume.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_music_resume: DrawableResource
  get() = ic_music_resume_lazy.value

private val ic_muted_mic_lazy: Lazy<DrawableResource> = lazy {
      // ic_muted_mic and ic_mic_muted are different keys with different files. The map and the
      // Res.drawable properties treat them as unrelated entries despite the reordered words.
      DrawableResource("drawable:ic_muted_mic", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_muted_mic.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_muted_mic: DrawableResource
  get() = ic_muted_mic_lazy.value

private val ic_muted_profile_mic_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_muted_profile_mic", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_muted_profile_mic.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_muted_profile_mic: DrawableResource
  get() = ic_muted_profile_mic_lazy.value

/**
 * ic_mvp and ic_mvp_frame are PNGs, while ic_rectangle_mvp and ic_rectangle_mvp_blue further down
 * are XML. A shared name fragment does not mean a shared format or a shared file.
 */
private val ic_mvp_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mvp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mvp.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mvp: DrawableResource
  get() = ic_mvp_lazy.value

private val ic_mvp_frame_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_mvp_frame", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mvp_frame.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mvp_frame: DrawableResource
  get() = ic_mvp_frame_lazy.value

private val ic_name_iocs_lazy: Lazy<DrawableResource> = lazy {
      // ic_name_iocs and ic_notification_iocs are XML vectors, and ic_plus_2_ioc is a PNG. The
      // common fragment says nothing about format or how the entries are resolved. Only the
      // extension in each path decides that.
      DrawableResource("drawable:ic_name_iocs", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_name_iocs.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_name_iocs: DrawableResource
  get() = ic_name_iocs_lazy.value

private val ic_next_new_invite_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_next_new_invite", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_next_new_invite.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_next_new_invite: DrawableResource
  get() = ic_next_new_invite_lazy.value

private val ic_no_internet_connection_lazy: Lazy<DrawableResource> = lazy {
      // A PNG resolved with no qualifiers, so the same bitmap is used at every screen density. The
      // library picks no density-specific variant for it because the item set has none.
      DrawableResource("drawable:ic_no_internet_connection", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_no_internet_connection.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_no_internet_connection: DrawableResource
  get() = ic_no_internet_connection_lazy.value

private val ic_no_permission_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_no_permission", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_no_permission.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_no_permission: DrawableResource
  get() = ic_no_permission_lazy.value

private val ic_no_speaker_lazy: Lazy<DrawableResource> = lazy {
      // An XML vector, like ic_mic_muted and ic_muted_mic. Those three share a format but none of
      // their files.
      DrawableResource("drawable:ic_no_speaker", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_no_speaker.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_no_speaker: DrawableResource
  get() = ic_no_speaker_lazy.value

private val ic_notification_icon_listing_lazy: Lazy<DrawableResource> = lazy {
      // ic_notification_icon_listing sorts ahead of ic_notification_iocs because "ico" precedes
      // "ioc", and the collector lists both in that same order. Keeping declarations and puts in
      // one sorted order makes a missing put easy to spot.
      DrawableResource("drawable:ic_notification_icon_listing", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_notification_icon_listing.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_notification_icon_listing: DrawableResource
  get() = ic_notification_icon_listing_lazy.value

private val ic_notification_iocs_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_notification_iocs", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_notification_iocs.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_notification_iocs: DrawableResource
  get() = ic_notification_iocs_lazy.value

private val ic_notification_new_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_notification_new", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_notification_new.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_notification_new: DrawableResource
  get() = ic_notification_new_lazy.value

private val ic_notification_permission_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_notification_permission", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_notification_permission.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_notification_permission: DrawableResource
  get() = ic_notification_permission_lazy.value

private val ic_ongoing_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_ongoing", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_ongoing.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_ongoing: DrawableResource
  get() = ic_ongoing_lazy.value

private val ic_online_list_lazy: Lazy<DrawableResource> = lazy {
      // ic_online_list is XML, while ic_ongoing just above is PNG. These two adjacent entries are
      // as unrelated as any other pair in this file.
      DrawableResource("drawable:ic_online_list", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_online_list.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_online_list: DrawableResource
  get() = ic_online_list_lazy.value

private val ic_p1_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_p1", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_p1.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_p1: DrawableResource
  get() = ic_p1_lazy.value

private val ic_paid_seat_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_paid_seat", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_paid_seat.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_paid_seat: DrawableResource
  get() = ic_paid_seat_lazy.value

private val ic_payment_top_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_payment_top", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_payment_top.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_payment_top: DrawableResource
  get() = ic_payment_top_lazy.value

private val ic_payoneer_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_payoneer", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_payoneer.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_payoneer: DrawableResource
  get() = ic_payoneer_lazy.value

private val ic_people_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_people", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_people.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_people: DrawableResource
  get() = ic_people_lazy.value

private val ic_person_placeholder_lazy: Lazy<DrawableResource> = lazy {
      // ic_person_placeholder and ic_person_placeholder_male are XML vectors, whereas
      // ic_placeholder and its numbered and suffixed variants are mostly PNGs. Choosing a
      // placeholder by name also chooses how it is decoded.
      DrawableResource("drawable:ic_person_placeholder", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_person_placeholder.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_person_placeholder: DrawableResource
  get() = ic_person_placeholder_lazy.value

private val ic_person_placeholder_male_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_person_placeholder_male", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_person_placeholder_male.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_person_placeholder_male: DrawableResource
  get() = ic_person_placeholder_male_lazy.value

private val ic_pk_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_pk", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_pk.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_pk: DrawableResource
  get() = ic_pk_lazy.value

private val ic_placeholder_lazy: Lazy<DrawableResource> = lazy {
      // ic_placeholder and ic_placeholder_2 are separate Lazy instances. Reading one never
      // initializes the other, so a screen that uses only one of them allocates only that one.
      DrawableResource("drawable:ic_placeholder", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_placeholder.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_placeholder: DrawableResource
  get() = ic_placeholder_lazy.value

private val ic_placeholder_2_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_placeholder_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_placeholder_2.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_placeholder_2: DrawableResource
  get() = ic_placeholder_2_lazy.value

private val ic_placeholder_banner_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_placeholder_banner", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_placeholder_banner.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_placeholder_banner: DrawableResource
  get() = ic_placeholder_banner_lazy.value

private val ic_placeholder_bg_lazy: Lazy<DrawableResource> = lazy {
      // ic_placeholder_bg is the only XML entry in the ic_placeholder family. The other five
      // ic_placeholder names all end in .png.
      DrawableResource("drawable:ic_placeholder_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_placeholder_bg.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_placeholder_bg: DrawableResource
  get() = ic_placeholder_bg_lazy.value

private val ic_placeholder_user_avatar_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_placeholder_user_avatar", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_placeholder_user_avatar.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_placeholder_user_avatar: DrawableResource
  get() = ic_placeholder_user_avatar_lazy.value

private val ic_placeholder_user_avatar_2_lazy: Lazy<DrawableResource> = lazy {
      // Like ic_male_2 and ic_placeholder_2, the _2 suffix here is only part of the name. No code
      // in this file links the resource to ic_placeholder_user_avatar or falls back from one to
      // the other.
      DrawableResource("drawable:ic_placeholder_user_avatar_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_placeholder_user_avatar_2.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_placeholder_user_avatar_2: DrawableResource
  get() = ic_placeholder_user_avatar_2_lazy.value

private val ic_play_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_play", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_play.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_play: DrawableResource
  get() = ic_play_lazy.value

private val ic_plus_2_ioc_lazy: Lazy<DrawableResource> = lazy {
      // The digit sits in the middle of the name ic_plus_2_ioc, and it is copied unchanged into
      // the id, the path and the key. Nothing parses or strips it.
      DrawableResource("drawable:ic_plus_2_ioc", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_plus_2_ioc.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_plus_2_ioc: DrawableResource
  get() = ic_plus_2_ioc_lazy.value

private val ic_points_heart_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_points_heart", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_points_heart.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_points_heart: DrawableResource
  get() = ic_points_heart_lazy.value

private val ic_power_2_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_power_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_power_2.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_power_2: DrawableResource
  get() = ic_power_2_lazy.value

private val ic_power_btn_lazy: Lazy<DrawableResource> = lazy {
      // ic_power_btn and ic_powers_btn below differ by one letter yet are two files and two map
      // keys. A lookup by string key with the wrong one returns the other image, or nothing if the
      // key is mistyped.
      DrawableResource("drawable:ic_power_btn", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_power_btn.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_power_btn: DrawableResource
  get() = ic_power_btn_lazy.value

private val ic_powers_btn_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_powers_btn", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_powers_btn.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_powers_btn: DrawableResource
  get() = ic_powers_btn_lazy.value

private val ic_price_star_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_price_star", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_price_star.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_price_star: DrawableResource
  get() = ic_price_star_lazy.value

private val ic_privacy_policy_lazy: Lazy<DrawableResource> = lazy {
      // ic_privacy_policy is XML, while ic_profile_bottom_nav, the next entry, is a PNG. The
      // sorted order groups entries by name, not by format.
      DrawableResource("drawable:ic_privacy_policy", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_privacy_policy.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_privacy_policy: DrawableResource
  get() = ic_privacy_policy_lazy.value

private val ic_profile_bottom_nav_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_profile_bottom_nav", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_bottom_nav.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_bottom_nav: DrawableResource
  get() = ic_profile_bottom_nav_lazy.value

private val ic_profile_calender_lazy: Lazy<DrawableResource> = lazy {
      // The name is spelled ic_profile_calender here and in every other place it appears,
      // including the map key. A caller looking up "ic_profile_calendar" by key would get null
      // from the map.
      DrawableResource("drawable:ic_profile_calender", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_calender.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_calender: DrawableResource
  get() = ic_profile_calender_lazy.value

private val ic_profile_downarrow_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_profile_downarrow", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_downarrow.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_downarrow: DrawableResource
  get() = ic_profile_downarrow_lazy.value

private val ic_profile_dummy_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_profile_dummy", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_dummy.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_dummy: DrawableResource
  get() = ic_profile_dummy_lazy.value

private val ic_profile_images_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_profile_images", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_images.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_images: DrawableResource
  get() = ic_profile_images_lazy.value

private val ic_profile_new_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_profile_new", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_new.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_new: DrawableResource
  get() = ic_profile_new_lazy.value

private val ic_profile_update_lazy: Lazy<DrawableResource> = lazy {
      // ic_profile_update and ic_profile_update_frame are two PNG files with separate lazies.
      // Drawing one over the other is left to callers, since nothing here combines them.
      DrawableResource("drawable:ic_profile_update", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_update.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_update: DrawableResource
  get() = ic_profile_update_lazy.value

private val ic_profile_update_frame_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_profile_update_frame", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_update_frame.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_update_frame: DrawableResource
  get() = ic_profile_update_frame_lazy.value

private val ic_profiles_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_profiles", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profiles.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profiles: DrawableResource
  get() = ic_profiles_lazy.value

private val ic_profiles2_lazy: Lazy<DrawableResource> = lazy {
      // ic_profiles2 has no underscore before the digit, unlike ic_placeholder_2 and ic_power_2.
      // The map key keeps that exact form, so "ic_profiles_2" finds nothing.
      DrawableResource("drawable:ic_profiles2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profiles2.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profiles2: DrawableResource
  get() = ic_profiles2_lazy.value

private val ic_quality_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_quality", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_quality.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_quality: DrawableResource
  get() = ic_quality_lazy.value

private val ic_question_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_question", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_question.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_question: DrawableResource
  get() = ic_question_lazy.value

private val ic_radial_gb_lazy: Lazy<DrawableResource> = lazy {
      // Resolved as a bitmap with no qualifiers, like every PNG here. The same file is served
      // regardless of theme, so no dark-mode variant applies.
      DrawableResource("drawable:ic_radial_gb", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_radial_gb.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_radial_gb: DrawableResource
  get() = ic_radial_gb_lazy.value

private val ic_ranking_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_ranking", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_ranking.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_ranking: DrawableResource
  get() = ic_ranking_lazy.value

private val ic_ranking_family_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_ranking_family", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_ranking_family.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_ranking_family: DrawableResource
  get() = ic_ranking_family_lazy.value

private val ic_recharge_wallets_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_recharge_wallets", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_recharge_wallets.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_recharge_wallets: DrawableResource
  get() = ic_recharge_wallets_lazy.value

private val ic_rectangle_bg_lazy: Lazy<DrawableResource> = lazy {
      // ic_rectangle_bg, ic_rectangle_mvp, ic_rectangle_mvp_blue and ic_rectangle_shape are all
      // XML vectors. They are separate files with independent lazies, and the _blue entry is its
      // own file rather than a recoloured copy made here.
      DrawableResource("drawable:ic_rectangle_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_rectangle_bg.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_rectangle_bg: DrawableResource
  get() = ic_rectangle_bg_lazy.value

private val ic_rectangle_mvp_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_rectangle_mvp", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_rectangle_mvp.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_rectangle_mvp: DrawableResource
  get() = ic_rectangle_mvp_lazy.value

private val ic_rectangle_mvp_blue_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_rectangle_mvp_blue", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_rectangle_mvp_blue.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_rectangle_mvp_blue: DrawableResource
  get() = ic_rectangle_mvp_blue_lazy.value

private val ic_rectangle_shape_lazy: Lazy<DrawableResource> = lazy {
      DrawableResource("drawable:ic_rectangle_shape", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_rectangle_shape.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_rectangle_shape: DrawableResource
  get() = ic_rectangle_shape_lazy.value

private val ic_red_lazy: Lazy<DrawableResource> = lazy {
      // The last declaration in the file, and it follows the same pattern as the first: a single
      // unqualified item, whole-file read, and an id equal to "drawable:" plus the name.
      DrawableResource("drawable:ic_red", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_red.png", -1, -1),
      ))
    }

/**
 * Like every getter above, it is the only way other code reaches ic_red_lazy. The collector uses
 * it too, so the map gets the same instance a direct property read would return.
 */
internal val Res.drawable.ic_red: DrawableResource
  get() = ic_red_lazy.value

@InternalResourceApi
internal fun _collectCommonMainDrawable4Resources(map: MutableMap<String, DrawableResource>) {
  // Each key is the name without the "drawable:" prefix. Res.drawable.ic_male has the id
  // "drawable:ic_male" but is stored under "ic_male".
  map.put("ic_male", Res.drawable.ic_male)
  // The puts run in ASCII order of the names, matching the declarations above. A LinkedHashMap
  // keeps that order for iteration, while a HashMap does not, and a caller that relies on this
  // order has to pass an ordered map.
  map.put("ic_male_2", Res.drawable.ic_male_2)
  map.put("ic_map_img", Res.drawable.ic_map_img)
  map.put("ic_map_list", Res.drawable.ic_map_list)
  map.put("ic_map_pin", Res.drawable.ic_map_pin)
  map.put("ic_match1", Res.drawable.ic_match1)
  map.put("ic_match2", Res.drawable.ic_match2)
  map.put("ic_maximize", Res.drawable.ic_maximize)
  // The five medal keys each map to a distinct instance, because every getter reads its own Lazy.
  // No two keys in this function share a value.
  map.put("ic_medal_1", Res.drawable.ic_medal_1)
  map.put("ic_medal_2", Res.drawable.ic_medal_2)
  map.put("ic_medal_3", Res.drawable.ic_medal_3)
  map.put("ic_medal_4", Res.drawable.ic_medal_4)
  map.put("ic_medal_5", Res.drawable.ic_medal_5)
  map.put("ic_medal_new", Res.drawable.ic_medal_new)
  map.put("ic_medal_profile", Res.drawable.ic_medal_profile)
  map.put("ic_message", Res.drawable.ic_message)
  map.put("ic_message_chat", Res.drawable.ic_message_chat)
  map.put("ic_message_list", Res.drawable.ic_message_list)
  map.put("ic_mic", Res.drawable.ic_mic)
  map.put("ic_mic_1", Res.drawable.ic_mic_1)
  map.put("ic_mic_2", Res.drawable.ic_mic_2)
  map.put("ic_mic_3", Res.drawable.ic_mic_3)
  map.put("ic_mic_4", Res.drawable.ic_mic_4)
  map.put("ic_mic_control", Res.drawable.ic_mic_control)
  map.put("ic_mic_end", Res.drawable.ic_mic_end)
  map.put("ic_mic_mute_cross", Res.drawable.ic_mic_mute_cross)
  // "ic_mic_muted" here and "ic_muted_mic" further down are distinct keys, so both survive in the
  // map, and neither put overwrites the other.
  map.put("ic_mic_muted", Res.drawable.ic_mic_muted)
  map.put("ic_mic_muted_big", Res.drawable.ic_mic_muted_big)
  map.put("ic_mic_muted_new", Res.drawable.ic_mic_muted_new)
  map.put("ic_mic_new", Res.drawable.ic_mic_new)
  map.put("ic_mic_number", Res.drawable.ic_mic_number)
  map.put("ic_mic_open_new", Res.drawable.ic_mic_open_new)
  map.put("ic_mic_requested", Res.drawable.ic_mic_requested)
  map.put("ic_mic_unmute_golden", Res.drawable.ic_mic_unmute_golden)
  map.put("ic_mobile", Res.drawable.ic_mobile)
  map.put("ic_monster_game", Res.drawable.ic_monster_game)
  map.put("ic_more", Res.drawable.ic_more)
  // The key repeats the property name exactly, as every key here does. Renaming the property
  // without changing this string leaves the map exposing the old name.
  map.put("ic_more_about_app_agent_home", Res.drawable.ic_more_about_app_agent_home)
  map.put("ic_move_nexts", Res.drawable.ic_move_nexts)
  map.put("ic_music", Res.drawable.ic_music)
  map.put("ic_music_play", Res.drawable.ic_music_play)
  map.put("ic_music_resume", Res.drawable.ic_music_resume)
  map.put("ic_muted_mic", Res.drawable.ic_muted_mic)
  map.put("ic_muted_profile_mic", Res.drawable.ic_muted_profile_mic)
  map.put("ic_mvp", Res.drawable.ic_mvp)
  map.put("ic_mvp_frame", Res.drawable.ic_mvp_frame)
  map.put("ic_name_iocs", Res.drawable.ic_name_iocs)
  map.put("ic_next_new_invite", Res.drawable.ic_next_new_invite)
  map.put("ic_no_internet_connection", Res.drawable.ic_no_internet_connection)
  map.put("ic_no_permission", Res.drawable.ic_no_permission)
  map.put("ic_no_speaker", Res.drawable.ic_no_speaker)
  map.put("ic_notification_icon_listing", Res.drawable.ic_notification_icon_listing)
  map.put("ic_notification_iocs", Res.drawable.ic_notification_iocs)
  map.put("ic_notification_new", Res.drawable.ic_notification_new)
  map.put("ic_notification_permission", Res.drawable.ic_notification_permission)
  map.put("ic_ongoing", Res.drawable.ic_ongoing)
  map.put("ic_online_list", Res.drawable.ic_online_list)
  map.put("ic_p1", Res.drawable.ic_p1)
  map.put("ic_paid_seat", Res.drawable.ic_paid_seat)
  map.put("ic_payment_top", Res.drawable.ic_payment_top)
  map.put("ic_payoneer", Res.drawable.ic_payoneer)
  map.put("ic_people", Res.drawable.ic_people)
  map.put("ic_person_placeholder", Res.drawable.ic_person_placeholder)
  map.put("ic_person_placeholder_male", Res.drawable.ic_person_placeholder_male)
  map.put("ic_pk", Res.drawable.ic_pk)
  // Six ic_placeholder keys go in from here on, each pointing at its own file. A lookup by string
  // only succeeds when the suffix matches exactly.
  map.put("ic_placeholder", Res.drawable.ic_placeholder)
  map.put("ic_placeholder_2", Res.drawable.ic_placeholder_2)
  map.put("ic_placeholder_banner", Res.drawable.ic_placeholder_banner)
  map.put("ic_placeholder_bg", Res.drawable.ic_placeholder_bg)
  map.put("ic_placeholder_user_avatar", Res.drawable.ic_placeholder_user_avatar)
  map.put("ic_placeholder_user_avatar_2", Res.drawable.ic_placeholder_user_avatar_2)
  map.put("ic_play", Res.drawable.ic_play)
  map.put("ic_plus_2_ioc", Res.drawable.ic_plus_2_ioc)
  map.put("ic_points_heart", Res.drawable.ic_points_heart)
  map.put("ic_power_2", Res.drawable.ic_power_2)
  map.put("ic_power_btn", Res.drawable.ic_power_btn)
  // Kept after "ic_power_btn" because "_" sorts before "s" in ASCII, which is the same order the
  // declarations use.
  map.put("ic_powers_btn", Res.drawable.ic_powers_btn)
  map.put("ic_price_star", Res.drawable.ic_price_star)
  map.put("ic_privacy_policy", Res.drawable.ic_privacy_policy)
  map.put("ic_profile_bottom_nav", Res.drawable.ic_profile_bottom_nav)
  map.put("ic_profile_calender", Res.drawable.ic_profile_calender)
  map.put("ic_profile_downarrow", Res.drawable.ic_profile_downarrow)
  map.put("ic_profile_dummy", Res.drawable.ic_profile_dummy)
  map.put("ic_profile_images", Res.drawable.ic_profile_images)
  map.put("ic_profile_new", Res.drawable.ic_profile_new)
  map.put("ic_profile_update", Res.drawable.ic_profile_update)
  map.put("ic_profile_update_frame", Res.drawable.ic_profile_update_frame)
  map.put("ic_profiles", Res.drawable.ic_profiles)
  // "ic_profiles2" has no underscore, matching its property, and it sorts after "ic_profiles"
  // because it extends that name.
  map.put("ic_profiles2", Res.drawable.ic_profiles2)
  map.put("ic_quality", Res.drawable.ic_quality)
  map.put("ic_question", Res.drawable.ic_question)
  map.put("ic_radial_gb", Res.drawable.ic_radial_gb)
  map.put("ic_ranking", Res.drawable.ic_ranking)
  map.put("ic_ranking_family", Res.drawable.ic_ranking_family)
  map.put("ic_recharge_wallets", Res.drawable.ic_recharge_wallets)
  map.put("ic_rectangle_bg", Res.drawable.ic_rectangle_bg)
  map.put("ic_rectangle_mvp", Res.drawable.ic_rectangle_mvp)
  map.put("ic_rectangle_mvp_blue", Res.drawable.ic_rectangle_mvp_blue)
  map.put("ic_rectangle_shape", Res.drawable.ic_rectangle_shape)
  // The last of the 100 puts. The function returns nothing and mutates the map in place, so
  // callers see these entries only in the map they passed in, and an existing "ic_red" value there
  // is replaced.
  map.put("ic_red", Res.drawable.ic_red)
}
