package app.callbacks2

import android.app.Dialog
import android.view.View
import app.journal.gallery.JournalGalleryFragment

/** The remove button of the gallery's picture-removal question: removes the picture at [position] and closes the question. */
class ImageRemoveConfirmListener(
    private val fragment: JournalGalleryFragment,
    private val position: Int,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.removeImage(position)
        dialog.dismiss()
    }
}
