/*
 * Shows the country-code picker as a modal sheet whose state lives with the caller. The search
 * text, the country list and the selected code come in, and every edit, tap and dismiss goes back
 * out through the callbacks. The sheet shows countryData as given and does not match it against
 * the search text itself.
 */
package login.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.CountryData
import components.AppText

/**
 * The country-code picker: a search field (its text goes to onSearchChange, the clear icon calls
 * onClearSearch) over the list of countryData; a tap on a row passes that country to
 * onCountrySelected. The row whose ISO code is selectedAlpha2 is drawn bold. Dismissing the sheet
 * calls onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectCountryCodeBottomSheet(
    countryData: List<CountryData>,
    searchField: TextFieldValue,
    selectedAlpha2: String,
    onSearchChange: (TextFieldValue) -> Unit,
    onCountrySelected: (CountryData) -> Unit,
    onDismiss: () -> Unit,
    onClearSearch: () -> Unit
) {
    // A dismiss only reports to onDismiss; the sheet leaves when the caller stops composing it.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        OutlinedTextField(
            value = searchField,
            onValueChange = onSearchChange,
            modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(id = 2131166636)),
            singleLine = true,
            trailingIcon = {
                if (searchField.text.isNotEmpty()) {
                    // The clear icon appears only while the field holds text, so an empty search
                    // shows no trailing icon.
                    IconButton(onClick = onClearSearch) {
                        Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                    }
                }
            }
        )
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // One row per country, in list order, with no key of its own, so rows are told apart
            // by position.
            items(countryData) { country ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onCountrySelected(country) }
                        .padding(dimensionResource(id = 2131166636)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selection matches on the alpha2 code, so two entries sharing that code are
                    // both bold, and a selectedAlpha2 that matches none leaves every row plain.
                    val selected = country.iso.alpha2 == selectedAlpha2
                    AppText(text = country.emoji)
                    Spacer(modifier = Modifier.width(dimensionResource(id = 2131166658)))
                    AppText(modifier = Modifier.weight(1f), text = country.displayName, isBold = selected)
                    // Only the country's first phone code is shown, or nothing when its phone list
                    // is empty; the name takes the remaining width through weight 1.
                    AppText(text = country.phone.firstOrNull().orEmpty(), isBold = selected)
                }
            }
        }
    }
}
