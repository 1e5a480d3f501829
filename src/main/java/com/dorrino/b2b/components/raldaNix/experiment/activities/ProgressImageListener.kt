package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding2.CampaignTask
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Shows the progress bar when loading fails, and shows the image in place of the progress bar when
 * loading succeeds. callback and tag must hold a ProgressBar and an AppCompatImageView, or the
 * casts throw.
 */
class ProgressImageListener(private val views: CampaignTask) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        (views.callback as ProgressBar).visibility = View.VISIBLE
        // Returning false lets Glide still apply its error handling to the target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        (views.callback as ProgressBar).visibility = View.GONE
        (views.tag as AppCompatImageView).visibility = View.VISIBLE
        // Returning false lets Glide still set the drawable on the target.
        return false
    }
}
