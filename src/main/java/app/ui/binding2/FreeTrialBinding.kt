/*
 * Gives typed access to the two views of free_trial, a content ConstraintLayout and a ProgressBar,
 * beneath a ConstraintLayout root. inflate creates the layout and delegates to bind, which can
 * also wrap a view inflated elsewhere.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of free_trial: the free trial offer: its content and the loading view shown in its place while the offer is taken.
 */
class FreeTrialBinding(
    private val rootView: ConstraintLayout,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val loadingView: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FreeTrialBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FreeTrialBinding {
            // The parent, when given, only lends its layout params here. The view joins the parent
            // on the next line only if attachToParent is true.
            val root = inflater.inflate(R.layout.free_trial, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FreeTrialBinding {
            val ids = intArrayOf(
                R.id.ft_content_layout,
                R.id.ft_loading_view,
            )
            // Both ids must be present below root, or binding stops with a NullPointerException
            // naming the missing one.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return FreeTrialBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as ProgressBar,
            )
        }
    }
}
