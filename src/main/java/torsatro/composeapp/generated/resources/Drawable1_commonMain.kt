/*
 * Declares one lazily built DrawableResource per drawable file, each reachable as an extension
 * property on Res.drawable, and a collector that registers all of them in a caller's map by name.
 * Each property pairs an id of the form "drawable:<name>" with a single ResourceItem whose path is
 * the shared MD prefix plus "drawable/<name>.<ext>". Nothing is built when the file loads: a
 * property's object is created on its first read, either by code that reads it directly or by the
 * collector, which reads every property in turn. The property name, the id suffix, the file stem
 * and the map key are kept in step by hand for every entry, so renaming one of them means changing
 * all four together.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix is shared by every path in this file, and it is private to this file. A drawable's
 * path is MD + "drawable/" + its file name. For example, frame1 resolves to
 * "composeResources/torsatro.composeapp.generated.resources/drawable/frame1.png". Changing the prefix
 * moves every lookup below at once, so it must match the folder the files are packaged under.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"
/**
 * Reading this property runs the lazy block once and caches its result, and every later read
 * returns that same DrawableResource. Because lazy is called with no mode argument, it uses the
 * synchronized mode, so two threads reading at the same moment still get a single instance.
 */
public val Res.drawable.family_badge_top3: DrawableResource by lazy {
      // The id joins the type prefix to the name, giving "drawable:family_badge_top3". The
      // collector below uses the same text without the "drawable:" prefix as its key, so the two
      // must stay equal after the colon.
      DrawableResource("drawable:family_badge_top3",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_badge_top3.png", -1, -1),
        ),
    )
}
/**
 * The three family_banner_top entries differ only in their digit, which appears in the property
 * name, the id, the file name and the map key. Adding a fourth rank means copying the block and
 * changing the digit in all four places.
 */
public val Res.drawable.family_banner_top1: DrawableResource by lazy {
      // The empty first argument of ResourceItem gives this item no qualifiers. With only one item
      // in the set there is nothing to choose between, so the same file is served for every
      // locale, theme and screen density.
      DrawableResource("drawable:family_banner_top1",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_banner_top1.png", -1, -1),
        ),
    )
}
/**
 * The two trailing -1 arguments on each item are the byte offset and the size. The library reads
 * -1 for both as an instruction to load the whole file at the path, not a byte range cut from a
 * larger packed file.
 */
public val Res.drawable.family_banner_top2: DrawableResource by lazy {
      DrawableResource("drawable:family_banner_top2",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_banner_top2.png", -1, -1),
        ),
    )
}
/**
 * To give this image an alternative, such as a dark theme or a density version, a second
 * ResourceItem with its own qualifier set would go into this setOf. The single item shown has no
 * qualifiers, so it serves as the default for every environment.
 */
public val Res.drawable.family_banner_top3: DrawableResource by lazy {
      DrawableResource("drawable:family_banner_top3",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_banner_top3.png", -1, -1),
        ),
    )
}
/**
 * This entry resolves to MD + "drawable/family_detail_bg.png". The extension is written out in the
 * path and is not worked out from the name, so it must match the packaged file exactly, or loading
 * will fail at runtime.
 */
public val Res.drawable.family_detail_bg: DrawableResource by lazy {
      DrawableResource("drawable:family_detail_bg",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_detail_bg.png", -1, -1),
        ),
    )
}
/**
 * Declaring the property costs nothing until it is read. A drawable that is never read never
 * allocates its DrawableResource or ResourceItem, unless the collector at the end of the file is
 * called, because that reads them all.
 */
public val Res.drawable.family_detail_medal: DrawableResource by lazy {
      DrawableResource("drawable:family_detail_medal",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_detail_medal.png", -1, -1),
        ),
    )
}
/**
 * family_detail_top_medal and family_detail_medal are separate entries with separate files. The
 * collector's map keys them as two distinct whole strings, so looking up either key can never
 * return the other resource.
 */
