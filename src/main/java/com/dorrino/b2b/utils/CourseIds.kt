@file:JvmName("CourseIds")

package com.dorrino.b2b.utils

import com.dorrino.b2b.persistence.FirebaseSingleton

/** The id of the user's course named [domain]; empty when the user has no such course. */
fun getCourseId(domain: String?): String =
    FirebaseSingleton.user?.courseMap?.values?.firstOrNull { it.courseName == domain }?._id ?: ""
