package tracker.callbacks

import app.activities.ActivityCatalog
import app.mood2.AddActivityState

/**
 * The add-activities grid for these activity names: one flag per activity of each category of
 * [catalog], set where the name is in this list.
 */
internal fun List<String>.toSelectionState(catalog: ActivityCatalog): AddActivityState {
    fun flags(group: Int, count: Int) =
        ArrayList((0 until count).map { contains(catalog.getActivityName(group, it)) })
    return AddActivityState(
        socialSelection = flags(0, catalog.socialActivities.size),
        workSelection = flags(1, catalog.workTasks.size),
        hobbiesSelection = flags(2, catalog.hobbyActivities.size),
        physicalActivitiesSelection = flags(3, catalog.physicalActivities.size),
        wellBeingSelection = flags(4, catalog.wellBeingActivities.size),
        choresSelection = flags(5, catalog.choreActivities.size),
        creativeExpressionSelection = flags(6, catalog.creativeActivities.size),
        travelSelection = flags(7, catalog.travelActivities.size),
        entertainmentSelection = flags(8, catalog.entertainmentActivities.size),
    )
}
