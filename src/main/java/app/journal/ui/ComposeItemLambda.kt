/*
 * Renders one lazy-list row for a given index, choosing among three layouts by the integer kind
 * and casting the untyped items, first and second to whatever that layout needs. Each instance
 * must be built with a list and companion values that match its kind, because every cast is
 * unchecked and a mismatch throws ClassCastException during composition. Kind 0 binds handlers to
 * the index and delegates drawing to renderSelectableItem. Kind 1 draws a topic chip that is
 * marked selected when it equals a state's current value. Every other kind draws a country row
 * that is highlighted when its alpha-2 code matches the selected code.
 */
package app.journal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.journal.JournalThoughtDataModel
import app.library.ui.TextChip
import app.library.viewmodel.LibraryComposeViewModel
import app.quicksand.BodyText
import com.dorrino.b2b.components.login.model.CountryData

/**
 * Lazy list item content; [kind] selects which list is rendered:
 * 0 - journal thoughts, 1 - library filter chips, 2 - country rows.
 */
class ComposeItemLambda(
    private val items: List<*>,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) {

    /**
     * The lazy list calls this for each visible position, so index must lie within items or the
     * list lookup throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Any kind other than 0 or 1 falls into the country branch, so kind 2 and kind 7 both
        // render countries.
        when (kind) {
            0 -> {
                val thought = items[index] as JournalThoughtDataModel
                val handler = first as ThinkingStyleToggleHandler
                // remember, keyed on handler and index, reuses one IndexedCallback across
                // recompositions of this item and creates a new one only when either key changes,
                // so renderSelectableItem receives stable callback instances.
                val onSelect = remember(handler, index) { IndexedCallback(handler, index) }
                val toggleHandler = second as ItemToggleHandler
                val onChoice = remember(toggleHandler, index) { IndexedCallback(toggleHandler, index) }
                // A tap on the row expands it; a tap on its icon selects it.
                renderSelectableItem(thought, onSelect, onChoice)
            }

            1 -> {
                val topic = items[index] as String
                Row {
                    val viewModel = second as LibraryComposeViewModel
                    // The chip is selected when the topic equals the state's current value, and a
                    // null value selects no chip; reading the state here makes the chips recompose
                    // when the selection changes.
                    TextChip(
                        topic,
                        topic == (first as MutableState<*>).value as String?
                    ) { viewModel.onResourceChipSelected(topic) }
                    // The trailing spacer separates this chip from the next one in the row.
                    Spacer(Modifier.size(dimensionResource(2131166658)))
                }
            }

            else -> {
                val country = items[index] as CountryData
                // first holds the selected alpha-2 code, and the comparison is case-sensitive, so
                // "IN" does not match "in".
                val isSelected = (first as String) == country.iso.alpha2
                val onCountrySelected = second as (CountryData) -> Unit
                // Background and clickable come before padding in the modifier chain, so the
                // tinted, tappable area includes the padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .background(if (isSelected) colorResource(2131100679) else colorResource(2131100873))
                        .clickable { onCountrySelected(country) }
                        .padding(
                            horizontal = dimensionResource(2131166626),
                            vertical = dimensionResource(2131166626)
                        ),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166645)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight with fill gives the name all width left over, which pushes the check
                    // icon to the row's end.
                    BodyText(
                        modifier = Modifier.weight(1.0f, true),
                        text = country.emoji + " " + country.displayName
                    )
                    // Only the selected row shows the check icon, and the icon has no content
                    // description.
                    if (isSelected) {
                        Icon(
                            painterResource(2131231608),
                            null,
                            Modifier
                                .size(dimensionResource(2131166636))
                                .padding(dimensionResource(2131166653)),
                            colorResource(2131100693)
                        )
                    }
                }
            }
        }
    }
}
