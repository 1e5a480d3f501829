package app.insights

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.dialogs.TextComponents
import app.mood2.MoodActivityData
import com.dorrino.b2b.R

/**
 * Item content of the parent activity grid (ActionDispatcher kind 4), in the compiled form: the
 * entry at the item's index, an activity of the insights' parent list, is shown as the chip
 * ActivityChips shows for each activity (icon, name, count).
 */
class ActivityItemContent(
    private val parentActivityList: List<*>
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Same change bits as the other item contents: index in bits 0x30, 32 changed, 16 same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each entry of the list must be a MoodActivityData.
            val activity = parentActivityList[index] as MoodActivityData
            callComposable(composer) { ActivityChip(activity) }
        }
    }
}

/** One activity's chip in ActivityChips' grid: the icon, the name on one line and the count. */
@Composable
internal fun ActivityChip(activity: MoodActivityData) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(activity.activityIcon),
            contentDescription = activity.activityName,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.dim_2))
                .size(dimensionResource(R.dimen.dim_16))
        )
        Box(Modifier.height(dimensionResource(R.dimen.dim_6)))
        TextComponents.MultiLineText(
            text = activity.activityName,
            color = colorResource(R.color.white_100),
            fontSize = dimensionResource(R.dimen.dim_5).value.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
        Box(Modifier.height(dimensionResource(R.dimen.dim_6)))
        TextComponents.ParagraphText(
            text = activity.activityCount.toString(),
            color = colorResource(R.color.white_100),
            fontSize = dimensionResource(R.dimen.dim_23).value.sp,
            textAlign = TextAlign.Center
        )
    }
}
