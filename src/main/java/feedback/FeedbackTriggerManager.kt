/*
 * Decides when a feedback popup may appear and records each decision in ApplicationPersistence.
 * handleTrigger either emits at once through emitAndMark or stores a pending type and timestamp.
 * checkAndShowPending later emits that pending type if the grace period has not run out.
 * emitAndMark publishes on eventFlow, then writes the last-shown time and, for most types, a
 * consumed flag that shouldShow reads with the cooldown. clearState removes every one of these
 * keys.
 */
package feedback

import com.dorrino.b2b.persistence.ApplicationPersistence
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object FeedbackTriggerManager {

    private val persistence = ApplicationPersistence.getInstance()
    val preferences: ApplicationPersistence get() = persistence

    private const val KEY_PENDING_TRIGGER = "feedback_pending_trigger"
    private const val KEY_LAST_SHOWN  = "feedback_last_shown"
    private const val KEY_STOP_FOREVER = "feedback_stop_forever"
    private const val KEY_TIME = "stored_feedback_time"
    private const val CONSUMED_PREFIX = "feedback_consumed_"

    // Minimum time between two feedback popups
    private const val REPEAT_COOLDOWN_MS = 3L * 24 * 60 * 60 * 1000

    // A pending trigger older than this is no longer shown
    private const val GRACE_PERIOD_MS = 2L * 24 * 60 * 60 * 1000

    /**
     * With replay 0 and no extra buffer, emit suspends until each current collector takes the
     * event, and with no collector the event is dropped.
     */
    private val _eventFlow = MutableSharedFlow<FeedbackEvent>(replay = 0)
    val eventFlow: SharedFlow<FeedbackEvent> = _eventFlow

     fun clearState() {
        persistence.deleteKey(KEY_PENDING_TRIGGER)
        persistence.deleteKey(KEY_LAST_SHOWN)
        persistence.deleteKey(KEY_TIME)
        persistence.deleteKey(KEY_STOP_FOREVER)

        // Plan completions are stored once per entity, so their flags are removed by prefix rather
        // than as one key.
        FeedbackType.entries.forEach { type ->
            when (type) {
                FeedbackType.PLAN_ALL_DOMAIN_ACTIVITIES_COMPLETED -> persistence.deleteKeysWithPrefix("${CONSUMED_PREFIX}${type.name}_")
                else -> persistence.deleteKey("$CONSUMED_PREFIX${type.name}")
            }
        }
    }

    private fun consumedKey(type: FeedbackType, entityKey: String): String {
        // Only plan completions are keyed by entity: entityKey "42" gives
        // feedback_consumed_PLAN_ALL_DOMAIN_ACTIVITIES_COMPLETED_42, and other types ignore
        // entityKey.
        return if (type == FeedbackType.PLAN_ALL_DOMAIN_ACTIVITIES_COMPLETED) "$CONSUMED_PREFIX${type.name}_$entityKey"
        else "$CONSUMED_PREFIX${type.name}"
    }

    fun isConsumed(type: FeedbackType, entityKey: String = ""): Boolean {
        return persistence.getBooleanValue(consumedKey(type, entityKey), false)
    }

    fun shouldShow(type: FeedbackType, key: String = ""): Boolean {
            if (persistence.getBooleanValue(KEY_STOP_FOREVER, false)) return false
        if (persistence.getBooleanValue(consumedKey(type, key), false)) return false

        // A missing timestamp reads as 0, so a popup that was never shown passes. One shown 2 days
        // ago fails, since 172,800,000 ms is below the 259,200,000 ms cooldown.
        val lastShown = persistence.getLongValue(KEY_LAST_SHOWN, 0L)
        return System.currentTimeMillis() - lastShown >= REPEAT_COOLDOWN_MS
    }

    suspend fun checkAndShowPending() {
            val pendingName = persistence.getStringValue(KEY_PENDING_TRIGGER)
        // An unknown stored name makes valueOf throw; runCatching turns that into null, and the
        // method returns.
        val type = pendingName?.let { runCatching { FeedbackType.valueOf(it) }.getOrNull() } ?: return

        if (!shouldShow(type)) return

            val storedTime = persistence.getLongValue(KEY_TIME, 0L)
        val elapsed = System.currentTimeMillis() - storedTime
        // A zeroed KEY_TIME makes elapsed far larger than the grace period, so a pending trigger
        // without a stored time is never shown.
        if (elapsed >= GRACE_PERIOD_MS) {
                return
        }

        emitAndMark(type, "")
        persistence.deleteKey(KEY_PENDING_TRIGGER)
        persistence.setLongValue(KEY_TIME, 0L)
    }

    private suspend fun emitAndMark(
        type: FeedbackType,
        entityKey: String
    ) {
         // If the caller is cancelled while emit suspends, none of the flags below are written.
         _eventFlow.emit(FeedbackEvent.ShowFeedbackPopup(type))

        // Bookmark popups are never marked consumed, so only the cooldown limits them.
        val shouldBlockForever = type != FeedbackType.BOOKMARK_FIFTH_ITEM_ADDED

        if (shouldBlockForever) persistence.setBooleanValue(consumedKey(type, entityKey), true)

        persistence.setLongValue(KEY_LAST_SHOWN, System.currentTimeMillis())
        persistence.setLongValue(KEY_TIME, 0L)
    }

    suspend fun handleTrigger(
        type: FeedbackType,
        mode: DeliveryMode,
        entityKey: String = ""
    ) {
            when (mode) {
            DeliveryMode.ON_TRIGGER -> {
                if (shouldShow(type, entityKey)) {
                    emitAndMark(type, entityKey)
                }
            }

            DeliveryMode.IMMEDIATE -> {
                // IMMEDIATE emits nothing here: it overwrites any earlier pending type and its
                // time and drops entityKey, so checkAndShowPending later checks the type with an
                // empty key.
                persistence.setStringValue(KEY_PENDING_TRIGGER, type.name)
                persistence.setLongValue(KEY_TIME, System.currentTimeMillis())
            }
        }
    }
}
