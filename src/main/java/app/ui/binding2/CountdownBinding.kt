/*
 * Binds the countdown layout to its ConstraintLayout root and ten children: two image views, six
 * text views and two ChipGroups. Only the three-argument inflate exists; it inflates, optionally
 * attaches and hands the tree to bind. bind looks the ten IDs up in a fixed order and casts them
 * by index into the constructor.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of countdown: one mood tracker history row (mood, date, feelings, activities, note and its menu button).
 */
class CountdownBinding(
    private val rootView: ConstraintLayout,
    @JvmField val moodIcon: AppCompatImageView,
    @JvmField val moodName: QuicksandTextView,
    @JvmField val dateString: QuicksandTextView,
    @JvmField val menu: AppCompatImageView,
    @JvmField val feelingsLabel: QuicksandTextView,
    @JvmField val feelingsChips: ChipGroup,
    @JvmField val activitiesLabel: QuicksandTextView,
    @JvmField val activitiesChips: ChipGroup,
    @JvmField val logLabel: QuicksandTextView,
    @JvmField val logText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * A getter returning the menu field on each read, so both names refer to one view and no extra
     * lookup is done.
     */
    val menuView: AppCompatImageView
        get() = menu

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CountdownBinding {
            val root = inflater.inflate(R.layout.countdown, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CountdownBinding {
            // Index n of this array feeds views[n] below; the two ChipGroups at 5 and 7 and the
            // six text views share types, so swapping IDs of one type compiles and binds the wrong
            // view.
            val ids = intArrayOf(
                R.id.mood_icon,
                R.id.mood_name,
                R.id.date_string,
                R.id.menu,
                R.id.feelings_label,
                R.id.feelings_chips,
                R.id.activities_label,
                R.id.activities_chips,
                R.id.log_label,
                R.id.log_text,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Ten views plus the root fill the eleven parameters; a view of another type at any
            // index throws ClassCastException.
            return CountdownBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as AppCompatImageView,
                views[4] as QuicksandTextView,
                views[5] as ChipGroup,
                views[6] as QuicksandTextView,
                views[7] as ChipGroup,
                views[8] as QuicksandTextView,
                views[9] as QuicksandTextView,
            )
        }
    }
}
