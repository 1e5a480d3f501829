package app.bririria.viewmodel

import android.app.Dialog
import android.graphics.Bitmap
import com.dorrino.b2b.R
import imagesource.BitmapImageSource
import imageloader.ResultCallback
import com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView

class DialogBitmapCallbackAlt(private val dialog: Dialog) : ResultCallback<Bitmap>() {
    override fun onResult(result: Bitmap) {
        // If the dialog has no ssv_image view the result is dropped without error; the bitmap is
        // only shown when the view exists.
        dialog.findViewById<SubsamplingScaleImageView>(R.id.ssv_image)?.setImage(BitmapImageSource(result))
    }
}
