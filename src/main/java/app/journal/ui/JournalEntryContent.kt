/*
 * Draws a journal text entry with a hint over the field and a horizontally scrolling row of upload
 * images beneath it. The caller supplies the text field as a lambda, which goes inside a padded
 * Box. A spacer follows, then a LazyRow whose item content is built by ImageUploadRowContent from
 * the shared image list and the callbacks.
 */
package app.journal.ui

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import app.journal.ImageUploadModel
import components.AppText

/**
 * Decoration for the journal entry text field: hint, the field itself and the image row below it.
 */
class JournalEntryContent(
    val entryState: SnapshotStateList<ImageUploadModel>,
    val onTextChanged: (String) -> Unit,
    val onImageSelected: (Uri) -> Unit,
    val onSaveClicked: () -> Unit,
    val textValue: TextFieldValue,
    val hintText: String,
) {
    /**
     * Receives the field-drawing lambda, so the caller's text field is placed here rather than
     * created by this class.
     */
    @Composable
    operator fun invoke(
        innerTextField: @Composable () -> Unit,
    ) {
        Column(modifier = Modifier) {

            Box(modifier = Modifier.padding(horizontal = dimensionResource(2131166636))) {
                // Hint is only shown while nothing has been typed
                if (textValue.text.isEmpty()) {
                    // Drawn before innerTextField inside the Box, so the field is stacked over the
                    // hint.
                    AppText(
                        text = hintText,
                        color = colorResource(2131100799),
                        fontSize = dimensionResource(2131167110).value.sp,
                    )
                }
                innerTextField()
            }

            Spacer(modifier = Modifier.height(dimensionResource(2131166636)))

            // The row content is remembered against the image list and the three callbacks, so it
            // is rebuilt only when one of them changes. textValue and hintText are not keys
            // because the row builder does not read them.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = dimensionResource(2131166636)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166620)),
                content = remember(entryState, onTextChanged, onImageSelected, onSaveClicked) {
                    ImageUploadRowContent(entryState, onSaveClicked, onTextChanged, onImageSelected, 0)
                },
            )
        }
    }
}
