package app.journal.gallery

import android.app.Dialog
import android.view.View

/** The keep button of the picture-removal question on JournalGalleryFragment: closes the question. */
class GalleryDialogClickListener(
    private val kind: Int,
    private val dialog: Dialog,
    private val fragment: JournalGalleryFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
