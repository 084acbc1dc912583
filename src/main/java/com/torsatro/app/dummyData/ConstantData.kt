/*
 * Builds fixed option lists for gender selection and finds an option by its id.
 */
package com.torsatro.app.dummyData

import com.torsatro.app.common.bottomSheets.SingleOptionModel

fun allGender(): List<SingleOptionModel> = arrayListOf(
    SingleOptionModel("male","Male"),
    SingleOptionModel("female","Female"),
    SingleOptionModel("others","Kids"),
    SingleOptionModel("designerwear","Designerwear")
)

/**
 * Returns null for null or blank ids, otherwise the first exact id match.
 */
fun String?.findCurrentGender(): SingleOptionModel? {
    if (isNullOrBlank()) return null
    return allGender().firstOrNull { it.id == this }
}

/**
 * The "others" id is shared with allGender, where findCurrentGender labels it Kids.
 */
fun allGenderRegister(): List<SingleOptionModel> = arrayListOf(
    SingleOptionModel("male","Male"),
    SingleOptionModel("female","Female"),
    SingleOptionModel("others","Prefer Not to say"),
)

/**
 * Depends on the designerwear option staying last in allGender.
 */
fun designerwearGender() = allGender().last()
