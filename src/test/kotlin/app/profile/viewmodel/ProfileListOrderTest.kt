/*
 * Sorts sample lists with CountryOrderComparator and CurrentDeviceFirstComparator and checks the
 * resulting order by name.
 */
package app.profile.viewmodel

import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.Iso
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceResponseModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** Profile lists: countries by the given priority (any case of code, unranked last, order kept); logged-in devices with this one first. */
class ProfileListOrderTest {
    /**
     * Only the first iso code varies; a null code gives the name "none".
     */
    private fun country(code: String?) = CountryData(code ?: "none", code ?: "none", "", emptyMap(), Iso(code, null, null), listOf(), "", "", listOf())

    @Test
    fun rankedCountriesComeFirstAndTheCurrentDeviceLeads() {
        val countries = listOf(country("fr"), country("us"), country(null), country("de"), country("in"))
        // The rank keys are upper-case yet "in" and "us" match them. Unranked "fr", null and "de"
        // follow in their input order.
        val sorted = countries.sortedWith(CountryOrderComparator<CountryData>(mapOf("IN" to 0, "US" to 1)))
        assertEquals(listOf("in", "us", "fr", "none", "de"), sorted.map { it.name })

        fun device(name: String, current: Boolean?) = LoggedInDeviceResponseModel(name, null, null, null, null, current)
        val devices = listOf(device("tablet", null), device("laptop", false), device("this phone", true))
        // The true device comes first; null and false keep their input order behind it.
        assertEquals(listOf("this phone", "tablet", "laptop"), devices.sortedWith(CurrentDeviceFirstComparator<Any>()).map { it.deviceName })
    }
}
