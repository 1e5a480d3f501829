package app.ui.actions

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R

/**
 * One choice of a row of cards (the journal's question types): its picture, title and line of
 * description, outlined in the accent colour while [selected]. A tap on the card calls [onClick];
 * with [showLearnMore] a "learn more" link under the text calls [onLearnMore].
 */
@Composable
fun SelectableCard(
    iconRes: Int,
    title: String,
    subtitle: String,
    showLearnMore: Boolean,
    selected: Boolean,
    onLearnMore: (() -> Unit)?,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(dimensionResource(2131166641))
    Column(
        modifier = Modifier
            .width(160.dp)
            .clip(shape)
            .border(if (selected) 2.dp else 1.dp, colorResource(if (selected) 2131100684 else 2131100689), shape)
            .clickable(onClick = onClick)
            .padding(dimensionResource(2131166636))
    ) {
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(40.dp))
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            color = colorResource(2131100693),
            modifier = Modifier.padding(top = dimensionResource(2131166626))
        )
        Text(text = subtitle, color = colorResource(2131100692))
        if (showLearnMore && onLearnMore != null) {
            TextButton(onClick = onLearnMore) {
                Text(text = stringResource(R.string.learn_more), color = colorResource(2131100684))
            }
        }
    }
}

/** SelectableCard in compiled form, as the question type picker calls it. */
fun showSelectableCard(
    iconRes: Int,
    title: String,
    subtitle: String,
    showLearnMore: Boolean,
    selected: Boolean,
    onLearnMore: (() -> Unit)?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    SelectableCard(iconRes, title, subtitle, showLearnMore, selected, onLearnMore, onClick)
}
