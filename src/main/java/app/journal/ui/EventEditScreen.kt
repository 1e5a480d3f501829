/*
 * Shows one journal entry read-only: a header row with back, favourite and menu icons, a body
 * chosen by the entry's template, an overlay menu with edit and delete, and a delete confirmation
 * dialog. Every user action leaves through the callback parameters. The composable itself keeps
 * only three remembered UI values: whether the menu is open, the measured header height, and
 * whether the dialog is open. The header's measured height becomes the menu's vertical offset, so
 * the menu is placed from a value written during layout. Two plain functions that take an extra
 * Composer and an Int forward to the composable, and both need a non-null composer.
 */
package app.journal.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.dashboard.course.CalendarUtils
import com.dorrino.b2b.R
import components.AppText
import app.journal.dialog.ConfirmationDialog
import app.journal.JournalEntrySummaryModel
import app.library.JournalTemplates
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import kotlin.math.roundToInt

/**
 * Renders from the model and the showDeleteConfirmation flag and reports taps through the
 * callbacks without changing the model itself. The star only changes when the caller recomposes
 * with a model whose entryIsFavourite differs.
 */
@Composable
internal fun EventEditContent(
    additionalPadding: PaddingValues,
    model: JournalEntrySummaryModel,
    calendarUtils: CalendarUtils,
    showDeleteConfirmation: Boolean,
    onEdit: () -> Unit,
    onDeleteClick: () -> Unit,
    onDeleteDismiss: () -> Unit,
    onDeleteConfirm: () -> Unit,
    onFavouriteToggle: () -> Unit,
    onBackClick: () -> Unit
) {
    // Toggled by the more-info icon; while true the edit/delete menu is drawn over the content.
    // Nothing in this function sets it back to false except another tap on that icon.
    val showMenu = remember { mutableStateOf(false) }
    // Holds the header row's measured height in pixels, as written by onGloballyPositioned. It
    // starts at 0, so before the first layout the menu would be offset by nothing and sit at the
    // Box's top edge.
    val showAdditionalInfo = remember { mutableFloatStateOf(0f) }
    // Controls the delete confirmation Dialog. The menu's delete row sets it true; a dismiss
    // request or the dialog's own dismiss action sets it false.
    val showDropDown = remember { mutableStateOf(false) }

    // Box stacks the menu Column over the content Column, and both are placed from the Box's
    // top-start corner once additionalPadding is applied.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(additionalPadding)
    ) {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        )
        {

            // SpaceBetween together with the weighted title keeps the back icon at the start and
            // the star and menu icons at the end of the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = 2131099947))
                    .padding(
                        vertical = dimensionResource(id = 2131166630),
                        horizontal = dimensionResource(id = 2131166626)
                    )
                    // remembers the header height so the menu can be placed below it
                    .onGloballyPositioned { coordinates ->
                        showAdditionalInfo.floatValue = coordinates.size.height.toFloat()
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // Because clip comes before clickable, the ripple is circular. The padding after
                // size shrinks the drawn arrow inside a fixed touch size.
                Image(
                    painter = painterResource(id = R.drawable.ic_back_arrow),
                    colorFilter = ColorFilter.tint(colorResource(id = 2131100693)),
                    contentDescription = "Back button icon",
                    modifier = Modifier
                        .size(dimensionResource(id = 2131166642))
                        .clip(CircleShape)
                        .clickable { onBackClick() }
                        .padding(dimensionResource(id = 2131166645))
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = 2131166658)))
                // weight(1f) gives the title all width the icons and spacers leave over; with
                // maxLines 1 a long title ends in an ellipsis instead of pushing the icons out of
                // the row.
                AppText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = 2132018387),
                    fontSize = dimensionResource(id = 2131167113).value.sp,
                    color = colorResource(id = 2131100693),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = 2131166658)))

                // Starts from the unselected star and swaps to the selected one when
                // entryIsFavourite is true; the content description flips on the same flag.
                var favPainter = R.drawable.ic_star_unselected
                if (model.entryIsFavourite) {
                    favPainter= R.drawable.ic_star_selected
                }
                Image(
                    painter = painterResource(id = favPainter),
                    contentDescription = if (model.entryIsFavourite) "Un-favourite" else "Set favourite",
                    modifier = Modifier
                        .size(dimensionResource(id = 2131166642))
                        .clickable { onFavouriteToggle() }
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = 2131166658)))
                // Only flips showMenu; the menu's actions live in the rows further down.
                Image(
                    painter = painterResource(id = R.drawable.ic_more_info),
                    contentDescription = "More info icon",
                    modifier = Modifier
                        .size(dimensionResource(id = 2131166642))
                        .clickable { showMenu.value = !showMenu.value }
                )
            }

            // The body is picked by entryType and the model is then cast to the matching subtype.
            // If a cast fails, return leaves EventEditContent at once, since Column and Box take
            // inline lambdas. In that pass neither the menu nor the dialog is composed.
            when (model.entryType) {
                JournalTemplates.TODAYS_QUESTION -> {
                    // Question and regular entries share EntryContent. Only the cast type differs.
                    val entry = model as? JournalEntrySummaryModel.JournalQuestionSummaryModel ?: return
                    // Only the date is transformed, through calendarUtils.formatDate; header, body
                    // and images are passed through unchanged.
                    EntryContent(
                        modifier = Modifier.navigationBarsPadding(),
                        userEnteredDate = calendarUtils.formatDate(entry.userEnteredEntryDate),
                        headerText = entry.headerText,
                        bodyText = entry.bodyText,
                        imageList = entry.imageList
                    )
                }

                JournalTemplates.REGULAR -> {
                    // Same early return as the question branch, here when a REGULAR entry is not a
                    // JournalRegularSummaryModel.
                    val note = model as? JournalEntrySummaryModel.JournalRegularSummaryModel ?: return
                    EntryContent(
                        modifier = Modifier.navigationBarsPadding(),
                        userEnteredDate = calendarUtils.formatDate(note.userEnteredEntryDate),
                        headerText = note.headerText,
                        bodyText = note.bodyText,
                        imageList = note.imageList
                    )
                }

                JournalTemplates.NOTE_YOUR_THOUGHTS -> {
                    // The numbered fields are mapped by position: item1 gives situation text and
                    // images, item2 the feelings chips, item3 thoughts text and images, item4 the
                    // thinking styles.
                    val thoughtRecord = model as? JournalEntrySummaryModel.JournalThoughtSummaryModel ?: return
                    // A thought record has its own layout with situation, feelings, thoughts and
                    // thinking styles in place of a header and body.
                    ThoughtRecordContent(
                        modifier = Modifier.navigationBarsPadding(),
                        userEnteredDate = calendarUtils.formatDate(thoughtRecord.userEnteredEntryDate),
                        situationText = thoughtRecord.item1Body,
                        situationImageList = thoughtRecord.item1ImageList,
                        feelingsList = thoughtRecord.item2ChipList,
                        thoughtsText = thoughtRecord.item3Body,
                        thoughtsImageList = thoughtRecord.item3ImageList,
                        thinkingStyleList = thoughtRecord.item4List
                    )
                }
            }
        }

        // The menu is composed after the content column, so it draws on top. The offset lambda
        // reads the height at placement time, so a new height moves the menu without
        // recomposition. For example, a header measured at 152.6 px gives IntOffset(0, 153).
        if(showMenu.value){
            Column(
                modifier = Modifier
                    .offset { IntOffset(0, showAdditionalInfo.floatValue.roundToInt()) }
                    .padding(end = dimensionResource(id = 2131166636))
                    .width(dimensionResource(id = 2131165187))
                    .border(
                        BorderStroke(1.dp, colorResource(id = 2131100688)),
                        RoundedCornerShape(dimensionResource(id = 2131166658))
                    )
                    .background(Color.White)
            )
            {
                // clickable is applied before the vertical padding, so the padded area also takes
                // taps. The row only calls onEdit, and showMenu stays true.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onEdit() }
                        .padding(vertical = dimensionResource(id = 2131166620)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Spacer(modifier = Modifier.width(dimensionResource(id = 2131166626)))
                    Image(
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = "Edit icon",
                        modifier = Modifier.size(dimensionResource(id = 2131166626))
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = 2131166658)))
                    AppText(
                        text = "Edit",
                        fontSize = dimensionResource(id = 2131167110).value.sp,
                        color = colorResource(id = 2131100693)
                    )
                }

                // A 1 dp full-width Spacer with a background colour draws the divider between the
                // edit and delete rows.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colorResource(id = 2131100688))
                )

                // Tapping reports through onDeleteClick and then opens the local dialog. The
                // caller's showDeleteConfirmation is handed to the dialog; it does not decide
                // whether the dialog opens.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onDeleteClick()
                            showDropDown.value = true
                        }
                        .padding(vertical = dimensionResource(id = 2131166620)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Spacer(modifier = Modifier.width(dimensionResource(id = 2131166626)))
                    Image(
                        painter = painterResource(id = R.drawable.ic_delete),
                        contentDescription = "Delete icon",
                        modifier = Modifier.size(dimensionResource(id = 2131166626))
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = 2131166658)))
                    AppText(
                        text = "Delete",
                        fontSize = dimensionResource(id = 2131167110).value.sp,
                        color = colorResource(id = 2131100693)
                    )
                }
            }
        }
    }

    // Sits outside the Box, so it stays composed after the menu closes. usePlatformDefaultWidth =
    // false lets ConfirmationDialog set its own width instead of taking the platform dialog width.
    if (showDropDown.value) {
        Dialog(
            onDismissRequest = { showDropDown.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The dialog's dismiss action notifies the caller first and then closes the dialog
            // locally; its confirm action only forwards to onDeleteConfirm.
            ConfirmationDialog(
                onDeleteConfirm = { onDeleteConfirm() },
                onDeleteDismiss = {
                    onDeleteDismiss()
                    showDropDown.value = false
                },
                showDeleteConfirmation = showDeleteConfirmation)
        }
    }
}

