/*
 * Draws one lazy-list item for editing a journal entry's date and time. At the top sits a
 * clickable chip aligned to the trailing edge, holding a one-line header and an edit icon. Below
 * it come the primary text, the secondary paragraph and a full-width 1dp divider. Tapping the chip
 * calls the listener when one is set.
 */
package app.journal.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import app.dialogs.TextComponents
import app.dispatch3.JournalEditActions

/**
 * Implemented as a composable function object, so a lazy list can pass an instance wherever it
 * expects an item content lambda.
 */
class EditDateTimeItem(
    val primaryText: String,
    val secondaryText: String,
    val listener: JournalEditActions?,
    val headerText: String,
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The LazyItemScope argument is accepted but not used.
     */
    @Composable
    override fun invoke(p1: LazyItemScope) = Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.mood_hero_pad)))
        // The End arrangement pushes the chip to the trailing side. Only its start corners are
        // rounded, so the end side stays square. The click lambda is remembered with the listener
        // as its key, so it is rebuilt only when the listener changes, and a null listener makes
        // the tap do nothing.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Bordered chip, rounded on the start side, showing the entry's date and time
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = dimensionResource(R.dimen.mood_hero_pad), bottomStart = dimensionResource(R.dimen.mood_hero_pad)))
                    .border(BorderStroke(1.dp, colorResource(2131100688)), RoundedCornerShape(topStart = dimensionResource(R.dimen.mood_hero_pad), bottomStart = dimensionResource(R.dimen.mood_hero_pad)))
                    .clickable(onClick = remember(listener) { { listener?.invoke() } })
                    .padding(
                        start = dimensionResource(2131166626),
                        top = dimensionResource(2131166620),
                        end = dimensionResource(2131166626),
                        bottom = dimensionResource(2131166620),
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The header is held to a single line and ellipsized, so a long date string cannot
                // make the chip grow taller.
                TextComponents.MultiLineText(
                    text = headerText,
                    color = colorResource(R.color.b2bColor_textP),
                    fontSize = dimensionResource(2131167110).value.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.height(dimensionResource(2131166620)))
                // The content description lets accessibility services announce the icon's purpose.
                Image(
                    painter = painterResource(R.drawable.ic_edit_note_24dp),
                    contentDescription = "Edit date and time",
                    modifier = Modifier.size(dimensionResource(R.dimen.mood_hero_spacer)))
            }
        }
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.mood_hero_pad)))
        // The horizontal padding uses the same dimension as the chip's corner radius and the top
        // spacing, keeping the text edges in line.
        TextComponents.MultiLineText(
            modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.mood_hero_pad)),
            text = primaryText,
            color = colorResource(R.color.b2bColor_textP),
            fontSize = dimensionResource(2131167113).value.sp,
        )
        Spacer(modifier = Modifier.height(dimensionResource(2131166658)))
        TextComponents.ParagraphText(
            modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.mood_hero_pad)),
            text = secondaryText,
            color = colorResource(R.color.b2bColor_textP),
            fontSize = dimensionResource(2131167076).value.sp,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.mood_hero_pad)))
        // A Spacer with a background serves as the 1dp divider that closes the item.
        Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(colorResource(2131100687), RectangleShape))
    }
}
