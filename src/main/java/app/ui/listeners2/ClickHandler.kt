/*
 * Runs one of eleven click actions, chosen by kind and applied to target, which is cast to the
 * type that action needs. The pair is fixed when the listener is built, so a target that does not
 * match its kind throws ClassCastException on the first click. The actions range from navigation
 * and hiding views to analytics events, a course reset request and launching the journal screen.
 */
package app.ui.listeners2

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import app.loginflow.MoodTrackerMultiAction
import app.di.ServiceLocator
import app.network.api.CourseResetApi
import app.assessment.ui.AssessmentGraphFragment
import app.assessment.ui.CourseResetCallback
import app.assessment.ui.InitialAssessmentSelfCareFragment
import app.goals.adapter.GoalsListingAdapter
import app.ui.binding2.AdditionalMenuBinding
import app.ui.binding2.AudioScreenBinding2
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.resetprogram.activity.ResetProgrammeActivity
import com.dorrino.b2b.network.model.CourseResetModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandButton

// One listener shared by several screens; kind selects which screen's click is handled.
class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * The clicked view is ignored; only kind decides what runs.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> ((target as TemplateFragment).activity as TemplateActivity).showNextScreen()
            1 -> ((target as ActivityFragment).activity as CustomActivity).replaceFragment(OptionFragment())
            2 -> (target as GoalsListingAdapter).listener.onStateChange(false)
            3 -> {
        // Both the menu and its blanket view are hidden, so the menu closes completely.
        val b = target as AdditionalMenuBinding
        Extensions.gone(b.llGRLogDetailAdditionalMenu)
        Extensions.gone(b.viewGRLogDetailAdditionalMenuBlanketView)
    }
            // Selects the textEleven chip under the key "thursday".
            4 -> { val f = target as GoalsRevampTimeFrequencyFragment; f.selectChip(f.binding.textEleven, "thursday") }
            5 -> { val f = target as InitialAssessmentSelfCareFragment
        // The loading flag blocks repeated taps from sending a second reset request while one is
        // pending.
        if (!f.loading) {
            val b = f.binding
            // When offline or when the binding is null, nothing changes and loading stays false,
            // so a later tap can try again.
            if (b != null && Utils.checkConnectivity(f.requireContext())) {
                // The flag is set before the request starts; the button text is then cleared and
                // the loading dots are shown.
                f.loading = true
                (b.actionButton as QuicksandButton).text = ""
                (b.loadingDots as LoadingDots).visibility = View.VISIBLE
                val api = ServiceLocator.get(CourseResetApi::class.java) as CourseResetApi
                // If there is no user or no current course name, no request is sent.
                FirebaseSingleton.user?.currentCourseName?.let { courseName ->
                    val courses = arrayListOf(courseName)
                    // The !! throws if FirebaseAuth has no signed-in user.
                    val firebaseToken = FirebaseAuth.getInstance().uid!!

                    // The reset covers only the current course, and CourseResetCallback gets the
                    // fragment and binding to handle the reply.
                    api.resetCourse("https://us-central1-sample-project.cloudfunctions.example/retryFetch", CourseResetModel(courses, firebaseToken))
                        .enqueue(CourseResetCallback(f, b))
                }
            }
        } }
            6 -> { val f = target as AssessmentGraphFragment
        val bundle = getAnalyticsBundle()
        // The score is logged as -1 when no assessment response is loaded.
        bundle.putInt("score", f.assessmentResponse?.score ?: -1)
        fireAnalytics("assessment_graph_secondary_cta_click", bundle)
        // proceed runs inside logError under the fragment's log tag.
        logError(f.logTag) { f.proceed() } }
            7 -> { val b = target as AudioScreenBinding2
        // At progress 0 the layout plays to its end; any other progress, such as 0.4, plays back
        // to the start.
        with(b.motionLayout) { if (progress == 0f) transitionToEnd() else transitionToStart() } }
            8 -> (target as ResetProgrammeActivity).finish()
            9 -> (target as MoodTrackerMultiAction).invoke()
            else -> { val activity = target as JournalActivity
        val bundle = Bundle()
        bundle.putString("template", "question")
        bundle.putString("source", "list_screen")
        AnalyticsHelper.logEvent("journal_template_select", bundle)
        // The event is logged before the launch, and the intent passes template 1.
        activity.parentActivityLauncher.launch(Intent(activity, JournalParentActivity::class.java).putExtra("template", 1)) }
        }
    }
}
