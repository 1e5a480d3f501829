package com.dorrino.b2b.components.dashboard.experiment.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ActivityCallbackRouter
import app.callbacks2.ClickActionHandler
import app.callbacks2.EventCallback
import app.carousel.SwitchCallback
import app.coachmark.CoachmarkConfig
import app.coachmark.CoachmarkOverlay
import app.coachmark.CoachmarkStep
import sessions.SessionViewModelFactory
import app.dashboard.savedItems.InsightsContentBuilder
import app.dashboard.savedItems.FeedbackSubmitter
import app.dashboard.course.CourseLookup
import app.course.CourseCatalog
import app.dashboard2.SuggestedActivityViewModel
import app.dispatch2.ActionRunnable
import app.experiment.ui.ActivityScreenLambda
import app.journal.ui.ClickActionLambda2
import app.logs.TaskRunnable
import app.zenlemex.CallbackDispatchFunction
import app.zenlemex.flow.CallbackDispatcher
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.model.Course
import com.dorrino.b2b.model.User
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.fireAnalytics
import com.google.android.material.chip.Chip
import library.viewmodel.LibraryRepository
import com.dorrino.b2b.utils.CourseUtil

/**
 * The suggested activities of the user's plan for one course, opened from the dashboard's
 * suggested-activity card ("course", "source", "highlightedActivityId", "onboarding_origin" and
 * "setPlanCardToolTipExtra" extras). A header counts the done activities and offers one chip per
 * symptom; the list below shows the plan, the highlighted activity expanded and scrolled to. On
 * the first visit an intro sheet and a coachmark walk over the list are shown.
 */
class SuggestedActivityDetailsActivity : AppCompatActivity() {

    val logTag: String = LogHelper.makeLogTag(SuggestedActivityDetailsActivity::class.java)

    /** The same tag as [logTag], under the names some callers use. */
    val tag: String get() = logTag
    val TAG: String get() = logTag

    var binding: SuggestedActivityDetailsBinding? = null
    var viewModel: SuggestedActivityViewModel? = null

    lateinit var user: User

    /** The course whose plan is shown. */
    var course: Course? = null

    /** Where the screen was opened from, passed on with a completed activity. */
    var launchSource: String? = null

    /** The same value as [launchSource]. */
    var sourceFlag: String?
        get() = launchSource
        set(value) { launchSource = value }

    /** The activity last opened from the list and its content id, cleared when it reports back. */
    var suggestedActivity: SuggestedActivityModel? = null
    var pendingItem: String? = null

    /** The same value as [pendingItem]. */
    var pendingFlag: String?
        get() = pendingItem
        set(value) { pendingItem = value }

    /** The plan's activities by content id; set when the plan is loaded. */
    var activityMap: HashMap<Any, Any>? = null

    /** The activity to expand and scroll to, from the intent or, on onboarding, the first one. */
    var highlightedActivity: SuggestedActivityModel? = null

    var completedCount = 0
    var isFirstVisit = false
    var isFirstCompletion = true
    var showPlanTooltip = false

    /** The symptoms the plan's activities were suggested for, in plan order. */
    var sections: List<String> = emptyList()

    /** The list the coachmark points at while it is set up; null when there is none. */
    var coachmarkTarget: View? = null
    private var coachmarkOverlay: CoachmarkOverlay? = null

    /** Done activities as a percentage of the plan, 0 without a plan. */
    val progressRate: Int
        get() {
            val size = course?.planSuggested?.size ?: 0
            return if (size == 0) 0 else completedCount * 100 / size
        }

