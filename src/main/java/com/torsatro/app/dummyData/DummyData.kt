/*
 * Builds fixed, in-memory collections of model objects from literal strings and generated drawable
 * resources, with no input, I/O or shared state. Every function builds a new collection on each
 * call, so a caller that changes a returned ArrayList does not affect what later calls return. The
 * functions declared with a List return type hand back a read-only view. Some functions fill their
 * list in a loop and use the loop index as the first argument, while others write out each entry
 * by hand. Entry order is insertion order, and two top-level string constants hold long literal
 * texts.
 */
package com.torsatro.app.dummyData

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.dumm_headwear_2
import torsatro.composeapp.generated.resources.dumm_headwear_3
import torsatro.composeapp.generated.resources.dumm_headwear_4
import torsatro.composeapp.generated.resources.empty_place_holder
import torsatro.composeapp.generated.resources.hardware5
import torsatro.composeapp.generated.resources.ic_banner2
import torsatro.composeapp.generated.resources.ic_banner3
import torsatro.composeapp.generated.resources.ic_booking_bg
import torsatro.composeapp.generated.resources.ic_dragon
import torsatro.composeapp.generated.resources.ic_frame2
import torsatro.composeapp.generated.resources.ic_frame3
import torsatro.composeapp.generated.resources.ic_frame4
import torsatro.composeapp.generated.resources.ic_level1
import torsatro.composeapp.generated.resources.ic_level2
import torsatro.composeapp.generated.resources.ic_level3
import torsatro.composeapp.generated.resources.ic_rectangle_bg
import torsatro.composeapp.generated.resources.ic_sound
import torsatro.composeapp.generated.resources.ic_sound_h
import torsatro.composeapp.generated.resources.ic_uploads
import torsatro.composeapp.generated.resources.love1
import torsatro.composeapp.generated.resources.love_2
import torsatro.composeapp.generated.resources.love_3
import torsatro.composeapp.generated.resources.love_4
import torsatro.composeapp.generated.resources.love_6
import torsatro.composeapp.generated.resources.love_slot
import torsatro.composeapp.generated.resources.m1
import torsatro.composeapp.generated.resources.m2
import torsatro.composeapp.generated.resources.m3
import torsatro.composeapp.generated.resources.m4
import torsatro.composeapp.generated.resources.m5
import torsatro.composeapp.generated.resources.m6
import torsatro.composeapp.generated.resources.s1
import torsatro.composeapp.generated.resources.s2
import torsatro.composeapp.generated.resources.s3
import torsatro.composeapp.generated.resources.s4
import torsatro.composeapp.generated.resources.s5
import torsatro.composeapp.generated.resources.s6
import torsatro.composeapp.generated.resources.vip7
import torsatro.composeapp.generated.resources.vip8
import torsatro.composeapp.generated.resources.vip9
import torsatro.composeapp.generated.resources.vip10
import torsatro.composeapp.generated.resources.vip11
import torsatro.composeapp.generated.resources.vip12
import torsatro.composeapp.generated.resources.vip13
import torsatro.composeapp.generated.resources.vip14
import torsatro.composeapp.generated.resources.vip15
import torsatro.composeapp.generated.resources.vip16
import torsatro.composeapp.generated.resources.vip17
import torsatro.composeapp.generated.resources.vip18
import torsatro.composeapp.generated.resources.vip19
import torsatro.composeapp.generated.resources.vip20
import torsatro.composeapp.generated.resources.vip21
import torsatro.composeapp.generated.resources.vip22
import torsatro.composeapp.generated.resources.vip23

/**
 * Returns six entries that all use the same empty_place_holder drawable, so they differ only by
 * label. A new mutable ArrayList is created on every call.
 */
fun getServicesList(): ArrayList<HomeServices> {

    val list = ArrayList<HomeServices>()
    // Consumers that iterate see insertion order, so "Ride" is at index 0 and "Pharmacy" is at
    // index 5.
    list.add(HomeServices("Ride", Res.drawable.empty_place_holder))
    list.add(HomeServices("Hotel", Res.drawable.empty_place_holder))
    list.add(HomeServices("Flight", Res.drawable.empty_place_holder))
    list.add(HomeServices("Food", Res.drawable.empty_place_holder))
    list.add(HomeServices("Groceries", Res.drawable.empty_place_holder))
    list.add(HomeServices("Pharmacy", Res.drawable.empty_place_holder))

    return list
}

