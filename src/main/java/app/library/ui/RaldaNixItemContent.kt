/*
 * Renders one RaldaNix entry of a lazy list, followed by a fixed gap. The post type picks either
 * the quote-style card or the regular card.
 */
package app.library.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.callbacks2.RaldaNixCallback
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.R

@Composable
fun LazyItemScope.RaldaNixItemContent(
    listData: List<RaldaNixModel>,
    index: Int,
    onItemClick: RaldaNixCallback
) {
    // index must lie within listData, or this lookup throws.
    val item = listData[index]

    Row {
        // This is an exact, case-sensitive match against three labels. Any other post_type,
        // including null, gets the regular card.
        val isQuoteCard = listOf("Quotes", "Tips", "Therapist says").contains(item.post_type)

        if (isQuoteCard) {
            RaldaNixQuoteCard(item, false, onCardClick = onItemClick)
        } else {
            RaldaNixItemCard(item, false, onCardClick = onItemClick)
        }

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.dp_12)))
    }
}
