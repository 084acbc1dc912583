/*
 * Holds a fixed country table and maps text to one of its entries by dial code, by exact English
 * name, or by a looser match on name or code. Every lookup scans countries with firstOrNull, so
 * where two entries share a value, list order decides which one is returned. localizedCountryName
 * builds on countryFromNameOrCode to supply an Arabic name when the caller has none.
 * fullPhoneNumber passes a phone field's number and dial code to createFullNumber. defaultCountry
 * and defaultLocation both point at the Emirates and give callers a starting value when nothing
 * has been picked.
 */
package com.torsatro.app.common.extensionFunctions

import com.torsatro.app.extensionFunctions.createFullNumber
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.removePlus
import com.torsatro.app.shared.map.LocationPicked

/**
 * A separate instance from the Emirates entry in countries, built from the same five values. A
 * lookup such as countryFromNameOrCode("AE") returns the list entry, not this object. The two only
 * stay in step if both are edited together.
 */
val defaultCountry = CountryInfo(
    name = "United Arab Emirates",
    code = "AE",
    dialCode = "+971",
    flag = "🇦🇪",
    nameAr = "الإمارات العربية المتحدة",
)

/**
 * Entries are sorted by English name, and each lookup below takes the first match, so order
 * matters wherever values repeat. Canada and United States both use "+1", and Kazakhstan and
 * Russia both use "+7". Positional arguments follow the order name, code, dialCode, flag, nameAr,
 * the same order as the named arguments of defaultCountry. Inserting an entry with an existing
 * dial code ahead of the current one changes what countryFromDialCode returns for that code.
 */