/**
 * All three entries share one label. The second and third also share love_4, so they have
 * identical arguments and cannot be told apart by their contents.
 */
fun getHotelList(): ArrayList<HomeServices> {
    val list = ArrayList<HomeServices>()
    list.add(HomeServices("Hotel beach", Res.drawable.love1))
    list.add(HomeServices("Hotel beach", Res.drawable.love_4))
    list.add(HomeServices("Hotel beach", Res.drawable.love_4))
    return list
}

/**
 * Both entries take identical arguments. The list always has size 2 and holds no distinct values.
 */
fun getGrab(): ArrayList<HomeServices> {
    val list = ArrayList<HomeServices>()
    list.add(HomeServices("ABC Supermarket", Res.drawable.empty_place_holder))
    list.add(HomeServices("ABC Supermarket", Res.drawable.empty_place_holder))
    return list
}

/**
 * The two entries differ only in their label, and both use the same drawable.
 */
fun getNearBy(): ArrayList<HomeServices> {
    val list = ArrayList<HomeServices>()
    list.add(HomeServices("Chick Resto", Res.drawable.empty_place_holder))
    list.add(HomeServices("Beach Resto", Res.drawable.empty_place_holder))
    return list
}

/**
 * Five entries with identical arguments, so every index from 0 to 4 yields the same label and
 * drawable.
 */
fun getFavFood(): ArrayList<HomeServices> {
    val list = ArrayList<HomeServices>()
    list.add(HomeServices("Seafood & chinesefood lestar", Res.drawable.empty_place_holder))
    list.add(HomeServices("Seafood & chinesefood lestar", Res.drawable.empty_place_holder))
    list.add(HomeServices("Seafood & chinesefood lestar", Res.drawable.empty_place_holder))
    list.add(HomeServices("Seafood & chinesefood lestar", Res.drawable.empty_place_holder))
    list.add(HomeServices("Seafood & chinesefood lestar", Res.drawable.empty_place_holder))
    return list
}

/**
 * Builds five CartItem values with named arguments. Because quantity is passed as a String, a
 * caller needs to parse it before doing arithmetic. For example, "1", "2", "3", "1" and "3" parse
 * and sum to 9. The entries at index 2 and index 4 take identical arguments.
 */
fun getAllCartItems(): ArrayList<CartItem> {
    val list = ArrayList<CartItem>()
    list.add(
        CartItem(
            name = "Seafood & chinesefood lestar",
            image = Res.drawable.empty_place_holder,
            quantity = "1",
        )
    )
    list.add(
        CartItem(
            name = "ABC Supermarket",
            image = Res.drawable.empty_place_holder,
            quantity = "2",
        )
    )
    list.add(
        CartItem(
            name = "ABC Medicals",
            image = Res.drawable.empty_place_holder,
            quantity = "3",
        )
    )
    list.add(
        CartItem(
            name = "Korean Strawberry Milk",
            image = Res.drawable.empty_place_holder,
            quantity = "1",
        )
    )
    list.add(
        CartItem(
            name = "ABC Medicals",
            image = Res.drawable.empty_place_holder,
            quantity = "3",
        )
    )
    return list
}

/**
 * Two entries with identical arguments, giving a list of size 2.
 */
fun getPharma(): ArrayList<HomeServices> {
    val list = ArrayList<HomeServices>()
    list.add(HomeServices("ABC Medicals", Res.drawable.empty_place_holder))
    list.add(HomeServices("ABC Medicals", Res.drawable.empty_place_holder))
    return list
}


/**
 * Both entries share a label and differ only by drawable: ic_banner2 at index 0 and ic_banner3 at
 * index 1.
 */
