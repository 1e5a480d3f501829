/*
 * Packs four different callbacks into one function object. The constructor used fixes kind and
 * what owner, presenter and state hold, and invoke casts them back and branches on kind. Kinds 0,
 * 1 and 2 take a SingleUseEvent whose unhandled content either makes FirestoreGoalsViewModel fetch
 * goal logs or pushes a stored result into the fragment through applyResult. Any other kind treats
 * the argument as MutablePreferences and records key as a date in the string set under log,
 * keeping a running count and dropping the smallest stored string at its limit.
 */
package app.ui.listeners2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.goals.firestore.FirestoreGoalsViewModel
import com.google.firebase.datastorage.getOrDefault
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.ScreenResult15Model
import com.dorrino.b2b.model.ScreenResult16Model
import com.dorrino.b2b.utils.SingleUseEvent
import java.io.Serializable
import kotlin.jvm.internal.Ref

class EventLambda : (Any?) -> Any? {
    /**
     * Goal key for kinds 0 to 2, or the date string to record for kind 3.
     */
    private val key: String
    private val owner: Any?
    private val presenter: Any?
    private val state: Any?
    private val kind: Int
    /**
     * Kind 0 expects fragment to be a Result15Fragment and state a Ref to a ScreenResult15Model;
     * kind 2 expects a BackFragment2 and an ArrayList of the goal's log entries.
     */
    constructor(fragment: BaseFragment, viewModel: FirestoreGoalsViewModel, key: String, state: Serializable, kind: Int) {
        owner = fragment
        presenter = viewModel
        this.state = state
        this.kind = kind
        this.key = key
    }

    /**
     * Always builds kind 1, and invoke writes the chosen model back into this shared ref before
     * applying it.
     */
    constructor(screen: Result16Fragment, result: Ref.ObjectRef<ScreenResult16Model>, key: String, viewModel: FirestoreGoalsViewModel) {
        owner = screen
        presenter = viewModel
        state = result
        kind = 1
        this.key = key
    }

    /**
     * Builds kind 3, where presenter holds the data type key compared against stored tags and log
     * is the set that receives the date.
     */
    constructor(prefs: HeartBeatInfoStorage, dateKey: String, dataTypeKey: String, log: Preferences.Key<Set<String>>) {
        owner = prefs
        presenter = dataTypeKey
        state = log
        kind = 3
        key = dateKey
    }

