/*
 * Declares lazily built handles for a set of the app's drawable images, each an extension property
 * on Res.drawable, and a function that copies all 100 of them into a caller's map keyed by bare
 * name. Each property builds a DrawableResource whose id is "drawable:" plus the name and whose
 * only variant is one ResourceItem pointing at a file under the MD folder. Nothing is created
 * until a property is read, either by UI code or when _collectCommonMainDrawable3Resources runs.
 * The property name, the id, the file name in the path and the map key are four copies of one
 * string, kept in step by hand.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root folder that every path below is built from. Each ResourceItem path is this prefix plus
 * "drawable/" plus the file name, so ic_flag resolves to
 * "composeResources/torsatro.composeapp.generated.resources/drawable/ic_flag.xml". If this string no
 * longer matches the folder the resources are packed under, every drawable in this file fails to
 * load at the same time. The compiler will not catch it, because the values are plain strings.
 */
private const val MD = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * The by lazy block runs once, on first read, and every later read returns the same
 * DrawableResource. Kotlin's default lazy mode synchronizes that first run, so two threads reading
 * at the same moment still share one instance. The empty setOf() gives the item no qualifiers, and
 * because it is the only item this one path serves every locale, theme and density. The two -1
 * arguments fill the offset and size slots, so the whole file is read rather than a slice of it.
 */
internal val Res.drawable.ic_fav_unselected: DrawableResource by lazy { DrawableResource("drawable:ic_fav_unselected", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_fav_unselected.xml", -1, -1),
    )) }

/**
 * The path carries the real file extension, but the id and the map key never do. Swapping this
 * image for a vector file would change only the path, from "ic_feature_locked.png" to
 * "ic_feature_locked.xml", and callers would not change. The library picks vector or bitmap
 * decoding from that extension, so it must match the file's actual format.
 */
internal val Res.drawable.ic_feature_locked: DrawableResource by lazy { DrawableResource("drawable:ic_feature_locked", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_feature_locked.png", -1, -1),
    )) }

/**
 * Marked internal, so it is visible only inside this module. Another module that needs the image
 * has to reach it some other way.
 */
internal val Res.drawable.ic_female: DrawableResource by lazy { DrawableResource("drawable:ic_female", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_female.xml", -1, -1),
    )) }

/**
 * The second argument is the set of variants for this id. With a single entry there is nothing to
 * choose between, so whatever file sits at this path is used in every configuration.
 */
internal val Res.drawable.ic_female_profile_view: DrawableResource by lazy { DrawableResource("drawable:ic_female_profile_view", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_female_profile_view.xml", -1, -1),
    )) }

internal val Res.drawable.ic_female_yellow: DrawableResource by lazy { DrawableResource("drawable:ic_female_yellow", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_female_yellow.xml", -1, -1),
    )) }

internal val Res.drawable.ic_filter_selected: DrawableResource by lazy { DrawableResource("drawable:ic_filter_selected", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_filter_selected.xml", -1, -1),
    )) }

internal val Res.drawable.ic_filter_unselected: DrawableResource by lazy { DrawableResource("drawable:ic_filter_unselected", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_filter_unselected.xml", -1, -1),
    )) }

internal val Res.drawable.ic_first_rank_diamond: DrawableResource by lazy { DrawableResource("drawable:ic_first_rank_diamond", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_first_rank_diamond.png", -1, -1),
    )) }

internal val Res.drawable.ic_flag: DrawableResource by lazy { DrawableResource("drawable:ic_flag", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_flag.xml", -1, -1),
    )) }

internal val Res.drawable.ic_following_badge: DrawableResource by lazy { DrawableResource("drawable:ic_following_badge", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_following_badge.png", -1, -1),
    )) }

/**
 * ic_following_badge and ic_following_badge2 are separate ids pointing at separate files. The
 * trailing 2 is part of the name, not a variant selector, so it must appear in the property, the
 * id, the path and the map key alike.
 */
internal val Res.drawable.ic_following_badge2: DrawableResource by lazy { DrawableResource("drawable:ic_following_badge2", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_following_badge2.png", -1, -1),
    )) }

internal val Res.drawable.ic_following_new: DrawableResource by lazy { DrawableResource("drawable:ic_following_new", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_following_new.png", -1, -1),
    )) }

