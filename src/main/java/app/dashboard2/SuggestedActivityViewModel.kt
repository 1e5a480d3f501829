/*
 * Turns the current course's suggested plan into LiveData values for a suggested-activity card,
 * and into SharedFlow events for navigation and course selection. On creation, the view model
 * registers as the Firebase course update listener and runs checkForSuggestedActivities. That
 * check picks NONE, ASSESSMENT or SUGGESTED. For SUGGESTED it publishes the values computed by
 * buildCardState, or fallback values when that call throws. Listener callbacks, course changes and
 * completions all rerun the same check, and the listener is removed in onCleared. Companion
 * helpers log analytics events and store the onboarding state.
 */
package app.dashboard2

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import android.app.Application
import android.os.Bundle
import app.dashboard.AssessmentTitleResolver
import app.dashboard.course.CourseLookup
import app.dashboard.savedItems.InsightsContentBuilder as ConcernIconMapper
import app.dashboard.savedItems.FeedbackSubmitter
import app.course.CourseCatalog
import app.uimodel.ChipModel
import app.uimodel.SkillsUiModel
import app.uimodel.SuggestedActivityUiModel
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedCardItem
import com.dorrino.b2b.model.Course
import com.dorrino.b2b.model.FirebaseCourseUpdateListener
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper

/**
 * Implements FirebaseCourseUpdateListener so that newItemsAdded rebuilds the card whenever the
 * singleton reports new course items.
 */
class SuggestedActivityViewModel(application: Application, concernIconMapper: ConcernIconMapper, feedbackSubmitter: FeedbackSubmitter, val courseUtil : CourseUtil, val domainHelper: CourseLookup, val strings:CourseCatalog): AndroidViewModel(application), FirebaseCourseUpdateListener {
    /**
     * Card variant chosen by checkForSuggestedActivities. It is set with .value inside
     * viewModelScope, so it is written on the main dispatcher.
     */
    var suggestedCardItem = MutableLiveData<SuggestedCardItem>()
        private set
    /**
     * Chip labels for the card: up to four visible labels plus overflow labels from
     * buildCardState.
     */
    var suggestionLists = MutableLiveData<SkillsUiModel>()
        private set

    /**
     * Overall plan completion percent, also exposed as completionPercent.
     */
    var progressPercent = MutableLiveData<Int>()
        private set
    var allActivitiesCompleted = MutableLiveData<Boolean>()
        private set

    /**
     * Completion percent over only the suggestions that match the user's top symptoms.
     */
    var symptomPercent = MutableLiveData<Int>()
        private set

    var contentLabel = MutableLiveData<String>()
        private set

    /**
     * Id of the up-next activity; posted null when no next suggestion exists or the build failed.
     */
    var contentId = MutableLiveData<String?>()
        private set

    /**
     * Posted from the course background resource, with R.color.mood as the fallback.
     */
    var titleRes = MutableLiveData<Int>()
        private set

    /**
     * Posted from the course tint resource, but only when the current course has a non-null name.
     */
    var colorRes = MutableLiveData<Int>()
        private set

    /**
     * Posted from the course icon resource, with R.drawable.ic_mood as the fallback.
     */
    var iconRes = MutableLiveData<Int>()
        private set

    // --- One-time navigation events ----------------------------------------
    // Navigation requests are emitted here for the UI to collect.
    val navigationEvents = MutableSharedFlow<Pair<Boolean, Bundle>>()
    /**
     * These flows are created with no replay or buffer. A value emitted while nothing collects is
     * dropped, and with collectors the emit suspends until each one takes it.
     */
    val navigationEventsFlow = navigationEvents.asSharedFlow()
    internal val cardFooterEvents = MutableSharedFlow<Bundle?>()
    val cardFooterEventsFlow = cardFooterEvents.asSharedFlow()
    private val dismissEvents = MutableSharedFlow<String>()
    val dismissEventsFlow = dismissEvents.asSharedFlow()
    /**
     * Public so that both onDomainSelectionClick and onCourseSelectorClicked can emit on it.
     */
    val domainSelectionEvents = MutableSharedFlow<Unit>()
    val domainSelectionEventsFlow = domainSelectionEvents.asSharedFlow()

