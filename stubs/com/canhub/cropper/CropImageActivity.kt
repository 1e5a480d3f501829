// Stands in for the canhub image cropper's CropImageActivity (com.canhub.cropper, not served by the
// registry): a screen holding one CropImageView with the picked image, uncropped.
package com.canhub.cropper

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class CropImageActivity : AppCompatActivity() {

    var cropImageUri: Uri? = null

    var cropImageView: CropImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = CropImageView(this)
        cropImageView = view
        setContentView(view)
    }

    open fun setResultCancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