public val Res.drawable.family_detail_top_medal: DrawableResource by lazy {
      DrawableResource("drawable:family_detail_top_medal",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_detail_top_medal.png", -1, -1),
        ),
    )
}
/**
 * The family_frame_top1 to family_frame_top3 entries follow the same one-digit pattern as the
 * banners. Each rank's frame is its own PNG with its own lazy instance, so reading one rank does
 * not create the others.
 */
public val Res.drawable.family_frame_top1: DrawableResource by lazy {
      DrawableResource("drawable:family_frame_top1",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_frame_top1.png", -1, -1),
        ),
    )
}
public val Res.drawable.family_frame_top2: DrawableResource by lazy {
      DrawableResource("drawable:family_frame_top2",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_frame_top2.png", -1, -1),
        ),
    )
}
public val Res.drawable.family_frame_top3: DrawableResource by lazy {
      DrawableResource("drawable:family_frame_top3",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_frame_top3.png", -1, -1),
        ),
    )
}
/**
 * Each top rank has an _element image and a _text image, held as two independent resources. They
 * load separately, and replacing one file changes only the entry whose path names it.
 */
public val Res.drawable.family_top1_element: DrawableResource by lazy {
      DrawableResource("drawable:family_top1_element",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_top1_element.png", -1, -1),
        ),
    )
}
public val Res.drawable.family_top1_text: DrawableResource by lazy {
      DrawableResource("drawable:family_top1_text",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_top1_text.png", -1, -1),
        ),
    )
}
public val Res.drawable.family_top2_element: DrawableResource by lazy {
      DrawableResource("drawable:family_top2_element",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_top2_element.png", -1, -1),
        ),
    )
}
public val Res.drawable.family_top2_text: DrawableResource by lazy {
      DrawableResource("drawable:family_top2_text",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_top2_text.png", -1, -1),
        ),
    )
}
public val Res.drawable.family_top3_element: DrawableResource by lazy {
      DrawableResource("drawable:family_top3_element",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_top3_element.png", -1, -1),
        ),
    )
}
public val Res.drawable.family_top3_text: DrawableResource by lazy {
      DrawableResource("drawable:family_top3_text",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/family_top3_text.png", -1, -1),
        ),
    )
}
public val Res.drawable.frame1: DrawableResource by lazy {
      DrawableResource("drawable:frame1",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/frame1.png", -1, -1),
        ),
    )
}
public val Res.drawable.frame2: DrawableResource by lazy {
      DrawableResource("drawable:frame2",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/frame2.png", -1, -1),
        ),
    )
}
/**
 * In the collector, frames_ic comes after frame1 and frame2 because the keys are listed in
 * character order. 's' (0x73) sorts after the digits '1' (0x31) and '2' (0x32).
 */
public val Res.drawable.frames_ic: DrawableResource by lazy {
      DrawableResource("drawable:frames_ic",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/frames_ic.png", -1, -1),
        ),
    )
}
/**
 * Names that contain underscores, such as g_pay, are used exactly as written in the id, the path
 * and the key. Nothing in this code converts between underscores and any other spelling.
 */
public val Res.drawable.g_pay: DrawableResource by lazy {
      DrawableResource("drawable:g_pay",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/g_pay.png", -1, -1),
        ),
    )
}
/**
 * The game1 to game8 images are JPEG files, so their paths end in .jpeg, while most other entries
 * end in .png. painterResource decodes both kinds as bitmaps and saves vector parsing for .xml
 * paths.
 */