/**
 * ic_frame2, ic_frame3 and ic_frame4 are independent properties, and nothing builds these names
 * from a number. Code that picks one by index has to go through the map filled below, where a key
 * that was never put there gives null.
 */
internal val Res.drawable.ic_frame2: DrawableResource by lazy { DrawableResource("drawable:ic_frame2", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_frame2.png", -1, -1),
    )) }

internal val Res.drawable.ic_frame3: DrawableResource by lazy { DrawableResource("drawable:ic_frame3", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_frame3.png", -1, -1),
    )) }

internal val Res.drawable.ic_frame4: DrawableResource by lazy { DrawableResource("drawable:ic_frame4", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_frame4.png", -1, -1),
    )) }

internal val Res.drawable.ic_frame_room_image: DrawableResource by lazy { DrawableResource("drawable:ic_frame_room_image", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_frame_room_image.png", -1, -1),
    )) }

internal val Res.drawable.ic_friends_list: DrawableResource by lazy { DrawableResource("drawable:ic_friends_list", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_friends_list.xml", -1, -1),
    )) }

internal val Res.drawable.ic_friends_sheet: DrawableResource by lazy { DrawableResource("drawable:ic_friends_sheet", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_friends_sheet.xml", -1, -1),
    )) }

internal val Res.drawable.ic_full_bg: DrawableResource by lazy { DrawableResource("drawable:ic_full_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_full_bg.png", -1, -1),
    )) }

/**
 * ic_game1 through ic_game4 follow the same rule as the frames: four fixed properties with no
 * computed lookup between them. A map lookup for "ic_game" plus a number resolves from this file
 * only for 1 to 4.
 */
internal val Res.drawable.ic_game1: DrawableResource by lazy { DrawableResource("drawable:ic_game1", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_game1.png", -1, -1),
    )) }

internal val Res.drawable.ic_game2: DrawableResource by lazy { DrawableResource("drawable:ic_game2", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_game2.png", -1, -1),
    )) }

internal val Res.drawable.ic_game3: DrawableResource by lazy { DrawableResource("drawable:ic_game3", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_game3.png", -1, -1),
    )) }

internal val Res.drawable.ic_game4: DrawableResource by lazy { DrawableResource("drawable:ic_game4", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_game4.png", -1, -1),
    )) }

internal val Res.drawable.ic_game_stick: DrawableResource by lazy { DrawableResource("drawable:ic_game_stick", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_game_stick.png", -1, -1),
    )) }

internal val Res.drawable.ic_games_pays: DrawableResource by lazy { DrawableResource("drawable:ic_games_pays", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_games_pays.png", -1, -1),
    )) }

internal val Res.drawable.ic_gender_black: DrawableResource by lazy { DrawableResource("drawable:ic_gender_black", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gender_black.xml", -1, -1),
    )) }

internal val Res.drawable.ic_gender_black_female: DrawableResource by lazy { DrawableResource("drawable:ic_gender_black_female", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gender_black_female.xml", -1, -1),
    )) }

internal val Res.drawable.ic_gender_profile: DrawableResource by lazy { DrawableResource("drawable:ic_gender_profile", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gender_profile.png", -1, -1),
    )) }

internal val Res.drawable.ic_gender_white: DrawableResource by lazy { DrawableResource("drawable:ic_gender_white", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gender_white.xml", -1, -1),
    )) }

/**
 * ic_gift and ic_gifts differ by one letter and point at different files. Keys are compared as
 * exact strings, so mixing them up in a lookup silently returns the other image instead of
 * failing.
 */
internal val Res.drawable.ic_gift: DrawableResource by lazy { DrawableResource("drawable:ic_gift", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gift.png", -1, -1),
    )) }

internal val Res.drawable.ic_gift_chatting: DrawableResource by lazy { DrawableResource("drawable:ic_gift_chatting", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gift_chatting.png", -1, -1),
    )) }

internal val Res.drawable.ic_gift_event_task: DrawableResource by lazy { DrawableResource("drawable:ic_gift_event_task", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gift_event_task.png", -1, -1),
    )) }

internal val Res.drawable.ic_gift_new: DrawableResource by lazy { DrawableResource("drawable:ic_gift_new", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gift_new.png", -1, -1),
    )) }

