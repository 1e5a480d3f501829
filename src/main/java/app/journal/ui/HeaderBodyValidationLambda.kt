/*
 * Checks a journal entry before it is saved. The checks run in a fixed order: the header (only
 * when requireHeader is set), then the body, then any pending image uploads. The first check that
 * fails shows a short toast and stops. onSuccess runs only when every check passes.
 */
package app.journal.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import app.journal.ImageUploadModel
import app.journal.UploadStatus
import com.dorrino.b2b.R

class HeaderBodyValidationLambda(private val requireHeader: Boolean, private val headerText: TextFieldValue, private val context: Context, private val bodyText: TextFieldValue, private val imageUploadList: SnapshotStateList<ImageUploadModel>, private val onSuccess: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (requireHeader && headerText.text.isBlank()) {
            Toast.makeText(context, context.getString(R.string.enter_journal_header), Toast.LENGTH_SHORT).show()
        } else if (bodyText.text.isBlank()) {
            // The body message depends on requireHeader: entries without a header ask for the
            // user's experience rather than a journal body.
            Toast.makeText(context, context.getString(if (requireHeader) R.string.enter_journal_body else R.string.enter_your_experience), Toast.LENGTH_SHORT).show()
        } else {
            // A single IN_PROGRESS image blocks saving. The loop returns after the first match, so
            // several uploading images still produce only one toast.
            for (item in imageUploadList) {
                if (item.status === UploadStatus.IN_PROGRESS) {
                    Toast.makeText(context, context.getString(R.string.wait_for_images_to_be_uploaded_before_saving_entry), Toast.LENGTH_SHORT).show()
                    return
                }
            }
            onSuccess()
        }
    }
}