public val Res.drawable.game1: DrawableResource by lazy {
      // Here the id is "drawable:game1" and the path is MD + "drawable/game1.jpeg". The id and the
      // file name share the stem, but only the path carries the extension.
      DrawableResource("drawable:game1",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/game1.jpeg", -1, -1),
        ),
    )
}
public val Res.drawable.game2: DrawableResource by lazy {
      DrawableResource("drawable:game2",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/game2.jpeg", -1, -1),
        ),
    )
}
public val Res.drawable.game3: DrawableResource by lazy {
      DrawableResource("drawable:game3",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/game3.jpeg", -1, -1),
        ),
    )
}
public val Res.drawable.game4: DrawableResource by lazy {
      DrawableResource("drawable:game4",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/game4.jpeg", -1, -1),
        ),
    )
}
public val Res.drawable.game5: DrawableResource by lazy {
      DrawableResource("drawable:game5",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/game5.jpeg", -1, -1),
        ),
    )
}
public val Res.drawable.game6: DrawableResource by lazy {
      DrawableResource("drawable:game6",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/game6.jpeg", -1, -1),
        ),
    )
}
public val Res.drawable.game7: DrawableResource by lazy {
      DrawableResource("drawable:game7",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/game7.jpeg", -1, -1),
        ),
    )
}
public val Res.drawable.game8: DrawableResource by lazy {
      DrawableResource("drawable:game8",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/game8.jpeg", -1, -1),
        ),
    )
}
/**
 * game_frame sits between game8 and games because '8' (0x38) < '_' (0x5F) < 's' (0x73). The same
 * character ordering is kept in the collector's list.
 */
public val Res.drawable.game_frame: DrawableResource by lazy {
      DrawableResource("drawable:game_frame",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/game_frame.png", -1, -1),
        ),
    )
}
public val Res.drawable.games: DrawableResource by lazy {
      DrawableResource("drawable:games",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/games.png", -1, -1),
        ),
    )
}
/**
 * This path ends in .xml, so painterResource parses the file as a vector drawable instead of
 * decoding it as a bitmap. The DrawableResource type is the same for both kinds, and only the
 * extension drives that choice.
 */
public val Res.drawable.google: DrawableResource by lazy {
      DrawableResource("drawable:google",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/google.xml", -1, -1),
        ),
    )
}
public val Res.drawable.hardware5: DrawableResource by lazy {
      DrawableResource("drawable:hardware5",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/hardware5.png", -1, -1),
        ),
    )
}
public val Res.drawable.heart_ioc2: DrawableResource by lazy {
      DrawableResource("drawable:heart_ioc2",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/heart_ioc2.png", -1, -1),
        ),
    )
}
public val Res.drawable.heart_ioc3: DrawableResource by lazy {
      DrawableResource("drawable:heart_ioc3",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/heart_ioc3.png", -1, -1),
        ),
    )
}
public val Res.drawable.home_banner: DrawableResource by lazy {
      DrawableResource("drawable:home_banner",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/home_banner.png", -1, -1),
        ),
    )
}
/**
 * home_item_selected and home_unselected are both vector XML files, registered as two independent
 * resources. Nothing in this file links them to each other as states.
 */
