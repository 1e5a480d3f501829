/*
 * Replaces mutableEvents with one day item per entry of dayList, in list order, each created with
 * the flag false.
 */
package library.viewmodel

import com.dorrino.b2b.model.CourseDayModelV1
import course.ShortCourseDayItemModel

internal fun LibraryShortCoursesViewModel.updateDayPlaList(dayList: ArrayList<CourseDayModelV1>) {
    this.mutableEvents.clear()
    val it = dayList.iterator()
    while (it.hasNext()) {
        val day = it.next()
        val item = ShortCourseDayItemModel(day, false)
        this.mutableEvents.add(item)
    }
}
