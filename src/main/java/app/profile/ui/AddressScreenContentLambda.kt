/*
 * Wraps an address-screen state and eight event callbacks in one object whose composable invoke()
 * draws AddressScreen with them. The screen can then be held or passed as a single value and drawn
 * later from inside a composition.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import com.dorrino.b2b.components.profileRevamp.model.AddressScreenState
import com.dorrino.b2b.components.profileRevamp.model.City

class AddressScreenContentLambda(
    private val addressScreenState: AddressScreenState,
    private val onCityValueChange: Function1<String, Unit>,
    private val onCitySelected: Function1<City, Unit>,
    private val onClearCityText: Function0<Unit>,
    private val onFullAddressValueChange: Function1<String, Unit>,
    private val onSave: Function0<Unit>,
    private val onCancel: Function0<Unit>,
    private val onBackClick: Function0<Unit>,
    private val onCityDropDownExpandChange: Function1<Boolean, Unit>,
    private val changed: Int
) {
    @Composable
    operator fun invoke() {
        // Arguments go in constructor order: the state, then the handlers for city text edits,
        // city pick, clearing the city text, full-address edits, save, cancel, back and the
        // dropdown expand toggle.
        AddressScreen(
            this.addressScreenState,
            this.onCityValueChange,
            this.onCitySelected,
            this.onClearCityText,
            this.onFullAddressValueChange,
            this.onSave,
            this.onCancel,
            this.onBackClick,
            this.onCityDropDownExpandChange
        )
    }
}