internal val Res.drawable.ic_gift_profile: DrawableResource by lazy { DrawableResource("drawable:ic_gift_profile", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gift_profile.png", -1, -1),
    )) }

internal val Res.drawable.ic_gift_send_new: DrawableResource by lazy { DrawableResource("drawable:ic_gift_send_new", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gift_send_new.png", -1, -1),
    )) }

internal val Res.drawable.ic_gifts: DrawableResource by lazy { DrawableResource("drawable:ic_gifts", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gifts.png", -1, -1),
    )) }

internal val Res.drawable.ic_globe: DrawableResource by lazy { DrawableResource("drawable:ic_globe", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_globe.png", -1, -1),
    )) }

internal val Res.drawable.ic_go_live_now: DrawableResource by lazy { DrawableResource("drawable:ic_go_live_now", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_go_live_now.xml", -1, -1),
    )) }

internal val Res.drawable.ic_gold_frame: DrawableResource by lazy { DrawableResource("drawable:ic_gold_frame", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gold_frame.png", -1, -1),
    )) }

internal val Res.drawable.ic_google: DrawableResource by lazy { DrawableResource("drawable:ic_google", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_google.xml", -1, -1),
    )) }

internal val Res.drawable.ic_gradient_back: DrawableResource by lazy { DrawableResource("drawable:ic_gradient_back", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gradient_back.png", -1, -1),
    )) }

/**
 * ic_gradient_back is a .png and ic_gradient_bg is a .xml, even though the names are close. Each
 * path must keep its own extension, or loading fails or takes the wrong decoding path.
 */
internal val Res.drawable.ic_gradient_bg: DrawableResource by lazy { DrawableResource("drawable:ic_gradient_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gradient_bg.xml", -1, -1),
    )) }

internal val Res.drawable.ic_graph: DrawableResource by lazy { DrawableResource("drawable:ic_graph", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_graph.xml", -1, -1),
    )) }

internal val Res.drawable.ic_happy: DrawableResource by lazy { DrawableResource("drawable:ic_happy", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_happy.png", -1, -1),
    )) }

internal val Res.drawable.ic_headwear_new: DrawableResource by lazy { DrawableResource("drawable:ic_headwear_new", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_headwear_new.png", -1, -1),
    )) }

internal val Res.drawable.ic_heart_between: DrawableResource by lazy { DrawableResource("drawable:ic_heart_between", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_heart_between.png", -1, -1),
    )) }

internal val Res.drawable.ic_heart_profile: DrawableResource by lazy { DrawableResource("drawable:ic_heart_profile", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_heart_profile.png", -1, -1),
    )) }

internal val Res.drawable.ic_home_ioc: DrawableResource by lazy { DrawableResource("drawable:ic_home_ioc", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_home_ioc.png", -1, -1),
    )) }

internal val Res.drawable.ic_info: DrawableResource by lazy { DrawableResource("drawable:ic_info", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_info.xml", -1, -1),
    )) }

internal val Res.drawable.ic_invite_to_get_bonus: DrawableResource by lazy { DrawableResource("drawable:ic_invite_to_get_bonus", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_invite_to_get_bonus.png", -1, -1),
    )) }

internal val Res.drawable.ic_invitee1: DrawableResource by lazy { DrawableResource("drawable:ic_invitee1", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_invitee1.png", -1, -1),
    )) }

/**
 * The mixed-case name is kept exactly in the id, the path and the key. Map lookups are
 * case-sensitive, and on file systems that distinguish case the path must match the file name
 * letter for letter.
 */
internal val Res.drawable.ic_jackKaro: DrawableResource by lazy { DrawableResource("drawable:ic_jackKaro", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_jackKaro.png", -1, -1),
    )) }

internal val Res.drawable.ic_language_profile: DrawableResource by lazy { DrawableResource("drawable:ic_language_profile", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_language_profile.png", -1, -1),
    )) }

internal val Res.drawable.ic_leave_remove_seat: DrawableResource by lazy { DrawableResource("drawable:ic_leave_remove_seat", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_leave_remove_seat.png", -1, -1),
    )) }

internal val Res.drawable.ic_leave_seat: DrawableResource by lazy { DrawableResource("drawable:ic_leave_seat", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_leave_seat.xml", -1, -1),
    )) }

