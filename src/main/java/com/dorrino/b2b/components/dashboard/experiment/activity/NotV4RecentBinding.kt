/*
 * Binds activity_not_v4_recent to typed fields. Both inflate variants end in bind, which looks up
 * the four children by id and throws as soon as one is missing. The exception message carries the
 * missing id's resource name.
 */
package com.dorrino.b2b.components.dashboard.experiment.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of activity_not_v4_recent: back, title, the recent items list and the progress bar.
 */
class NotV4RecentBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val titleText: TextView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NotV4RecentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NotV4RecentBinding {
            // attachToRoot is always false here, so the root receives the parent's layout params
            // but is added only by the next line.
            val root = inflater.inflate(R.layout.activity_not_v4_recent, parent, false)
            // When attachToParent is true but parent is null, nothing is attached and the binding
            // is still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): NotV4RecentBinding {
            // The id order must match the indexes cast below, views[0] through views[3], so
            // reordering one side means changing the other.
            val ids = intArrayOf(R.id.recent_back, R.id.recent_title, R.id.recent_list, R.id.recent_progress)
            // findChildViewById searches only the root's descendants. A missing view throws with
            // its full name, for example ending in "id/recent_title".
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The root cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return NotV4RecentBinding(
                root as ConstraintLayout,
                views[0] as ImageView,
                views[1] as TextView,
                views[2] as RecyclerView,
                views[3] as ProgressBar,
            )
        }
    }
}
