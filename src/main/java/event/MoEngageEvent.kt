package event

/** One tracked event as it travels in a batch of events sent to the server. */
class MoEngageEvent
