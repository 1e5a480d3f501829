package app.ui.listeners2

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.dorrino.b2b.R
import com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import imagesource.BitmapImageSource

/**
 * Image target that shows a loaded [Bitmap] in the dialog's zoomable
 * `R.id.imgThumbnail` view, if the dialog has one.
 */
class DialogImageCallback(
    val dialog: Dialog
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // findViewById returns null when the dialog layout has no imgThumbnail view, so the safe
        // call skips the image instead of throwing.
        dialog.findViewById<SubsamplingScaleImageView>(R.id.imgThumbnail)?.setImage(
            BitmapImageSource(resource),
        )
    }

    /**
     * Left empty, so the dialog keeps its current image.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
