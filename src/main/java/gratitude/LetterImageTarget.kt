/*
 * A Glide target that puts a loaded bitmap into the dialog's letter_image view and shows the
 * placeholder when Glide clears the load.
 */
package gratitude

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorrino.b2b.R

/** Shows a loaded gratitude letter photo in the full-screen [dialog]'s image (letter_image). */
class LetterImageTarget(val dialog: Dialog) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // findViewById gives null when the dialog's layout has no letter_image, and the safe call
        // then skips the update.
        dialog.findViewById<ImageView>(R.id.letter_image)?.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        dialog.findViewById<ImageView>(R.id.letter_image)?.setImageDrawable(placeholder)
    }
}