    // Name of the course the card was last built for
    var currentCourseName = MutableLiveData<String?>()
        /**
         * Compared against the user's current course name in refreshOnCourseChange to skip
         * needless rebuilds.
         */
        private set

    // Whether the suggested activity popup is shown
    private val popupVisibleState = MutableStateFlow(false)
    /**
     * dismissPopup sets this to false from viewModelScope.
     */
    val popupVisible = popupVisibleState.asStateFlow()

    /**
     * Builds the card state from the suggested plan of a [Course].
     */
    internal fun buildCardState(course: Course): SuggestedActivityUiModel {
        // A null course name becomes "" for every lookup below.
        val courseName = course.courseName ?: ""

        // An empty plan returns a zeroed model before any context or resource lookup.
        if (course.planSuggested.isEmpty()) {
            val emptySuggestion = SkillsUiModel(emptyList(), emptyList())
            return SuggestedActivityUiModel(
                overallProgressPercent = 0, filteredProgressPercent = 0,
                nextActivityTitle = "", nextActivityId = null,
                skills = emptySuggestion, allActivityDone = false,
            )
        }

        // Used for chip labels and the free-time fallback title.
        val context = getApplication<Application>().applicationContext

        // --- Symptom selection ---
        val topSymptomKeys = course.assessments.firstOrNull()?.symptom?.values
            ?.asSequence()
            ?.filter { it.score > 0 }
            ?.map { it.symptom }
            ?.toSet()
            ?: emptySet()

        // Top symptoms are those scored above zero in the first assessment. For example, scores
        // {A:2, B:0} keep only A, so only A's suggestions count toward the filtered progress.
        val filteredSuggestions = course.planSuggested.filter { it.symptom in topSymptomKeys }
        // When no suggestion matches a top symptom, the whole plan is used, so the filtered
        // percent equals the overall one.
        val suggestionsForProgress = filteredSuggestions.ifEmpty { course.planSuggested }

        // Only the done count of the filtered call is kept. The next index comes from the
        // full-plan call, so it indexes course.planSuggested.
        val (filteredDone, _) = domainHelper.getCompletionProgress(courseName, ArrayList(suggestionsForProgress))
        val (totalDone, nextIndex) = domainHelper.getCompletionProgress(courseName, course.planSuggested)
        // An index outside the plan yields null, and the title then falls back to the free-time
        // string.
        val nextSuggestion = course.planSuggested.getOrNull(nextIndex)

        // All done only when every plan entry counts as done.
        val allDone = totalDone == course.planSuggested.size

        // --- Deduplicated symptom chips ---
        val seenSymptoms = mutableSetOf<String>()
        // seenSymptoms.add returns false on a repeat, so takeIf drops duplicates while mapNotNull
        // skips null symptoms. For example, symptoms [A, B, A, null] give chips A and B, in
        // first-seen order.
        val allChips = course.planSuggested.mapNotNull { s ->
            s.symptom?.takeIf { seenSymptoms.add(it) }?.let {
                // The label comes from a string resource resolved per course and symptom.
                val titleRes = AssessmentTitleResolver.getAssessmentTitleRes(courseName, it, strings)
                ChipModel(
                    symptom = it,
                    label = context.getString(titleRes)
                )
            }
        }

        // --- Chip selection based on the user's assessed symptoms ---
        val hasSymptomCluster = topSymptomKeys.isNotEmpty()
        // Chips split into those matching a top symptom and the rest. Both lists keep the plan
        // order.
        val relevant = allChips.filter { it.symptom in topSymptomKeys }
        val other = allChips.filter { it.symptom !in topSymptomKeys }
        // Without any top symptom, every chip is a candidate for the visible slots.
        val usedChips = if (hasSymptomCluster) relevant else allChips

        // --- Build visible labels: up to 4, otherwise 3 plus a counted fourth ---
        val allLabels = usedChips.map { it.label }

        // At most four slot labels are built.
        val slotChips = mutableListOf<String>()
        if (allLabels.size <= 4) {
            slotChips.addAll(allLabels)
        } else {
            allLabels.take(3).forEach { slotChips.add(it) }
            // The fourth label is shown itself, so the count covers only labels after it. For
            // example, six labels a–f give a, b, c, "d +2".
            val extraCount = allLabels.size - 4
            slotChips.add("${allLabels[3]} +${extraCount}")
        }

        // --- Overflow chips from symptoms outside the user's cluster ---
        val overflowChips = if (hasSymptomCluster && relevant.size < 3 && other.isNotEmpty()) {
            // One relevant chip leaves two overflow slots, while zero or two relevant chips leave
            // one. For example, one relevant chip and five others give two overflow labels, the
            // second suffixed "+3".
            val overflowSlots = if (relevant.size == 1) 2 else 1
            val overflowLabels = other.take(overflowSlots).map { it.label }.toMutableList()
            val remainingOverflow = other.size - overflowSlots
            // The +N suffix goes only on the last overflow label and counts the other-chips left
            // unshown.
            if (remainingOverflow > 0 && overflowLabels.isNotEmpty()) {
                overflowLabels[overflowLabels.lastIndex] =
                    "${overflowLabels.last()} +$remainingOverflow"
            }
            overflowLabels
        } else {
            emptyList()
        }


        // --- Progress percentages ---
        val displayProgressPercent = if (course.planSuggested.isEmpty()) 0
        else (totalDone * 100f / course.planSuggested.size).toInt()

        // Both percents truncate toward zero, so 2 done of 3 gives 66. The empty checks never fire
        // here, thanks to the early return and the ifEmpty fallback, but they keep the division
        // guarded.
        val filteredProgressPercent = if (suggestionsForProgress.isEmpty()) 0
        else (filteredDone * 100f / suggestionsForProgress.size).toInt()

        // Used when getOrNull found no next suggestion.
        val nextTitle = nextSuggestion?.content_label
            ?: context.getString(R.string.suggested_activity_free_time)

        // selectedList holds the slot labels and moreList the overflow labels from outside the
        // cluster.
        val skillsModel = SkillsUiModel(
            selectedList = slotChips,
            moreList = overflowChips
        )

        // nextActivityId stays null whenever nextTitle used the free-time fallback.
        return SuggestedActivityUiModel(
            overallProgressPercent = displayProgressPercent,
            filteredProgressPercent = filteredProgressPercent,
            nextActivityTitle = nextTitle,
            nextActivityId = nextSuggestion?.content_id,
            skills = skillsModel,
            allActivityDone = allDone
        )
    }