val countries = listOf(
    // Afghanistan
    CountryInfo("Afghanistan", "AF", "+93", "🇦🇫", "أفغانستان"),

    // Albania
    CountryInfo("Albania", "AL", "+355", "🇦🇱", "ألبانيا"),

    // Algeria
    CountryInfo("Algeria", "DZ", "+213", "🇩🇿", "الجزائر"),

    // Andorra
    CountryInfo("Andorra", "AD", "+376", "🇦🇩", "أندورا"),

    // Angola
    CountryInfo("Angola", "AO", "+244", "🇦🇴", "أنغولا"),

    // Argentina
    CountryInfo("Argentina", "AR", "+54", "🇦🇷", "الأرجنتين"),

    // Armenia
    CountryInfo("Armenia", "AM", "+374", "🇦🇲", "أرمينيا"),

    // Australia
    CountryInfo("Australia", "AU", "+61", "🇦🇺", "أستراليا"),

    // Austria
    CountryInfo("Austria", "AT", "+43", "🇦🇹", "النمسا"),

    // Azerbaijan
    CountryInfo("Azerbaijan", "AZ", "+994", "🇦🇿", "أذربيجان"),

    // Bahrain
    CountryInfo("Bahrain", "BH", "+973", "🇧🇭", "البحرين"),

    // Bangladesh
    CountryInfo("Bangladesh", "BD", "+880", "🇧🇩", "بنغلاديش"),

    // Belarus
    CountryInfo("Belarus", "BY", "+375", "🇧🇾", "بيلاروسيا"),

    // Belgium
    CountryInfo("Belgium", "BE", "+32", "🇧🇪", "بلجيكا"),

    // Belize
    CountryInfo("Belize", "BZ", "+501", "🇧🇿", "بليز"),

    // Benin
    CountryInfo("Benin", "BJ", "+229", "🇧🇯", "بنين"),

    // Bhutan
    CountryInfo("Bhutan", "BT", "+975", "🇧🇹", "بوتان"),

    // Bolivia
    CountryInfo("Bolivia", "BO", "+591", "🇧🇴", "بوليفيا"),

    // Bosnia and Herzegovina
    CountryInfo("Bosnia and Herzegovina", "BA", "+387", "🇧🇦", "البوسنة والهرسك"),

    // Botswana
    CountryInfo("Botswana", "BW", "+267", "🇧🇼", "بوتسوانا"),

    // Brazil
    CountryInfo("Brazil", "BR", "+55", "🇧🇷", "البرازيل"),

    // Brunei
    CountryInfo("Brunei", "BN", "+673", "🇧🇳", "بروناي"),

    // Bulgaria
    CountryInfo("Bulgaria", "BG", "+359", "🇧🇬", "بلغاريا"),

    // Burkina Faso
    CountryInfo("Burkina Faso", "BF", "+226", "🇧🇫", "بوركينا فاسو"),

    // Burundi
    CountryInfo("Burundi", "BI", "+257", "🇧🇮", "بوروندي"),

    // Cambodia
    CountryInfo("Cambodia", "KH", "+855", "🇰🇭", "كمبوديا"),

    // Cameroon
    CountryInfo("Cameroon", "CM", "+237", "🇨🇲", "الكاميرون"),

    // Canada
    CountryInfo("Canada", "CA", "+1", "🇨🇦", "كندا"),

    // Chad
    CountryInfo("Chad", "TD", "+235", "🇹🇩", "تشاد"),

    // Chile
    CountryInfo("Chile", "CL", "+56", "🇨🇱", "تشيلي"),

    // China
    CountryInfo("China", "CN", "+86", "🇨🇳", "الصين"),

    // Colombia
    CountryInfo("Colombia", "CO", "+57", "🇨🇴", "كولومبيا"),

    // Comoros
    CountryInfo("Comoros", "KM", "+269", "🇰🇲", "جزر القمر"),

    // Congo - Brazzaville
    CountryInfo("Congo - Brazzaville", "CG", "+242", "🇨🇬", "الكونغو - برازافيل"),

    // Congo - Kinshasa
    CountryInfo("Congo - Kinshasa", "CD", "+243", "🇨🇩", "الكونغو - كينشاسا"),

    // Costa Rica
    CountryInfo("Costa Rica", "CR", "+506", "🇨🇷", "كوستاريكا"),

    // Croatia
    CountryInfo("Croatia", "HR", "+385", "🇭🇷", "كرواتيا"),

    // Cuba
    CountryInfo("Cuba", "CU", "+53", "🇨🇺", "كوبا"),

    // Cyprus
    CountryInfo("Cyprus", "CY", "+357", "🇨🇾", "قبرص"),

    // Czechia
    CountryInfo("Czechia", "CZ", "+420", "🇨🇿", "التشيك"),

    // Denmark
    CountryInfo("Denmark", "DK", "+45", "🇩🇰", "الدانمارك"),

    // Djibouti
    CountryInfo("Djibouti", "DJ", "+253", "🇩🇯", "جيبوتي"),

    // Ecuador
    CountryInfo("Ecuador", "EC", "+593", "🇪🇨", "الإكوادور"),

    // Egypt
    CountryInfo("Egypt", "EG", "+20", "🇪🇬", "مصر"),

    // El Salvador
    CountryInfo("El Salvador", "SV", "+503", "🇸🇻", "السلفادور"),

    // Estonia
    CountryInfo("Estonia", "EE", "+372", "🇪🇪", "إستونيا"),

    // Ethiopia
    CountryInfo("Ethiopia", "ET", "+251", "🇪🇹", "إثيوبيا"),

    // Fiji
    CountryInfo("Fiji", "FJ", "+679", "🇫🇯", "فيجي"),

    // Finland
    CountryInfo("Finland", "FI", "+358", "🇫🇮", "فنلندا"),

    // France
    CountryInfo("France", "FR", "+33", "🇫🇷", "فرنسا"),

    // Gabon
    CountryInfo("Gabon", "GA", "+241", "🇬🇦", "الغابون"),

    // Gambia
    CountryInfo("Gambia", "GM", "+220", "🇬🇲", "غامبيا"),

    // Georgia
    CountryInfo("Georgia", "GE", "+995", "🇬🇪", "جورجيا"),

    // Germany
    CountryInfo("Germany", "DE", "+49", "🇩🇪", "ألمانيا"),

    // Ghana
    CountryInfo("Ghana", "GH", "+233", "🇬🇭", "غانا"),

    // Greece
    CountryInfo("Greece", "GR", "+30", "🇬🇷", "اليونان"),

    // Guatemala
    CountryInfo("Guatemala", "GT", "+502", "🇬🇹", "غواتيمالا"),

    // Honduras
    CountryInfo("Honduras", "HN", "+504", "🇭🇳", "هندوراس"),

    // Hungary
    CountryInfo("Hungary", "HU", "+36", "🇭🇺", "المجر"),

    // Iceland
    CountryInfo("Iceland", "IS", "+354", "🇮🇸", "آيسلندا"),

    // India
    CountryInfo("India", "IN", "+91", "🇮🇳", "الهند"),

    // Indonesia
    CountryInfo("Indonesia", "ID", "+62", "🇮🇩", "إندونيسيا"),

    // Iran
    CountryInfo("Iran", "IR", "+98", "🇮🇷", "إيران"),

    // Iraq
    CountryInfo("Iraq", "IQ", "+964", "🇮🇶", "العراق"),

    // Ireland
    CountryInfo("Ireland", "IE", "+353", "🇮🇪", "أيرلندا"),

    // Israel
    CountryInfo("Israel", "IL", "+972", "🇮🇱", "إسرائيل"),

    // Italy
    CountryInfo("Italy", "IT", "+39", "🇮🇹", "إيطاليا"),

    // Japan
    CountryInfo("Japan", "JP", "+81", "🇯🇵", "اليابان"),

    // Jordan
    CountryInfo("Jordan", "JO", "+962", "🇯🇴", "الأردن"),

    // Kazakhstan
    CountryInfo("Kazakhstan", "KZ", "+7", "🇰🇿", "كازاخستان"),

    // Kenya
    CountryInfo("Kenya", "KE", "+254", "🇰🇪", "كينيا"),

    // Kuwait
    CountryInfo("Kuwait", "KW", "+965", "🇰🇼", "الكويت"),

    // Kyrgyzstan
    CountryInfo("Kyrgyzstan", "KG", "+996", "🇰🇬", "قيرغيزستان"),

    // Laos
    CountryInfo("Laos", "LA", "+856", "🇱🇦", "لاوس"),

    // Latvia
    CountryInfo("Latvia", "LV", "+371", "🇱🇻", "لاتفيا"),

    // Lebanon
    CountryInfo("Lebanon", "LB", "+961", "🇱🇧", "لبنان"),

    // Lesotho
    CountryInfo("Lesotho", "LS", "+266", "🇱🇸", "ليسوتو"),

    // Liberia
    CountryInfo("Liberia", "LR", "+231", "🇱🇷", "ليبيريا"),

    // Libya
    CountryInfo("Libya", "LY", "+218", "🇱🇾", "ليبيا"),

    // Lithuania
    CountryInfo("Lithuania", "LT", "+370", "🇱🇹", "ليتوانيا"),

    // Luxembourg
    CountryInfo("Luxembourg", "LU", "+352", "🇱🇺", "لوكسمبورغ"),

    // Madagascar
    CountryInfo("Madagascar", "MG", "+261", "🇲🇬", "مدغشقر"),

    // Malawi
    CountryInfo("Malawi", "MW", "+265", "🇲🇼", "مالاوي"),

    // Malaysia
    CountryInfo("Malaysia", "MY", "+60", "🇲🇾", "ماليزيا"),

    // Maldives
    CountryInfo("Maldives", "MV", "+960", "🇲🇻", "المالديف"),

    // Mali
    CountryInfo("Mali", "ML", "+223", "🇲🇱", "مالي"),

    // Malta
    CountryInfo("Malta", "MT", "+356", "🇲🇹", "مالطا"),

    // Mauritania
    CountryInfo("Mauritania", "MR", "+222", "🇲🇷", "موريتانيا"),

    // Mauritius
    CountryInfo("Mauritius", "MU", "+230", "🇲🇺", "موريشيوس"),

    // Mexico
    CountryInfo("Mexico", "MX", "+52", "🇲🇽", "المكسيك"),

    // Moldova
    CountryInfo("Moldova", "MD", "+373", "🇲🇩", "مولدوفا"),

    // Monaco
    CountryInfo("Monaco", "MC", "+377", "🇲🇨", "موناكو"),

    // Mongolia
    CountryInfo("Mongolia", "MN", "+976", "🇲🇳", "منغوليا"),

    // Montenegro
    CountryInfo("Montenegro", "ME", "+382", "🇲🇪", "الجبل الأسود"),

    // Morocco
    CountryInfo("Morocco", "MA", "+212", "🇲🇦", "المغرب"),

    // Mozambique
    CountryInfo("Mozambique", "MZ", "+258", "🇲🇿", "موزمبيق"),

    // Myanmar
    CountryInfo("Myanmar", "MM", "+95", "🇲🇲", "ميانمار"),

    // Namibia
    CountryInfo("Namibia", "NA", "+264", "🇳🇦", "ناميبيا"),

    // Nepal
    CountryInfo("Nepal", "NP", "+977", "🇳🇵", "نيبال"),

    // Netherlands
    CountryInfo("Netherlands", "NL", "+31", "🇳🇱", "هولندا"),

    // New Zealand
    CountryInfo("New Zealand", "NZ", "+64", "🇳🇿", "نيوزيلندا"),

    // Nicaragua
    CountryInfo("Nicaragua", "NI", "+505", "🇳🇮", "نيكاراغوا"),

    // Nigeria
    CountryInfo("Nigeria", "NG", "+234", "🇳🇬", "نيجيريا"),

    // North Korea
    CountryInfo("North Korea", "KP", "+850", "🇰🇵", "كوريا الشمالية"),

    // Norway
    CountryInfo("Norway", "NO", "+47", "🇳🇴", "النرويج"),

    // Oman
    CountryInfo("Oman", "OM", "+968", "🇴🇲", "عمان"),

    // Pakistan
    CountryInfo("Pakistan", "PK", "+92", "🇵🇰", "باكستان"),

    // Palestine
    CountryInfo("Palestine", "PS", "+970", "🇵🇸", "فلسطين"),

    // Panama
    CountryInfo("Panama", "PA", "+507", "🇵🇦", "بنما"),

    // Papua New Guinea
    CountryInfo("Papua New Guinea", "PG", "+675", "🇵🇬", "بابوا غينيا الجديدة"),

    // Paraguay
    CountryInfo("Paraguay", "PY", "+595", "🇵🇾", "باراغواي"),

    // Peru
    CountryInfo("Peru", "PE", "+51", "🇵🇪", "بيرو"),

    // Philippines
    CountryInfo("Philippines", "PH", "+63", "🇵🇭", "الفلبين"),

    // Poland
    CountryInfo("Poland", "PL", "+48", "🇵🇱", "بولندا"),

    // Portugal
    CountryInfo("Portugal", "PT", "+351", "🇵🇹", "البرتغال"),

    // Qatar
    CountryInfo("Qatar", "QA", "+974", "🇶🇦", "قطر"),

    // Romania
    CountryInfo("Romania", "RO", "+40", "🇷🇴", "رومانيا"),

    // Russia
    CountryInfo("Russia", "RU", "+7", "🇷🇺", "روسيا"),

    // Rwanda
    CountryInfo("Rwanda", "RW", "+250", "🇷🇼", "رواندا"),

    // Samoa
    CountryInfo("Samoa", "WS", "+685", "🇼🇸", "ساموا"),

    // San Marino
    CountryInfo("San Marino", "SM", "+378", "🇸🇲", "سان مارينو"),

    // São Tomé and Príncipe
    CountryInfo("São Tomé and Príncipe", "ST", "+239", "🇸🇹", "ساو تومي وبرينسيبي"),

    // Saudi Arabia
    CountryInfo("Saudi Arabia", "SA", "+966", "🇸🇦", "المملكة العربية السعودية"),

    // Senegal
    CountryInfo("Senegal", "SN", "+221", "🇸🇳", "السنغال"),

    // Serbia
    CountryInfo("Serbia", "RS", "+381", "🇷🇸", "صربيا"),

    // Seychelles
    CountryInfo("Seychelles", "SC", "+248", "🇸🇨", "سيشيل"),

    // Sierra Leone
    CountryInfo("Sierra Leone", "SL", "+232", "🇸🇱", "سيراليون"),

    // Singapore
    CountryInfo("Singapore", "SG", "+65", "🇸🇬", "سنغافورة"),

    // Slovakia
    CountryInfo("Slovakia", "SK", "+421", "🇸🇰", "سلوفاكيا"),

    // Slovenia
    CountryInfo("Slovenia", "SI", "+386", "🇸🇮", "سلوفينيا"),

    // Solomon Islands
    CountryInfo("Solomon Islands", "SB", "+677", "🇸🇧", "جزر سليمان"),

    // Somalia
    CountryInfo("Somalia", "SO", "+252", "🇸🇴", "الصومال"),

    // South Africa
    CountryInfo("South Africa", "ZA", "+27", "🇿🇦", "جنوب أفريقيا"),

    // South Korea
    CountryInfo("South Korea", "KR", "+82", "🇰🇷", "كوريا الجنوبية"),

    // South Sudan
    CountryInfo("South Sudan", "SS", "+211", "🇸🇸", "جنوب السودان"),

    // Spain
    CountryInfo("Spain", "ES", "+34", "🇪🇸", "إسبانيا"),

    // Sri Lanka
    CountryInfo("Sri Lanka", "LK", "+94", "🇱🇰", "سريلانكا"),

    // Sudan
    CountryInfo("Sudan", "SD", "+249", "🇸🇩", "السودان"),

    // Suriname
    CountryInfo("Suriname", "SR", "+597", "🇸🇷", "سورينام"),

    // Sweden
    CountryInfo("Sweden", "SE", "+46", "🇸🇪", "السويد"),

    // Switzerland
    CountryInfo("Switzerland", "CH", "+41", "🇨🇭", "سويسرا"),

    // Syria
    CountryInfo("Syria", "SY", "+963", "🇸🇾", "سوريا"),

    // Taiwan
    CountryInfo("Taiwan", "TW", "+886", "🇹🇼", "تايوان"),

    // Tajikistan
    CountryInfo("Tajikistan", "TJ", "+992", "🇹🇯", "طاجيكستان"),

    // Tanzania
    CountryInfo("Tanzania", "TZ", "+255", "🇹🇿", "تنزانيا"),

    // Thailand
    CountryInfo("Thailand", "TH", "+66", "🇹🇭", "تايلاند"),

    // Timor-Leste
    CountryInfo("Timor-Leste", "TL", "+670", "🇹🇱", "تيمور الشرقية"),

    // Togo
    CountryInfo("Togo", "TG", "+228", "🇹🇬", "توغو"),

    // Tonga
    CountryInfo("Tonga", "TO", "+676", "🇹🇴", "تونغا"),

    // Tunisia
    CountryInfo("Tunisia", "TN", "+216", "🇹🇳", "تونس"),

    // Turkey
    CountryInfo("Turkey", "TR", "+90", "🇹🇷", "تركيا"),

    // Turkmenistan
    CountryInfo("Turkmenistan", "TM", "+993", "🇹🇲", "تركمانستان"),

    // Tuvalu
    CountryInfo("Tuvalu", "TV", "+688", "🇹🇻", "توفالو"),

    // Uganda
    CountryInfo("Uganda", "UG", "+256", "🇺🇬", "أوغندا"),

    // Ukraine
    CountryInfo("Ukraine", "UA", "+380", "🇺🇦", "أوكرانيا"),

    // United Arab Emirates
    CountryInfo("United Arab Emirates", "AE", "+971", "🇦🇪", "الإمارات العربية المتحدة"),

    // United Kingdom
    CountryInfo("United Kingdom", "GB", "+44", "🇬🇧", "المملكة المتحدة"),

    // United States
    CountryInfo("United States", "US", "+1", "🇺🇸", "الولايات المتحدة"),

    // Uruguay
    CountryInfo("Uruguay", "UY", "+598", "🇺🇾", "أوروغواي"),

    // Uzbekistan
    CountryInfo("Uzbekistan", "UZ", "+998", "🇺🇿", "أوزبكستان"),

    // Vanuatu
    CountryInfo("Vanuatu", "VU", "+678", "🇻🇺", "فانواتو"),

    // Vatican City
    CountryInfo("Vatican City", "VA", "+379", "🇻🇦", "الفاتيكان"),

    // Venezuela
    CountryInfo("Venezuela", "VE", "+58", "🇻🇪", "فنزويلا"),

    // Vietnam
    CountryInfo("Vietnam", "VN", "+84", "🇻🇳", "فيتنام"),

    // Yemen
    CountryInfo("Yemen", "YE", "+967", "🇾🇪", "اليمن"),

    // Zambia
    CountryInfo("Zambia", "ZM", "+260", "🇿🇲", "زامبيا"),

    // Zimbabwe
    CountryInfo("Zimbabwe", "ZW", "+263", "🇿🇼", "زيمبابوي"),
)

