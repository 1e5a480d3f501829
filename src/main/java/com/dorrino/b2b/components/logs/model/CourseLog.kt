package com.dorrino.b2b.components.logs.model

/**
 * One course in the course-log picker: [courseId] is what the picker hands back when the course is
 * chosen, [title] the name the row shows and [iconUrl] the course's icon, loaded into the row when
 * there is one.
 */
data class CourseLog(
    val courseId: String,
    val title: String,
    val iconUrl: String? = null,
)
