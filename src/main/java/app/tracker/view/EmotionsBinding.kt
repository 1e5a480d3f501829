/*
 * Inflates fragment_emotions and finds its three required child views by id. If one is absent,
 * binding fails at once with that view's resource name. The view is always inflated unattached and
 * added to the parent only when asked, so bind receives the layout's own root either way.
 */
package app.tracker.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of fragment_emotions: the positive and negative chip groups (typed as View, as the
 * chip handlers cast them) and the done button.
 */
class EmotionsBinding(
    @JvmField val rootLayout: NestedScrollView,
    @JvmField val positiveChipGroup: View,
    @JvmField val negativeChipGroup: View,
    @JvmField val doneButton: Button,
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EmotionsBinding {
            val root = inflater.inflate(R.layout.fragment_emotions, parent, false)
            // With a null parent the safe call skips attaching and raises no error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): EmotionsBinding {
            // The order matters. views[0], views[1] and views[2] become the positive group, the
            // negative group and the done button, as the constructor below expects.
            val ids = intArrayOf(R.id.emotions_positive_group, R.id.emotions_negative_group, R.id.emotions_done)
            // The first id that cannot be found throws. If only the done button is absent, the
            // message names emotions_done.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // These casts throw ClassCastException if the layout root is not a NestedScrollView or
            // the done view is not a Button.
            return EmotionsBinding(root as NestedScrollView, views[0], views[1], views[2] as Button)
        }
    }
}