    /**
     * The listener is registered before the first check, so course updates arriving afterwards
     * also rebuild the card. currentCourseName is recorded from the same courseUtil source that
     * the check reads.
     */
    init {
        // Paired with the removal in onCleared, so the singleton stops calling this view model
        // once it is cleared.
        FirebaseSingleton.setFirebaseCourseUpdateListener(this@SuggestedActivityViewModel)
        checkForSuggestedActivities()
        val course = courseUtil.currentCourse
        currentCourseName.value = course?.courseName
    }

    /**
     * Unregisters this view model as the Firebase course update listener.
     */
    override fun onCleared() {
        super.onCleared()
        FirebaseSingleton.removeFirebaseCourseUpdateListener(this@SuggestedActivityViewModel)
    }

    /** The card's values under the names the suggested activity card reads. */
    val currentCourseNameLiveData: MutableLiveData<String?> get() = currentCourseName
    /**
     * Each alias returns the same object as its backing field, not a copy, so writes through an
     * alias change the card state too.
     */
    val popupVisibleFlow: StateFlow<Boolean> get() = popupVisible
    val titleResLiveData: MutableLiveData<Int> get() = titleRes
    val colorResLiveData: MutableLiveData<Int> get() = colorRes
    /**
     * Same LiveData as progressPercent, the overall percent.
     */
    val completionPercent: MutableLiveData<Int> get() = progressPercent
    /**
     * Same LiveData as iconRes.
     */
    val cardImageRes: MutableLiveData<Int> get() = iconRes
    /** Id of the up-next suggested activity. */
    val suggestedActivity: MutableLiveData<String?> get() = contentId
    /** True once the user has done any of the plan's suggested activities. */
    val hasStartedActivity = MutableLiveData(false)

