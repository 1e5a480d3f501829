/*
 * Binds situation_steps_screen: back icon, title, a situation edit field, a question text and
 * three buttons for yes, no and next. inflate hands the new view to bind, which looks up seven ids
 * in a fixed order and casts each one by its index into the constructor.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of situation_steps_screen: a step-by-step questions screen: back, title, the situation field (step 0), the current question with its yes and no buttons, and next.
 */
class SituationStepsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val etSituation: QuicksandEditText,
    @JvmField val tvQuestion: QuicksandTextView,
    @JvmField val btnYes: QuicksandButton,
    @JvmField val btnNo: QuicksandButton,
    @JvmField val btnNext: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SituationStepsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SituationStepsBinding {
            val root = inflater.inflate(R.layout.situation_steps_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SituationStepsBinding {
            // The three buttons share one type, so the positions of sss_yes, sss_no and sss_next
            // are all that tie each id to btnYes, btnNo or btnNext; swapping two ids compiles and
            // runs but wires the wrong button.
            val ids = intArrayOf(
                R.id.sss_back,
                R.id.sss_title,
                R.id.sss_situation,
                R.id.sss_question,
                R.id.sss_yes,
                R.id.sss_no,
                R.id.sss_next,
            )
            // A missing id throws NullPointerException naming it; casting only happens after all
            // seven are found.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // titleText and tvQuestion are both text views at indexes 1 and 3, so the same care
            // applies to their ids.
            return SituationStepsBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandEditText,
                views[3] as QuicksandTextView,
                views[4] as QuicksandButton,
                views[5] as QuicksandButton,
                views[6] as QuicksandButton,
            )
        }
    }
}
