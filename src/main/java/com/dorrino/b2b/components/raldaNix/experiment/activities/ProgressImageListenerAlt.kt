/*
 * Glide request listener that switches an image pager item between its progress bar and its image.
 * A failed load makes the progress bar visible and leaves the image as it was; a finished load
 * hides the progress bar and shows the image.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.graphics.drawable.Drawable
import android.view.View
import databinding.ImagePagerItemBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Same behaviour as ProgressImageListener: the progress bar is shown on failure, and the image
 * replaces it on success.
 */
class ProgressImageListenerAlt(private val views: ImagePagerItemBinding) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        views.progressBar.visibility = View.VISIBLE
        // Returning false lets Glide carry on with its own handling of the target in both
        // callbacks.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        views.progressBar.visibility = View.GONE
        views.imageView.visibility = View.VISIBLE
        return false
    }
}
