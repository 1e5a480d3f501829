package app.library.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import kotlinx.serialization.Serializable

/** The tabs of the bottom navigation; type is the key a route carries to name its tab. */
enum class BottomNavigationItems(val type: String) {
    LEARNING_HUB("learning_hub"),
}

/**
 * Route of the "view all" list: the tab it was opened from and the list (the selected resource
 * chip) it shows.
 */
@Serializable
data class ViewAllState(
    val screen: String,
    val listType: String,
)

/**
 * One chip of the resources chip row: selected when it is the selected chip; a tap reports the
 * chip's text.
 */
@Composable
fun ExploreEveryRaldaNixNode(
    chip: String,
    selectedChip: String,
    onChipClick: (String) -> Unit,
) {
    Row {
        TextChip(
            text = chip,
            isSelected = chip == selectedChip,
            onClick = { onChipClick(chip) }
        )
        // Trailing spacer gives the gap between adjacent chips.
        Spacer(Modifier.width(dimensionResource(2131166658)))
    }
}
