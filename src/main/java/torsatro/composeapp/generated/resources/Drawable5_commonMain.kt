/*
 * Declares one lazily built DrawableResource per image file, as extension properties on
 * Res.drawable, plus a function that registers all of them in a map the caller passes in. Each
 * property pairs an id of the form "drawable:<name>" with a single ResourceItem whose path joins
 * MD, "drawable/" and the file name with its .png or .xml extension. No property depends on
 * another, so they can be read in any order. _collectCommonMainDrawable5Resources reads every
 * property, which builds any that were not yet built, and stores each one under its bare name,
 * which is the id without the "drawable:" prefix.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every path below is this prefix plus "drawable/" and the file name. For ic_red_bg the full path
 * is "composeResources/torsatro.composeapp.generated.resources/drawable/ic_red_bg.png". Moving the
 * packaged resource folder therefore means changing only this value.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * Kotlin's lazy delegate runs the block on the first read and returns the stored DrawableResource
 * on every later read, so all callers share one instance. The default lazy mode is synchronized,
 * so two threads reading it for the first time at once still run the block only once. The delegate
 * is held at top level rather than per receiver, so the value is the same whichever Res.drawable
 * reference it is read through.
 */
internal val Res.drawable.ic_red_bg: DrawableResource by lazy {
      // The first argument is the id, built as "drawable:" plus the property name, which gives
      // "drawable:ic_red_bg" here. The collect function below stores this resource under
      // "ic_red_bg", the same text without the prefix. Renaming an entry therefore means changing
      // the property, this id string, the path and the map key together, so that all four stay in
      // step.
      DrawableResource(
        "drawable:ic_red_bg",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_red_bg.png", -1, -1),
    )
      )
}

/**
 * Each resource, this one included, holds a set with exactly one ResourceItem, so there is only
 * one file it can resolve to.
 */
internal val Res.drawable.ic_red_circle: DrawableResource by lazy {
      // The setOf() passed first to ResourceItem is an empty qualifier set. The item has no
      // locale, theme or density condition, so it is the default variant and applies in every
      // environment. A variant for a particular environment would need a further ResourceItem with
      // a non-empty qualifier set.
      DrawableResource(
        "drawable:ic_red_circle",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_red_circle.png", -1, -1),
    )
      )
}

/**
 * The two -1 arguments are the item's offset and size. Giving -1 for both tells the library to
 * read the whole file at the path rather than a byte range inside a larger file. Every entry in
 * this file passes the same pair.
 */
internal val Res.drawable.ic_red_heart_with_bg: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_red_heart_with_bg",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_red_heart_with_bg.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_relationship_add_heart: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_relationship_add_heart",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_relationship_add_heart.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_relationship_breakup: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_relationship_breakup",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_relationship_breakup.png", -1, -1),
    )
      )
}

/**
 * ic_relationship_heart is a .png. Nothing here ties it to ic_relationship_add_heart or
 * ic_relationship_breakup above; each is an independent entry with its own lazy value and its own
 * file.
 */
internal val Res.drawable.ic_relationship_heart: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_relationship_heart",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_relationship_heart.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_remind: DrawableResource by lazy {
      // Building the DrawableResource only records the id and where the file lives. The block
      // reads no file, so the lazy step is cheap, and the image bytes are loaded later, when the
      // library loads the resource for display.
      DrawableResource(
        "drawable:ic_remind",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_remind.png", -1, -1),
    )
      )
}

/**
 * This is the first entry whose file is .xml rather than .png. The extension appears only in the
 * path: the id "drawable:ic_reply_message" and the map key "ic_reply_message" contain none.
 * Switching the file format, for example to "${MD}drawable/ic_reply_message.png", therefore means
 * editing this path alone, besides replacing the file itself.
 */
internal val Res.drawable.ic_reply_message: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_reply_message",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_reply_message.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_report_message: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_report_message",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_report_message.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_request: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_request",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_request.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_request_seat: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_request_seat",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_request_seat.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_requests_bottom_nav: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_requests_bottom_nav",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_requests_bottom_nav.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_right_arrow: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_right_arrow",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_right_arrow.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_right_selected: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_right_selected",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_right_selected.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_right_slots: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_right_slots",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_right_slots.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_room: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_room",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_room.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_room_announcement: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_room_announcement",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_room_announcement.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_room_following: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_room_following",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_room_following.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_room_name: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_room_name",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_room_name.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_room_relationship: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_room_relationship",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_room_relationship.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_room_visitors: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_room_visitors",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_room_visitors.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_sad: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_sad",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_sad.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_sales_bottom_nav: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_sales_bottom_nav",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_sales_bottom_nav.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_score_cup: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_score_cup",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_score_cup.png", -1, -1),
    )
      )
}

