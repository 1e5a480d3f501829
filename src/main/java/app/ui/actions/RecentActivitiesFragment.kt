package app.ui.actions

/** An action run with no arguments (ActionWrapper kind 14, ActionDispatcher kind 11). */
fun interface RecentActivitiesFragment {
    operator fun invoke()
}
