package app.bririria.viewmodel

import android.app.Dialog
import android.graphics.Bitmap
import com.dorrino.b2b.R
import imagesource.BitmapImageSource
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView

class DialogBitmapCallbackAlt(private val dialog: Dialog) : CustomTarget<Bitmap>() {
    override fun onResourceReady(result: Bitmap, transition: Transition<in Bitmap>?) {
        // If the dialog has no ssv_image view the result is dropped without error; the bitmap is
        // only shown when the view exists.
        dialog.findViewById<SubsamplingScaleImageView>(R.id.ssv_image)?.setImage(BitmapImageSource(result))
    }

    /** The bitmap was handed to the dialog's image view, so nothing is held here to release. */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
