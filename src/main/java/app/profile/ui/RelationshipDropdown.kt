/*
 * Supplies the body of an exposed dropdown for choosing an emergency contact's relationship: a
 * text field anchored to a menu of the given names. The returned lambda uses the
 * ExposedDropdownMenuBoxScope receiver for menuAnchor, ExposedDropdownMenu and
 * exposedDropdownSize, so it must run inside that scope. Both the field and the menu read
 * expandedState, and it is written here only to close the menu.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.ui3.DropdownTextField
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactAddNewState

@OptIn(ExperimentalMaterial3Api::class)
fun relationshipDropdownContent(
    state: ProfileEmergencyContactAddNewState,
    expandedState: MutableState<Boolean>,
    relationships: List<String>,
    onRelationshipSelect: (String) -> Unit,
): @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
    DropdownTextField(
        Modifier.menuAnchor().fillMaxWidth(),
        stringResource(2132019524),
        TextFieldValue(state.relationship ?: ""),
        if (state.relationShipError.isNotBlank()) state.relationShipError else "",
        stringResource(2132019067),
        2131231544,
        true,
        expandedState.value,
    )
    ExposedDropdownMenu(
        expanded = expandedState.value,
        onDismissRequest = { expandedState.value = false },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = dimensionResource(2131166634))
            .background(colorResource(2131100873))
            .exposedDropdownSize(true),
    ) {
        // Items follow the list's order, and duplicate strings give duplicate entries. A selection
        // reports the string first and then closes the menu, while a dismiss closes it without
        // reporting anything.
        for (relationship in relationships) {
            DropdownMenuItem(
                text = { Text(relationship) },
                onClick = {
                    onRelationshipSelect(relationship)
                    expandedState.value = false
                },
            )
        }
    }
}