fun getHomeBanners(): ArrayList<HomeServices> {
    val list = ArrayList<HomeServices>()
    list.add(HomeServices("Hotel beach", Res.drawable.ic_banner2))
    list.add(HomeServices("Hotel beach", Res.drawable.ic_banner3))
    return list
}

/**
 * The expression body calls listOf on every invocation, which returns a new read-only list of four
 * entries. The ids are the strings "1" to "4" in order, and the last three drawables are ic_frame2
 * to ic_frame4.
 */
fun getQuizCategories(): List<QuizCategoryModel> = listOf(
    QuizCategoryModel(
        id = "1",
        name = "Voice Star Challenge",
        image = Res.drawable.ic_booking_bg
    ),
    QuizCategoryModel(
        id = "2",
        name = "Gift King",
        image = Res.drawable.ic_frame2
    ),
    QuizCategoryModel(
        id = "3",
        name = "PK Arena",
        image = Res.drawable.ic_frame3
    ),
    QuizCategoryModel(
        id = "4",
        name = "Militia DKM",
        image = Res.drawable.ic_frame4
    )

)

/**
 * Uses the same ids and the same four drawables, in the same order, as getQuizCategories, and only
 * the names differ, written in Arabic script. Because of this, a caller can match entries across
 * the two lists by index or by id.
 */
fun getQuizCategories1(): List<QuizCategoryModel> = listOf(
    QuizCategoryModel(
        id = "1",
        name = "غرفة الألعاب",
        image = Res.drawable.ic_booking_bg
    ),
    QuizCategoryModel(
        id = "2",
        name = "محادثات الحب",
        image = Res.drawable.ic_frame2
    ),
    QuizCategoryModel(
        id = "3",
        name = "أولاد بلايستيشن",
        image = Res.drawable.ic_frame3
    ),
    QuizCategoryModel(
        id = "4",
        name = "ميليشيا DKM",
        image = Res.drawable.ic_frame4
    )

)

/**
 * Reuses QuizCategoryModel with numeric strings in both id and name. The ids rise from "2000" to
 * "15000" and the names from "50" to "650". All five ids are unique, so a lookup by id finds at
 * most one entry. The last two entries share ic_frame4.
 */
fun getALlWallets(): List<QuizCategoryModel> = listOf(
    QuizCategoryModel(
        id = "2000",
        name = "50",
        image = Res.drawable.ic_booking_bg
    ),
    QuizCategoryModel(
        id = "3000",
        name = "100",
        image = Res.drawable.ic_frame2
    ),
    QuizCategoryModel(
        id = "5000",
        name = "140",
        image = Res.drawable.ic_frame3
    ),
    QuizCategoryModel(
        id = "10000",
        name = "350",
        image = Res.drawable.ic_frame4
    ),
    QuizCategoryModel(
        id = "15000",
        name = "650",
        image = Res.drawable.ic_frame4
    )

)

/**
 * The capacity of 5 matches the five passes of the loop, so the backing array never has to grow.
 * Only the first argument varies between entries, taking the loop index as a String from "0" to
 * "4".
 */
fun getTrendingQuiz(): List<QuizCardModel> {
    val list = ArrayList<QuizCardModel>(5)
    // The range 0..4 includes both ends, so the loop runs five times. Writing 0 until 4 instead
    // would produce only four entries.
    for (i in 0..4) {
        list.add(
            QuizCardModel(
                i.toString(),
                "Logical Mastery Quiz",
                Res.drawable.ic_rectangle_bg,
                "Medium",
                10
            )
        )
    }
    return list
}


/**
 * Has the same shape as getTrendingQuiz: five entries with ids "0" to "4". Compared with that
 * function, only the title, the difficulty string and the trailing integer 15 differ.
 */
fun getIntelligenceQuiz(): List<QuizCardModel> {
    val list = ArrayList<QuizCardModel>(5)
    for (i in 0..4) {
        list.add(
            QuizCardModel(
                i.toString(),
                "IQ Challenge Test",
                Res.drawable.ic_rectangle_bg,
                "Hard",
                15
            )
        )
    }
    return list
}

