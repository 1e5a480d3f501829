package app.trigger2

import lifecycle.LifecycleEvent

/** The log line of a lifecycle event reaching the trigger-campaign module. */
class StateChangeLog(private val event: LifecycleEvent) : Function0<String> {
    override fun invoke(): String = "TriggerCampaignModule onLifecycleEvent() : event: $event"
}

/** The log line of the module starting its initialisation for an instance. */
object StateChangeAction : Function0<String> {
    override fun invoke(): String = "TriggerCampaignModule onLifecycleEvent() : initialising"
}

/** The log line of a lifecycle event that failed. */
object StateErrorLog : Function0<String> {
    override fun invoke(): String = "TriggerCampaignModule onLifecycleEvent() : "
}
