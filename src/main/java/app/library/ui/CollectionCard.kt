/*
 * Draws one card of the collections list, with a private helper that turns the collection's colour
 * strings into Colors. Both colours are resolved before layout. The card's text reads its title,
 * description and item count straight from the collection model, with no other state.
 */
package app.library.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import components.AppText

/**
 * One card of the collections list: the collection's title (strings[0]) over its description
 * (strings[1], "-" counting as none) and the number of items, on the collection's "bg_color"
 * (a light default when unset or unreadable). A tap calls [onClick].
 */
@Composable
fun CollectionCard(collection: LibraryCollection, onClick: () -> Unit) {
    // A missing, empty or unparseable value gives the fallback. For example "#1A73E8" parses,
    // while "abc" makes parseColor throw and yields the light default.
    val background = collectionColor(collection.assets["bg_color"], Color(0xFFF3F0FA))
    val textColor = collectionColor(collection.assets["text_color"], Color(0xFF2D2A3A))
    // Modifier order matters here. The outer padding insets the card, clip runs before background
    // so the fill and the tap ripple follow the rounded corners, and the inner padding comes after
    // clickable so the padded area is tappable too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(2131166636))
            .clip(RoundedCornerShape(16.dp))
            .background(background)
            .clickable { onClick() }
            .padding(dimensionResource(2131166636))
    ) {
        AppText(
            text = collection.strings.getOrNull(0) ?: "",
            color = textColor,
            isBold = true,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        val description = collection.strings.getOrNull(1)
        // A description of null, "" or "-" is skipped entirely, so the card then shows only the
        // title and the count.
        if (!description.isNullOrEmpty() && description != "-") {
            AppText(text = description, color = textColor, maxLines = 3, overflow = TextOverflow.Ellipsis)
        }
        // Only the number of items is shown, with no label, so an empty collection reads "0".
        AppText(text = "${collection.itemList.size}", color = textColor)
    }
}

/**
 * parseColor signals bad input with IllegalArgumentException, and only that exception is caught
 * here.
 */
private fun collectionColor(value: String?, fallback: Color): Color =
    try {
        if (value.isNullOrEmpty()) fallback else Color(android.graphics.Color.parseColor(value))
    } catch (e: IllegalArgumentException) {
        fallback
    }
