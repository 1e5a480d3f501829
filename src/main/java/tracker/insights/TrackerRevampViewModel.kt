/*
 * Holds the state of one mood entry as Compose state and LiveData that the screens observe: the
 * chosen mood, emotions, activities, note and entry time. On creation it fills the emotion rows
 * from the catalog's secondary emotions, grouped by their parent. The add-activities grid is a set
 * of boolean flag lists, one list per category. initActivitySelection rebuilds them from the
 * chosen activity names, toggleActivity flips them, and onApplyClick keeps a detached copy so a
 * close can restore it. Most other methods flatten the current choice into analytics Bundles, with
 * one string list per emotion group or activity category, and log events through AnalyticsHelper.
 * Navigation and saving are asked of the hosting screen through single-use LiveData events.
 */
package tracker.insights

import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import app.activities.ActivityCatalog
import app.analytics.AnalyticsHelper
import app.dashboard.course.CalendarUtils
import app.mood2.AddActivityState
import app.mood2.EmotionModel
import app.mood2.TrackerRevampModel
import feedback.FeedbackTriggerManager
import androidx.navigation.NavDirections
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch
import com.dorrino.b2b.utils.SingleUseEvent
import com.google.firebase.auth.FirebaseAuth
import tracker.repository.TrackerRevampRepository
import com.dorrino.b2b.components.multiTracker.model.TrackerRevampStatsModel
import java.util.Calendar

/**
 * As an AndroidViewModel it has the Application and survives configuration changes, and every
 * coroutine launched on viewModelScope is cancelled when it is cleared.
 */
class TrackerRevampViewModel(application: Application) : AndroidViewModel(application) {
    private val logTag = LogHelper.makeLogTag("TrackerRevampViewModel")
    /** Where the user's tracked data is read from. */
    private val lazyDependency = lazy { TrackerRevampRepository() }
    /**
     * Carries a navigation target and its options to the screen. postMoodState posts it, so it can
     * be set from any thread.
     */
    val moodLiveData = MutableLiveData<Pair<NavDirections, NavOptions?>>()
    /**
     * In this class it is written only by resetLiveDataError, which posts a fixed value.
     */
    val emotionCountLiveData = MutableLiveData<Int>()
    /**
     * The live add-activities grid. toggleActivity flips flags inside its lists in place and then
     * posts a copy, so any list taken from it changes as well.
     */
    val activitySelectionLiveData = MutableLiveData(AddActivityState())
    /**
     * The grid to go back to when the activity screen closes without applying.
     * initActivitySelection and onApplyClick always store a detached copy here, so later toggles
     * cannot reach it.
     */
    var activitySelection = AddActivityState()

    /**
     * Compose list of chosen emotion names, shared with the selectedEmotions and feelingListList
     * getters.
     */
    val selectedEmotionNames = mutableStateListOf<String>()
    val selectedEmotionList = ArrayList<String>()

    /**
     * Chosen activity names, keyed by the catalog's display names. initActivitySelection derives
     * the grid flags from it, and toggleActivity adds or removes a name together with flipping the
     * flag.
     */
    val selectedActivityNames = mutableStateListOf<String>()
    val selectedActivityList = ArrayList<String>()
    /**
     * Holds a Compose MutableState, not a LiveData. It is set once in init to the parent group
     * names, and emotionGroups refers to the same state object.
     */
    val emotionGroupsLiveData = mutableStateOf(ArrayList<String>())
    val emotionGroups = emotionGroupsLiveData
    val activityGroupNames = arrayListOf<String>()
    /**
     * One EmotionModel per catalog emotion, filled in init with every row unselected.
     * getSelectedEmotionsBundle reads isEmotionSelected from these rows, and moodEntriesAlias and
     * the emotions getter share this same list.
     */
    val moodEntries = mutableStateListOf<EmotionModel>()
    val moodEntriesAlias = moodEntries
    val activityEntries = arrayListOf<EmotionModel>()

    /**
     * First is the mood value, second is whether it is active. Analytics report the mood as 0
     * unless second is true, and 0 means no mood is chosen.
     */
    val moodState = mutableStateOf(Pair<Int, Boolean>(0, false))
    val moodStateAlias = mutableStateOf(false)
    /**
     * The note typed for the entry. It starts empty with the cursor at 0, and analytics send
     * is_notes as true only when its text is not blank.
     */
    val moodDetailsLiveData = mutableStateOf(TextFieldValue("", selection = TextRange(0)))
    val activityCatalog = ActivityCatalog()
    /**
     * The entry's date and time. setEntryTime changes it, and it is formatted into every
     * calendar_date field.
     */
    val calendar = Calendar.getInstance()
    /**
     * The last non-zero mood before the current one, sent as previous_mood by onMoodSelected.
     */
    var previousMood: Int = 0
    /**
     * The entry time as it was just before the last setEntryTime call, reported as previous_date.
     */
    var previousDateMillis: Long? = null
    var lastMoodId: Int? = null

    /**
     * xor(true) negates the stored flag. When the key is missing the default true gives false, so
     * no intro shows; a stored false gives true.
     */
    var showMoodIntro = ApplicationPersistence.getInstance()
        .getBooleanValue("mood_item_exists", true).xor(true)
    val dateFormatter = CalendarUtils()
    val moodSelectedLiveData = MutableLiveData(false)

