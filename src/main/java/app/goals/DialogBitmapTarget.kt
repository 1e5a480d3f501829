package app.goals

import android.app.Dialog
import android.graphics.Bitmap
import com.dorrino.b2b.R
import com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView
import imageload.ImageLoadTarget
import imagesource.BitmapImageSource

/**
 * Puts a loaded bitmap into the dialog's template preview.
 */
class DialogBitmapTarget(val dialog: Dialog) :
    ImageLoadTarget<Bitmap>() {
    override fun onBitmapReady(resource: Bitmap) {
        dialog.apply {
            // If the dialog has no siv_template_preview view, the bitmap is silently dropped.
            findViewById<SubsamplingScaleImageView>(R.id.siv_template_preview)?.setImage(
                BitmapImageSource(resource)
            )
        }
    }
}
