/*
 * Passes every argument unchanged to AddressInputField, giving the city field an entry point that
 * needs no exposed-dropdown scope.
 */
package app.profile.ui

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

@Composable
fun CityFieldContent(
    modifier: Modifier,
    cityField: String,
    onCityValueChange: (String) -> Unit,
    onClearCity: () -> Unit,
    citySelected: Boolean
) {
    AddressInputField(
        modifier = modifier,
        cityField = cityField,
        onCityValueChange = onCityValueChange,
        onClearCity = onClearCity,
        citySelected = citySelected
    )
}
