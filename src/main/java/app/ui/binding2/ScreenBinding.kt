/*
 * Binds the journal_template_sheet layout, whose root is a CoordinatorLayout holding the sheet
 * container and one edit field. bind looks up both ids, throws on the first missing one and casts
 * them into headerLayout and inputFieldOne.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText

/**
 * Binding of journal_template_sheet: the journal template sheet, a bottom sheet (headerLayout)
 * holding the template's first input field (input_field_one).
 */
class ScreenBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val headerLayout: ConstraintLayout,
    @JvmField val inputFieldOne: QuicksandEditText,
) : ViewBinding {
    /**
     * Returns the CoordinatorLayout, not headerLayout; code that needs the sheet container itself
     * uses headerLayout.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScreenBinding {
            val root = inflater.inflate(R.layout.journal_template_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ScreenBinding {
            val ids = intArrayOf(R.id.jts_sheet, R.id.input_field_one)
            // Ids are checked in order, so jts_sheet is the one reported when both are missing.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Root must be a CoordinatorLayout and jts_sheet a ConstraintLayout; either mismatch
            // throws ClassCastException here.
            return ScreenBinding(root as CoordinatorLayout, views[0] as ConstraintLayout, views[1] as QuicksandEditText)
        }
    }
}
