/*
 * Shows the goals of the selected day in a vertical list whose data comes from a
 * GoalsRevampViewModel shared with the host activity, and starts other goal screens through
 * activity-result launchers whose callbacks mostly ask that view model to fetch goals again.
 * onViewCreated wires the header buttons and observes the view model's events, which refresh,
 * scroll or navigate the list. A goal handed in through the activity intent, or returned by the
 * add-goal or intro flow, is kept in showTrackDialog and trackedGoal until the next
 * goalsLoadedEvent opens tracking for it. showGoals builds the adapter once with a
 * GoalActionListener and on later calls only swaps its data, while pendingGoal and pendingPosition
 * remember the goal last acted on. animateFeedbackCard fades the feedback card out and, when the
 * fade ends, hides it or shows its next prompt.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import app.goals.GoalsDashboardClickListener
import app.goals.GoalOptionsSelectListener
import app.goals.adapter.GoalsListingAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GoalsListingBinding
import app.goals2.GoalsRevampBottomSheet
import app.dashboard.course.CalendarUtils
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.model.GoalBottomSheetOptions
import com.dorrino.b2b.components.goals.revamp.utils.GoalBundleFactory
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.logError
import app.dashboard.viewmodel.DashboardViewModelFactory
import app.dashboard.viewmodel.V3ContainerViewModel
import app.network.callbacks.DashboardRepository
import java.util.Calendar

class GoalsRevampListingFragment : Fragment() {

    val logTag = LogHelper.makeLogTag("GoalsRevampListingFragment")
    var binding: GoalsListingBinding? = null
    var goalsAdapter: GoalsListingAdapter? = null
    /**
     * Scoped to the host activity, so the same instance and its events are shared with the
     * activity's other fragments and outlive this fragment's view.
     */
    private val viewModel: GoalsRevampViewModel by activityViewModels()
    /**
     * Lower bound for onDateChanged: a step back is refused when it lands before this instant on
     * an earlier calendar day. It stays 0 unless set from outside, which leaves only the "not
     * after now" check limiting navigation.
     */
    var minDateMillis: Long = 0
    var dialog: Dialog? = null
    /**
     * Creates the DashboardRepository only on the first read of value in onViewCreated; later
     * reads reuse the same instance.
     */
    private val viewModelFactoryLazy = lazy {
        DashboardRepository()
    }
    val goalsUtils = GoalBundleFactory()
    /**
     * Written by the options sheet click, goalFlowIntent, track clicks and the goalsLoadedEvent
     * observer; read back through selectedGoal.
     */
    var pendingGoal: FirestoreGoal? = null
    /**
     * Set only in onMoreClicked; it stays 0 until a goal's options have been opened.
     */
    var pendingPosition: Int = 0
    /**
     * Set from the activity intent or an add/intro result, and cleared by the goalsLoadedEvent
     * observer so that tracking opens only once.
     */
    var showTrackDialog: Boolean = false
    var trackedGoal: FirestoreGoal? = null
    var listingViewModel: V3ContainerViewModel? = null

    /**
     * All launchers are registered in property initializers, so they exist before the fragment is
     * created, as the Activity Result API requires. Only a RESULT_OK result starts the feedback
     * card animation, which fades the card out and then shows the store-feedback prompt.
     */
    private val trackGoalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            animateFeedbackCard(false, false)
        }
    }
    /**
     * Used by onGoalTrackClicked; it refetches goals whatever the result code is.
     */
    private val dateChangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getGoalsViewModel().fetchGoals()
    }

    private val goalDetailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getGoalsViewModel().fetchGoals()
    }

    /**
     * Refetches regardless of the result. If the result carries a serialized FirestoreGoal under
     * "trackedGoal", that goal is queued so that the next goalsLoadedEvent opens tracking for it.
     */
    private val addGoalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getGoalsViewModel().fetchGoals()
        (it.data?.getSerializableExtra("trackedGoal") as? FirestoreGoal)?.let { goal ->
            showTrackDialog = true
            trackedGoal = goal
        }
    }

    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getGoalsViewModel().fetchGoals()
    }

    /**
     * Unlike addGoalLauncher, this does not fetch goals itself; it only queues the returned goal
     * for tracking.
     */
    private val introLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        (it.data?.getSerializableExtra("trackedGoal") as? FirestoreGoal)?.let { goal ->
            showTrackDialog = true
            trackedGoal = goal
        }
    }

    /** Opens a goal's pending motivational interview; the goals are fetched again when it was saved. */
    val motivationalInterviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) getGoalsViewModel().fetchGoals()
    }

    val reflectionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getGoalsViewModel().fetchGoals()
    }

    /** The add-goal flow for [goal], as the goal's options sheet opens it. */
    private fun goalFlowIntent(goal: FirestoreGoal): Intent {
        pendingGoal = goal
        return Intent(requireActivity(), AddNewGoalParentActivity::class.java).putExtra("source", "goalsDashboard")
    }

    /** Shows the goal's reflection (result through the reflection launcher). */
    fun showReflectionDetails(goal: FirestoreGoal) = reflectionLauncher.launch(goalFlowIntent(goal))

    /** Opens adding a reflection to the goal. */
    fun showAddReflection(goal: FirestoreGoal) = reflectionLauncher.launch(goalFlowIntent(goal))

    /** Shows the goal's details. */
    fun showGoalDetails(goal: FirestoreGoal) = goalDetailsLauncher.launch(goalFlowIntent(goal))

    /** Opens the activity of a regular goal (its template, from the goals screen); the result comes back to the track launcher. */
    fun openGoalActivity(goal: FirestoreGoal) {
        // The goal is identified to the template screen by its goalId extra. Because the launch
        // goes through trackGoalLauncher, a RESULT_OK here starts the feedback card animation.
        trackGoalLauncher.launch(
            Intent(requireActivity(), com.dorrino.b2b.activity.TemplateActivity::class.java)
                .putExtra("source", "goals")
                .putExtra("goalId", goal.goalId)
        )
    }

    fun getGoalsViewModel(): GoalsRevampViewModel {
        return viewModel
    }

    val goalsViewModel: GoalsRevampViewModel
        @JvmName("goalsViewModelValue") get() = viewModel

    val TAG: String
        get() = logTag

    val adapter: GoalsListingAdapter?
        get() = goalsAdapter

    /** The goal whose options were opened last, and its position in the list. */
    val selectedGoal: FirestoreGoal?
        get() = pendingGoal
    val currentSelection: Int
        get() = pendingPosition

    /** Milliseconds left on the daily card's countdown. */
    var countdownMillis: Long = 0

    /** Moves between the goal screens of the host. */
    val navigator: NavController?
        get() = try {
            // findNavController throws IllegalStateException when no NavController can be found
            // for this fragment. In that case this returns null and navigationEvent is ignored.
            findNavController()
        } catch (e: IllegalStateException) {
            null
        }

    /** Plays a goal's recommended activity; the goals are fetched again afterwards. */
    val playbackLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getGoalsViewModel().fetchGoals()
    }

    /** Opens a goal's dynamic activity; the goals are fetched again afterwards. */
    val dynamicActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getGoalsViewModel().fetchGoals()
    }

    /**
     * This is the same launcher instance, so its results reach trackGoalLauncher's callback.
     */
    val activityLauncher = trackGoalLauncher

    /** Shows [goals]; the add-goal card only with [showAddGoalCard]. */
    fun renderGoals(goals: List<FirestoreGoal>, showAddGoalCard: Boolean) = showGoals(goals, showAddGoalCard)

    fun openAddReflection(goal: FirestoreGoal) = showAddReflection(goal)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflates with no parent and attachToRoot false, using the fragment's own layoutInflater
        // instead of the inflater passed in.
        binding = GoalsListingBinding.bind(layoutInflater.inflate(2131558957, null, false))
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, every use of binding goes through a null check or an early return, so late
        // callbacks do nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from any launched screen.
        viewModel.refresh(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracking flag is set whenever "showTrackDialog" is present. Without a "trackedGoal"
        // extra, trackedGoal stays null and the observer below never launches anything.
        if (activity?.intent?.hasExtra("showTrackDialog") == true) {
            if (activity?.intent?.hasExtra("trackedGoal") == true) {
                trackedGoal = activity?.intent?.let { intent ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.getSerializableExtra("trackedGoal", FirestoreGoal::class.java)
                    } else {
                        intent.getSerializableExtra("trackedGoal") as? FirestoreGoal
                    }
                }
            }
            showTrackDialog = true
        }
        // While this persisted flag is true, each view creation starts the intro flow, and its
        // result goes to introLauncher.
        if (ApplicationPersistence.getInstance()
                .getBooleanValue("goal_migration_intro_pending", false)
        ) {
            val intent = Intent(requireActivity(), AddNewGoalParentActivity::class.java)
            introLauncher.launch(intent)
        }

        // Creates the adapter and attaches it to the recycler right away with only the add-goal
        // card, before any goals arrive.
        showGoals(listOf(), true)
        try {
            binding?.run {
                tvAddNew.setOnClickListener {
                    addGoalLauncher.launch(
                        Intent(
                            requireActivity(), AddNewGoalParentActivity::class.java
                        ).putExtra("source", "goalsDashboard")
                    )
                }
                ivBack.setOnClickListener {
                    requireActivity().finish()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        try {
            // The provider is scoped to the activity, so every fragment of that activity receives
            // the same V3ContainerViewModel built by the factory.
            listingViewModel = ViewModelProvider(
                requireActivity(), (DashboardViewModelFactory(
                    MyApplication.getInstance(), viewModelFactoryLazy.value
                ))
            )[V3ContainerViewModel::class.java]

            viewModel.apply {
                headerColor.value = 2131100687
                // Fetching before the observers are registered is harmless: LiveData hands its
                // latest value to an observer when it becomes active.
                fetchGoals()

                // peekContent reads the goals without consuming the event, so a recreated view
                // shows the same list again.
                goalsEvent.observe(viewLifecycleOwner) { goals ->
                    showGoals(goals.peekContent(), true)
                }

                selectedDateEvent.observe(viewLifecycleOwner) {
                    goalsAdapter?.refreshList()
                }

                // Any goal click reported through the view model triggers a full refetch.
                goalClickEvent.observe(viewLifecycleOwner) {
                    fetchGoals()
                }

                dialogDismissEvent.observe(viewLifecycleOwner) {
                    dialog?.dismiss()
                }

                feedbackCardEvent.observe(viewLifecycleOwner) {
                    animateFeedbackCard(false, false)
                }

                // Jumps to the top without animation when a date change starts;
                // scrollPositionEvent below scrolls smoothly instead.
                dateChangeStartedEvent.observe(viewLifecycleOwner) {
                    binding?.listingRecyclerView?.scrollToPosition(0)
                }

                // getContentIfNotHandled returns the destination only once, so a redelivered event
                // after view recreation does not navigate twice.
                navigationEvent.observe(viewLifecycleOwner) { event ->
                    event.getContentIfNotHandled()?.let { navigator?.navigate(it) }
                }

                // Opens tracking for the goal handed over through the activity intent
                goalsLoadedEvent.observe(viewLifecycleOwner) {
                    if (showTrackDialog && trackedGoal != null) {
                        // The flag is cleared before launching, so later loads of the list do not
                        // reopen tracking for the same goal.
                        showTrackDialog = false
                        // The goal is passed through pendingGoal, because the intent carries only
                        // the "source" extra.
                        pendingGoal = trackedGoal
                        trackGoalLauncher.launch(
                            Intent(
                                requireActivity(), AddNewGoalParentActivity::class.java
                            ).putExtra("source", "goalsDashboard")
                        )
                    }
                }

                goalTrackEvent.observe(viewLifecycleOwner) {
                    goalsAdapter?.refreshList()
                }

                reflectionEvent.observe(viewLifecycleOwner) {
                    goalsAdapter?.refreshList()
                }

                scrollPositionEvent.observe(viewLifecycleOwner) {
                    binding?.listingRecyclerView?.smoothScrollToPosition(0)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun showGoals(goals: List<FirestoreGoal>, showAddGoalCard: Boolean) {
        try {
            // The first call builds the adapter. It uses the view model's selected date, or the
            // current time when none is set yet.
            if (goalsAdapter == null) {
                goalsAdapter = GoalsListingAdapter(
                    getGoalsViewModel().selectedDate ?: Calendar.getInstance().time,
                    object : GoalActionListener() {
                        // Records the goal and its row, then opens the options sheet. The
                        // analytics bundle drops "current_status" and adds the source before it is
                        // sent.
                        override fun onMoreClicked(goal: FirestoreGoal, position: Int) {
                            pendingGoal = goal
                            pendingPosition = position
                            // The chosen option is handled by GoalOptionsSelectListener
                            // (undo, skip, done, reflection, details, settings ...).
                            val goalsRevampBottomSheet = GoalsRevampBottomSheet(
                                goal,
                                GoalOptionsSelectListener(this@GoalsRevampListingFragment, goal, position)
                            )
                            goalsRevampBottomSheet.show(
                                requireActivity().supportFragmentManager,
                                "GoalsRevampBottomSheetDialog"
                            )
                            getGoalsViewModel().getGoalAnalyticsBundle(goal).apply {
                                remove("current_status")
                                putString("source", "goals_dashboard")
                            }.also { data ->
                                fireAnalytics("goals_more_action", data)
                            }
                        }

                        // Opens the add-goal flow and sends the day's goal counts and completion
                        // percentage from the view model as analytics.
                        override fun onAddGoalClicked() {
                            addGoalLauncher.launch(
                                Intent(
                                    requireActivity(), AddNewGoalParentActivity::class.java
                                ).putExtra("source", "goalsDashboard")
                            )
                            val model = getGoalsViewModel()
                            val data = Bundle()
                            data.putString("date", model.analyticsDate)
                            data.putInt("daily_total_goals_count", model.dailyTotalGoalsCount)
                            data.putInt("completed_goals_count", model.completedGoalsCount)
                            data.putFloat("completed_goals_percentage", model.completedGoalsPercentage)
                            data.putString("source", "goals_dashboard")
                            fireAnalytics("goals_add_cta", data)
                        }

                        // Moves the selected date by one day. For example, a selected date of day
                        // D at 10:00 with minDate at day D-1 15:00: stepping back gives D-1 10:00,
                        // which is earlier than minDate but on the same day, so it is allowed,
                        // while a further step to D-2 is refused. Stepping forward is refused once
                        // the result is later than now.
                        override fun onDateChanged(increaseDate: Boolean) {
                            val model = getGoalsViewModel()
                            val tag = model.logTag
                            val minDate = minDateMillis
                            try {
                                val current = Calendar.getInstance()
                                // A null selectedDate throws here; the exception is caught and
                                // logged below, and nothing changes.
                                current.time = model.selectedDate
                                val days = if (increaseDate) 1 else -1
                                current.add(Calendar.DAY_OF_MONTH, days)
                                if (current.timeInMillis < minDate && !CalendarUtils.isSameDay(
                                        current.timeInMillis, minDate
                                    )
                                ) {
                                    return
                                }
                                if (current.timeInMillis > Calendar.getInstance().timeInMillis) {
                                    return
                                }
                                // Both instants are captured before selectedDate is replaced, so
                                // the analytics dates receive the new and the old day in that
                                // order.
                                val newTime = current.timeInMillis
                                val previousTime = model.selectedDate!!.time
                                logError(tag) {
                                    model.updateAnalyticsDates(newTime, previousTime)
                                }
                                // Setting a LiveData value on the main thread notifies active
                                // observers at once, so the list scrolls to the top before the
                                // refetch starts.
                                model.dateChangeStartedEvent.value = SingleUseEvent(true)
                                model.selectedDate = current.time
                                model.fetchGoals()

                                // Its observer calls refreshList, so the adapter redraws for the
                                // new date.
                                model.selectedDateEvent.value = SingleUseEvent(model.selectedDate)
                                val data = Bundle()
                                data.putBoolean("is_changed_via_arrows", true)
                                data.putString("source", "goals_dashboard")
                                data.putString("date", model.analyticsDate)
                                model.previousAnalyticsDate?.let {
                                    data.putString("date_previous", it)
                                }
                                fireAnalytics("goals_dashboard_date_change", data)
                            } catch (e: Exception) {
                                LogHelper.e(tag, e)
                            }
                        }

                        // Records the goal and opens the add-goal flow. The result goes to
                        // dateChangeLauncher, which refetches goals.
                        override fun onGoalTrackClicked(goal: FirestoreGoal) {
                            logError(logTag) {
                                pendingGoal = goal
                                dateChangeLauncher.launch(
                                    Intent(
                                        requireActivity(),
                                        AddNewGoalParentActivity::class.java
                                    ).putExtra("source", "goalsDashboard")
                                )
                            }
                        }
                    }, goals, showAddGoalCard
                )
                // A vertical, non-reversed list; the layout manager is set before the adapter.
                val manager = LinearLayoutManager(
                    requireContext(), RecyclerView.VERTICAL, false
                )
                binding?.listingRecyclerView?.layoutManager = manager
                binding?.listingRecyclerView?.adapter = goalsAdapter
            } else {
                // A view recreated while the fragment kept goalsAdapter has a recycler with no
                // adapter, so the existing adapter and a new layout manager are attached again.
                if (binding?.listingRecyclerView?.adapter == null) {
                    val manager = LinearLayoutManager(
                        requireContext(), RecyclerView.VERTICAL, false
                    )
                    binding?.listingRecyclerView?.layoutManager = manager
                    binding?.listingRecyclerView?.adapter = goalsAdapter
                }
                // Later calls replace the data in place. The showAddGoalCard argument becomes the
                // adapter's showEmptyPrompt flag.
                goalsAdapter?.apply {
                    this.goals = goals
                    this.showEmptyPrompt = showAddGoalCard
                    refreshList()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Fades the feedback card out, and when the fade ends shows a state chosen in this order: hide
     * the card, show the negative-feedback form, or otherwise show the positive prompt. Every
     * button in the follow-up states calls this again with shouldHideEntireDailyCard true, so the
     * second fade ends with the card gone.
     */
    fun animateFeedbackCard(shouldHideEntireDailyCard: Boolean, isNegativeFeedback: Boolean) {
        try {
            // Returns without animating when there is no view.
            val binding = binding ?: return
            // Both animations are loaded fresh on each call, so each call's listener works only
            // with its own pair.
            val fadeOutAnim = AnimationUtils.loadAnimation(requireContext(), 2130772049)
            val scaleUpAnim = AnimationUtils.loadAnimation(requireContext(), 2130772047)

            val listener = object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    binding.run {
                        when {
                            shouldHideEntireDailyCard -> {
                                cvFeedback.visibility = View.GONE
                            }

                            isNegativeFeedback -> {
                                fireAnalytics(
                                    "goal_negative_feedback_show",
                                    getAnalyticsBundle()
                                )
                                clFeedbackPrompt.visibility = View.GONE
                                clNegativeFeedback.visibility = View.VISIBLE
                                cvFeedback.startAnimation(scaleUpAnim)
                                tvFeedbackSubmit.setOnClickListener {
                                    // The form is hidden first, then the card fades out and is
                                    // removed.
                                    clNegativeFeedback.visibility = View.GONE
                                    animateFeedbackCard(true, false)
                                }
                                tvFeedbackClose.setOnClickListener {
                                    animateFeedbackCard(true, false)
                                }
                            }

                            else -> {
                                fireAnalytics(
                                    "goal_play_store_feedback_show",
                                    getAnalyticsBundle()
                                )
                                // The texts and click listeners are set before the scale-up
                                // starts, so the card appears with its final content.
                                tvFeedbackTitle.text = getString(2132018094)
                                btnFeedbackPositive.text = getString(2132019506)
                                btnFeedbackNegative.text = getString(2132018097)
                                btnFeedbackNegative.setOnClickListener {
                                    animateFeedbackCard(true, false)
                                }
                                btnFeedbackPositive.setOnClickListener {
                                    animateFeedbackCard(true, false)
                                }
                                cvFeedback.startAnimation(scaleUpAnim)
                            }
                        }
                        // Detaches this listener once the fade has ended and the next state is
                        // shown.
                        fadeOutAnim.setAnimationListener(null)
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}

            }

            fadeOutAnim.setAnimationListener(listener)
            binding.cvFeedback.startAnimation(fadeOutAnim)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** What the goals list reports back to this screen. */
    abstract inner class GoalActionListener {
        /**
         * Resolves to the enclosing fragment instance that created this listener.
         */
        val fragment: GoalsRevampListingFragment get() = this@GoalsRevampListingFragment

        abstract fun onMoreClicked(goal: FirestoreGoal, position: Int)
        abstract fun onAddGoalClicked()
        abstract fun onDateChanged(increaseDate: Boolean)
        abstract fun onGoalTrackClicked(goal: FirestoreGoal)

        /** The names the list's click listeners call these by. */
        val owner: GoalsRevampListingFragment get() = fragment
        fun onStateChange(increaseDate: Boolean) = onDateChanged(increaseDate)
        fun onDataChanged(increaseDate: Boolean) = onDateChanged(increaseDate)
        fun onGoalClick(goal: FirestoreGoal, position: Int) = onMoreClicked(goal, position)
        fun onItemAction() = onAddGoalClicked()

        /** A tapped goal row opens the goal's details. */
        fun onGoalClicked(goal: FirestoreGoal) = fragment.showGoalDetails(goal)
        /**
         * A null goal is ignored; otherwise the goal's details open through goalDetailsLauncher,
         * which refetches goals afterwards.
         */
        fun onGoalSelected(goal: FirestoreGoal?) {
            goal?.let { fragment.showGoalDetails(it) }
        }
    }
}
