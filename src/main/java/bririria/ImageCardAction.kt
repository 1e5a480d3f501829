package bririria

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/**
 * The click on an n32a card's attached picture (kind 2): shows the picture enlarged in a
 * cancelable dialog, the bitmap taking priority over the link.
 */
class ImageCardAction(
    private val fragment: Fragment,
    private val imageLink: String?,
    private val imageBitmap: Bitmap?,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val imagePreview = ImageView(fragment.requireContext())
        Glide.with(fragment).`as`(Drawable::class.java).load(imageBitmap ?: imageLink).into(imagePreview)
        Dialog(fragment.requireContext()).apply {
            setContentView(imagePreview)
            setCancelable(true)
            show()
        }
    }
}
