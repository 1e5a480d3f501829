/*
 * Renders one thought entry as a read-only, vertically scrolling page: a date label, then sections
 * for situation, feelings, thoughts and thinking style. Text sections always show the strings
 * passed in, even empty ones. The image rows and the whole thinking-style section are skipped when
 * their lists are empty, but the feelings row is always drawn. Chips, images and style items get
 * disabled or empty handlers, so nothing on this screen can change the record. All sizes and
 * colours come from dimension and colour resources.
 */
package app.journal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.dialogs.TextComponents
import app.journal.ImageUploadModel
import app.journal.JournalThoughtDataModel
import app.ui.actions.ImageUploadField

/**
 * The opt-in is needed for FlowRow, which is marked ExperimentalLayoutApi. The caller passes in
 * every value, and the function keeps no state beyond the scroll position.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ThoughtRecordContent(
    modifier: Modifier,
    userEnteredDate: String,
    situationText: String,
    situationImageList: List<ImageUploadModel>,
    feelingsList: List<String>,
    thoughtsText: String,
    thoughtsImageList: List<ImageUploadModel>,
    thinkingStyleList: List<JournalThoughtDataModel>
) {

        // The whole column scrolls as one unit, and rememberScrollState keeps the scroll offset
        // across recompositions.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // The top gap uses the same dimension as the sections' horizontal padding.
            Spacer(
                Modifier.height(dimensionResource(id = 2131166636))
            )
            // Date label with rounded start corners
            Row(Modifier.fillMaxWidth()) {
                // The clip comes before the background so the fill takes the rounded shape, and
                // the padding comes after it so the coloured area includes the padding. A date too
                // long for one line is cut off with an ellipsis.
                TextComponents.MultiLineText(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = dimensionResource(id = 2131166636),
                                bottomStart = dimensionResource(id = 2131166636)
                            )
                        )
                        .background(colorResource(id = 2131100801))
                        .padding(
                            start = dimensionResource(id = 2131166626),
                            top = dimensionResource(id = 2131166620),
                            end = dimensionResource(id = 2131166633),
                            bottom = dimensionResource(id = 2131166620)
                        ),
                    text = userEnteredDate,
                    color = colorResource(id = 2131100693),
                    fontSize = dimensionResource(id = 2131167110).value.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start
                )
            }
            Spacer(
                Modifier.height(dimensionResource(id = 2131166636))
            )
            // Section headers share one font-size dimension, which differs from the one used for
            // the date label.
            TextComponents.MultiLineText(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = 2131166636)),
                text = "My Situation",
                color = colorResource(id = 2131100693),
                fontSize = dimensionResource(id = 2131167113).value.sp,
                textAlign = TextAlign.Start
            )
            Spacer(
                Modifier.height(dimensionResource(id = 2131166626))
            )
            // The body text has no line limit, so long situations wrap in full.
            TextComponents.ParagraphText(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = 2131166636)),
                text = situationText,
                color = colorResource(id = 2131100693),
                fontSize = dimensionResource(id = 2131167113).value.sp,
                textAlign = TextAlign.Start
            )
            // With no images, nothing is drawn here and the section gap follows the paragraph
            // directly.
            if (situationImageList.isNotEmpty()) {
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(id = 2131166636)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = 2131166620)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = 2131166620)),
                ) {
                    situationImageList.forEach {
                        // Each image is shown with its stored uri, upload url, progress and
                        // status, and isDeletable false asks for no delete control.
                        ImageUploadField(
                            uri = it.imageUri,
                            imageUrl = it.imageUploadUrl,
                            progress = it.progress,
                            status = it.status,
                            isDeletable = false
                        )
                    }
                }
            }


            // This larger gap separates sections, while the smaller one below separates each
            // header from its body.
            Spacer(
                Modifier.height(dimensionResource(id = 2131166646))
            )
            TextComponents.MultiLineText(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = 2131166636)),
                text = "My Feelings",
                color = colorResource(id = 2131100693),
                fontSize = dimensionResource(id = 2131167113).value.sp,
                textAlign = TextAlign.Start
            )
            Spacer(
                Modifier.height(dimensionResource(id = 2131166626))
            )
            // Unlike the image rows, this row is drawn even when feelingsList is empty, so the
            // header then appears with no chips beneath it. Its chips are spaced wider than the
            // images.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = 2131166636)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = 2131166626)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = 2131166626)),
            ) {
                feelingsList.forEachIndexed { index, item ->
                    // The chip takes no remove icon and the record is read-only here, so the chip
                    // is shown disabled with no click action.
                    SelectableChip(
                        isSelected = true,
                        text = item,
                        isDisabled = true,
                        onClick = {}
                    )
                }
            }
            Spacer(
                Modifier.height(dimensionResource(id = 2131166646))
            )
            TextComponents.MultiLineText(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = 2131166636)),
                text = "My Thoughts",
                color = colorResource(id = 2131100693),
                fontSize = dimensionResource(id = 2131167113).value.sp,
                textAlign = TextAlign.Start
            )
            Spacer(
                Modifier.height(dimensionResource(id = 2131166626))
            )
            TextComponents.ParagraphText(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = 2131166636)),
                text = thoughtsText,
                color = colorResource(id = 2131100693),
                fontSize = dimensionResource(id = 2131167113).value.sp,
                textAlign = TextAlign.Start
            )

            // This follows the same rule as the situation images: the row is skipped entirely when
            // thoughtsImageList is empty.
            if (thoughtsImageList.isNotEmpty()) {
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(id = 2131166636)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = 2131166620)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = 2131166620)),
                ) {
                    thoughtsImageList.forEach {
                        ImageUploadField(
                            uri = it.imageUri,
                            imageUrl = it.imageUploadUrl,
                            progress = it.progress,
                            status = it.status,
                            isDeletable = false
                        )
                    }
                }
            }

            // This gap is drawn even when the thinking-style section is skipped, so the page then
            // ends with empty space.
            Spacer(
                Modifier.height(dimensionResource(id = 2131166646))
            )
          // The header and its items appear only together; an empty list hides both.
          if (thinkingStyleList.isNotEmpty()){
              TextComponents.MultiLineText(
                  modifier = Modifier
                      .padding(horizontal = dimensionResource(id = 2131166636)),
                  text = "My Thinking Style",
                  color = colorResource(id = 2131100693),
                  fontSize = dimensionResource(id = 2131167113).value.sp,
                  textAlign = TextAlign.Start
              )
              Spacer(
                  Modifier.height(dimensionResource(id = 2131166626))
              )
              // Items are drawn in list order with empty toggle handlers, so selecting one has no
              // effect.
              thinkingStyleList.forEach {
                  renderSelectableItem(
                      model = it,
                      handleItemToggle = {},
                      handleIconToggle = {}
                  )
              }
          }
        }
}
