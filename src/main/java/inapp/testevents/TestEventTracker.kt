package inapp.testevents

import core.model.SdkInstance
import inapp.testevents.model.TestEvent

/**
 * Tracks the events of a test in-app session for one SDK instance (see MultiTaskRunnable): events
 * that cannot be handled yet wait in [pendingEvents]; those the test campaign listens to are recorded.
 */
class TestEventTracker(val sdkInstance: SdkInstance) {
    /** Events held back while campaigns were processing or the test campaign was not loaded, in order. */
    val pendingEvents: MutableList<TestEvent> = mutableListOf()

    /** Names of the events that trigger the test campaign, kept from its last payload. */
    val cachedEventNames: MutableSet<String> = mutableSetOf()

    /** True when [event] is one the test campaign is triggered by; with no trigger names known, every event is. */
    fun isTrackable(event: TestEvent, triggerNames: Set<String>?): Boolean =
        triggerNames == null || event.name in triggerNames
}
