package state

/**
 * A snapshot of state taken when a listener is registered; app.data.UiHelper kind 10 keeps it as
 * its target.
 */
class StateSnapshot
