/*
 * Builds one dropdown row for each city in addressState.availableCities and passes the clicked
 * City to onCityClick.
 */
package app.profile.ui

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import com.dorrino.b2b.components.profileRevamp.model.AddressScreenState
import com.dorrino.b2b.components.profileRevamp.model.City

@Composable
fun CityDropdownItems(addressState: AddressScreenState, onCityClick: (City) -> Unit) {
    // Cities with a null name are skipped entirely and get no row.
    addressState.availableCities.forEach { city ->
        val cityName = city.name ?: return@forEach
        // A city that has a name but a null id is shown disabled, so it cannot be picked.
        DropdownMenuItem(
            text = { DropdownItemText(text = cityName) },
            onClick = { onCityClick(city) },
            enabled = city.id != null
        )
    }
}
