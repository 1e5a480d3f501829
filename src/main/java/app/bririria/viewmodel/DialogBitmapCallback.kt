package app.bririria.viewmodel

import android.app.Dialog
import android.graphics.Bitmap
import com.dorrino.b2b.R
import imagesource.BitmapImageSource
import imageloader.ResultCallback
import com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView

class DialogBitmapCallback(private val dialog: Dialog) : ResultCallback<Bitmap>() {

    override fun onResult(result: Bitmap) {
        // The view lookup is null-safe, so a dialog whose layout lacks ssv_image silently ignores
        // the loaded bitmap.
        dialog.findViewById<SubsamplingScaleImageView>(R.id.ssv_image)?.setImage(BitmapImageSource(result))
    }
}
