package tracker

/**
 * The mood tracker's view model under the name the save action uses; the revamped tracker's view
 * model (tracker.insights.TrackerRevampViewModel) holds the chosen mood, time, emotions and note.
 */
typealias MoodTrackerViewModel = tracker.insights.TrackerRevampViewModel
