package app.listeners

/**
 * Receives what a tracker screen reports back to the mood picker: which tracker was updated
 * ("mood_tracker", "sleep_tracker", "action_tracker" ...) and the value it returned.
 */
interface TrackerHostListener {
    fun onTrackerResult(update: String, value: String)
}
