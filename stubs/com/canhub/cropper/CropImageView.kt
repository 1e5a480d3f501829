// Stands in for the canhub image cropper's CropImageView (com.canhub.cropper, not served by the
// registry): shows the image it is given, uncropped.
package com.canhub.cropper

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val imageView = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun setImageUriAsync(uri: Uri?) {
        imageView.setImageURI(uri)
    }
}
