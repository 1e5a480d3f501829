/*
 * Renders one lazy-list item for viewing and changing a date and time. A chip at the end of the
 * row shows helperText next to an edit icon, and tapping it asks the DateTimeViewModel to open the
 * picker. Below the chip come inputText and the items list, separated by spacers. All colours,
 * sizes and the icon come from resource ids, so only those resources can change the look.
 */
package app.journal.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.journal.viewmodel.DateTimeViewModel
import components.DateSelectionList
import app.dialogs.TextComponents
import widgets.SizedSpacer
import ui.outlineBorder
import components.AppText

/**
 * Matches the three-argument function shape of a lazy item body, so an instance can be passed
 * where LazyItemScope content is expected. The constructor values stay fixed for the instance and
 * are read on every composition.
 */
class DateTimeEditItem(
    private val inputText: String,
    private val items: ArrayList<String>,
    private val dateTimeViewModel: DateTimeViewModel,
    private val helperText: String,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    /**
     * The scope and changed-flags arguments are not used, and the whole body runs inside
     * callComposable with the given Composer.
     */
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) = callComposable(p2) {
        Column(modifier = Modifier.fillMaxWidth()) {
            SizedSpacer(Modifier.size(dimensionResource(2131166636)))
            // Arrangement.End puts the chip at the end edge of the full-width row, so in a
            // right-to-left layout it sits on the left.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // chipBorder gives the width and brush for the border below. Clip and border use
                // the same start-only rounded shape, so the outline follows the clipped edge. Clip
                // comes before clickable, so the touch ripple stays inside the rounded shape.
                // Padding comes last, so it lies inside the border and still counts as touch area.
                // remember keyed on dateTimeViewModel makes a new click lambda only when the view
                // model instance changes.
                val chipBorder = outlineBorder(colorResource(2131100688))
                // Date chip, rounded only on its start side
                Row(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = dimensionResource(2131166636),
                                bottomStart = dimensionResource(2131166636)
                            )
                        )
                        .border(
                            width = chipBorder.width,
                            brush = chipBorder.brush,
                            shape = RoundedCornerShape(
                                topStart = dimensionResource(2131166636),
                                bottomStart = dimensionResource(2131166636)
                            )
                        )
                        .clickable(onClick = remember(dateTimeViewModel) { { dateTimeViewModel.openDateTimePicker() } })
                        .padding(
                            start = dimensionResource(2131166626),
                            top = dimensionResource(2131166620),
                            end = dimensionResource(2131166626),
                            bottom = dimensionResource(2131166620)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One line with Ellipsis means a long helperText is cut off with an ellipsis,
                    // and the chip never grows taller.
                    AppText(
                        text = helperText,
                        color = colorResource(2131100693),
                        fontSize = dimensionResource(2131167110).value.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start
                    )
                    // Gap between the label and the edit icon.
                    SizedSpacer(Modifier.size(dimensionResource(2131166620)))
                    // The contentDescription gives screen readers a label for the chip. The tap
                    // itself is handled by the enclosing chip's clickable.
                    Image(
                        painter = painterResource(2131231718),
                        contentDescription = "Edit date and time",
                        modifier = Modifier.size(dimensionResource(2131166633))
                    )
                }
            }
            // The spacer between the chip row and the text reuses the outer spacing size.
            SizedSpacer(Modifier.size(dimensionResource(2131166636)))
            // inputText uses the same horizontal inset as the list below, so both blocks line up.
            AppText(
                modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(2131166636)),
                text = inputText,
                color = colorResource(2131100693),
                fontSize = dimensionResource(2131167113).value.sp
            )
            // A separate spacing resource sets the gap between the input text and the list.
            SizedSpacer(Modifier.size(dimensionResource(2131166658)))
            // The items list is passed on unchanged. The font size is the dimension resource's
            // value reinterpreted as sp.
            DateSelectionList(
                Modifier.fillMaxWidth().padding(horizontal = dimensionResource(2131166636)),
                items,
                colorResource(2131100693),
                dimensionResource(2131167076).value.sp
            )
            // The closing spacer has the same size as the opening one, so the item has equal space
            // above and below.
            SizedSpacer(Modifier.size(dimensionResource(2131166636)))
        }
    }
}