    /**
     * moodEntries must be filled here, before any bundle method reads selected emotions from it.
     */
    init {
        val eventFlow = FeedbackTriggerManager.eventFlow

        // Builds the emotion groups and the flat emotion list from the catalog
        val secondaryEmotions = ActivityCatalog.getSecondaryEmotions()
        // Each emotion row keeps its parent group name, which getSelectedEmotionsBundle later uses
        // to pick the bundle key.
        val emotions = ArrayList<EmotionModel>()
        val groups = ArrayList<String>()
        for ((group, names) in secondaryEmotions) {
            groups.add(group)
            for (name in names) {
                emotions.add(EmotionModel(group, name, false))
            }
        }
        // Group names are stored in the order the loop visits the catalog map.
        emotionGroupsLiveData.value = groups

        moodEntries.addAll(emotions)

        // Runs on viewModelScope, so it is cancelled together with the view model.
        viewModelScope.launch { loadInitialState() }
    }

    var isFirstLoad = true
    /**
     * Sent as is_edit in the analytics events and in getAnalyticsBundle.
     */
    var isEdit = false
    val isTrackingEnabled = true
    var emotionListOpenFlag = true
    /**
     * Each of these two flags lets trackListOpen log its screenload event once per view model, for
     * the emotion list and the activity list respectively.
     */
    var emotionScreenLoadFlag = true
    var activityScreenLoadFlag = true
    var lastMoodTime: Long? = null
    /** Firestore document id of the entry being edited, passed on when it is saved; null for a new entry. */
    var trackExtras: String? = null
    var lastMoodName: String? = null
    var analyticsEnabled = true
    /**
     * Sent as source. onMoodSelected switches it to "mood_tracker_details" after the first active
     * mood choice, so later events report the details screen.
     */
    var analyticsSource = "mood_tracker_db"

    companion object {
        /**
         * Uses postValue, so it can be called from any thread. A failure is logged, not thrown.
         */
        fun resetLiveDataError(viewModel: TrackerRevampViewModel) {
            try {
                viewModel.emotionCountLiveData.postValue(2131100687)
            } catch (e: Exception) {
                LogHelper.e(viewModel.logTag, e)
            }
        }

        /**
         * Pops the back stack up to and including the destination whose id is mood, with the four
         * animation resources set. A null mood throws at the !! before any options are built.
         */
        fun toMoodItem(mood: Int?): NavOptions {
            return NavOptions.Builder()
                .setPopUpTo(mood!!, true)
                .setEnterAnim(2130772005)
                .setExitAnim(2130772004)
                .setPopEnterAnim(2130772003)
                .setPopExitAnim(2130772006)
                .build()
        }
    }

