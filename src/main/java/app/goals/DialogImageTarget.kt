package app.goals

import android.app.Dialog
import android.graphics.Bitmap
import app.image.BitmapImageSource
import com.dorrino.b2b.R
import com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView

class DialogImageTarget(private val dialog: Dialog) : D4.g_2<Bitmap>() {
    /**
     * If the dialog has no expanded image view, the bitmap is dropped.
     */
    override fun g(resource: Bitmap) {
        val imageView = dialog.findViewById<SubsamplingScaleImageView>(R.id.ivExpandedImage)
        imageView?.setImage(BitmapImageSource(resource))
    }
}