public val Res.drawable.home_item_selected: DrawableResource by lazy {
      DrawableResource("drawable:home_item_selected",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/home_item_selected.xml", -1, -1),
        ),
    )
}
public val Res.drawable.home_unselected: DrawableResource by lazy {
      DrawableResource("drawable:home_unselected",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/home_unselected.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_add: DrawableResource by lazy {
      DrawableResource("drawable:ic_add",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_add.xml", -1, -1),
        ),
    )
}
/**
 * ic_add, ic_add_btn, ic_add_fav and ic_add_ioc share a stem but are four separate entries.
 * ic_add_fav points to a PNG while the other three point to XML, so they go through different
 * decoding paths in the library.
 */
public val Res.drawable.ic_add_btn: DrawableResource by lazy {
      DrawableResource("drawable:ic_add_btn",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_add_btn.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_add_fav: DrawableResource by lazy {
      DrawableResource("drawable:ic_add_fav",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_add_fav.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_add_ioc: DrawableResource by lazy {
      DrawableResource("drawable:ic_add_ioc",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_add_ioc.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_admin: DrawableResource by lazy {
      DrawableResource("drawable:ic_admin",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_admin.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_animal: DrawableResource by lazy {
      DrawableResource("drawable:ic_animal",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_animal.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_app_data: DrawableResource by lazy {
      DrawableResource("drawable:ic_app_data",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_app_data.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_arabic_flg: DrawableResource by lazy {
      DrawableResource("drawable:ic_arabic_flg",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_arabic_flg.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_arrow_down_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_down_new",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_arrow_down_new.xml", -1, -1),
        ),
    )
}
/**
 * The trailing _2 is part of the name everywhere it appears. In character order this entry comes
 * right after ic_arrow_down_new, because a string that is a prefix of another sorts first.
 */
public val Res.drawable.ic_arrow_down_new_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_down_new_2",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_arrow_down_new_2.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_arrow_next_summary: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_next_summary",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_arrow_next_summary.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_arrow_profile: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_profile",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_arrow_profile.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_ask_question: DrawableResource by lazy {
      DrawableResource("drawable:ic_ask_question",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_ask_question.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_available_slots: DrawableResource by lazy {
      DrawableResource("drawable:ic_available_slots",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_available_slots.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_back_btns: DrawableResource by lazy {
      DrawableResource("drawable:ic_back_btns",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_back_btns.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_back_profile_screen: DrawableResource by lazy {
      DrawableResource("drawable:ic_back_profile_screen",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_back_profile_screen.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_back_with_transparent_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_back_with_transparent_bg",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_back_with_transparent_bg.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_bag_send_gift: DrawableResource by lazy {
      DrawableResource("drawable:ic_bag_send_gift",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_bag_send_gift.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_banner2: DrawableResource by lazy {
      DrawableResource("drawable:ic_banner2",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_banner2.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_banner3: DrawableResource by lazy {
      DrawableResource("drawable:ic_banner3",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_banner3.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_banner4: DrawableResource by lazy {
      DrawableResource("drawable:ic_banner4",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_banner4.png", -1, -1),
        ),
    )
}
/**
 * ic_banner_5 has an underscore before its digit, while ic_banner2 to ic_banner4 do not. The key
 * follows the property name exactly, so looking up "ic_banner5" finds no entry. It sorts after
 * ic_banner4 because '_' (0x5F) is greater than '4' (0x34).
 */
public val Res.drawable.ic_banner_5: DrawableResource by lazy {
      DrawableResource("drawable:ic_banner_5",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_banner_5.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_batch1: DrawableResource by lazy {
      DrawableResource("drawable:ic_batch1",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_batch1.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_batch2: DrawableResource by lazy {
      DrawableResource("drawable:ic_batch2",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_batch2.png", -1, -1),
        ),
    )
}
/**
 * The four battle images (lose, result_happy, result_sad, win) are separate PNG entries. Their
 * order here follows the characters after "ic_battle_": 'l' < 'r' < 'w'.
 */
public val Res.drawable.ic_battle_lose: DrawableResource by lazy {
      DrawableResource("drawable:ic_battle_lose",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_battle_lose.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_battle_result_happy: DrawableResource by lazy {
      DrawableResource("drawable:ic_battle_result_happy",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_battle_result_happy.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_battle_result_sad: DrawableResource by lazy {
      DrawableResource("drawable:ic_battle_result_sad",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_battle_result_sad.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_battle_win: DrawableResource by lazy {
      DrawableResource("drawable:ic_battle_win",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_battle_win.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_become_an_agent: DrawableResource by lazy {
      DrawableResource("drawable:ic_become_an_agent",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_become_an_agent.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_bg_red_blue_timmer: DrawableResource by lazy {
      DrawableResource("drawable:ic_bg_red_blue_timmer",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_bg_red_blue_timmer.png", -1, -1),
        ),
    )
}
/**
 * ic_bg_shadow is an XML path among mostly PNG neighbours. The extension alone tells the library
 * to treat it as a vector, so swapping it for a PNG means changing this path string as well.
 */
public val Res.drawable.ic_bg_shadow: DrawableResource by lazy {
      DrawableResource("drawable:ic_bg_shadow",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_bg_shadow.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_bg_talks: DrawableResource by lazy {
      DrawableResource("drawable:ic_bg_talks",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_bg_talks.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_bg_yellow_orange: DrawableResource by lazy {
      DrawableResource("drawable:ic_bg_yellow_orange",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_bg_yellow_orange.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_black_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_black_arrow",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_black_arrow.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_black_heart: DrawableResource by lazy {
      DrawableResource("drawable:ic_black_heart",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_black_heart.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_blacklist_dummy: DrawableResource by lazy {
      DrawableResource("drawable:ic_blacklist_dummy",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_blacklist_dummy.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_block_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_block_new",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_block_new.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_blue: DrawableResource by lazy {
      DrawableResource("drawable:ic_blue",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_blue.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_blue_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_blue_bg",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_blue_bg.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_blue_circle: DrawableResource by lazy {
      DrawableResource("drawable:ic_blue_circle",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_blue_circle.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_blue_red_bar_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_blue_red_bar_bg",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_blue_red_bar_bg.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_booking_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_booking_bg",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_booking_bg.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_booking_selected: DrawableResource by lazy {
      DrawableResource("drawable:ic_booking_selected",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_booking_selected.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_booking_unselected: DrawableResource by lazy {
      DrawableResource("drawable:ic_booking_unselected",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_booking_unselected.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_bottom_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_bottom_bg",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_bottom_bg.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_bottom_nav_menu: DrawableResource by lazy {
      DrawableResource("drawable:ic_bottom_nav_menu",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_bottom_nav_menu.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_bronze_frame: DrawableResource by lazy {
      DrawableResource("drawable:ic_bronze_frame",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_bronze_frame.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_c_1: DrawableResource by lazy {
      DrawableResource("drawable:ic_c_1",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_c_1.png", -1, -1),
        ),
    )
}
/**
 * ic_c_10 comes right after ic_c_1 and before ic_c_2 because the ordering is by character, not by
 * number. When "ic_c_10" is compared with "ic_c_2", the first difference is '1' against '2'.
 */
public val Res.drawable.ic_c_10: DrawableResource by lazy {
      DrawableResource("drawable:ic_c_10",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_c_10.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_c_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_c_2",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_c_2.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_c_4: DrawableResource by lazy {
      DrawableResource("drawable:ic_c_4",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_c_4.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_c_5: DrawableResource by lazy {
      DrawableResource("drawable:ic_c_5",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_c_5.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_c_6: DrawableResource by lazy {
      DrawableResource("drawable:ic_c_6",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_c_6.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_c_7: DrawableResource by lazy {
      DrawableResource("drawable:ic_c_7",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_c_7.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_c_8: DrawableResource by lazy {
      DrawableResource("drawable:ic_c_8",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_c_8.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_c_9: DrawableResource by lazy {
      DrawableResource("drawable:ic_c_9",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_c_9.png", -1, -1),
        ),
    )
}
/**
 * ic_calender is used exactly as spelled. Its id "drawable:ic_calender", its file ic_calender.xml
 * and its map key "ic_calender" must all carry the same spelling for the entry to resolve.
 */
public val Res.drawable.ic_calender: DrawableResource by lazy {
      DrawableResource("drawable:ic_calender",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_calender.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_camera: DrawableResource by lazy {
      DrawableResource("drawable:ic_camera",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_camera.xml", -1, -1),
        ),
    )
}
/**
 * ic_camera and ic_camera_img are both vector XML files with separate ids. Each keeps its own
 * cached instance once read.
 */
public val Res.drawable.ic_camera_img: DrawableResource by lazy {
      DrawableResource("drawable:ic_camera_img",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_camera_img.xml", -1, -1),
        ),
    )
}
public val Res.drawable.ic_cancel_ongoing: DrawableResource by lazy {
      DrawableResource("drawable:ic_cancel_ongoing",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_cancel_ongoing.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_card_payment: DrawableResource by lazy {
      DrawableResource("drawable:ic_card_payment",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_card_payment.png", -1, -1),
        ),
    )
}
public val Res.drawable.ic_cb_1: DrawableResource by lazy {
      DrawableResource("drawable:ic_cb_1",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_cb_1.png", -1, -1),
        ),
    )
}
/**
 * ic_cb_10 follows ic_cb_1 for the same character-order reason as ic_c_10. It is the last property
 * declared, which makes 100 in all, one for each put in the collector.
 */
public val Res.drawable.ic_cb_10: DrawableResource by lazy {
      DrawableResource("drawable:ic_cb_10",
        setOf(
            ResourceItem(
            setOf(),
            "${MD}drawable/ic_cb_10.png", -1, -1),
        ),
    )
}

@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // This first put forces family_badge_top3's lazy block. Each put below does the same for its own
  // property, in the order written.
  map.put("family_badge_top3", Res.drawable.family_badge_top3)
  map.put("family_banner_top1", Res.drawable.family_banner_top1)
  map.put("family_banner_top2", Res.drawable.family_banner_top2)
  map.put("family_banner_top3", Res.drawable.family_banner_top3)
  map.put("family_detail_bg", Res.drawable.family_detail_bg)
  map.put("family_detail_medal", Res.drawable.family_detail_medal)
  map.put("family_detail_top_medal", Res.drawable.family_detail_top_medal)
  map.put("family_frame_top1", Res.drawable.family_frame_top1)
  map.put("family_frame_top2", Res.drawable.family_frame_top2)
  map.put("family_frame_top3", Res.drawable.family_frame_top3)
  map.put("family_top1_element", Res.drawable.family_top1_element)
  map.put("family_top1_text", Res.drawable.family_top1_text)
  map.put("family_top2_element", Res.drawable.family_top2_element)
  map.put("family_top2_text", Res.drawable.family_top2_text)
  map.put("family_top3_element", Res.drawable.family_top3_element)
  map.put("family_top3_text", Res.drawable.family_top3_text)
  // The key "frame1" maps to the resource whose path ends in drawable/frame1.png. A typo in this
  // string would leave the property working but make it unreachable through the map.
  map.put("frame1", Res.drawable.frame1)
  map.put("frame2", Res.drawable.frame2)
  map.put("frames_ic", Res.drawable.frames_ic)
  map.put("g_pay", Res.drawable.g_pay)
  map.put("game1", Res.drawable.game1)
  map.put("game2", Res.drawable.game2)
  map.put("game3", Res.drawable.game3)
  map.put("game4", Res.drawable.game4)
  map.put("game5", Res.drawable.game5)
  map.put("game6", Res.drawable.game6)
  map.put("game7", Res.drawable.game7)
  map.put("game8", Res.drawable.game8)
  map.put("game_frame", Res.drawable.game_frame)
  map.put("games", Res.drawable.games)
  // The map's value type is DrawableResource for vectors and bitmaps alike. "google" maps to an
  // XML vector entry, and the caller can tell the kinds apart only by the path inside the
  // resource.
  map.put("google", Res.drawable.google)
  map.put("hardware5", Res.drawable.hardware5)
  map.put("heart_ioc2", Res.drawable.heart_ioc2)
  map.put("heart_ioc3", Res.drawable.heart_ioc3)
  map.put("home_banner", Res.drawable.home_banner)
  map.put("home_item_selected", Res.drawable.home_item_selected)
  map.put("home_unselected", Res.drawable.home_unselected)
  map.put("ic_add", Res.drawable.ic_add)
  map.put("ic_add_btn", Res.drawable.ic_add_btn)
  map.put("ic_add_fav", Res.drawable.ic_add_fav)
  map.put("ic_add_ioc", Res.drawable.ic_add_ioc)
  map.put("ic_admin", Res.drawable.ic_admin)
  map.put("ic_animal", Res.drawable.ic_animal)
  map.put("ic_app_data", Res.drawable.ic_app_data)
  map.put("ic_arabic_flg", Res.drawable.ic_arabic_flg)
  map.put("ic_arrow_down_new", Res.drawable.ic_arrow_down_new)
  map.put("ic_arrow_down_new_2", Res.drawable.ic_arrow_down_new_2)
  map.put("ic_arrow_next_summary", Res.drawable.ic_arrow_next_summary)
  map.put("ic_arrow_profile", Res.drawable.ic_arrow_profile)
  map.put("ic_ask_question", Res.drawable.ic_ask_question)
  map.put("ic_available_slots", Res.drawable.ic_available_slots)
  map.put("ic_back_btns", Res.drawable.ic_back_btns)
  map.put("ic_back_profile_screen", Res.drawable.ic_back_profile_screen)
  map.put("ic_back_with_transparent_bg", Res.drawable.ic_back_with_transparent_bg)
  map.put("ic_bag_send_gift", Res.drawable.ic_bag_send_gift)
  map.put("ic_banner2", Res.drawable.ic_banner2)
  map.put("ic_banner3", Res.drawable.ic_banner3)
  map.put("ic_banner4", Res.drawable.ic_banner4)
  // The key keeps the underscore of ic_banner_5, matching the property, the id and the file name.
  map.put("ic_banner_5", Res.drawable.ic_banner_5)
  map.put("ic_batch1", Res.drawable.ic_batch1)
  map.put("ic_batch2", Res.drawable.ic_batch2)
  map.put("ic_battle_lose", Res.drawable.ic_battle_lose)
  map.put("ic_battle_result_happy", Res.drawable.ic_battle_result_happy)
  map.put("ic_battle_result_sad", Res.drawable.ic_battle_result_sad)
  map.put("ic_battle_win", Res.drawable.ic_battle_win)
  map.put("ic_become_an_agent", Res.drawable.ic_become_an_agent)
  map.put("ic_bg_red_blue_timmer", Res.drawable.ic_bg_red_blue_timmer)
  map.put("ic_bg_shadow", Res.drawable.ic_bg_shadow)
  map.put("ic_bg_talks", Res.drawable.ic_bg_talks)
  map.put("ic_bg_yellow_orange", Res.drawable.ic_bg_yellow_orange)
  map.put("ic_black_arrow", Res.drawable.ic_black_arrow)
  map.put("ic_black_heart", Res.drawable.ic_black_heart)
  map.put("ic_blacklist_dummy", Res.drawable.ic_blacklist_dummy)
  map.put("ic_block_new", Res.drawable.ic_block_new)
  map.put("ic_blue", Res.drawable.ic_blue)
  map.put("ic_blue_bg", Res.drawable.ic_blue_bg)
  map.put("ic_blue_circle", Res.drawable.ic_blue_circle)
  map.put("ic_blue_red_bar_bg", Res.drawable.ic_blue_red_bar_bg)
  map.put("ic_booking_bg", Res.drawable.ic_booking_bg)
  map.put("ic_booking_selected", Res.drawable.ic_booking_selected)
  map.put("ic_booking_unselected", Res.drawable.ic_booking_unselected)
  map.put("ic_bottom_bg", Res.drawable.ic_bottom_bg)
  map.put("ic_bottom_nav_menu", Res.drawable.ic_bottom_nav_menu)
  map.put("ic_bronze_frame", Res.drawable.ic_bronze_frame)
  map.put("ic_c_1", Res.drawable.ic_c_1)
  // ic_c_10 is put before ic_c_2, following the declaration order. Whether that order survives
  // depends on the map the caller passes in.
  map.put("ic_c_10", Res.drawable.ic_c_10)
  map.put("ic_c_2", Res.drawable.ic_c_2)
  map.put("ic_c_4", Res.drawable.ic_c_4)
  map.put("ic_c_5", Res.drawable.ic_c_5)
  map.put("ic_c_6", Res.drawable.ic_c_6)
  map.put("ic_c_7", Res.drawable.ic_c_7)
  map.put("ic_c_8", Res.drawable.ic_c_8)
  map.put("ic_c_9", Res.drawable.ic_c_9)
  map.put("ic_calender", Res.drawable.ic_calender)
  map.put("ic_camera", Res.drawable.ic_camera)
  map.put("ic_camera_img", Res.drawable.ic_camera_img)
  map.put("ic_cancel_ongoing", Res.drawable.ic_cancel_ongoing)
  map.put("ic_card_payment", Res.drawable.ic_card_payment)
  map.put("ic_cb_1", Res.drawable.ic_cb_1)
  // This is the last entry. If none of these 100 keys were present before the call, the map now
  // holds exactly 100 more entries than it did. Any key that was already present is overwritten,
  // not added a second time.
  map.put("ic_cb_10", Res.drawable.ic_cb_10)
}
