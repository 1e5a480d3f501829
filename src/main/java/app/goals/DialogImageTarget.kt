/*
 * Glide target that puts a loaded bitmap into a dialog's zoomable image view.
 */
package app.goals

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import imagesource.BitmapImageSource
import com.dorrino.b2b.R
import com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView

class DialogImageTarget(private val dialog: Dialog) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The view is looked up only when the bitmap arrives. If the dialog has no ivExpandedImage
        // view, the lookup returns null and the bitmap is dropped.
        val imageView = dialog.findViewById<SubsamplingScaleImageView>(R.id.ivExpandedImage)
        imageView?.setImage(BitmapImageSource(resource))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
