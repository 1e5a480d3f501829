/*
 * Lays out a read-only view of one journal entry as a vertically scrolling column. The column
 * holds a date chip, the header, the body and, when there are images, a wrapping row of image
 * fields, with fixed spacers between them. All sizes and colors come from dimension and color
 * resources, so the look is changed through those resources.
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
import app.journal.ImageUploadModel
import app.ui.actions.ImageUploadField
import components.CustomParagraphText
import components.CustomText

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun EntryContent(
    modifier: Modifier,
    userEnteredDate: String,
    headerText: String,
    bodyText: String,
    imageList: List<ImageUploadModel>
) {
    // rememberScrollState keeps the scroll offset across recompositions, so new texts do not jump
    // the view back to the top.
    Column(
        modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(2131166636)))

        // Date of the entry
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The chip rounds only its start corners, and one line with an ellipsis keeps a long
            // date from wrapping. The font size takes the dimension's number and reads it as sp,
            // so a 14dp dimension becomes 14sp.
            CustomText(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = dimensionResource(2131166636),
                            bottomStart = dimensionResource(2131166636)
                        )
                    )
                    .background(colorResource(2131100801))
                    .padding(
                        start = dimensionResource(2131166626),
                        top = dimensionResource(2131166620),
                        end = dimensionResource(2131166633),
                        bottom = dimensionResource(2131166620)
                    ),
                text = userEnteredDate,
                color = colorResource(2131100693),
                fontSize = dimensionResource(2131167110).value.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(2131166636)))

        // Header text
        CustomText(
            modifier = Modifier.padding(horizontal = dimensionResource(2131166636)),
            text = headerText,
            color = colorResource(2131100693),
            fontSize = dimensionResource(2131167113).value.sp,
            textAlign = TextAlign.Start
        )

        // The gap before the body uses a different dimension than the gap before the header; the
        // body uses the header's font size but is drawn by CustomParagraphText.
        Spacer(modifier = Modifier.height(dimensionResource(2131166626)))

        // Body text
        CustomParagraphText(
            modifier = Modifier.padding(horizontal = dimensionResource(2131166636)),
            text = bodyText,
            color = colorResource(2131100693),
            fontSize = dimensionResource(2131167113).value.sp,
            textAlign = TextAlign.Start
        )

        // With an empty list neither the images nor their leading spacer are drawn, so the body is
        // followed directly by the bottom spacer.
        if (imageList.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))

            // FlowRow moves image fields onto a new line when they no longer fit, using the same
            // spacing horizontally and vertically.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131166636)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166620)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166620))
            ) {
                // One ImageUploadField per model, in list order, gets the uri, upload url,
                // progress and status, plus false and two nulls for its remaining arguments.
                for (image in imageList) {
                    ImageUploadField(image.imageUri,
                        image.imageUploadUrl, image.progress, image.status, false, null, null)
                }
            }
        }

        // The closing spacer leaves room below the last item when scrolled to the end.
        Spacer(modifier = Modifier.height(dimensionResource(2131166646)))
    }
}
