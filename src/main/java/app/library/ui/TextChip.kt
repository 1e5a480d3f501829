package app.library.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.ui.toolbar.ChipText
import com.dorrino.b2b.R

/**
 * A library filter chip in the colours of the library's chip group: filled when selected,
 * outlined otherwise.
 */
@Composable
fun TextChip(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Box(modifier = Modifier.clickable(onClick = onClick)) {
        if (isSelected) {
            ChipText(
                text = text,
                textColor = colorResource(R.color.lib_white),
                backgroundColor = colorResource(R.color.lib_selected_chip_bg_color),
                borderColor = colorResource(R.color.lib_selected_chip_bg_color)
            )
        } else {
            ChipText(
                text = text,
                textColor = colorResource(R.color.lib_selected_chip_bg_color),
                backgroundColor = colorResource(R.color.lib_white),
                borderColor = colorResource(R.color.lib_selected_chip_stroke_color)
            )
        }
    }
}

/**
 * Compiled-form entry for callers that pass the composer themselves; the click hands the chip's
 * own text to [onClick].
 */
fun TextChip(text: String, isSelected: Boolean, onClick: (String) -> Unit, composer: Composer, changed: Int) =
    callComposable(composer) { TextChip(text, isSelected) { onClick(text) } }