/**
 * EventEditContent in the compiled form the entry rows call it in; the flags are the
 * composer's.
 */
@Suppress("UNUSED_PARAMETER")
@JvmName("eventEditContentCompiled")
fun EventEditContent(
    additionalPadding: PaddingValues,
    model: JournalEntrySummaryModel,
    calendarUtils: CalendarUtils,
    showDeleteConfirmation: Boolean,
    onEdit: () -> Unit,
    onDeleteClick: () -> Unit,
    onDeleteDismiss: () -> Unit,
    onDeleteConfirm: () -> Unit,
    onFavouriteToggle: () -> Unit,
    onBackClick: () -> Unit,
    composer: Composer?,
    changed: Int,
) = callComposable(composer!!) {
    // Ignores changed and needs composer to be non-null, since !! throws on null. It passes that
    // composer to callComposable, whose block calls the composable overload with the same ten
    // arguments in the same order.
    EventEditContent(
        additionalPadding, model, calendarUtils, showDeleteConfirmation, onEdit, onDeleteClick,
        onDeleteDismiss, onDeleteConfirm, onFavouriteToggle, onBackClick,
    )
}

/** The entry screen's composables as the entry rows name them. */
object EventEditScreen {
    /**
     * Forwards all twelve arguments unchanged to the top-level overload that takes a Composer and
     * an Int. The package-qualified name makes the call reach that function rather than this
     * member itself.
     */
    fun EventEditContent(
        additionalPadding: PaddingValues,
        model: JournalEntrySummaryModel,
        calendarUtils: CalendarUtils,
        showDeleteConfirmation: Boolean,
        onEdit: () -> Unit,
        onDeleteClick: () -> Unit,
        onDeleteDismiss: () -> Unit,
        onDeleteConfirm: () -> Unit,
        onFavouriteToggle: () -> Unit,
        onBackClick: () -> Unit,
        composer: Composer?,
        changed: Int,
    ) = app.journal.ui.EventEditContent(
        additionalPadding, model, calendarUtils, showDeleteConfirmation, onEdit, onDeleteClick,
        onDeleteDismiss, onDeleteConfirm, onFavouriteToggle, onBackClick, composer, changed,
    )
}
