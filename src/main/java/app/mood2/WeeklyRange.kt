/*
 * Marks one week by start and end dates stored as Long values.
 */
package app.mood2

data class WeeklyRange(val startDate: Long, val endDate: Long)
