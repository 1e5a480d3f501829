/*
 * Draws the large floating action button's content as the filled Add icon with an accessibility
 * description.
 */
package app.journal.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun LargeFabContent() {
    Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = "Large floating action button",
    )
}
