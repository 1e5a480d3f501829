/*
 * Renders a dropdown row's label as full-width SubtitleText, so the label spans the menu width.
 */
package app.profile.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.quicksand.SubtitleText

@Composable
fun DropdownItemText(text: String) {
    SubtitleText(
        modifier = Modifier.fillMaxWidth(),
        text = text
    )
}