/**
 * Uses the same five-pass loop but with the love1 drawable and the integer 12. The ArrayList is
 * returned through a List type, so callers see only read operations unless they cast.
 */
fun getHonorData(): List<QuizCardModel> {
    val list = ArrayList<QuizCardModel>(5)
    for (i in 0..4) {
        list.add(
            QuizCardModel(
                i.toString(),
                "Science Advanced Quiz",
                Res.drawable.love1,
                "Easy",
                12
            )
        )
    }
    return list
}

/**
 * Returns nine Profiles. The first three have non-zero count strings and true as their last
 * argument. The remaining six use love_slot, "0" and false, and their labels count on from "No:
 * 4", so each label number equals the index plus 1.
 */
fun getProfilesImages(): List<Profiles> {
    return listOf(
        Profiles("John Doe", Res.drawable.love1, Res.drawable.love_2, "15.5K", true),
        Profiles("Linda", Res.drawable.love_4, Res.drawable.love_4, "12.5K", true),
        Profiles("Samson", Res.drawable.love_4, Res.drawable.love_6, "50", true),
        Profiles("No: 4", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 5", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 6", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 7", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 8", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 9", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
    )
}

/**
 * The capacity of 4 matches the inclusive range 0..3, which yields four entries with ids "0" to
 * "3".
 */
fun getfriendzList(): List<QuizCardModel> {
    val list = ArrayList<QuizCardModel>(4)
    for (i in 0..3) {
        list.add(
            QuizCardModel(
                i.toString(),
                "Daily Current Affairs",
                Res.drawable.ic_rectangle_bg,
                "Medium",
                10
            )
        )
    }
    return list
}

/**
 * Has the same nine-entry layout as getProfilesImages. The only difference is the first drawable
 * of the second and third entries, which is love_2 and love_3 here instead of love_4 and love_4.
 */
fun getProfiles(): List<Profiles> {
    return listOf(
        Profiles("John Doe", Res.drawable.love1, Res.drawable.love_2, "15.5K", true),
        Profiles("Linda", Res.drawable.love_2, Res.drawable.love_4, "12.5K", true),
        Profiles("Samson", Res.drawable.love_3, Res.drawable.love_6, "50", true),
        Profiles("No: 4", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 5", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 6", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 7", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 8", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 9", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
    )
}

/**
 * Returns nine entries that all take "0" and false. The labels run from "No: 1" to "No: 9", so
 * each label number equals the index plus 1.
 */
fun getRoom(): List<Profiles> {
    return listOf(
        Profiles("No: 1", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 2", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 3", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 4", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 5", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 6", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 7", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 8", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 9", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
    )
}

/**
 * Returns seventeen Vip entries with drawables vip7 to vip23 in ascending order. Only the first
 * two entries have "1" as their third argument, and every later entry has "0".
 */
fun getVip(): List<Vip> {
    return listOf(
        Vip(Res.drawable.vip7, "Honor seat", "1"),
        Vip(Res.drawable.vip8, "Mic wave", "1"),
        Vip(Res.drawable.vip9, "Upgrade banner", "0"),
        Vip(Res.drawable.vip10, "Gif avatar", "0"),
        Vip(Res.drawable.vip11, "Gif room cover", "0"),
        Vip(Res.drawable.vip12, "Gif room background", "0"),
        Vip(Res.drawable.vip13, "Profile card", "0"),
        Vip(Res.drawable.vip14, "Anti-kick room", "0"),
        Vip(Res.drawable.vip15, "Mic skin", "0"),
        Vip(Res.drawable.vip16, "Profile decoration", "0"),
        Vip(Res.drawable.vip17, "Hide visitor records", "0"),
        Vip(Res.drawable.vip18, "Kick anyone in my room", "0"),
        Vip(Res.drawable.vip19, "Colorful nickname", "0"),
        Vip(Res.drawable.vip20, "Mystery man", "0"),
        Vip(Res.drawable.vip21, "Voice changer", "0"),
        Vip(Res.drawable.vip22, "Exclusive gift banner", "0"),
        Vip(Res.drawable.vip23, "Customized profile card", "0")
    )
}

/**
 * Follows the same pattern as getRoom but stops at "No: 8". A consumer that sizes a layout from
 * this list therefore gets eight slots, not nine.
 */
fun getMicList(): List<Profiles> {
    return listOf(
        Profiles("No: 1", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 2", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 3", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 4", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 5", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 6", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 7", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
        Profiles("No: 8", Res.drawable.love_4, Res.drawable.love_slot, "0", false),
    )
}

/**
 * Returns two ChatModel pairs that share the same first string and differ only in the second.
 */
fun getChat(): List<ChatModel> {
    return listOf(
        ChatModel("Hello, How are you doing?", "I am fine, Thank you"),
        ChatModel("Hello, How are you doing?", "fine")
    )
}

/**
 * Mirrors getChat with Arabic-script strings. It has the same two-entry shape, so index 0 and
 * index 1 line up with getChat.
 */
fun getChatArabic(): List<ChatModel> {
    return listOf(
        ChatModel("مرحبًا، كيف حالك؟", "أنا بخير، شكرًا لك"),
        ChatModel("مرحبًا، كيف حالك؟", "بخير")
    )
}

/**
 * Two Annoucement values with identical text, giving a list of size 2.
 */
fun getAnnousment(): List<Annoucement> {
    return listOf(
        Annoucement("In vehicula non tortor vel cursus. Nullam enim risus, dignissim id erat eu, aliquam hendrerit sem."),
        Annoucement("In vehicula non tortor vel cursus. Nullam enim risus, dignissim id erat eu, aliquam hendrerit sem."),
    )
}

/**
 * Returns eight entries that share one name. The first three use ic_level1 to ic_level3 with "0"
 * as the third argument. From index 3 onward they use empty_place_holder, and the third argument
 * is "4" to "8", which equals the index plus 1.
 */
fun getPlayerWinning(): ArrayList<PlayerEarning> {
    val list = ArrayList<PlayerEarning>()
    list.add(PlayerEarning("John Doe", Res.drawable.ic_level1, "0"))
    list.add(PlayerEarning("John Doe", Res.drawable.ic_level2, "0"))
    list.add(PlayerEarning("John Doe", Res.drawable.ic_level3, "0"))
    list.add(PlayerEarning("John Doe", Res.drawable.empty_place_holder, "4"))
    list.add(PlayerEarning("John Doe", Res.drawable.empty_place_holder, "5"))
    list.add(PlayerEarning("John Doe", Res.drawable.empty_place_holder, "6"))
    list.add(PlayerEarning("John Doe", Res.drawable.empty_place_holder, "7"))
    list.add(PlayerEarning("John Doe", Res.drawable.empty_place_holder, "8"))
    return list
}


/**
 * A top-level const val, so it is a compile-time String constant and can be used in other constant
 * expressions and in annotation arguments.
 */
const val profileInfoText =
    "Duis nec interdum mauris, eget gravida dui. Pellentesque ornare erat nec posuere condimentum. Sed condimentum lacinia augue sed rhoncus. Vivamus vehicula urna consectetur ipsum hendrerit imperdiet. Nulla maximus convallis justo eget scelerisque. Proin ultrices mi vel ultricies ultrices. Ut sed tincidunt lorem."

/**
 * This literal is an exact prefix of profileInfoText, including the trailing space after the third
 * sentence, so profileInfoText.startsWith(ratingDummy) is true.
 */
const val ratingDummy =
    "Duis nec interdum mauris, eget gravida dui. Pellentesque ornare erat nec posuere condimentum. Sed condimentum lacinia augue sed rhoncus. "

/**
 * Returns four entries with ids "1" to "4", all with the same name and "1000". Only the drawable
 * varies, and index 3 uses hardware5 instead of a dumm_headwear resource.
 */
fun getHardwareMedals(): ArrayList<MedalSelections> {
    val list = ArrayList<MedalSelections>()
    list.add(
        MedalSelections("1",
            Res.drawable.dumm_headwear_2,
            "Headwear name",
            "1000")
    )

    list.add(
        MedalSelections("2",
            Res.drawable.dumm_headwear_3,
            "Headwear name",
            "1000")
    )

    list.add(
        MedalSelections("3",
            Res.drawable.dumm_headwear_4,
            "Headwear name",
            "1000")
    )

    list.add(
        MedalSelections("4",
            Res.drawable.hardware5,
            "Headwear name",
            "1000")
    )
    return list
}

/**
 * The ids here are the words "low" and "high" rather than numeric strings, so code that matches on
 * id must use those exact literals. Both entries take "1000".
 */
fun getSoundList(): ArrayList<MedalSelections> {
    val list = ArrayList<MedalSelections>()
    list.add(
        MedalSelections("low",
            Res.drawable.ic_sound,
            "Low-quality",
            "1000")
    )

    list.add(
        MedalSelections("high",
            Res.drawable.ic_sound_h,
            "High-quality",
            "1000")
    )
    return list
}

/**
 * At index 0 the fourth argument is "Upload" rather than a numeric string, so a caller that parses
 * that field as a number has to handle the first entry separately.
 */
fun getBackground(): ArrayList<MedalSelections> {
    val list = ArrayList<MedalSelections>()
    list.add(
        MedalSelections("1",
            Res.drawable.ic_uploads,
            "Upload Background",
            "Upload")
    )

    // Among the five ic_dragon entries, this one with id "2" is the only one named "Used". Ids "3"
    // to "6" are all named "Use".
    list.add(
        MedalSelections("2",
            Res.drawable.ic_dragon,
            "Used",
            "1000")
    )

    list.add(
        MedalSelections("3",
            Res.drawable.ic_dragon,
            "Use",
            "1000")
    )
    list.add(
        MedalSelections("4",
            Res.drawable.ic_dragon,
            "Use",
            "1000")
    )
    list.add(
        MedalSelections("5",
            Res.drawable.ic_dragon,
            "Use",
            "1000")
    )
    list.add(
        MedalSelections("6",
            Res.drawable.ic_dragon,
            "Use",
            "1000")
    )
    return list
}

/**
 * Returns six entries with ids "1" to "6" and drawables s1 to s6. The number inside each name does
 * not follow the id, because id "1" is "4 mics" and the numbers go 4, 6, 7, 8, 9, 10.
 */
fun getSeatsList(): ArrayList<MedalSelections> {
    val list = ArrayList<MedalSelections>()
    list.add(
        MedalSelections("1",
            Res.drawable.s1,
            "4 mics",
            "1000")
    )

    list.add(
        MedalSelections("2",
            Res.drawable.s2,
            "6 mics",
            "1000")
    )

    list.add(
        MedalSelections("3",
            Res.drawable.s3,
            "7 mics",
            "1000")
    )
    list.add(
        MedalSelections("4",
            Res.drawable.s4,
            "8 mics",
            "1000")
    )
    list.add(
        MedalSelections("5",
            Res.drawable.s5,
            "9 mics",
            "1000")
    )
    list.add(
        MedalSelections("6",
            Res.drawable.s6,
            "10 mics",
            "1000")
    )
    return list
}

/**
 * Returns six entries with ids "1" to "6", and each drawable from m1 to m6 matches its id. Every
 * entry takes "1000".
 */
fun getMicSkin(): ArrayList<MedalSelections> {
    val list = ArrayList<MedalSelections>()
    // The first name is "Default " with a trailing space, so an equality check against "Default"
    // without the space does not match.
    list.add(
        MedalSelections("1",
            Res.drawable.m1,
            "Default ",
            "1000")
    )

    list.add(
        MedalSelections("2",
            Res.drawable.m2,
            "Skin Name",
            "1000")
    )

    list.add(
        MedalSelections("3",
            Res.drawable.m3,
            "Skin Name",
            "1000")
    )
    list.add(
        MedalSelections("4",
            Res.drawable.m4,
            "Skin Name",
            "1000")
    )
    list.add(
        MedalSelections("5",
            Res.drawable.m5,
            "Skin Name",
            "1000")
    )
    list.add(
        MedalSelections("6",
            Res.drawable.m6,
            "Skin Name",
            "1000")
    )
    return list
}