    /**
     * Reads the flag lists of the live grid. For each true flag at index i it resolves the name
     * with getActivityName(category, i), using categories 0 to 8 in a fixed order. For example,
     * socialSelection [false, true, true] gives two social names and the group "Social" once. When
     * the grid is null, every list stays empty. Each list that is still empty at the end is sent
     * as the single element "null".
     */
    fun getActivitiesBundle(includeAllActivitiesKey: Boolean): Bundle {
        val groups = arrayListOf<String>()
        val socialActivities = arrayListOf<String>()
        val workActivities = arrayListOf<String>()
        val hobbyActivities = arrayListOf<String>()
        val physicalActivities = arrayListOf<String>()
        val wellBeingActivities = arrayListOf<String>()
        val choreActivities = arrayListOf<String>()
        val creativeExpressionActivities = arrayListOf<String>()
        val travelActivities = arrayListOf<String>()
        val entertainmentActivities = arrayListOf<String>()
        activitySelectionLiveData.value?.let {
            val catalog: ActivityCatalog = activityCatalog
            // Reset before each category, so a group name is added only once, on that category's
            // first true flag.
            var exists = false
            for (i in it.socialSelection.withIndex()) {
                if (i.value) {
                    socialActivities.add(catalog.getActivityName(0, i.index))
                    if (!exists) {
                        groups.add("Social")
                        exists = true
                    }
                }
            }
            exists = false
            for (i in it.workSelection.withIndex()) {
                if (i.value) {
                    workActivities.add(catalog.getActivityName(1, i.index))
                    if (!exists) {
                        groups.add("Work")
                        exists = true
                    }
                }
            }
            exists = false
            for (i in it.hobbiesSelection.withIndex()) {
                if (i.value) {
                    hobbyActivities.add(catalog.getActivityName(2, i.index))
                    if (!exists) {
                        groups.add("Hobbies")
                        exists = true
                    }
                }
            }
            exists = false
            for (i in it.physicalActivitiesSelection.withIndex()) {
                if (i.value) {
                    physicalActivities.add(catalog.getActivityName(3, i.index))
                    if (!exists) {
                        groups.add("Physical Activities")
                        exists = true
                    }
                }
            }
            exists = false
            for (i in it.wellBeingSelection.withIndex()) {
                if (i.value) {
                    wellBeingActivities.add(catalog.getActivityName(4, i.index))
                    if (!exists) {
                        groups.add("Well-being")
                        exists = true
                    }
                }
            }
            exists = false
            for (i in it.choresSelection.withIndex()) {
                if (i.value) {
                    choreActivities.add(catalog.getActivityName(5, i.index))
                    if (!exists) {
                        groups.add("Chores")
                        exists = true
                    }
                }
            }

            exists = false
            for (i in it.creativeExpressionSelection.withIndex()) {
                if (i.value) {
                    creativeExpressionActivities.add(catalog.getActivityName(6, i.index))
                    if (!exists) {
                        groups.add("Creative Expression")
                        exists = true
                    }
                }
            }

            exists = false
            for (i in it.travelSelection.withIndex()) {
                if (i.value) {
                    travelActivities.add(catalog.getActivityName(7, i.index))
                    if (!exists) {
                        groups.add("Travel")
                        exists = true
                    }
                }
            }

            exists = false
            for (i in it.entertainmentSelection.withIndex()) {
                if (i.value) {
                    entertainmentActivities.add(catalog.getActivityName(8, i.index))
                    if (!exists) {
                        groups.add("Entertainment")
                        exists = true
                    }
                }
            }
        }

        val bundle = Bundle()
        // The combined list is built before the empty-list fill-ins below. So it holds only real
        // names in category order, or just "null" when nothing is chosen.
        if (includeAllActivitiesKey) {
            val allActivities = arrayListOf<String>()
            allActivities.addAll(socialActivities)
            allActivities.addAll(workActivities)
            allActivities.addAll(hobbyActivities)
            allActivities.addAll(physicalActivities)
            allActivities.addAll(wellBeingActivities)
            allActivities.addAll(choreActivities)
            allActivities.addAll(creativeExpressionActivities)
            allActivities.addAll(travelActivities)
            allActivities.addAll(entertainmentActivities)
            if (allActivities.isEmpty()) {
                allActivities.add("null")
            }
            bundle.putStringArrayList("activities", allActivities)
        }
        // With no category chosen, activities_group is sent as ["null"].
        if (groups.isEmpty()) {
            groups.add("null")
        }
        bundle.putStringArrayList("activities_group", groups)
        if (socialActivities.isEmpty()) {
            socialActivities.add("null")
        }
        bundle.putStringArrayList(
            "socialActivity",
            socialActivities
        )
        if (workActivities.isEmpty()) {
            workActivities.add("null")
        }
        bundle.putStringArrayList(
            "workActivity",
            workActivities
        )
        if (hobbyActivities.isEmpty()) {
            hobbyActivities.add("null")
        }
        bundle.putStringArrayList(
            "hobbiesActivity",
            hobbyActivities
        )
        if (physicalActivities.isEmpty()) {
            physicalActivities.add("null")
        }
        bundle.putStringArrayList(
            "physicalActivitiesActivity",
            physicalActivities
        )
        if (wellBeingActivities.isEmpty()) {
            wellBeingActivities.add("null")
        }
        bundle.putStringArrayList(
            "wellBeingActivity",
            wellBeingActivities
        )
        if (choreActivities.isEmpty()) {
            choreActivities.add("null")
        }
        bundle.putStringArrayList(
            "choresActivity",
            choreActivities
        )
        if (creativeExpressionActivities.isEmpty()) {
            creativeExpressionActivities.add("null")
        }
        bundle.putStringArrayList(
            "creativeExpressionActivity",
            creativeExpressionActivities
        )
        if (travelActivities.isEmpty()) {
            travelActivities.add("null")
        }
        bundle.putStringArrayList(
            "travelActivity",
            travelActivities
        )
        if (entertainmentActivities.isEmpty()) {
            entertainmentActivities.add("null")
        }
        bundle.putStringArrayList(
            "entertainmentActivity",
            entertainmentActivities
        )

        return bundle
    }

