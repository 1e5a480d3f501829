package app.dashboard

/**
 * A scroll of the dashboard's content, handed to scroll callbacks; the callers only pass it on.
 */
class ScrollEvent
