/*
 * Wraps the views of the result_list_screen layout so callers reach the back icon, title, row
 * container and continue button without lookups. Both inflate overloads end in bind, which finds
 * each required child by id, stops on the first missing one and casts the rest into the
 * constructor's fields.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of result_list_screen: a template's result: back, title, the answers as rows, and continue.
 */
class ResultScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val listContainer: LinearLayout,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Second name for titleText; both return the same view, so text set through either shows on
     * screen.
     */
    val headingText: QuicksandTextView get() = titleText

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ResultScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ResultScreenBinding {
            // Inflated with attachToRoot false so the call returns the layout's own root rather
            // than parent; parent still supplies layout params, and attaching is done by hand
            // below.
            val root = inflater.inflate(R.layout.result_list_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ResultScreenBinding {
            val ids = intArrayOf(
                R.id.rls_back,
                R.id.rls_title,
                R.id.rls_rows,
                R.id.rls_continue,
            )
            // Index order follows ids, so views[0] to views[3] must stay in step with the casts
            // below; one missing id throws before any binding is built.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ResultScreenBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as LinearLayout,
                views[3] as QuicksandButton,
            )
        }
    }
}