    /**
     * Works the other way round from getActivitiesBundle: each given name is placed under the
     * first catalog category whose list contains it. Names found in no category, or under a key
     * the when does not list, are dropped. Input order is kept within each category, and a null
     * input leaves all nine lists as ["null"]. The keys match the per-category keys of
     * getActivitiesBundle, but no activities_group is added.
     */
    fun getActivityGroupsBundle(activities: ArrayList<String>?): Bundle {
        val socialActivities = arrayListOf<String>()
        val workActivities = arrayListOf<String>()
        val hobbyActivities = arrayListOf<String>()
        val physicalActivities = arrayListOf<String>()
        val wellBeingActivities = arrayListOf<String>()
        val choreActivities = arrayListOf<String>()
        val creativeExpressionActivities = arrayListOf<String>()
        val travelActivities = arrayListOf<String>()
        val entertainmentActivities = arrayListOf<String>()
        activities?.let {
            val activitiesByCategory = activityCatalog.getActivitiesByCategory()
            for (activity in it) {
                activitiesByCategory.entries.find { entry ->
                    entry.value.contains(activity)
                }?.let { categoryActivities ->
                    when (categoryActivities.key) {
                        "Social" -> socialActivities.add(activity)
                        "Work" -> workActivities.add(activity)
                        "Hobbies" -> hobbyActivities.add(activity)
                        "Physical Activities" -> physicalActivities.add(activity)
                        "Well-being" -> wellBeingActivities.add(activity)
                        "Chores" -> choreActivities.add(activity)
                        "Creative Expression" -> creativeExpressionActivities.add(
                            activity
                        )

                        "Travel" -> travelActivities.add(activity)
                        "Entertainment" -> entertainmentActivities.add(
                            activity
                        )
                    }
                }
            }
        }

        // After these checks every list holds at least one element.
        if (socialActivities.isEmpty()) {
            socialActivities.add("null")
        }
        if (workActivities.isEmpty()) {
            workActivities.add("null")
        }
        if (hobbyActivities.isEmpty()) {
            hobbyActivities.add("null")
        }
        if (physicalActivities.isEmpty()) {
            physicalActivities.add("null")
        }
        if (wellBeingActivities.isEmpty()) {
            wellBeingActivities.add("null")
        }
        if (choreActivities.isEmpty()) {
            choreActivities.add("null")
        }
        if (creativeExpressionActivities.isEmpty()) {
            creativeExpressionActivities.add("null")
        }
        if (travelActivities.isEmpty()) {
            travelActivities.add("null")
        }
        if (entertainmentActivities.isEmpty()) {
            entertainmentActivities.add("null")
        }
        val bundle = Bundle()
        if (socialActivities.isEmpty()) {
            socialActivities.add("null")
        }
        bundle.putStringArrayList(
            "socialActivity",
            socialActivities
        )
        if (workActivities.isEmpty()) {
            workActivities.add("null")
        }
        bundle.putStringArrayList(
            "workActivity",
            workActivities
        )
        if (hobbyActivities.isEmpty()) {
            hobbyActivities.add("null")
        }
        bundle.putStringArrayList(
            "hobbiesActivity",
            hobbyActivities
        )
        if (physicalActivities.isEmpty()) {
            physicalActivities.add("null")
        }
        bundle.putStringArrayList(
            "physicalActivitiesActivity",
            physicalActivities
        )
        if (wellBeingActivities.isEmpty()) {
            wellBeingActivities.add("null")
        }
        bundle.putStringArrayList(
            "wellBeingActivity",
            wellBeingActivities
        )
        if (choreActivities.isEmpty()) {
            choreActivities.add("null")
        }
        bundle.putStringArrayList(
            "choresActivity",
            choreActivities
        )
        if (creativeExpressionActivities.isEmpty()) {
            creativeExpressionActivities.add("null")
        }
        bundle.putStringArrayList(
            "creativeExpressionActivity",
            creativeExpressionActivities
        )
        if (travelActivities.isEmpty()) {
            travelActivities.add("null")
        }
        bundle.putStringArrayList(
            "travelActivity",
            travelActivities
        )
        if (entertainmentActivities.isEmpty()) {
            entertainmentActivities.add("null")
        }
        bundle.putStringArrayList(
            "entertainmentActivity",
            entertainmentActivities
        )
        return bundle
    }

    /**
     * Groups are listed in the order their first selected emotion appears in moodEntries. A parent
     * outside the seven named cases is still added to emotion_group, but its emotion names are not
     * put under any key. For example, selecting Happy/A, Sad/B and Happy/C gives emotion_group
     * [Happy, Sad], happyEmotion [A, C], sadEmotion [B], and ["null"] for the other five keys.
     */
    fun getSelectedEmotionsBundle(): Bundle {
        val groups = arrayListOf<String>()
        val happy = arrayListOf<String>()
        val sad = arrayListOf<String>()
        val disgusted = arrayListOf<String>()
        val angry = arrayListOf<String>()
        val fear = arrayListOf<String>()
        val bad = arrayListOf<String>()
        val surprised = arrayListOf<String>()
        // filter returns a new list, so reading it here does not depend on later changes to
        // moodEntries.
        val selectedEmotions = moodEntries.filter { it.isEmotionSelected }
        for (emotion in selectedEmotions) {
            val emotionGroup = emotion.parentName
            if (!groups.contains(emotionGroup)) {
                groups.add(emotionGroup)
            }
            when (emotionGroup) {
                "Happy" -> {
                    happy.add(emotion.name)
                }

                "Sad" -> {
                    sad.add(emotion.name)
                }

                "Disgusted" -> {
                    disgusted.add(emotion.name)
                }

                "Angry" -> {
                    angry.add(emotion.name)
                }

                "Fearful" -> {
                    fear.add(emotion.name)
                }

                "Bad" -> {
                    bad.add(emotion.name)
                }

                "Surprised" -> {
                    surprised.add(emotion.name)
                }
            }
        }
        if (groups.isEmpty()) {
            groups.add("null")
        }
        if (happy.isEmpty()) {
            happy.add("null")
        }
        if (sad.isEmpty()) {
            sad.add("null")
        }
        if (disgusted.isEmpty()) {
            disgusted.add("null")
        }
        if (angry.isEmpty()) {
            angry.add("null")
        }
        if (fear.isEmpty()) {
            fear.add("null")
        }
        if (bad.isEmpty()) {
            bad.add("null")
        }
        if (surprised.isEmpty()) {
            surprised.add("null")
        }
        val bundle = Bundle()
        bundle.putStringArrayList("emotion_group", groups)
        bundle.putStringArrayList("happyEmotion", happy)
        bundle.putStringArrayList("sadEmotion", sad)
        bundle.putStringArrayList(
            "disgustedEmotion",
            disgusted
        )
        bundle.putStringArrayList("angryEmotion", angry)
        bundle.putStringArrayList("fearfulEmotion", fear)
        bundle.putStringArrayList("badEmotion", bad)
        bundle.putStringArrayList(
            "surprisedEmotion",
            surprised
        )
        return bundle
    }

