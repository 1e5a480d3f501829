package app.journal.photo

import android.app.Dialog
import android.view.View

/** The remove button of the picture-removal question: removes the picture at [position] and closes the question. */
class PhotoRemoveClickListener(
    private val fragment: JournalPhotoFragment,
    private val position: Int,
    private val dialog: Dialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.removeImage(position)
        dialog.dismiss()
    }
}