    /** Opens the suggested activities with [activityId] of [courseName] highlighted. */
    fun onSuggestedActivityClicked(courseName: String?, activityId: String?) =
        onSuggestedActivityCardFooterClick(courseName ?: "", activityId ?: "")

    /** Asks the card to offer the course selection. */
    fun onCourseSelectorClicked() {
        // Emits the same event as the onDomainSelectionClick extension.
        viewModelScope.launch { domainSelectionEvents.emit(Unit) }
    }

    /** Opens the suggested activities with the up-next activity highlighted, from a dashboard action. */
    suspend fun updateSuggestedActivity(courseName: String?, upNextId: String?) {
        // Builds the same bundle as the card footer click but does not dismiss the popup. Being
        // suspend, it waits for the emit in the caller's coroutine.
        val bundle = Bundle().apply {
            putString("highlightedActivityCourse", courseName ?: "")
            putString("highlightedActivityId", upNextId ?: "")
            putBoolean("setPlanCardToolTipExtra", false)
            putString("origin", "dashboard")
        }
        navigationEvents.emit(Pair(true, bundle))
    }

    /**
     * The popup flag is cleared inside viewModelScope rather than directly on the calling thread.
     */
    fun dismissPopup() {
        viewModelScope.launch { popupVisibleState.value = false }
    }

    /**
     * The course is read once on the calling thread and captured by the launched coroutines.
     */
    fun checkForSuggestedActivities() {
        try {
            val course = courseUtil.currentCourse
            // Runs on viewModelScope's main dispatcher, where setting LiveData .value is allowed.
            viewModelScope.launch {
                when {
                    course == null -> {
                        // A missing course shows NONE. Nothing else is posted, so earlier values
                        // stay in place.
                        suggestedCardItem.value = SuggestedCardItem.NONE
                        return@launch
                    }
                    // A course without a plan or without assessments asks for an assessment
                    // instead.
                    course.planSuggested.isEmpty() || course.assessments.isEmpty() -> {
                        suggestedCardItem.value = SuggestedCardItem.ASSESSMENT
                        return@launch
                    }
                    else -> {
                        suggestedCardItem.value = SuggestedCardItem.SUGGESTED
                        // The card build runs in its own coroutine, after the SUGGESTED variant is
                        // already set.
                        viewModelScope.launch {
                            // runCatching catches any Throwable from buildCardState, so a failed
                            // build posts fallback values instead of crashing the coroutine.
                            val result = runCatching { buildCardState(course) }
                            if (result.isSuccess) {
                                val cardState = result.getOrThrow()
                                progressPercent.postValue(cardState.overallProgressPercent)
                                // Uses the truncated percent, so 1 done of 200 gives 0 and stays
                                // false.
                                hasStartedActivity.postValue(cardState.overallProgressPercent > 0)

                                symptomPercent.postValue(cardState.filteredProgressPercent)
                                contentLabel.postValue(cardState.nextActivityTitle)
                                contentId.postValue(cardState.nextActivityId)
                                suggestionLists.postValue(cardState.skills)
                                allActivitiesCompleted.postValue(cardState.allActivityDone)

                                // titleRes takes the course background resource.
                                titleRes.postValue(domainHelper.getCourseBackgroundRes(course.courseName?: "") ?: R.color.mood)
                                iconRes.postValue(domainHelper.getCourseIconRes(course.courseName?: "") ?: R.drawable.ic_mood)
                            }

                            // The failure branch leaves titleRes, iconRes and hasStartedActivity
                            // at their previous values.
                            if (result.isFailure) {
                                progressPercent.postValue(0)
                                symptomPercent.postValue(0)
                                contentLabel.postValue(getApplication<Application>().getString(R.string.suggested_activity_free_time))
                                contentId.postValue(null)
                                suggestionLists.postValue(SkillsUiModel(emptyList(), emptyList()))
                                allActivitiesCompleted.postValue(false)
                            }
                        }
                    }
                }
            }
            // The tint is posted outside the coroutine for any non-null named course, so it is set
            // for both the ASSESSMENT and SUGGESTED variants.
            if (course != null) {
                val courseName = course.courseName
                if (courseName != null) {
                    colorRes.postValue(domainHelper.getCourseTintRes(courseName) ?: R.color.mood)
                }
            }
        } catch (e: Exception) {
            LogHelper.e("SuggestedActivityViewModel", "Error in checkForSuggestedActivities", e)
        }
    }

