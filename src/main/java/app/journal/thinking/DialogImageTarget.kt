/*
 * Glide target that wraps a loaded bitmap in a BitmapImageSource and shows it in the dialog's
 * zoomable vpPhotoView. If the dialog has no such view, the bitmap is dropped, and clearing the
 * load changes nothing.
 */
package app.journal.thinking

import com.bumptech.glide.request.target.CustomTarget
import imagesource.BitmapImageSource

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.dorrino.b2b.R
import com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView

class DialogImageTarget(val dialog: Dialog) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        dialog.findViewById<SubsamplingScaleImageView>(R.id.vpPhotoView)?.setImage(BitmapImageSource(resource))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
