/*
 * Renders the city text field as the anchor of a Material 3 exposed dropdown, with matching cities
 * listed beneath it. Typing goes to onCityNameChange and clearing calls onDismissRequest. Choosing
 * a city calls onCitySelect, and dismissing the menu reports false through onExpandChange. The
 * function must be called inside an ExposedDropdownMenuBox, whose scope provides menuAnchor and
 * exposedDropdownSize.
 */
package app.profile.ui

import app.profile.validation.FieldStatus
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.dorrino.b2b.components.profileRevamp.model.AddressScreenState
import com.dorrino.b2b.components.profileRevamp.model.City

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.CityDropdownBox(
    addressState: AddressScreenState,
    onCityNameChange: (String) -> Unit,
    onDismissRequest: () -> Unit,
    onExpandChange: (Boolean) -> Unit,
    onCitySelect: (City) -> Unit
) {
    // menuAnchor links this field to the menu, so the menu is placed against it.
    AddressInputField(
        modifier = Modifier.menuAnchor().fillMaxWidth(),
        cityField = addressState.cityNameTextField,
        onCityValueChange = onCityNameChange,
        onClearCity = onDismissRequest,
        citySelected = addressState.isCitySelected()
    )
    // exposedDropdownSize(true) matches the menu width to the anchor field, and heightIn caps how
    // tall a long city list can grow.
    val menuModifier = Modifier
        .fillMaxWidth()
        .heightIn(max = dimensionResource(2131166634))
        .background(colorResource(2131100873))
        .exposedDropdownSize(true)
    // The suggestion list is only shown while the user is typing a city name
    val expanded = addressState.isCityDropdownExpanded &&
        addressState.cityTextInputState == FieldStatus.TYPING
    // Keyed on onExpandChange, so the dismiss lambda is not rebuilt on every recomposition.
    val onMenuDismiss = remember(onExpandChange) { { onExpandChange(false) } }
    // If isCityDropdownExpanded is true but cityTextInputState holds any FieldStatus other than
    // TYPING, the menu stays closed.
    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = onMenuDismiss,
        modifier = menuModifier
    ) {
        CityDropdownItems(
            addressState = addressState,
            onCityClick = onCitySelect
        )
    }
}