/**
 * ic_search, ic_search_close and ic_search_white all point at .xml files. Like every entry, each
 * builds its DrawableResource only when first read, so an icon that is never shown is never
 * constructed unless the collect function below runs.
 */
internal val Res.drawable.ic_search: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_search",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_search.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_search_close: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_search_close",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_search_close.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_search_white: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_search_white",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_search_white.xml", -1, -1),
    )
      )
}

/**
 * ic_seat is a .png, while ic_seat_lock and ic_seat_mute just below are .xml. Related names can
 * mix formats because each entry fixes its own file format through its path, not through any
 * shared setting.
 */
internal val Res.drawable.ic_seat: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_seat",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_seat.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_seat_lock: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_seat_lock",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_seat_lock.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_seat_mute: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_seat_mute",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_seat_mute.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_second_rank_diamond: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_second_rank_diamond",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_second_rank_diamond.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_secret: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_secret",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_secret.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_selected_option: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_selected_option",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_selected_option.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_selected_rooms: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_selected_rooms",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_selected_rooms.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_send: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_send",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_send.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_send_gift: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_send_gift",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_send_gift.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_setting_family: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_setting_family",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_setting_family.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_setting_profile: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_setting_profile",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_setting_profile.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_setting_sheet: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_setting_sheet",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_setting_sheet.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_shadow_bg: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_shadow_bg",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_shadow_bg.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_shadow_bottom: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_shadow_bottom",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_shadow_bottom.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_shadow_new: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_shadow_new",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_shadow_new.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_shadowsss: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_shadowsss",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_shadowsss.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_share: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_share",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_share.png", -1, -1),
    )
      )
}

/**
 * The flipped share image is its own resource with its own id, not a qualified ResourceItem of
 * ic_share. Because its qualifier set is empty, nothing here picks it by locale. Whatever code
 * shows the share icon has to choose between ic_share and this entry.
 */
internal val Res.drawable.ic_share_flipped_arabic: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_share_flipped_arabic",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_share_flipped_arabic.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_silver_frame: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_silver_frame",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_silver_frame.png", -1, -1),
    )
      )
}

/**
 * ic_slot_not_available points at an .xml file, and ic_slot_not_available_png points at a .png.
 * Ids and keys come from names without extensions, so the two files need different names to get
 * distinct ids. The second one carries _png in its name, and so in its file name too:
 * ic_slot_not_available_png.png.
 */
internal val Res.drawable.ic_slot_not_available: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_slot_not_available",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_slot_not_available.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_slot_not_available_png: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_slot_not_available_png",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_slot_not_available_png.png", -1, -1),
    )
      )
}

/**
 * ic_slotes_ux and ic_slots_ux, two entries below, are separate resources with separate .xml
 * files. Their keys differ, so neither overwrites the other in the collected map.
 */
internal val Res.drawable.ic_slotes_ux: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_slotes_ux",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_slotes_ux.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_slots: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_slots",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_slots.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_slots_ux: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_slots_ux",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_slots_ux.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_smily: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_smily",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_smily.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_snapchat_sheet: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_snapchat_sheet",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_snapchat_sheet.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_sound: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_sound",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_sound.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_sound_h: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_sound_h",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_sound_h.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_sound_iocs: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_sound_iocs",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_sound_iocs.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_speaker: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_speaker",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_speaker.xml", -1, -1),
    )
      )
}

/**
 * ic_splash_logo reads a .png and ic_splashsss, next, reads an .xml. Each path is used exactly as
 * written, so if a file is renamed in the resource folder, the matching path string here must
 * change too, or loading the resource will not find the file.
 */