internal val Res.drawable.ic_left_bg: DrawableResource by lazy { DrawableResource("drawable:ic_left_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_left_bg.xml", -1, -1),
    )) }

internal val Res.drawable.ic_left_image: DrawableResource by lazy { DrawableResource("drawable:ic_left_image", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_left_image.png", -1, -1),
    )) }

internal val Res.drawable.ic_left_slots: DrawableResource by lazy { DrawableResource("drawable:ic_left_slots", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_left_slots.xml", -1, -1),
    )) }

/**
 * As with the frames and games, ic_level1 to ic_level3 are three fixed entries. A lookup of
 * "ic_level" plus a number through the map resolves from this file only for 1, 2 and 3.
 */
internal val Res.drawable.ic_level1: DrawableResource by lazy { DrawableResource("drawable:ic_level1", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_level1.png", -1, -1),
    )) }

internal val Res.drawable.ic_level2: DrawableResource by lazy { DrawableResource("drawable:ic_level2", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_level2.png", -1, -1),
    )) }

internal val Res.drawable.ic_level3: DrawableResource by lazy { DrawableResource("drawable:ic_level3", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_level3.png", -1, -1),
    )) }

internal val Res.drawable.ic_likes: DrawableResource by lazy { DrawableResource("drawable:ic_likes", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_likes.png", -1, -1),
    )) }

internal val Res.drawable.ic_line: DrawableResource by lazy { DrawableResource("drawable:ic_line", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_line.png", -1, -1),
    )) }

internal val Res.drawable.ic_line_divider_profile: DrawableResource by lazy { DrawableResource("drawable:ic_line_divider_profile", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_line_divider_profile.png", -1, -1),
    )) }

internal val Res.drawable.ic_line_new_border: DrawableResource by lazy { DrawableResource("drawable:ic_line_new_border", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_line_new_border.png", -1, -1),
    )) }

/**
 * The "_2" suffix is literal, like the "2" in ic_following_badge2. It is a distinct id and file,
 * not a second variant of ic_line_new_border.
 */
internal val Res.drawable.ic_line_new_border_2: DrawableResource by lazy { DrawableResource("drawable:ic_line_new_border_2", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_line_new_border_2.png", -1, -1),
    )) }

internal val Res.drawable.ic_line_new_vertical: DrawableResource by lazy { DrawableResource("drawable:ic_line_new_vertical", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_line_new_vertical.png", -1, -1),
    )) }

internal val Res.drawable.ic_link_sheet: DrawableResource by lazy { DrawableResource("drawable:ic_link_sheet", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_link_sheet.xml", -1, -1),
    )) }

internal val Res.drawable.ic_list_style: DrawableResource by lazy { DrawableResource("drawable:ic_list_style", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_list_style.png", -1, -1),
    )) }

internal val Res.drawable.ic_list_style_listing: DrawableResource by lazy { DrawableResource("drawable:ic_list_style_listing", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_list_style_listing.png", -1, -1),
    )) }

