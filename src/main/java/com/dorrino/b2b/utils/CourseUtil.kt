package com.dorrino.b2b.utils

import com.dorrino.b2b.model.Course
import com.dorrino.b2b.persistence.FirebaseSingleton

/**
 * Looks up the user's courses. They live in the signed-in user's record ([FirebaseSingleton.user]),
 * so a course found here is the stored one: changes made to it are saved with
 * FirebaseSingleton.updateUserOnFirebase(). Screens and view models make their own instance or
 * share [getInstance].
 */
class CourseUtil {

    /**
     * The course named by the user's currentCourseName, or null without a user or such a course.
     */
    @get:JvmName("currentCourse")
    val currentCourse: Course?
        get() = getCurrentCourse()

    fun getCurrentCourse(): Course? {
        val user = FirebaseSingleton.user ?: return null
        return user.getCourseByName(user.currentCourseName)
    }

    /**
     * The user's course of this name ("sleep", "stress" ...), or null.
     */
    fun getCourseByName(name: String?): Course? = FirebaseSingleton.user?.getCourseByName(name)

    /**
     * The user's course with this id, or null.
     */
    fun getCourseById(id: String?): Course? =
        FirebaseSingleton.user?.courseMap?.values?.firstOrNull { it._id == id }

    companion object {
        @get:JvmName("instanceValue") private val instance: CourseUtil by lazy { CourseUtil() }

        @JvmStatic
        fun getInstance(): CourseUtil = instance

        fun getCurrentCourse(): Course? = instance.getCurrentCourse()
    }
}
