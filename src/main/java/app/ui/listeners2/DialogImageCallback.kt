package app.ui.listeners2

import android.app.Dialog
import android.graphics.Bitmap

import com.dorrino.b2b.R
import com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView

import imageload.ImageTarget
import imagesource.BitmapImageSource

/**
 * Image target that shows a loaded [Bitmap] in the dialog's zoomable
 * `R.id.imgThumbnail` view, if the dialog has one.
 */
class DialogImageCallback(
    val dialog: Dialog
) : ImageTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap) {
        // findViewById returns null when the dialog layout has no imgThumbnail view, so the safe
        // call skips the image instead of throwing.
        dialog.findViewById<SubsamplingScaleImageView>(R.id.imgThumbnail)?.setImage(
            BitmapImageSource(resource),
        )
    }
}
