package app.library.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.callbacks2.DispatchCallback
import com.dorrino.b2b.R

/**
 * Draws one chip for listData[index], marked selected when its text equals selectedItem; index
 * must be in range.
 */
@Composable
fun LazyItemScope.SelectableStringItem(
    listData: List<String>,
    index: Int,
    selectedItem: String,
    onItemClick: DispatchCallback
) {
    val s = listData[index]

    Row {
        // Remembered per onItemClick and chip so the chip gets a stable click handler, which
        // hands the chip's text to onItemClick.
        val onClick: () -> Unit = remember(onItemClick, s) { { onItemClick(s) } }
        TextChip(
            s,
            s == selectedItem,
            onClick = onClick
        )

        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.dp_16)))
    }
}
