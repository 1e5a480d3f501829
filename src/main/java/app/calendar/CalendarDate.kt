package app.calendar

/** The goals calendar names the calendar view library's day (its date and position) CalendarDate. */
typealias CalendarDate = com.kizitonwose.calendar.core.CalendarDay