    /**
     * Maps bare emotion names to their parent through the catalog's secondary emotions, using the
     * first group whose list contains the name. Unknown names are dropped. It gives the same seven
     * emotion keys as getSelectedEmotionsBundle, but no emotion_group.
     */
    fun getEmotionsBundle(emotions: ArrayList<String>?): Bundle {
        val happy = arrayListOf<String>()
        val sad = arrayListOf<String>()
        val disgusted = arrayListOf<String>()
        val angry = arrayListOf<String>()
        val fear = arrayListOf<String>()
        val bad = arrayListOf<String>()
        val surprised = arrayListOf<String>()
        emotions?.let {
            val secondaryEmotions = ActivityCatalog.getSecondaryEmotions()
            for (emotion in it) {
                secondaryEmotions.entries.find { entry ->
                    entry.value.contains(emotion)
                }?.let { categoryActivities ->
                    when (categoryActivities.key) {
                        "Happy" -> happy.add(emotion)
                        "Sad" -> sad.add(emotion)
                        "Disgusted" -> disgusted.add(emotion)
                        "Angry" -> angry.add(emotion)
                        "Fearful" -> fear.add(emotion)
                        "Bad" -> bad.add(emotion)
                        "Surprised" -> surprised.add(emotion)
                    }
                }
            }
        }
        if (happy.isEmpty()) {
            happy.add("null")
        }
        if (sad.isEmpty()) {
            sad.add("null")
        }
        if (disgusted.isEmpty()) {
            disgusted.add("null")
        }
        if (angry.isEmpty()) {
            angry.add("null")
        }
        if (fear.isEmpty()) {
            fear.add("null")
        }
        if (bad.isEmpty()) {
            bad.add("null")
        }
        if (surprised.isEmpty()) {
            surprised.add("null")
        }
        val bundle = Bundle()
        bundle.putStringArrayList("happyEmotion", happy)
        bundle.putStringArrayList("sadEmotion", sad)
        bundle.putStringArrayList(
            "disgustedEmotion",
            disgusted
        )
        bundle.putStringArrayList("angryEmotion", angry)
        bundle.putStringArrayList("fearfulEmotion", fear)
        bundle.putStringArrayList("badEmotion", bad)
        bundle.putStringArrayList(
            "surprisedEmotion",
            surprised
        )
        return bundle
    }

    private fun loadInitialState() {
    }

