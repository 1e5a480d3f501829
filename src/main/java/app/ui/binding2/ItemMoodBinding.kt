/*
 * Wraps one day card of the mood history; there is only the three-argument inflate, so callers
 * must name a parent or pass null. bind looks up date, entryCount and container. It then casts
 * root to CardView and stores it both as rootView and as card, so the two refer to one object.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of item_mood: one day of the mood history, a card with the date, the entry count and a
 * container the day's entries are added to.
 */
class ItemMoodBinding(
    private val rootView: CardView,
    @JvmField val card: CardView,
    @JvmField val date: TextView,
    @JvmField val entryCount: TextView,
    @JvmField val container: LinearLayout,
) : ViewBinding {
    /**
     * Declared to return View, so callers that need the CardView type use card instead.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemMoodBinding {
            val root = inflater.inflate(R.layout.item_mood, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemMoodBinding {
            // Only the children are looked up; the card itself is root and needs no id. A missing
            // id throws with its resource name before any cast.
            val ids = intArrayOf(R.id.date, R.id.entryCount, R.id.container)
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // root is passed twice, first as rootView and then as card, after the one CardView
            // cast.
            return ItemMoodBinding(
                root as CardView,
                root,
                views[0] as TextView,
                views[1] as TextView,
                views[2] as LinearLayout,
            )
        }
    }
}
