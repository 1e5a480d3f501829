/*
 * Holds one country's names, region, timezone map, phone codes, emoji and image, with phoneLength
 * defaulting to an empty list when omitted.
 */
package com.dorrino.b2b.components.login.model

data class CountryData(
    val displayName :String ,
    val name :String ,
    val region :String,
    val timezones : Map<String ,String>,
    val iso : Iso,
    val phone : List<String>,
    val emoji :String,
    val image :String,
    val phoneLength : List<Int> = emptyList()
)
