/*
 * Type aliases add no new types, so any lambda of the same shape fits any of them. For example, a
 * NameChangeCallback can be passed where a PhoneChangeCallback is wanted.
 */
package emergencycontactcallbacks

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.CountryData

// The emergency-contact screens' callbacks, as the form and list composables call them.
typealias NameChangeCallback = (TextFieldValue) -> Unit
/**
 * Passes the chosen relationship as a plain String rather than a TextFieldValue, so it carries no
 * cursor or selection.
 */
typealias RelationshipSelectCallback = (String) -> Unit
typealias AgeChangeCallback = (TextFieldValue) -> Unit
typealias PhoneChangeCallback = (TextFieldValue) -> Unit
typealias EmailChangeCallback = (TextFieldValue) -> Unit
typealias ContactFormCallback = (TextFieldValue) -> Unit
typealias SaveContactCallback = () -> Unit
typealias BackPressCallback = () -> Unit
typealias CountrySearchCallback = (TextFieldValue) -> Unit
/**
 * Hands over the whole CountryData picked, not just its code.
 */
typealias CountrySelectCallback = (CountryData) -> Unit
typealias CountryCodeSheetCallback = () -> Unit
typealias CountrySheetDismissCallback = () -> Unit
typealias AddContactCallback = () -> Unit
/**
 * The Int is passed on unchanged; its meaning is set by whoever calls it.
 */
typealias ContactOptionsCallback = (Int) -> Unit
typealias ContactListCallback = () -> Unit
