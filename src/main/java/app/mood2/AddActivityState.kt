/*
 * Holds the on/off choice for each activity option in nine groups, plus whether each group's
 * section is open.
 */
package app.mood2

/**
 * Each list starts all false with a fixed length (social 4, work 4, hobbies 7, physical activities
 * 7, well-being 10, chores 9, creative expression 8, travel 8, entertainment 9), so an option's
 * index must stay below its group's size. copy() keeps the same ArrayList objects, so changing a
 * list in place also changes it in the state it was copied from. Only the social group starts
 * expanded.
 */
data class AddActivityState(
    val socialSelection: ArrayList<Boolean> = arrayListOf(false, false, false, false),
    val workSelection: ArrayList<Boolean> = arrayListOf(false, false, false, false),
    val hobbiesSelection: ArrayList<Boolean> = arrayListOf(false, false, false, false, false, false, false),
    val physicalActivitiesSelection: ArrayList<Boolean> = arrayListOf(false, false, false, false, false, false, false),
    val wellBeingSelection: ArrayList<Boolean> = arrayListOf(false, false, false, false, false, false, false, false, false, false),
    val choresSelection: ArrayList<Boolean> = arrayListOf(false, false, false, false, false, false, false, false, false),
    val creativeExpressionSelection: ArrayList<Boolean> = arrayListOf(false, false, false, false, false, false, false, false),
    val travelSelection: ArrayList<Boolean> = arrayListOf(false, false, false, false, false, false, false, false),
    val entertainmentSelection: ArrayList<Boolean> = arrayListOf(false, false, false, false, false, false, false, false, false),
    var isSocialExpanded: Boolean = true,
    var isWorkExpanded: Boolean = false,
    var isHobbiesExpanded: Boolean = false,
    var isPhysicalActivitiesExpanded: Boolean = false,
    var isWellBeingExpanded: Boolean = false,
    var isChoresExpanded: Boolean = false,
    var isCreativeExpressionExpanded: Boolean = false,
    var isTravelExpanded: Boolean = false,
    var isEntertainmentExpanded: Boolean = false
)