    override fun invoke(event: Any?): Any? {
        return when (kind) {
            0 -> {
                val event = event as SingleUseEvent<*>
                val fragment = owner as Result15Fragment
                val viewModel = presenter as FirestoreGoalsViewModel
                val result = state as Ref.ObjectRef<ScreenResult15Model>
                // A null here makes the call do nothing, and the cast expects a map paired with an
                // optional goal.
                val nav = event.contentIfNotHandled as Pair<Map<String, Any?>, FirestoreGoal?>?
                nav?.let {
                    // In log mode the latest entry is fetched only for a goal whose dataTypeKey
                    // matches expectedKey; every other case applies the current ref element
                    // directly.
                    if (fragment.act.mapToAddLogOrNot || fragment.act.isGoalLogFragmentLaunch) {
                        val goal = it.second
                        if (goal?.dataTypeKey == fragment.expectedKey) {
                            viewModel.fetchLatestGoalLogEntry(key, true)
                        } else {
                            fragment.applyResult(key, result.element)
                        }
                    } else {
                        fragment.applyResult(key, result.element)
                    }
                }
                Unit
            }

            1 -> {
                val event = event as SingleUseEvent<*>
                val fragment = owner as Result16Fragment
                val result = state as Ref.ObjectRef<ScreenResult16Model>
                val viewModel = presenter as FirestoreGoalsViewModel
                val nav = event.contentIfNotHandled as Pair<Map<String, Any?>, FirestoreGoal?>?
                nav?.let {
                    // Checks run in order: a stored log flag wins, then log mode with a result_16
                    // goal fetches, and otherwise the model-16 entry is applied.
                    if (fragment.act.map["log"] == true) {
                        result.element = fragment.act.map["data"] as ScreenResult16Model
                        fragment.applyResult(key, result.element)
                    } else if ((fragment.act.mapToAddLogOrNot || fragment.act.isGoalLogFragmentLaunch) &&
                        it.second?.dataTypeKey == "result_16"
                    ) {
                        viewModel.fetchLatestGoalLogEntry(key, false)
                    } else {
                        // The map must hold a ScreenResult16Model under this key, because the cast
                        // throws otherwise.
                        result.element = fragment.act.map["model-16"] as ScreenResult16Model
                        fragment.applyResult(key, result.element)
                    }
                }
                Unit
            }

            2 -> {
                val event = event as SingleUseEvent<*>
                val fragment = owner as BackFragment2
                val viewModel = presenter as FirestoreGoalsViewModel
                val data = state as ArrayList<*>
                val nav = event.contentIfNotHandled as Pair<Map<String, Any?>, FirestoreGoal?>?
                nav?.let {
                    if (fragment.act.mapToAddLogOrNot || fragment.act.isGoalLogFragmentLaunch) {
                        // The flag is set before the fetch starts, and nothing is applied here.
                        fragment.awaitingLogs = true
                        viewModel.fetchIndividualGoalLogs(key)
                    } else {
                        fragment.applyResult(key, data)
                    }
                }
                Unit
            }

            else -> {
                val prefs = owner as HeartBeatInfoStorage
                val dataTypeKey = presenter as String
                val log = state as Preferences.Key<Set<String>>
                val editor = event as MutablePreferences
                // For the same date as the last one stored, the count is left alone and the date
                // moves into log's set only when its current tag names another data type.
                if (editor.getOrDefault(HeartBeatInfoStorage.LAST_STORED_DATE, "") == key) {
                    val tag: Preferences.Key<*>? = prefs.getStoredUserAgentString(editor, key)
                    if (tag != null && tag.name != dataTypeKey) {
                        synchronized(prefs) {
                            prefs.removeStoredDate(editor, key)
                            val set = HashSet(editor.getOrDefault(log, HashSet<String>()))
                            set.add(key)
                            editor[log] = set
                        }
                    }
                } else {
                    // Example: a stored count of 29 gives 29 + 1 == 30, so one entry is dropped
                    // first and the count ends at 29 again, while a count of 10 just becomes 11.
                    // The test is equality, so only exactly 29 triggers the drop.
                    var size = editor.getOrDefault(HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG, 0L)
                    // At the limit, drop the smallest stored entry before adding a new one
                    if (size + 1 == 30L) {
                        synchronized(prefs) {
                            var efectedKey = ""
                            val storedSize = editor.getOrDefault(HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG, 0L)
                            val map = editor.asMap()
                            var m: String? = null
                            var value: MutableSet<String> = HashSet<String>()
                            // Scans every string set in the preferences; key here is the
                            // preference key, shadowing the date key, and the strict compareTo
                            // test keeps the first of equal minimums.
                            for ((key, value2) in map) {
                                if (value2 is MutableSet<*>) {
                                    val set = value2 as MutableSet<String>
                                    for ((_, x) in set.withIndex()) {
                                        if (m == null || m.compareTo(x) > 0) {
                                            m = x
                                            efectedKey = key.name
                                            value = set
                                        }
                                    }
                                }
                            }

                            // A copy without the minimum is written back under its owner's name,
                            // and the count drops by one so the add below restores it.
                            val vector = HashSet(value)
                            m?.let { vector.remove(it) }
                            editor[stringSetPreferencesKey(efectedKey)] = vector
                            size = storedSize - 1
                            editor[HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG] = size
                        }
                    }

                    // Reads log's set after any drop, so a removal from that same set survives the
                    // add.
                    val set = HashSet(editor.getOrDefault(log, HashSet<String>()))
                    set.add(key)
                    editor[log] = set
                    editor[HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG] = size + 1
                    editor[HeartBeatInfoStorage.LAST_STORED_DATE] = key
                }
                null
            }
        }
    }
}
