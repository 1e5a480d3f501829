package app.assessment.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.journal.ui.ActionHandler
import app.ui.actions.FeatureActionRunner
import com.dorrino.b2b.R
import com.dorrino.b2b.components.assessments.model.AssessmentListener
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import zenlemex.ZenleMexViewModel

/**
 * The assessment's progress screen: while the user's plan is prepared, an animation of the health
 * and symptom results plays and the steps are shown; the next button then moves the assessment
 * on. The screen is set up by FeatureActionRunner(this, 17); a failed plan fetch is retried with
 * ActionHandler(this, 14).
 */
class AssessmentFragment : Fragment(), View.OnClickListener {

    val logTag = LogHelper.makeLogTag(AssessmentFragment::class.java)

    var binding: AssessmentProgressBinding? = null

    /** The host of the assessment screens; null when the host is not one. */
    var listener: AssessmentListener? = null

    val assessmentListener: AssessmentListener?
        get() = listener

    /** The progress dialog shown while the plan loads. */
    var progressDialog: Dialog? = null

    val courseUtilLazy: Lazy<CourseUtil> = lazy { CourseUtil() }

    val viewModelLazy: Lazy<ZenleMexViewModel> = lazy {
        ViewModelProvider(requireActivity())[ZenleMexViewModel::class.java]
    }

    /** The section the assessment was at when this screen opened (the "currentAssessment" argument). */
    var currentAssessment: AssessmentType? = null

    /** How often loading the plan was retried. */
    var retryCount = 0

    /** Set once the plan of the current course is there, so the next button may move on. */
    var planLoaded = false

    /** The animator of the results animation once it has started; the exit popup's dismissal resumes it. */
    var progressAnimator: Animator? = null

    /** When the results animation ends, the steps are shown. */
    val animationListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            progressAnimator = animation
        }

        override fun onAnimationEnd(animation: Animator) {
            if (isAdded && !isRemoving) showTextSteps()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AssessmentListener) listener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = AssessmentProgressBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentAssessment = arguments?.getSerializable("currentAssessment") as AssessmentType?
        logError(logTag, "Error in setting up the assessment progress screen", FeatureActionRunner(this, 17))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
        binding = null
    }

    /** The step text and button start hidden; the button moves on once pressed. */
    fun setUpScreen() {
        val binding = binding ?: return
        binding.remoteConfigProvider.alpha = 0f
        binding.sessionProvider.alpha = 0f
        binding.analyticsProvider.visibility = View.GONE
        binding.analyticsProvider.setOnClickListener(this)
    }

    /** Shows or hides the progress dialog. */
    fun setLoading(loading: Boolean) {
        val dialog = progressDialog ?: return
        if (loading) {
            if (!dialog.isShowing) dialog.show()
        } else if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * The plan comes with the current course. Without a course or plan the step text tells so and
     * the button retries.
     */
    fun loadPlan() {
        setLoading(true)
        val course = courseUtilLazy.value.getCurrentCourse()
        planLoaded = course != null && course.planSuggested.isNotEmpty()
        setLoading(false)
        if (!planLoaded) {
            binding?.remoteConfigProvider?.text = getString(R.string.plan_fetch_unsuccessful_day)
        }
    }

    /** Shows the step text, its hint and the next button. */
    fun showTextSteps() {
        val binding = binding ?: return
        if (planLoaded) {
            binding.remoteConfigProvider.text = getString(R.string.assessment_progress_step)
            binding.sessionProvider.text = getString(R.string.assessment_progress_hint)
        }
        binding.remoteConfigProvider.alpha = 1f
        binding.sessionProvider.alpha = 1f
        binding.analyticsProvider.visibility = View.VISIBLE
    }

    /** With the plan there the assessment moves on; else loading the plan is tried again. */
    fun onNextClicked() {
        if (planLoaded) {
            listener?.goToNextScreen()
        } else {
            ActionHandler(this, 14).invoke()
            loadPlan()
            showTextSteps()
        }
    }

    override fun onClick(v: View) {
        onNextClicked()
    }
}
