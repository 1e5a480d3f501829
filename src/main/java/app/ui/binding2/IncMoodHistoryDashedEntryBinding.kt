/*
 * Inflates or wraps one dashed mood-history entry and holds its emoji image and three labels.
 * inflate delegates to bind, which requires every id under the LinearLayout root and casts the
 * matches by position.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of inc_mood_history_dashed_entry: one mood entry of a history day, its emoji, mood
 * label, time and emotions.
 */
class IncMoodHistoryDashedEntryBinding(
    private val rootView: LinearLayout,
    @JvmField val imgEmoji: ImageView,
    @JvmField val lblTitle: TextView,
    @JvmField val lblTime: TextView,
    @JvmField val lblEmotions: TextView,
) : ViewBinding {
    /**
     * Declared to return View, although the root is always the LinearLayout the constructor
     * requires. Callers that need a LinearLayout must cast.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IncMoodHistoryDashedEntryBinding {
            val root = inflater.inflate(R.layout.inc_mood_history_dashed_entry, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): IncMoodHistoryDashedEntryBinding {
            // The order here sets the indexes: imgEmoji is views[0] and lblEmotions is views[3].
            // bind throws if the root is not a LinearLayout.
            val ids = intArrayOf(R.id.imgEmoji, R.id.lblTitle, R.id.lblTime, R.id.lblEmotions)
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return IncMoodHistoryDashedEntryBinding(
                root as LinearLayout,
                views[0] as ImageView,
                views[1] as TextView,
                views[2] as TextView,
                views[3] as TextView,
            )
        }
    }
}
