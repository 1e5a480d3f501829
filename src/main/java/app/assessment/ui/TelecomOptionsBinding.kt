/*
 * Builds the tele-consultation options screen without XML: a ConstraintLayout holding a vertical
 * column of three full-width buttons, returned wrapped in a binding whose root is that layout. The
 * fragment reaches the buttons only through the binding's fields.
 */
package app.assessment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton

/**
 * The assessment's tele-consultation options (TelecomOptionsFragment), built in code: talk to a
 * therapist ([secondary], hidden until the country allows it), go to the app ([tertiary]) and
 * carry on with the assessment ([quaternary]).
 */
class TelecomOptionsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val secondary: QuicksandButton,
    @JvmField val tertiary: QuicksandButton,
    @JvmField val quaternary: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TelecomOptionsBinding {
            val context = inflater.context
            val root = ConstraintLayout(context)
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val secondary = QuicksandButton(context)
            secondary.setText(R.string.telecom_options_talk_to_therapist)
            // GONE rather than INVISIBLE, so the hidden button takes no space and the other two
            // move up until it is shown.
            secondary.visibility = View.GONE
            val tertiary = QuicksandButton(context)
            tertiary.setText(R.string.telecom_options_go_to_app)
            val quaternary = QuicksandButton(context)
            quaternary.setText(R.string.telecom_options_continue)
            // The array order is the on-screen order, from top to bottom.
            for (button in arrayOf(secondary, tertiary, quaternary)) {
                column.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            if (attachToParent) parent?.addView(root)
            return TelecomOptionsBinding(root, secondary, tertiary, quaternary)
        }
    }
}
