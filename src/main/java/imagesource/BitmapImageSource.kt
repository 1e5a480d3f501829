package imagesource

import android.graphics.Bitmap

/**
 * An image handed to [com.dorrino.b2b.widget.subsamplingScaleImageView.SubsamplingScaleImageView]
 * as a bitmap that is already decoded (the dialogs get it from Glide).
 */
class BitmapImageSource(val bitmap: Bitmap)
