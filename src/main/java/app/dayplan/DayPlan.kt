package app.dayplan

import com.dorrino.b2b.model.CourseDayModelV1

/**
 * Returns the day before currPos and the day at currPos. For example, currPos 3 gives items 2 and
 * 3. At 0 or below it returns items 0 and 1 instead, so the list needs at least two items.
 */
fun pairAt(
    currPos: Int,
    dayPlanList: ArrayList<CourseDayModelV1>,
): ArrayList<CourseDayModelV1> {
    val list = ArrayList<CourseDayModelV1>()
    if (currPos > 0) {
        list.add(dayPlanList[currPos - 1])
        list.add(dayPlanList[currPos])
    } else {
        list.add(dayPlanList[0])
        list.add(dayPlanList[1])
    }
    return list
}

// Counts the leading run of completed days, leaving out the last day; never returns less than 1.
fun countCompletedDays(dayPlanList: ArrayList<CourseDayModelV1>): Int {
    var numOfCompletedDays = 0
    for (item in dayPlanList) {
        // The last day is never counted, even when completed. For example, [done, done, done]
        // gives 2, and [not done, done] gives 1 through the floor below.
        if (item.isCompleted && item != dayPlanList.last()) {
            numOfCompletedDays++
        } else {
            break
        }
    }
    return if (numOfCompletedDays == 0) 1 else numOfCompletedDays
}