/**
 * Coordinates are kept as strings, not numbers. Its locationCode matches defaultCountry.code, so
 * the default location and default country agree. The address is left empty.
 */
val defaultLocation = LocationPicked(
    lat = "25.153098",
    lng = "55.240217",
    address = "",
    locationCode = "AE",
    cityName = "Dubai"
)

/**
 * Returns the first entry whose dial code equals the receiver after both have passed through
 * removePlus, or null when none does. Because the first match in list order wins, "+1" resolves to
 * Canada and "+7" to Kazakhstan, never to United States or Russia.
 */
fun String.countryFromDialCode(): CountryInfo? {
    return countries.firstOrNull {
        // The entry's dial code and the input go through the same removePlus call, so they are
        // compared in one form, with or without a leading plus on either side. The receiver side,
        // handleNull().removePlus(), is evaluated again for each entry scanned, up to the full
        // length of the list.
        it.dialCode.removePlus() == handleNull().removePlus()
    }
}

/**
 * Matches exactly and case-sensitively against the English name only. "Egypt" returns the Egypt
 * entry, while "egypt", "EG" and "مصر" all return null, unlike with countryFromNameOrCode.
 */
fun String.countryFromName(): CountryInfo?{
    return countries.firstOrNull() { it.name == handleNull() }
}