internal val Res.drawable.ic_splash_logo: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_splash_logo",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_splash_logo.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_splashsss: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_splashsss",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_splashsss.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_stars: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_stars",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_stars.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_start_streaming: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_start_streaming",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_start_streaming.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_store: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_store",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_store.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_store_profile: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_store_profile",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_store_profile.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_store_tag: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_store_tag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_store_tag.png", -1, -1),
    )
      )
}

/**
 * ic_store_tag, ic_store_tag1 and ic_store_tag2 differ only in the trailing digit. Each maps to
 * its own .png file and its own key.
 */
internal val Res.drawable.ic_store_tag1: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_store_tag1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_store_tag1.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_store_tag2: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_store_tag2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_store_tag2.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_support_alert_tick: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_support_alert_tick",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_support_alert_tick.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_switch_camera: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_switch_camera",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_switch_camera.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_take_mic: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_take_mic",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_take_mic.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_terms_condition: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_terms_condition",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_terms_condition.xml", -1, -1),
    )
      )
}

/**
 * ic_second_rank_diamond above and ic_third_rank_diamond here are separate .png entries. Nothing
 * in this file builds a rank's name from a number, so each rank's image has to be referenced
 * through its own property.
 */
internal val Res.drawable.ic_third_rank_diamond: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_third_rank_diamond",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_third_rank_diamond.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_tick_black: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_tick_black",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tick_black.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_tick_pop_up: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_tick_pop_up",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_tick_pop_up.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_time_end_home: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_time_end_home",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_time_end_home.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_title_new: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_title_new",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_title_new.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_title_profile: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_title_profile",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_title_profile.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_token: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_token",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_token.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_top: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_top",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_top.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_top_level: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_top_level",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_top_level.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_top_notify: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_top_notify",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_top_notify.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_top_vip2: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_top_vip2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_top_vip2.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_top_vip3: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_top_vip3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_top_vip3.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_total_earnings_home: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_total_earnings_home",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_total_earnings_home.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_total_requests_home: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_total_requests_home",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_total_requests_home.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_transection: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_transection",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_transection.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_translate_message: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_translate_message",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_translate_message.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_uno_game: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_uno_game",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_uno_game.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_up_arrow: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_up_arrow",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_up_arrow.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_upload_trade_license: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_upload_trade_license",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_upload_trade_license.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_uploads: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_uploads",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_uploads.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_video_ioc: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_video_ioc",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_video_ioc.xml", -1, -1),
    )
      )
}

internal val Res.drawable.ic_view_profile: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_view_profile",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_view_profile.png", -1, -1),
    )
      )
}

/**
 * Like the share icon, the Arabic view-profile image is a separate entry with an empty qualifier
 * set rather than a locale variant of ic_view_profile.
 */
internal val Res.drawable.ic_view_profile_arabic: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_view_profile_arabic",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_view_profile_arabic.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_views: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_views",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_views.png", -1, -1),
    )
      )
}

/**
 * The six ic_vip1_ entries, from here down to ic_vip1_top, each point at a separate .png file.
 * Nothing in this file groups them; each is read and registered on its own.
 */
internal val Res.drawable.ic_vip1_bubble: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_vip1_bubble",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_vip1_bubble.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_vip1_entry: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_vip1_entry",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_vip1_entry.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_vip1_head: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_vip1_head",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_vip1_head.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_vip1_medal: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_vip1_medal",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_vip1_medal.png", -1, -1),
    )
      )
}

internal val Res.drawable.ic_vip1_title: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_vip1_title",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_vip1_title.png", -1, -1),
    )
      )
}

/**
 * This is the last property and the last key the collect function stores. Its path resolves to
 * "composeResources/torsatro.composeapp.generated.resources/drawable/ic_vip1_top.png".
 */
internal val Res.drawable.ic_vip1_top: DrawableResource by lazy {
      DrawableResource(
        "drawable:ic_vip1_top",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_vip1_top.png", -1, -1),
    )
      )
}