    /**
     * postValue delivers the pair to observers later on the main thread, so it can be called from
     * a background thread. Failures are logged.
     */
    fun postMoodState(activitiesToAdd: NavDirections, intMood: NavOptions?) {
        try {
            moodLiveData.postValue(Pair(activitiesToAdd, intMood))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Records the new mood. When the mood is non-zero and active, it logs two events with the full
     * current choice.
     */
    fun onMoodSelected(mood: Int, active: Boolean) {
        // A zero mood is never stored as previous. For example, choosing 3, then 0, then 5 reports
        // previous_mood 3 at the last step, because the 0 step copied 3 and the 5 step found 0 in
        // the state.
        if (moodState.value.first != 0) {
            previousMood = moodState.value.first
        }
        moodState.value = Pair(mood, active)
        // Choosing mood 0 or an inactive mood updates the state but logs nothing.
        if (mood != 0 && active) {
            val bundle = Bundle()
            bundle.putInt("mood", mood)
            bundle.putInt("previous_mood", previousMood)
            bundle.putString(
                "calendar_date",
                dateFormatter.formatMillis(calendar.timeInMillis, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            )
            bundle.putBoolean("is_notes", moodDetailsLiveData.value.text.isNotBlank())
            // The emotion and activity bundles use different keys, so putAll merges them without
            // overwriting. Passing false leaves out the combined activities key.
            bundle.putAll(getSelectedEmotionsBundle())
            bundle.putAll(getActivitiesBundle(false))
            AnalyticsHelper.logEvent(
                "mood_tracker_change_mood",
                bundle
            )
            AnalyticsHelper.logEvent(
                "new_tracker_mood_click",
                Bundle().apply {
                    putString(
                        "course",
                        FirebaseSingleton.user?.currentCourseName
                    )
                    putString("source", analyticsSource)
                    putBoolean("is_revamp", true)
                    putBoolean("is_edit", isEdit)
                    putInt("mood", mood)
                    putInt("previous_mood", previousMood)
                })
            // Set after both events, so the first mood choice still reports the earlier source.
            analyticsSource = "mood_tracker_details"
        }
    }

    /**
     * Logs one entry from a list of saved entries as eventName, with its place given by index and
     * listSize.
     */
    fun trackMoodEntry(
        eventName: String,
        mood: TrackerRevampModel,
        index: Int,
        listSize: Int
    ) {
        // The entry's activity names, in order. If there are none, the list is sent as ["null"],
        // and that same list also goes to getActivityGroupsBundle.
        val activities = arrayListOf<String>()
        mood.activities.forEach {
            activities.add(it.name)
        }
        if (activities.isEmpty()) {
            activities.add("null")
        }
        val bundle = Bundle()
        bundle.putString(
            "calendar_date",
            dateFormatter.formatMillis(
                mood.date.time * 1000, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
            )
        )
        bundle.putInt("mood", mood.mood)
        bundle.putAll(getEmotionsBundle(mood.emotions))
        bundle.putAll(getActivityGroupsBundle(activities))
        bundle.putStringArrayList("activities", activities)
        // A null log counts as no note.
        bundle.putBoolean("is_notes", (mood.log?.length ?: 0) > 0)
        bundle.putInt("total_entries", listSize)
        bundle.putInt("position", index)
        bundle.putString(
            "source",
            "mood_tracker_day_log"
        )
        AnalyticsHelper.logEvent(eventName, bundle)
    }

    /**
     * Logs a list-open event with the current choice. For the first opening of each list it also
     * logs a screenload event, whose bundle adds the combined activities and is_edit.
     */
    fun trackListOpen(isEmotionList: Boolean) {
        val bundle = Bundle()
        bundle.putInt(
            "mood", if (moodState.value.second) {
                moodState.value.first
            } else {
                0
            }
        )
        bundle.putBoolean(
            "is_notes",
            moodDetailsLiveData.value.text.isNotBlank()
        )
        bundle.putAll(getSelectedEmotionsBundle())
        bundle.putAll(getActivitiesBundle(false))
        bundle.putString(
            "calendar_date",
            dateFormatter.formatMillis(calendar.timeInMillis, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
        )
        bundle.putString("source", analyticsSource)
        AnalyticsHelper.logEvent(
            if (isEmotionList) {
                "mood_tracker_emotion_list_open"
            } else {
                "mood_tracker_activity_list_open"
            }, bundle
        )

        // A separate bundle, so the screenload fields do not leak into the list-open event logged
        // above.
        val firebaseBundle = Bundle()

        firebaseBundle.putInt("mood",
            if (moodState.value.second) {
                moodState.value.first
            } else {
                0
            }
        )
        firebaseBundle.putBoolean(
            "is_notes",
            moodDetailsLiveData.value.text.isNotBlank()
        )
        firebaseBundle.putAll(getSelectedEmotionsBundle())
        firebaseBundle.putAll(getActivitiesBundle(true))
        firebaseBundle.putBoolean("is_edit", isEdit)
        firebaseBundle.putBoolean(
            "is_notes",
            moodDetailsLiveData.value.text.isNotBlank()
        )
        // isEmotionList picks exactly one of these branches. Clearing the flag stops later
        // openings of the same list from logging screenload again.
        if (emotionScreenLoadFlag && isEmotionList) {
            emotionScreenLoadFlag = false
            firebaseBundle.putString(
                "screen",
                "mood_tracker_emotions_list"
            )
            AnalyticsHelper.logEvent("mood_tracker_screenload", firebaseBundle)
        }
        if (activityScreenLoadFlag && isEmotionList.not()) {
            activityScreenLoadFlag = false
            firebaseBundle.putString(
                "screen",
                "mood_tracker_activities_list"
            )
            AnalyticsHelper.logEvent("mood_tracker_screenload", firebaseBundle)
        }
    }

    /**
     * Keeps the calendar date of timeInMillis and replaces the time of day with hour:minute,
     * zeroing seconds and milliseconds. For example, a day at 14:37:12.500 with hour 9 and minute
     * 5 becomes 09:05:00.000 on the same day.
     */
    fun setEntryTime(hour: Int, minute: Int, timeInMillis: Long) {
        // Saved before the calendar is overwritten, so previous_date reports the old entry time.
        previousDateMillis = calendar.timeInMillis
        calendar.timeInMillis = timeInMillis
        // Clearing HOUR and AM_PM as well leaves HOUR_OF_DAY as the only hour field set when
        // Calendar resolves the time. The cleared seconds and milliseconds resolve to 0.
        calendar.clear(Calendar.HOUR_OF_DAY)
        calendar.clear(Calendar.AM_PM)
        calendar.clear(Calendar.MINUTE)
        calendar.clear(Calendar.HOUR)
        calendar.clear(Calendar.SECOND)
        calendar.clear(Calendar.MILLISECOND)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        val bundle = Bundle()
        bundle.putInt(
            "mood", if (moodState.value.second) {
                moodState.value.first
            } else {
                0
            }
        )
        bundle.putString(
            "previous_date",
            dateFormatter.formatMillis(
                previousDateMillis!!,
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
            )
        )
        bundle.putString(
            "calendar_date",
            dateFormatter.formatMillis(
                calendar.timeInMillis,
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
            )
        )
        bundle.putString("source", analyticsSource)
        AnalyticsHelper.logEvent(
            "mood_tracker_change_date",
            bundle
        )
    }

    /**
     * Builds the add-activities grid from the activities already chosen: one flag per activity
     * of each category, the expanded sections kept as they are. The result is also kept as the
     * state the screen goes back to when it is closed without applying.
     */
    fun initActivitySelection() {
        val current = activitySelectionLiveData.value ?: AddActivityState()
        // One Boolean per catalog index of the category, true when that name is among the chosen
        // activities. The list length equals the category size, so the indexes toggleActivity uses
        // line up with the catalog.
        fun flags(group: Int, count: Int) =
            ArrayList((0 until count).map { selectedActivityNames.contains(activityCatalog.getActivityName(group, it)) })
        val state = current.copy(
            socialSelection = flags(0, activityCatalog.socialActivities.size),
            workSelection = flags(1, activityCatalog.workTasks.size),
            hobbiesSelection = flags(2, activityCatalog.hobbyActivities.size),
            physicalActivitiesSelection = flags(3, activityCatalog.physicalActivities.size),
            wellBeingSelection = flags(4, activityCatalog.wellBeingActivities.size),
            choresSelection = flags(5, activityCatalog.choreActivities.size),
            creativeExpressionSelection = flags(6, activityCatalog.creativeActivities.size),
            travelSelection = flags(7, activityCatalog.travelActivities.size),
            entertainmentSelection = flags(8, activityCatalog.entertainmentActivities.size),
        )
        // Detached, because toggleActivity flips the live lists in place and would otherwise
        // change this restore point too.
        activitySelection = state.detachedCopy()
        activitySelectionLiveData.value = state
    }

    /**
     * The add-activities screen's apply button: the activities toggled there stay chosen, and the
     * grid as it is now becomes the state a later close goes back to.
     */
    fun onApplyClick() {
        activitySelectionLiveData.value?.let { activitySelection = it.detachedCopy() }
        // The grid snapshot is taken before this list is cleared, and the snapshot does not use
        // it.
        selectedActivityList.clear()
    }

    /** A copy whose flag lists are its own, so later toggles do not reach it. */
    private fun AddActivityState.detachedCopy() = copy(
        socialSelection = ArrayList(socialSelection),
        workSelection = ArrayList(workSelection),
        hobbiesSelection = ArrayList(hobbiesSelection),
        physicalActivitiesSelection = ArrayList(physicalActivitiesSelection),
        wellBeingSelection = ArrayList(wellBeingSelection),
        choresSelection = ArrayList(choresSelection),
        creativeExpressionSelection = ArrayList(creativeExpressionSelection),
        travelSelection = ArrayList(travelSelection),
        entertainmentSelection = ArrayList(entertainmentSelection),
    )

    /**
     * activityCategory 0 to 7 picks a category, and any other value falls to entertainment.
     * activity must be a valid index in that category's flag list.
     */
    fun toggleActivity(
        activityCategory: Int,
        activity: Int
    ) {
        val catalog: ActivityCatalog = activityCatalog
        val activityName = catalog.getActivityName(activityCategory, activity)
        val temp = selectedActivityNames
        // The name list is toggled before the grid is checked, so it changes even when the grid is
        // null.
        if (temp.contains(activityName)) {
            temp.remove(activityName)
        } else {
            temp.add(activityName)
        }
        val selection = activitySelectionLiveData.value
        when (activityCategory) {
            0 -> {
                if (selection == null) {
                    return
                }
                // The flag list is flipped in place, so it changes inside the current grid object
                // at once.
                val socialActivities = selection.socialSelection ?: return
                socialActivities[activity] = !socialActivities[activity]
                // Posts a new copy so that observers receive a new value. The copy is made from
                // the value as it is now, which already holds the flipped list.
                activitySelectionLiveData.postValue(
                    activitySelectionLiveData.value?.copy(socialSelection = socialActivities)
                )
            }

            1 -> {
                if (selection == null) {
                    return
                }
                val workActivities = selection.workSelection ?: return
                workActivities[activity] = !workActivities[activity]
                activitySelectionLiveData.postValue(
                    activitySelectionLiveData.value?.copy(workSelection = workActivities)
                )
            }

            2 -> {
                if (selection == null) {
                    return
                }
                val hobbiesActivities = selection.hobbiesSelection ?: return
                hobbiesActivities[activity] = !hobbiesActivities[activity]
                activitySelectionLiveData.postValue(
                    activitySelectionLiveData.value
                        ?.copy(hobbiesSelection = hobbiesActivities)
                )
            }

            3 -> {
                if (selection == null) {
                    return
                }
                val physicalActivities =
                    selection.physicalActivitiesSelection ?: return
                physicalActivities[activity] = !physicalActivities[activity]
                activitySelectionLiveData.postValue(
                    activitySelectionLiveData.value
                        ?.copy(physicalActivitiesSelection = physicalActivities)
                )
            }

            4 -> {
                if (selection == null) {
                    return
                }
                val wellBeingActivities = selection.wellBeingSelection ?: return
                wellBeingActivities[activity] = !wellBeingActivities[activity]
                activitySelectionLiveData.postValue(
                    activitySelectionLiveData.value
                        ?.copy(wellBeingSelection = wellBeingActivities)
                )
            }

            5 -> {
                if (selection == null) {
                    return
                }
                val choresActivities = selection.choresSelection ?: return
                choresActivities[activity] = !choresActivities[activity]
                activitySelectionLiveData.postValue(
                    activitySelectionLiveData.value
                        ?.copy(choresSelection = choresActivities)
                )
            }

            6 -> {
                if (selection == null) {
                    return
                }
                val creativeExpressionActivities =
                    selection.creativeExpressionSelection ?: return
                creativeExpressionActivities[activity] =
                    !creativeExpressionActivities[activity]
                activitySelectionLiveData.postValue(
                    activitySelectionLiveData.value
                        ?.copy(creativeExpressionSelection = creativeExpressionActivities)
                )
            }

            7 -> {
                if (selection == null) {
                    return
                }
                val travelActivities = selection.travelSelection ?: return
                travelActivities[activity] = !travelActivities[activity]
                activitySelectionLiveData.postValue(
                    activitySelectionLiveData.value?.copy(travelSelection = travelActivities)
                )
            }

            else -> {
                if (selection == null) {
                    return
                }
                val entertainmentActivities =
                    selection.entertainmentSelection ?: return
                entertainmentActivities[activity] = !entertainmentActivities[activity]
                activitySelectionLiveData.postValue(
                    activitySelectionLiveData.value
                        ?.copy(entertainmentSelection = entertainmentActivities)
                )
            }
        }
    }

    /** The catalog emotions (moodEntries) under the name the emotion list uses. */
    val emotions get() = moodEntries

    /** The chosen emotion names (selectedEmotionNames) under the names the screens use. */
    val selectedEmotions get() = selectedEmotionNames
    /**
     * The same list as selectedEmotions, under another name.
     */
    val feelingListList get() = selectedEmotionNames

    /** The chosen activity names under the name the entry screen uses. */
    val activityListList get() = selectedActivityNames

    /** The note typed for the entry. */
    val reflectionEditText get() = moodDetailsLiveData

    /** The date formatter under the name the entry screen uses. */
    val calendarUtils get() = dateFormatter

    /** True once a mood is picked and the entry's details show. */
    val isMoodStateLiveDataNonNull get() = moodStateAlias

    /** The chosen emotion groups (the emotions' parents), for the emotion list's header. */
    val selectedOptions = MutableLiveData<ArrayList<String>>(ArrayList())
    /** The chosen emotions as catalog rows. */
    val selectedEntries = mutableStateListOf<EmotionModel>()

    /**
     * The emotion choice as it was when the emotion list opened; leaving the list without
     * applying restores it.
     */
    val savedSelectedEmotions = ArrayList<String>()
    /**
     * Filled together with savedSelectedEmotions by openEmotionList.
     */
    val savedSelectedOptions = ArrayList<String>()
    val savedSelectedEntries = ArrayList<EmotionModel>()

    /** Asks the entry screen to open a list: true the emotion list, false the activity list. */
    val listNavigationEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    /** Asks the entry screen to save the entry. */
    val saveEntryEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    /** Posted true while the logs screen is in front. */
    val logsScreenVisible = MutableLiveData<Boolean>()
    /** Set when the logs must be reloaded: 1 the day's logs, 2 the detail logs. */
    var logsRefreshEvent: SingleUseEvent<Int>? = null

    /** The user's tracked totals, loaded by [loadTrackerData]. */
    val trackerData = MutableLiveData<TrackerRevampStatsModel?>()

    /** Loads the user's tracked totals into [trackerData]; nothing without a signed-in user. */
    fun loadTrackerData() {
        // With no signed-in user nothing is loaded, and trackerData keeps its value.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        viewModelScope.launch {
            try {
                // A failed load is logged and leaves trackerData unchanged.
                trackerData.postValue(lazyDependency.value.fetchUserTrackedData(uid))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /** Keeps the emotion choice to restore on back, logs the list opening and opens it. */
    fun openEmotionList() {
        // The snapshot is taken before anything is logged or opened, so a back press restores the
        // choice exactly as it was.
        savedSelectedEmotions.clear()
        savedSelectedEmotions.addAll(selectedEmotionNames)
        savedSelectedOptions.clear()
        savedSelectedOptions.addAll(selectedOptions.value ?: arrayListOf())
        savedSelectedEntries.clear()
        savedSelectedEntries.addAll(selectedEntries)
        trackListOpen(true)
        // setValue, so this must run on the main thread.
        listNavigationEvent.value = SingleUseEvent(true)
    }

    /** Prepares the activity choice, logs the list opening and opens it. */
    fun openActivityList() {
        // The grid is rebuilt first, so the activity fields that trackListOpen logs match the
        // chosen names.
        initActivitySelection()
        trackListOpen(false)
        listNavigationEvent.value = SingleUseEvent(false)
    }

    /** Asks the entry screen to save the entry (it holds the tracker that stores it). */
    fun saveMoodEntry() {
        // setValue, so this must run on the main thread. The event is consumed once by the screen.
        saveEntryEvent.value = SingleUseEvent(true)
    }

    /** The chosen mood, emotions, activities and note as analytics fields. */
    fun getAnalyticsBundle(): Bundle = Bundle().apply {
        // The same mood rule as the events above: 0 unless a mood is active.
        putInt("mood", if (moodState.value.second) moodState.value.first else 0)
        putBoolean("is_notes", moodDetailsLiveData.value.text.isNotBlank())
        putBoolean("is_edit", isEdit)
        putAll(getSelectedEmotionsBundle())
        // Passing false leaves out the combined activities key.
        putAll(getActivitiesBundle(false))
    }

    /**
     * Instance shortcut to the companion function, for callers that hold the view model.
     */
    fun resetLiveDataError() = Companion.resetLiveDataError(this)

    fun toMoodItem(mood: Int?): NavOptions = Companion.toMoodItem(mood)

    /** Log tag of this view model, for the screens that log its failures. */
    val tag: String get() = logTag

    /** Colour resource the host tints its status bar with, following the selected mood. */
    val statusBarColor = MutableLiveData<Int>()
}
