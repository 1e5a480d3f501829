package app.journal.photo

import android.app.Dialog
import android.view.View

/** The keep button of the picture-removal question on JournalPhotoFragment: closes the question. */
class PhotoDialogClickListener(
    private val kind: Int,
    private val dialog: Dialog,
    private val fragment: JournalPhotoFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