    /**
     * Rebuilds the card only when the user's current course name differs from the one last
     * recorded.
     */
    fun refreshOnCourseChange() {
        val user = FirebaseSingleton.user
        // Both names being null also counts as unchanged, so nothing is rebuilt.
        if (user?.currentCourseName == currentCourseName.value) return
        val course = courseUtil.currentCourse
        currentCourseName.value = course?.courseName
        checkForSuggestedActivities()
    }

    /**
     * The flag is ignored, and every callback reruns the full check.
     */
    override fun newItemsAdded(newItems: Boolean) {
        checkForSuggestedActivities()
    }

    companion object {
        /** Logs a suggested-activities screen event (e.g. "coachmark_shown") with no parameters. */
        fun trackEvent(event: String) {
            // Sent with no parameters.
            app.analytics.AnalyticsHelper.logEvent(event, null)
        }

        /**
         * Moves the suggested-activities onboarding on to [state] ("assessment_shown",
         * "completion_shown"): kept in the user's app config, where the screens read it, and on
         * the user's node.
         */
        fun updateOnboardingState(state: String) {
            // The app config is updated locally first, even when no Firebase Auth user is signed
            // in.
            FirebaseSingleton.user?.appConfig?.put("activity_onboarding_state", state)
            // Without a signed-in uid, the state is not written to the database.
            val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser?.uid ?: return
            try {
                // updateChildren writes only this key under users/uid and leaves the sibling
                // children untouched. The catch sees only synchronous exceptions, not a failed
                // write reported later.
                com.google.firebase.database.FirebaseDatabase.getInstance().getReference("users").child(uid)
                    .updateChildren(mapOf<String, Any>("activity_onboarding_state" to state))
            } catch (e: Exception) {
                com.dorrino.b2b.utils.LogHelper.e("SuggestedActivityViewModel", e)
            }
        }
    }

    /**
     * A suggested activity of [courseName] reported back completed (opened from [source]): its
     * entry in that course's plan (else the current course's) is marked done and the user saved.
     * An entry already done is not saved again.
     */
    fun onActivityCompleted(activity: com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel?, courseName: String?, source: String?) {
        // The passed activity is flagged completed before the course lookup, so it stays flagged
        // even when no matching plan entry is found.
        val contentId = activity?.content_id ?: return
        activity.isCompleted = true
        // Falls back to the current course when courseName finds no course.
        val course = courseUtil.getCourseByName(courseName) ?: courseUtil.currentCourse ?: return
        // Only the first plan entry with the same content_id is marked.
        val entry = course.planSuggested.firstOrNull { it.content_id == contentId } ?: return
        if (entry.isCompleted) return
        entry.isCompleted = true
        // Saves the whole user. The card is not rebuilt here; refreshAfterCompletion does that.
        FirebaseSingleton.updateUserOnFirebase()
    }

    /** Builds the card again from the plan, after a completion changed its progress. */
    fun refreshAfterCompletion() {
        // Reruns the same check as creation and listener callbacks.
        checkForSuggestedActivities()
    }
}
