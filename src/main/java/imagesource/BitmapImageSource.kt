package imagesource

import android.graphics.Bitmap

/** An image for SubsamplingScaleImageView that is already decoded in memory. */
class BitmapImageSource(val bitmap: Bitmap)
