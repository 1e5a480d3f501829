/*
 * Handles an image URI from the picker for one journal screen. It clears focus. If the view model
 * disallows images, it shows a toast and stops. Otherwise it records an IN_PROGRESS
 * ImageUploadModel in that screen's upload list and then starts the upload on Dispatchers.IO. A
 * URI already in the list counts as a retry, so it replaces the old entry and logs an analytics
 * event.
 */
package app.journal.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.journal.ImageUploadModel
import app.journal.JournalScreen
import app.journal.UploadStatus
import app.journal.viewmodel.JournalEntryViewModel
import app.journal.viewmodel.JournalImageUploadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

/** Handles image upload after picker result. */
class JournalImageResultHandler(
    private val localFocusManager: FocusManager,
    private val journalEntryViewModel: JournalEntryViewModel,
    private val context: Context
) : Function2<Uri?, JournalScreen, Unit> {
    override fun invoke(uri: Uri?, selectedScreen: JournalScreen) {
        localFocusManager.clearFocus(force = false)
        if (!journalEntryViewModel.canAddImages.value) {
            Toast.makeText(
                context,
                context.getString(com.dorrino.b2b.R.string.dont_have_storage_permission),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // A null URI ends the call with no effect beyond the cleared focus.
        if (uri != null && journalEntryViewModel.canAddImages.value) {
            // The name is journalImage_ followed by the epoch milliseconds at the time of the
            // pick.
            val uniqueFileName = "journalImage_${Calendar.getInstance().timeInMillis}"
            val imageUploadModel = ImageUploadModel(
                uniqueFileName,
                uri,
                0f,
                UploadStatus.IN_PROGRESS,
                null
            )
            val uploadList = journalEntryViewModel.getImageUploadList(selectedScreen)
            // Entries match by URI equality, and -1 means this image is new to the list.
            val existingIndex = uploadList.indexOfFirst { it.imageUri == uri }
            if (existingIndex == -1) {
                uploadList.add(imageUploadModel)
                journalEntryViewModel.onImageListChanged(selectedScreen)
            } else {
                // step is set only for thought entry screens 1 and 3, so other screens log the
                // event without it.
                val bundle = Bundle().apply {
                    when (selectedScreen) {
                        JournalScreen.JournalThoughtEntryScreen1 -> putInt("step", 1)
                        JournalScreen.JournalThoughtEntryScreen3 -> putInt("step", 3)
                        else -> {}
                    }
                    putString("template", journalEntryViewModel.selectedTemplate.value.template)
                    putString("entry_id", journalEntryViewModel.getEntryId() ?: "fresh_entry")
                    // This is true when 8 or more entries in this list have already succeeded. For
                    // example, 8 successful entries plus this retry gives true.
                    putBoolean(
                        "limit_reached",
                        uploadList.count { it.status == UploadStatus.SUCCESSFUL } >= 8
                    )
                }
                AnalyticsHelper.logEvent("journal_image_add_retry_click", bundle)
                uploadList[existingIndex] = imageUploadModel
            }
            // launch returns at once, and the list already holds the IN_PROGRESS entry before the
            // upload begins.
            journalEntryViewModel.viewModelScope.launch(Dispatchers.IO) {
                JournalImageUploadRequest(uniqueFileName, uri, journalEntryViewModel, selectedScreen).upload()
            }
        }
    }
}
