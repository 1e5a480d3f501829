package com.dorrino.b2b.utils

/**
 * Looks up the user's courses. Screens and view models make their own instance or share
 * [getInstance].
 */
class CourseUtil {

    companion object {
        private val instance: CourseUtil by lazy { CourseUtil() }

        @JvmStatic
        fun getInstance(): CourseUtil = instance
    }
}