internal val Res.drawable.ic_live_camera_plus: DrawableResource by lazy { DrawableResource("drawable:ic_live_camera_plus", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_camera_plus.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_chat: DrawableResource by lazy { DrawableResource("drawable:ic_live_chat", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_chat.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_grid: DrawableResource by lazy { DrawableResource("drawable:ic_live_grid", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_grid.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_join_video_dialog: DrawableResource by lazy { DrawableResource("drawable:ic_live_join_video_dialog", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_join_video_dialog.png", -1, -1),
    )) }

internal val Res.drawable.ic_live_leave_video: DrawableResource by lazy { DrawableResource("drawable:ic_live_leave_video", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_leave_video.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_people: DrawableResource by lazy { DrawableResource("drawable:ic_live_people", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_people.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_pk_info: DrawableResource by lazy { DrawableResource("drawable:ic_live_pk_info", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_pk_info.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_power_btn: DrawableResource by lazy { DrawableResource("drawable:ic_live_power_btn", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_power_btn.png", -1, -1),
    )) }

internal val Res.drawable.ic_live_sound: DrawableResource by lazy { DrawableResource("drawable:ic_live_sound", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_sound.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_switch_camera: DrawableResource by lazy { DrawableResource("drawable:ic_live_switch_camera", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_switch_camera.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_timer_badge: DrawableResource by lazy { DrawableResource("drawable:ic_live_timer_badge", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_timer_badge.xml", -1, -1),
    )) }

/**
 * ic_live_video and ic_live_video_off are two unrelated resources with different files. Code that
 * toggles between them must read each property by name; nothing here links one to the other.
 */
internal val Res.drawable.ic_live_video: DrawableResource by lazy { DrawableResource("drawable:ic_live_video", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_video.png", -1, -1),
    )) }

internal val Res.drawable.ic_live_video_off: DrawableResource by lazy { DrawableResource("drawable:ic_live_video_off", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_video_off.png", -1, -1),
    )) }

/**
 * The singular "viewer" here and the plural "viewers" in the neighbouring entries are part of the
 * exact names. "ic_live_viewers_unmute" would not resolve as a map key.
 */
internal val Res.drawable.ic_live_viewer_unmute: DrawableResource by lazy { DrawableResource("drawable:ic_live_viewer_unmute", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_viewer_unmute.png", -1, -1),
    )) }

internal val Res.drawable.ic_live_viewers_accept: DrawableResource by lazy { DrawableResource("drawable:ic_live_viewers_accept", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_viewers_accept.png", -1, -1),
    )) }

internal val Res.drawable.ic_live_viewers_close: DrawableResource by lazy { DrawableResource("drawable:ic_live_viewers_close", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_viewers_close.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_viewers_copy: DrawableResource by lazy { DrawableResource("drawable:ic_live_viewers_copy", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_viewers_copy.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_viewers_male: DrawableResource by lazy { DrawableResource("drawable:ic_live_viewers_male", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_viewers_male.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_viewers_mic: DrawableResource by lazy { DrawableResource("drawable:ic_live_viewers_mic", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_viewers_mic.xml", -1, -1),
    )) }

/**
 * ic_live_viewers_mic_muted, ic_live_viewers_mic and ic_live_viewers_mute are three separate names
 * and files. Similar names give no grouping or fallback among them.
 */
internal val Res.drawable.ic_live_viewers_mic_muted: DrawableResource by lazy { DrawableResource("drawable:ic_live_viewers_mic_muted", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_viewers_mic_muted.xml", -1, -1),
    )) }

internal val Res.drawable.ic_live_viewers_mute: DrawableResource by lazy { DrawableResource("drawable:ic_live_viewers_mute", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_viewers_mute.png", -1, -1),
    )) }

internal val Res.drawable.ic_live_viewers_remove: DrawableResource by lazy { DrawableResource("drawable:ic_live_viewers_remove", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_viewers_remove.png", -1, -1),
    )) }

internal val Res.drawable.ic_live_vs: DrawableResource by lazy { DrawableResource("drawable:ic_live_vs", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live_vs.png", -1, -1),
    )) }

internal val Res.drawable.ic_location: DrawableResource by lazy { DrawableResource("drawable:ic_location", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_location.xml", -1, -1),
    )) }

internal val Res.drawable.ic_location_map: DrawableResource by lazy { DrawableResource("drawable:ic_location_map", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_location_map.xml", -1, -1),
    )) }

internal val Res.drawable.ic_location_request: DrawableResource by lazy { DrawableResource("drawable:ic_location_request", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_location_request.xml", -1, -1),
    )) }

internal val Res.drawable.ic_logout: DrawableResource by lazy { DrawableResource("drawable:ic_logout", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_logout.xml", -1, -1),
    )) }

internal val Res.drawable.ic_logout_agent_home: DrawableResource by lazy { DrawableResource("drawable:ic_logout_agent_home", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_logout_agent_home.png", -1, -1),
    )) }

internal val Res.drawable.ic_lose: DrawableResource by lazy { DrawableResource("drawable:ic_lose", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_lose.png", -1, -1),
    )) }

/**
 * Last property in this file. The entries are ordered by name, but order has no effect on lookup.
 * A drawable added here also needs a matching put in the function below, or lookups through the
 * map will not find it.
 */
internal val Res.drawable.ic_love_talks_bg: DrawableResource by lazy { DrawableResource("drawable:ic_love_talks_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_love_talks_bg.png", -1, -1),
    )) }

@InternalResourceApi
internal fun _collectCommonMainDrawable3Resources(map: MutableMap<String, DrawableResource>) {
  // The key must equal the part of the id after "drawable:". A typo in the key still compiles, but
  // the right resource would be stored under the wrong key, so a lookup by the correct name would
  // return null.
  map.put("ic_fav_unselected", Res.drawable.ic_fav_unselected)
  // put returns the value previously held under the key, and that result is discarded here and on
  // every following line. The caller cannot tell from this function whether an entry was replaced.
  map.put("ic_feature_locked", Res.drawable.ic_feature_locked)
  map.put("ic_female", Res.drawable.ic_female)
  map.put("ic_female_profile_view", Res.drawable.ic_female_profile_view)
  map.put("ic_female_yellow", Res.drawable.ic_female_yellow)
  map.put("ic_filter_selected", Res.drawable.ic_filter_selected)
  map.put("ic_filter_unselected", Res.drawable.ic_filter_unselected)
  map.put("ic_first_rank_diamond", Res.drawable.ic_first_rank_diamond)
  map.put("ic_flag", Res.drawable.ic_flag)
  map.put("ic_following_badge", Res.drawable.ic_following_badge)
  map.put("ic_following_badge2", Res.drawable.ic_following_badge2)
  map.put("ic_following_new", Res.drawable.ic_following_new)
  map.put("ic_frame2", Res.drawable.ic_frame2)
  map.put("ic_frame3", Res.drawable.ic_frame3)
  map.put("ic_frame4", Res.drawable.ic_frame4)
  map.put("ic_frame_room_image", Res.drawable.ic_frame_room_image)
  map.put("ic_friends_list", Res.drawable.ic_friends_list)
  map.put("ic_friends_sheet", Res.drawable.ic_friends_sheet)
  map.put("ic_full_bg", Res.drawable.ic_full_bg)
  // The four game keys are separate strings with no range logic. A caller looping over numbers
  // gets a non-null value only for keys written out here.
  map.put("ic_game1", Res.drawable.ic_game1)
  map.put("ic_game2", Res.drawable.ic_game2)
  map.put("ic_game3", Res.drawable.ic_game3)
  map.put("ic_game4", Res.drawable.ic_game4)
  map.put("ic_game_stick", Res.drawable.ic_game_stick)
  map.put("ic_games_pays", Res.drawable.ic_games_pays)
  map.put("ic_gender_black", Res.drawable.ic_gender_black)
  map.put("ic_gender_black_female", Res.drawable.ic_gender_black_female)
  map.put("ic_gender_profile", Res.drawable.ic_gender_profile)
  map.put("ic_gender_white", Res.drawable.ic_gender_white)
  map.put("ic_gift", Res.drawable.ic_gift)
  map.put("ic_gift_chatting", Res.drawable.ic_gift_chatting)
  map.put("ic_gift_event_task", Res.drawable.ic_gift_event_task)
  map.put("ic_gift_new", Res.drawable.ic_gift_new)
  map.put("ic_gift_profile", Res.drawable.ic_gift_profile)
  map.put("ic_gift_send_new", Res.drawable.ic_gift_send_new)
  map.put("ic_gifts", Res.drawable.ic_gifts)
  map.put("ic_globe", Res.drawable.ic_globe)
  map.put("ic_go_live_now", Res.drawable.ic_go_live_now)
  map.put("ic_gold_frame", Res.drawable.ic_gold_frame)
  map.put("ic_google", Res.drawable.ic_google)
  map.put("ic_gradient_back", Res.drawable.ic_gradient_back)
  map.put("ic_gradient_bg", Res.drawable.ic_gradient_bg)
  map.put("ic_graph", Res.drawable.ic_graph)
  map.put("ic_happy", Res.drawable.ic_happy)
  map.put("ic_headwear_new", Res.drawable.ic_headwear_new)
  map.put("ic_heart_between", Res.drawable.ic_heart_between)
  map.put("ic_heart_profile", Res.drawable.ic_heart_profile)
  map.put("ic_home_ioc", Res.drawable.ic_home_ioc)
  map.put("ic_info", Res.drawable.ic_info)
  map.put("ic_invite_to_get_bonus", Res.drawable.ic_invite_to_get_bonus)
  map.put("ic_invitee1", Res.drawable.ic_invitee1)
  // The key keeps the capital K, so a lookup with "ic_jackkaro" in all lower case returns null.
  map.put("ic_jackKaro", Res.drawable.ic_jackKaro)
  map.put("ic_language_profile", Res.drawable.ic_language_profile)
  map.put("ic_leave_remove_seat", Res.drawable.ic_leave_remove_seat)
  map.put("ic_leave_seat", Res.drawable.ic_leave_seat)
  map.put("ic_left_bg", Res.drawable.ic_left_bg)
  map.put("ic_left_image", Res.drawable.ic_left_image)
  map.put("ic_left_slots", Res.drawable.ic_left_slots)
  // The level keys stop at 3 in this function. A lookup for a higher level gets null unless
  // another function put that key into the same map.
  map.put("ic_level1", Res.drawable.ic_level1)
  map.put("ic_level2", Res.drawable.ic_level2)
  map.put("ic_level3", Res.drawable.ic_level3)
  map.put("ic_likes", Res.drawable.ic_likes)
  map.put("ic_line", Res.drawable.ic_line)
  map.put("ic_line_divider_profile", Res.drawable.ic_line_divider_profile)
  map.put("ic_line_new_border", Res.drawable.ic_line_new_border)
  map.put("ic_line_new_border_2", Res.drawable.ic_line_new_border_2)
  map.put("ic_line_new_vertical", Res.drawable.ic_line_new_vertical)
  map.put("ic_link_sheet", Res.drawable.ic_link_sheet)
  map.put("ic_list_style", Res.drawable.ic_list_style)
  map.put("ic_list_style_listing", Res.drawable.ic_list_style_listing)
  map.put("ic_live_camera_plus", Res.drawable.ic_live_camera_plus)
  map.put("ic_live_chat", Res.drawable.ic_live_chat)
  map.put("ic_live_grid", Res.drawable.ic_live_grid)
  map.put("ic_live_join_video_dialog", Res.drawable.ic_live_join_video_dialog)
  map.put("ic_live_leave_video", Res.drawable.ic_live_leave_video)
  map.put("ic_live_people", Res.drawable.ic_live_people)
  map.put("ic_live_pk_info", Res.drawable.ic_live_pk_info)
  map.put("ic_live_power_btn", Res.drawable.ic_live_power_btn)
  map.put("ic_live_sound", Res.drawable.ic_live_sound)
  map.put("ic_live_switch_camera", Res.drawable.ic_live_switch_camera)
  map.put("ic_live_timer_badge", Res.drawable.ic_live_timer_badge)
  map.put("ic_live_video", Res.drawable.ic_live_video)
  map.put("ic_live_video_off", Res.drawable.ic_live_video_off)
  // The singular "viewer" key sits among plural "viewers" keys. Each key matches its own property
  // exactly, and a lookup that changes the form gets null.
  map.put("ic_live_viewer_unmute", Res.drawable.ic_live_viewer_unmute)
  map.put("ic_live_viewers_accept", Res.drawable.ic_live_viewers_accept)
  map.put("ic_live_viewers_close", Res.drawable.ic_live_viewers_close)
  map.put("ic_live_viewers_copy", Res.drawable.ic_live_viewers_copy)
  map.put("ic_live_viewers_male", Res.drawable.ic_live_viewers_male)
  map.put("ic_live_viewers_mic", Res.drawable.ic_live_viewers_mic)
  map.put("ic_live_viewers_mic_muted", Res.drawable.ic_live_viewers_mic_muted)
  map.put("ic_live_viewers_mute", Res.drawable.ic_live_viewers_mute)
  map.put("ic_live_viewers_remove", Res.drawable.ic_live_viewers_remove)
  map.put("ic_live_vs", Res.drawable.ic_live_vs)
  map.put("ic_location", Res.drawable.ic_location)
  map.put("ic_location_map", Res.drawable.ic_location_map)
  map.put("ic_location_request", Res.drawable.ic_location_request)
  map.put("ic_logout", Res.drawable.ic_logout)
  map.put("ic_logout_agent_home", Res.drawable.ic_logout_agent_home)
  map.put("ic_lose", Res.drawable.ic_lose)
  // Every key in this function is different, so put order does not matter. If two lines ever
  // shared a key, the later line would win and the earlier resource would drop out of the map.
  map.put("ic_love_talks_bg", Res.drawable.ic_love_talks_bg)
}
