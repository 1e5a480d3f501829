/*
 * Shows a bitmap that Glide has decoded in a zoomable preview inside an existing dialog. When
 * Glide delivers the bitmap, it is wrapped in a BitmapImageSource and set on the dialog's
 * siv_template_preview view, but only if that view is found.
 */
package app.goals

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.dorrino.b2b.R
import com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import imagesource.BitmapImageSource

class DialogBitmapTarget(val dialog: Dialog) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        dialog.apply {
            findViewById<SubsamplingScaleImageView>(R.id.siv_template_preview)?.setImage(
                BitmapImageSource(resource)
            )
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
