/*
 * Builds the to-do step's views in code, without a layout file: inflate stacks the title, the rows
 * container and the continue button in a vertical column inside a ScrollView. It then hands the
 * root and the three views to the constructor, and ScreenResultFragment fills them after
 * inflating.
 */
package app.templates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The to-do result step of a template (ScreenResultFragment), built in code: its title, the
 * to-do rows' container and continue.
 */
class TaskListBinding(
    private val rootView: ScrollView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val tasksContainer: LinearLayout,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    /**
     * This ScrollView is the view ScreenResultFragment returns from onCreateView.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TaskListBinding {
            val context = inflater.context
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val titleText = QuicksandTextView(context)
            val tasksContainer = LinearLayout(context)
            tasksContainer.orientation = LinearLayout.VERTICAL
            val continueButton = QuicksandButton(context)
            // A lambda, so each child gets its own new LayoutParams object instead of sharing one.
            val params = { LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
            column.addView(titleText, params())
            column.addView(tasksContainer, params())
            column.addView(continueButton, params())
            val root = ScrollView(context)
            // A ScrollView takes a single direct child, so the three views go into the column
            // first.
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return TaskListBinding(root, titleText, tasksContainer, continueButton)
        }
    }
}
