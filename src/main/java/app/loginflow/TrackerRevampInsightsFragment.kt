package app.loginflow

/**
 * The insights tab of the tracker is TrackerFragment: it holds the insights view model
 * (trackerViewModel), collects its share intents and is the target that ActionDispatcher2 id 9
 * casts to TrackerFragment.
 */
typealias TrackerRevampInsightsFragment = TrackerFragment