/**
 * Accepts an English name, an Arabic name or a two-letter code, ignoring case, and then falls back
 * to a few Emirates aliases. The alias branch also reads from countries, so it returns the list
 * entry rather than defaultCountry.
 */
fun String.countryFromNameOrCode(): CountryInfo? {
    val value = handleNull()
    // Blank input returns null before the scan, so empty or whitespace-only text never reaches the
    // comparisons or the alias check.
    if (value.isBlank()) return null

    // Within each entry, the English name is tried first, then the Arabic name, then the code.
    // ignoreCase only matters for cased scripts, so Arabic input must match nameAr exactly. For
    // example, "de" matches Germany by code. "uae" matches no name or code, because the code is
    // "AE", so the when below returns the Emirates entry. Any text that contains the Arabic
    // Emirates word, such as a longer Arabic phrase, also ends there.
    return countries.firstOrNull { country ->
        country.name.equals(value, ignoreCase = true) ||
            country.nameAr.equals(value, ignoreCase = true) ||
            country.code.equals(value, ignoreCase = true)
    } ?: when {
        // Common aliases for the Emirates that don't match any list entry
        value.equals("UAE", ignoreCase = true) ||
            value.equals("United Arab Emirates", ignoreCase = true) ||
            value.contains("الإمارات") ->
            countries.firstOrNull { it.code == "AE" }
        else -> null
    }
}

