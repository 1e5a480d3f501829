/*
 * Supplies editor content by forwarding all twenty-six stored values, in declaration order, to
 * editDateTimeScreen along with the composer it is invoked with and three changed-flag words. Any
 * reordering or new field must be mirrored in that call. Many neighbouring parameters share a
 * type, such as Boolean, TextFieldValue or () -> Unit, so swapping two of them would still
 * compile.
 */
package app.journal.ui

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue
import app.journal.ImageDeletionModel

class EntryEditorContent(
    val userEnteredDate: String,
    val isDateValid: Boolean,
    val headerPrompt: String,
    val bodyPrompt: String,
    val headerTextValue: TextFieldValue,
    val maxLength: Int?,
    val bodyTextValue: TextFieldValue,
    val isHeaderEnabled: Boolean,
    val isBodyEnabled: Boolean,
    val isSubmitEnabled: Boolean,
    val isLoading: Boolean,
    val imageUploadList: SnapshotStateList<ImageDeletionModel>,
    val maxImages: Int,
    val uiState: ImageDeletionModel,
    val isReadOnly: Boolean,
    val onSave: () -> Unit,
    val focusRequester: SwitchedAction,
    val onHeaderChanged: (TextFieldValue) -> Unit,
    val onBodyChanged: (TextFieldValue) -> Unit,
    val onDateChanged: () -> Unit,
    val onImageUploadRequest: (Uri) -> Unit,
    val onImageDelete: (String) -> Unit,
    val onAttachClick: () -> Unit,
    val onBackClick: () -> Unit,
    val onCloseClick: () -> Unit,
    val onSaveClick: () -> Unit,
    val changedFlags: Int,
    val changedFlags1: Int,
    val changedFlags2: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        val safeChangedFlags = changedFlags
        val safeChangedFlags1 = changedFlags1
        val safeChangedFlags2 = changedFlags2
        // Only the first flag word gets its lowest bit set before updateChangedFlags, while the
        // second and third words pass through as stored.
        editDateTimeScreen(userEnteredDate, isDateValid, headerPrompt, bodyPrompt, headerTextValue, maxLength, bodyTextValue, isHeaderEnabled, isBodyEnabled, isSubmitEnabled, isLoading, imageUploadList, maxImages, uiState, isReadOnly, onSave, focusRequester, onHeaderChanged, onBodyChanged, onDateChanged, onImageUploadRequest, onImageDelete, onAttachClick, onBackClick, onCloseClick, onSaveClick, p1, updateChangedFlags(safeChangedFlags or 1), updateChangedFlags(safeChangedFlags1), updateChangedFlags(safeChangedFlags2))
    }
}
