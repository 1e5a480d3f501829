/*
 * Holds typed references to the views of fragment_screen_result4: a result container, a list, a
 * no-data label and a continue button. It follows the same four-id pattern as
 * FragmentScreenResult14Binding and shares its first three fsr_ ids. The fourth id here is
 * fsr_continue_button.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of fragment_screen_result4: the ScreenResult4 results: the list in its container, or the no-data text, and the continue button.
 */
class FragmentScreenResult4Binding(
    private val rootView: ConstraintLayout,
    @JvmField val resultContainer: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val noDataText: QuicksandTextView,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentScreenResult4Binding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScreenResult4Binding {
            // Passing false keeps the returned view as the layout root even when a parent is
            // given, so the ConstraintLayout cast in bind holds.
            val root = inflater.inflate(R.layout.fragment_screen_result4, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentScreenResult4Binding {
            // Index order matters here. views[3] is fsr_continue_button and is cast to the button
            // class, so this list must stay in step with the constructor arguments below.
            val ids = intArrayOf(
                R.id.fsr_result_container,
                R.id.fsr_recycler_view,
                R.id.fsr_no_data_text,
                R.id.fsr_continue_button,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return FragmentScreenResult4Binding(
                root as ConstraintLayout,
                views[0] as LinearLayout,
                views[1] as RecyclerView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandButton,
            )
        }
    }
}