/**
 * Returns a display name for the given language code. Only the exact string "ar" selects the
 * Arabic branch. Any other value, including "AR", "ar-AE" or an empty string, takes the English
 * branch.
 */
fun localizedCountryName(
    name: String?,
    arabicName: String? = null,
    language: String
): String {
    // Both inputs pass through handleNull here, so the branches below work on String rather than
    // String?.
    val english = name.handleNull()
    val arabic = arabicName.handleNull()
    // The two branches differ: only the Arabic branch falls back to a table lookup. The English
    // branch only swaps between the two supplied names.
    return if (language == "ar") {
        // The lambda runs only when arabic is blank, so an Arabic name supplied by the caller is
        // always returned as is, with no check against the table.
        arabic.ifBlank {
            // The English text is resolved by name or code. A code also works: name "FR" with no
            // Arabic name yields the France entry's Arabic name.
            val country = english.countryFromNameOrCode()
            // If the lookup finds no entry, or the entry's nameAr is blank, the English text is
            // returned unchanged. For example, name "France" with arabicName "" gives "فرنسا",
            // while name "Atlantis" gives "Atlantis".
            country?.nameAr.handleNull().ifBlank { english }
        }
    } else {
        // The English name is preferred, and the Arabic one is used only when the English is
        // blank. No lookup happens in this branch, so Arabic-only input stays Arabic. For example,
        // name "" with arabicName "مصر" and language "en" gives "مصر".
        english.ifBlank { arabic }
    }
}

/**
 * Combines the field's phoneNumber with the dialCode value held inside its dialCode property.
 * includePlus defaults to true and is passed straight through. Whether a plus or separator appears
 * in the result is decided entirely by createFullNumber, so formatting changes belong there, not
 * here.
 */
fun PhoneNumberFieldOption.fullPhoneNumber(includePlus: Boolean = true): String {
    return createFullNumber(
        phoneNumber = phoneNumber,
        dialCode = dialCode.dialCode,
        includePlus = includePlus
    )
}
