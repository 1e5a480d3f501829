/*
 * Shows an intro caption for the course named in the arguments, then advances the host's
 * assessment flow after 2 seconds. The host must be an ExptInitialAssessmentActivity; to advance,
 * it must also implement AssessmentListener. When advanceOnResume is set, each resume also
 * advances the flow.
 */
package app.assessment.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import app.course.CourseCatalog
import app.ui.binding2.CaptionBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.assessments.model.AssessmentListener
import com.dorrino.b2b.utils.LogHelper

class CourseIntroFragment : BaseFragment() {
    private val logTag = LogHelper.makeLogTag(CourseIntroFragment::class.java)
    private var binding: CaptionBinding? = null

    // listener instance
    private var listener: AssessmentListener? = null

    // advance the listener automatically once the screen is resumed
    var advanceOnResume: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an AssessmentListener leaves listener null, so every goToNextScreen
        // call is skipped.
        if (context is AssessmentListener)
            listener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        val view = CaptionBinding.inflate(inflater, null)
        binding = view
        return view.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            // This runs on every resume while the flag is true. A screen that resumes more than
            // once advances each time.
            if (advanceOnResume) listener?.goToNextScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a course argument the key is "", which falls to the else branch and gives 0.
        val course = arguments?.getString("course") ?: ""

        // The host must be an ExptInitialAssessmentActivity whose courseCatalog value is a
        // CourseCatalog; otherwise this line throws ClassCastException.
        val assessmentvm = (requireActivity() as ExptInitialAssessmentActivity).courseCatalog.value as CourseCatalog
        val thumbnail_res: Int = when (course) {
            "happiness" -> R.string.happiness_intro_title
            "anger" -> R.string.anger_intro_title
            "depression" -> R.string.depression_intro_title
            "worry" -> R.string.worry_intro_title
            "stress" -> R.string.stress_intro_title
            "sleep" -> R.string.sleep_intro_title
            else -> 0
        }
        // 0 marks an unknown course, and the caption then keeps the text from the layout.
        if (thumbnail_res != 0) binding?.textView?.text = getString(thumbnail_res)

        // The callback is posted to the main looper, so goToNextScreen runs on the UI thread about
        // 2000 ms after the view is created.
        Handler(Looper.getMainLooper()).postDelayed({
            listener?.goToNextScreen()
        }, 2000)
    }

    /** The host's assessment flow, once attached. */
    val assessmentListener: AssessmentListener? get() = listener
}
