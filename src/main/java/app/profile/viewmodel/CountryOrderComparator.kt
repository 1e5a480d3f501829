/*
 * Orders countries by the rank stored for their uppercased two-letter ISO code. Codes missing from
 * the map, or null, get Int.MAX_VALUE and sort last.
 */
package app.profile.viewmodel

import com.dorrino.b2b.components.login.model.CountryData

class CountryOrderComparator<T>(
    private val rankMap: Map<String, Int>
) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val rankA = rankMap[(a as CountryData).iso.alpha2?.uppercase()] ?: Int.MAX_VALUE
        val rankB = rankMap[(b as CountryData).iso.alpha2?.uppercase()] ?: Int.MAX_VALUE
        return compareValues(rankA, rankB)
    }

}
