package app.activityselection

/**
 * Keeps the activities (by name) the user has picked on a multiple-choice list; the list's click
 * handler adds a name on the first tap and removes it on the next.
 */
class ActivitySelector {
    val selectedActivities: MutableSet<String> = linkedSetOf()
}
