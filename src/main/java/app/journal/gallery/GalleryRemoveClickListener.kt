package app.journal.gallery

import android.app.Dialog
import android.view.View

/** The remove button of the gallery's picture-removal question: removes the picture at [position] and closes the question. */
class GalleryRemoveClickListener(
    private val fragment: JournalGalleryFragment,
    private val position: Int,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.removeImage(position)
        dialog.dismiss()
    }
}
