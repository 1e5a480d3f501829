/*
 * Glide target that fills an image attachment row once its bitmap loads. The bitmap goes into the
 * image view and the progress, shape and group views are hidden. The remove icon is shown only
 * when the adapter is not read-only, and clearing the load leaves the row unchanged.
 */
package app.journal.thinking

import com.bumptech.glide.request.target.CustomTarget
import databinding.LayoutImageAttachBinding

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

class BitmapImageTarget(
    val binding: LayoutImageAttachBinding,
    val adapter: AttachImageAdapter
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        binding.image.setImageBitmap(resource)
        binding.progress.visibility = View.GONE
        binding.shapeImage.visibility = View.GONE
        binding.group.visibility = View.GONE
        if (!adapter.isReadOnly)
            binding.removeIcon.visibility = View.VISIBLE
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