    /** Opens a plan activity; tracks its completion when it reports back. */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            SwitchCallback(this, 3).onActivityResult(it)
        }

    /** Opens a mini course activity; tracks its completion once it is completed. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            CallbackDispatcher(this, 3).onActivityResult(it)
        }

    /** Opens the subscription screen; the badges follow the stored subscription state after it. */
    val subscriptionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ActivityCallbackRouter(this, 2).onActivityResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SuggestedActivityDetailsBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val currentUser = FirebaseSingleton.user
        if (currentUser == null) {
            finish()
            return
        }
        user = currentUser
        course = user.getCourseByName(intent.getStringExtra("course") ?: user.currentCourseName)
        launchSource = intent.getStringExtra("source")

        viewModel = ViewModelProvider(this, SessionViewModelFactory(application, InsightsContentBuilder(), FeedbackSubmitter(), CourseUtil(), CourseLookup(), CourseCatalog()))[SuggestedActivityViewModel::class.java]

        binding.backButton.setOnClickListener(ClickActionHandler(this, 2))
        binding.subscriptionBanner.setOnClickListener {
            "suggested_activities_subscribe_click".fireAnalytics(getAnalyticsBundle())
            subscriptionLauncher.launch(Intent(this, MiniMonetizationActivity::class.java))
        }
        // The badges are set from the stored subscription state, the same way as after a purchase.
        ActivityCallbackRouter(this, 2).onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))

        "suggested_activities_inside_view".fireAnalytics(getAnalyticsBundle())
        loadActivities()
    }

    override fun onDestroy() {
        super.onDestroy()
        coachmarkOverlay?.dismiss()
        coachmarkOverlay = null
        visitCount++
    }

    /** Hands the plan's activities, by content id, to the plan handler that fills the screen. */
    fun loadActivities() {
        val map = HashMap<Any, Any>()
        course?.planSuggested?.forEach { item ->
            val id = item.content_id
            if (id != null) map[id] = item
        }
        EventCallback(this, 5).invoke(map)
        if (isFirstVisit && course?.planSuggested?.isNotEmpty() == true) showIntro()
    }

    /**
     * From [activityMap]: the label of each activity by content id, and the id of the activity to
     * highlight (null when none).
     */
    fun buildActivityData(): Pair<HashMap<String, String>, String?> {
        val labels = HashMap<String, String>()
        activityMap?.forEach { (key, value) ->
            val label = (value as? SuggestedActivityModel)?.content_label
            if (key is String && label != null) labels[key] = label
        }
        return Pair(labels, highlightedActivity?.content_id)
    }

    /** The distinct symptoms of [planSuggested], in plan order. */
    fun buildSections(planSuggested: List<SuggestedActivityModel>): List<String> =
        planSuggested.mapNotNull { it.symptom?.takeIf { symptom -> symptom.isNotBlank() } }.distinct()

    /**
     * Shows the progress title and one chip per symptom after an "All" chip; [highlightedSymptom]
     * is checked when given. The chips show only when the user selected symptoms.
     */
    fun setUpHeader(selectedSymptomCount: Int, highlightedSymptom: String?, sections: List<String>) {
        val binding = binding ?: return
        val planSize = course?.planSuggested?.size ?: 0
        binding.labelFive.text = getString(R.string.suggested_activity_details_header, completedCount, planSize)
        val chipGroup = binding.chipGroup
        chipGroup.removeAllViews()
        val labels = listOf<String?>(null) + sections
        for (symptom in labels) {
            val chip = Chip(this)
            chip.text = symptom ?: getString(R.string.suggested_activity_details_all)
            chip.isCheckable = true
            chip.isChecked = symptom == highlightedSymptom
            chip.setOnClickListener {
                filterBySymptom(symptom)
                ActionRunnable(4, this, chip).run()
            }
            chipGroup.addView(chip)
        }
        binding.chipScrollView.visibility = if (selectedSymptomCount > 0 && sections.isNotEmpty()) View.VISIBLE else View.GONE
        if (highlightedSymptom != null && highlightedSymptom in sections) filterBySymptom(highlightedSymptom)
    }

    /**
     * Fills the list with [planSuggested], titled from [labels]; the activity with [highlightedId]
     * starts expanded and is scrolled to once laid out.
     */
    fun setUpActivityList(planSuggested: List<SuggestedActivityModel>, labels: Map<String, String>, highlightedId: String?) {
        val binding = binding ?: return
        val list = binding.labelSix
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.adapter = SuggestedActivityListAdapter(planSuggested, labels, highlightedId, ::onActivityClick)
        if (highlightedId != null) list.post(TaskRunnable(5, this, highlightedId))
    }

    /** Shows only the plan's activities for [symptom], or all of them for null. */
    private fun filterBySymptom(symptom: String?) {
        val plan = course?.planSuggested ?: return
        val shown = if (symptom == null) plan else plan.filter { it.symptom == symptom }
        setUpActivityList(shown, buildActivityData().first, highlightedActivity?.content_id)
        val bundle = getAnalyticsBundle()
        bundle.putString("symptom", symptom ?: "all")
        "suggested_activities_chip_click".fireAnalytics(bundle)
    }

    /** Remembers the tapped activity so its completion can be tracked when it reports back. */
    private fun onActivityClick(item: SuggestedActivityModel, position: Int) {
        suggestedActivity = item
        pendingItem = item.content_id
        val bundle = getAnalyticsBundle()
        bundle.putString("content_id", item.content_id)
        bundle.putInt("position", position)
        bundle.putString("status_of_activity_when_clicked", if (item.isCompleted) "completed" else "incomplete")
        "suggested_activities_activity_click".fireAnalytics(bundle)
    }

    /** The intro sheet over the screen and the coachmark walk over the list behind it. */
    private fun showIntro() {
        val binding = binding ?: return
        binding.composeView.visibility = View.VISIBLE
        // ActivityScreenLambda is a composable in compiled form; the lambda instance runs it as content.
        @Suppress("UNCHECKED_CAST")
        binding.composeView.setContent(composableLambdaInstance(-721892400, true, ActivityScreenLambda(this)) as @Composable () -> Unit)
        val steps = listOf(
            CoachmarkStep("first_activity", getString(R.string.suggested_activity_details_coachmark_first)) {
                CallbackDispatchFunction(this, 3).invoke() as Rect?
            },
            CoachmarkStep("activity_list", getString(R.string.suggested_activity_details_coachmark_list)) {
                ClickActionLambda2(this, 3).invoke() as Rect?
            },
        )
        coachmarkTarget = binding.labelSix
        coachmarkOverlay = CoachmarkOverlay(this, binding.scrollView, CoachmarkConfig(steps, { coachmarkOverlay = null }))
        // The first step needs the list laid out to find its target.
        binding.labelSix.post { coachmarkOverlay?.show() }
    }

    /** Ends the coachmark walk, if one is running. */
    fun dismissCoachmark() {
        val overlay = coachmarkOverlay ?: return
        coachmarkOverlay = null
        overlay.dismiss()
    }

    /** The common analytics bundle with this screen's course, progress and source. */
    fun getAnalyticsBundle(): Bundle {
        val bundle = com.dorrino.b2b.utils.getAnalyticsBundle()
        bundle.putString("course", course?.courseName)
        bundle.putInt("progress_rate", progressRate)
        bundle.putString("source", launchSource)
        return bundle
    }

    /** The same bundle as [getAnalyticsBundle]. */
    fun buildBundle(): Bundle = getAnalyticsBundle()

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        /** How many times the screen was left in this process. */
        private var visitCount = 0

        @JvmStatic
        fun getVisitCount(): Int = visitCount
    }
}