/**
 * Adds every drawable declared above to map, keyed by its name without the "drawable:" prefix. The
 * annotation is an opt-in marker, so any caller must opt in to InternalResourceApi to compile.
 * Reading each property here runs its lazy block if it has not yet run, so after the call all 100
 * resources exist. The function returns nothing and keeps no reference to map.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable5Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are written in the same order the properties are declared, from ic_red_bg to ic_vip1_top.
  // A map that keeps insertion order, such as the LinkedHashMap behind mutableMapOf, lists them in
  // that order, but lookups by key do not depend on it.
  map.put("ic_red_bg", Res.drawable.ic_red_bg)
  map.put("ic_red_circle", Res.drawable.ic_red_circle)
  map.put("ic_red_heart_with_bg", Res.drawable.ic_red_heart_with_bg)
  map.put("ic_relationship_add_heart", Res.drawable.ic_relationship_add_heart)
  map.put("ic_relationship_breakup", Res.drawable.ic_relationship_breakup)
  map.put("ic_relationship_heart", Res.drawable.ic_relationship_heart)
  map.put("ic_remind", Res.drawable.ic_remind)
  map.put("ic_reply_message", Res.drawable.ic_reply_message)
  map.put("ic_report_message", Res.drawable.ic_report_message)
  map.put("ic_request", Res.drawable.ic_request)
  // Each key has to match the property it is paired with. A mistyped key would register the
  // resource under a name that lookups by the real name never find, while reading the property
  // directly would still work.
  map.put("ic_request_seat", Res.drawable.ic_request_seat)
  map.put("ic_requests_bottom_nav", Res.drawable.ic_requests_bottom_nav)
  map.put("ic_right_arrow", Res.drawable.ic_right_arrow)
  map.put("ic_right_selected", Res.drawable.ic_right_selected)
  map.put("ic_right_slots", Res.drawable.ic_right_slots)
  map.put("ic_room", Res.drawable.ic_room)
  map.put("ic_room_announcement", Res.drawable.ic_room_announcement)
  map.put("ic_room_following", Res.drawable.ic_room_following)
  map.put("ic_room_name", Res.drawable.ic_room_name)
  map.put("ic_room_relationship", Res.drawable.ic_room_relationship)
  map.put("ic_room_visitors", Res.drawable.ic_room_visitors)
  map.put("ic_sad", Res.drawable.ic_sad)
  map.put("ic_sales_bottom_nav", Res.drawable.ic_sales_bottom_nav)
  map.put("ic_score_cup", Res.drawable.ic_score_cup)
  // map.put replaces any value already stored under the same key. A map that already holds
  // "ic_search" ends up with this file's resource for that key; keys not listed in this function
  // are left as they were.
  map.put("ic_search", Res.drawable.ic_search)
  map.put("ic_search_close", Res.drawable.ic_search_close)
  map.put("ic_search_white", Res.drawable.ic_search_white)
  map.put("ic_seat", Res.drawable.ic_seat)
  map.put("ic_seat_lock", Res.drawable.ic_seat_lock)
  map.put("ic_seat_mute", Res.drawable.ic_seat_mute)
  map.put("ic_second_rank_diamond", Res.drawable.ic_second_rank_diamond)
  map.put("ic_secret", Res.drawable.ic_secret)
  map.put("ic_selected_option", Res.drawable.ic_selected_option)
  map.put("ic_selected_rooms", Res.drawable.ic_selected_rooms)
  map.put("ic_send", Res.drawable.ic_send)
  map.put("ic_send_gift", Res.drawable.ic_send_gift)
  map.put("ic_setting_family", Res.drawable.ic_setting_family)
  map.put("ic_setting_profile", Res.drawable.ic_setting_profile)
  map.put("ic_setting_sheet", Res.drawable.ic_setting_sheet)
  map.put("ic_shadow_bg", Res.drawable.ic_shadow_bg)
  map.put("ic_shadow_bottom", Res.drawable.ic_shadow_bottom)
  map.put("ic_shadow_new", Res.drawable.ic_shadow_new)
  map.put("ic_shadowsss", Res.drawable.ic_shadowsss)
  map.put("ic_share", Res.drawable.ic_share)
  map.put("ic_share_flipped_arabic", Res.drawable.ic_share_flipped_arabic)
  map.put("ic_silver_frame", Res.drawable.ic_silver_frame)
  // The two slot_not_available keys differ only by the _png suffix. After this line and the next,
  // map holds both: one for the .xml file and one for the .png.
  map.put("ic_slot_not_available", Res.drawable.ic_slot_not_available)
  map.put("ic_slot_not_available_png", Res.drawable.ic_slot_not_available_png)
  map.put("ic_slotes_ux", Res.drawable.ic_slotes_ux)
  map.put("ic_slots", Res.drawable.ic_slots)
  map.put("ic_slots_ux", Res.drawable.ic_slots_ux)
  map.put("ic_smily", Res.drawable.ic_smily)
  map.put("ic_snapchat_sheet", Res.drawable.ic_snapchat_sheet)
  map.put("ic_sound", Res.drawable.ic_sound)
  map.put("ic_sound_h", Res.drawable.ic_sound_h)
  map.put("ic_sound_iocs", Res.drawable.ic_sound_iocs)
  map.put("ic_speaker", Res.drawable.ic_speaker)
  map.put("ic_splash_logo", Res.drawable.ic_splash_logo)
  map.put("ic_splashsss", Res.drawable.ic_splashsss)
  map.put("ic_stars", Res.drawable.ic_stars)
  map.put("ic_start_streaming", Res.drawable.ic_start_streaming)
  map.put("ic_store", Res.drawable.ic_store)
  map.put("ic_store_profile", Res.drawable.ic_store_profile)
  map.put("ic_store_tag", Res.drawable.ic_store_tag)
  map.put("ic_store_tag1", Res.drawable.ic_store_tag1)
  map.put("ic_store_tag2", Res.drawable.ic_store_tag2)
  map.put("ic_support_alert_tick", Res.drawable.ic_support_alert_tick)
  map.put("ic_switch_camera", Res.drawable.ic_switch_camera)
  map.put("ic_take_mic", Res.drawable.ic_take_mic)
  map.put("ic_terms_condition", Res.drawable.ic_terms_condition)
  map.put("ic_third_rank_diamond", Res.drawable.ic_third_rank_diamond)
  map.put("ic_tick_black", Res.drawable.ic_tick_black)
  map.put("ic_tick_pop_up", Res.drawable.ic_tick_pop_up)
  map.put("ic_time_end_home", Res.drawable.ic_time_end_home)
  map.put("ic_title_new", Res.drawable.ic_title_new)
  map.put("ic_title_profile", Res.drawable.ic_title_profile)
  map.put("ic_token", Res.drawable.ic_token)
  map.put("ic_top", Res.drawable.ic_top)
  map.put("ic_top_level", Res.drawable.ic_top_level)
  map.put("ic_top_notify", Res.drawable.ic_top_notify)
  map.put("ic_top_vip2", Res.drawable.ic_top_vip2)
  map.put("ic_top_vip3", Res.drawable.ic_top_vip3)
  map.put("ic_total_earnings_home", Res.drawable.ic_total_earnings_home)
  map.put("ic_total_requests_home", Res.drawable.ic_total_requests_home)
  map.put("ic_transection", Res.drawable.ic_transection)
  map.put("ic_translate_message", Res.drawable.ic_translate_message)
  map.put("ic_uno_game", Res.drawable.ic_uno_game)
  map.put("ic_up_arrow", Res.drawable.ic_up_arrow)
  map.put("ic_upload_trade_license", Res.drawable.ic_upload_trade_license)
  map.put("ic_uploads", Res.drawable.ic_uploads)
  map.put("ic_video_ioc", Res.drawable.ic_video_ioc)
  map.put("ic_view_profile", Res.drawable.ic_view_profile)
  // The plain and Arabic view-profile images are registered under two different keys. A caller
  // that picks by locale has to look up one key or the other, because the map does not choose
  // between them.
  map.put("ic_view_profile_arabic", Res.drawable.ic_view_profile_arabic)
  map.put("ic_views", Res.drawable.ic_views)
  map.put("ic_vip1_bubble", Res.drawable.ic_vip1_bubble)
  map.put("ic_vip1_entry", Res.drawable.ic_vip1_entry)
  map.put("ic_vip1_head", Res.drawable.ic_vip1_head)
  map.put("ic_vip1_medal", Res.drawable.ic_vip1_medal)
  map.put("ic_vip1_title", Res.drawable.ic_vip1_title)
  // After this last put, map holds all 100 keys from ic_red_bg down to ic_vip1_top. Its size has
  // grown by 100, less the number of those keys that were already present and were replaced.
  map.put("ic_vip1_top", Res.drawable.ic_vip1_top)
}
