package com.dorrino.b2b.utils

import android.content.Context
import com.dorrino.b2b.model.Course
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.model.TorleLorInfoMeta
import com.dorrino.b2b.model.User
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date

// The requests of CourseApiUtil that read and write the user's record; each reports to the
// listener its caller set on the CourseApiUtil.

private val COURSE_API_TAG = LogHelper.makeLogTag("CourseApiUtil")

/**
 * Sets the signed-in user up on the course [courseName] ("sleep", "stress", "depression",
 * "happiness", "worry" or "anger"): the course is added to the user's record when the user has
 * not taken it yet, becomes the current course, and the record is written back. The request time
 * is kept under "asst_request_sent" for the plan-fetch analytics. Reports through the course
 * listener: courseApiComplete(true), or errorLoadingData when there is no user or the name is
 * not a course.
 */
fun CourseApiUtil.sendCourseApiRequest(courseName: String?) {
    val listener = currentCourseApiListener
    try {
        if (courseName == null) throw IllegalArgumentException("no course name")
        val user = FirebaseSingleton.user ?: throw IllegalStateException("no signed-in user")
        if (user.getCourseByName(courseName) == null) {
            val course = Course().apply {
                setCourseName(courseName)
                setStartDate(Date())
                setCourseOpenDate(Calendar.getInstance().timeInMillis)
            }
            setCourse(user, courseName, course)
        }
        user.setCurrentCourseName(courseName)
        user.setCurrentCourse(courseName)
        ApplicationPersistence.getInstance().setLongValue("asst_request_sent", Calendar.getInstance().timeInMillis)
        FirebaseSingleton.updateUserOnFirebase()
        listener?.courseApiComplete(true)
    } catch (e: Exception) {
        LogHelper.e(COURSE_API_TAG, e)
        listener?.errorLoadingData(e)
    }
}

/**
 * Reads the published mini courses (the "mini_courses" collection) and keeps their slugs under
 * "mc_slug_list" and their slug, domains and name under "mc_meta_list", as JSON. Reports
 * torleLorFetchComplete with whether the read succeeded. [index] and [context] are the caller's
 * retry position and context; the read itself needs neither.
 */
@Suppress("UNUSED_PARAMETER")
fun CourseApiUtil.checkMcSlugUpdate(index: Int, context: Context) {
    FirebaseFirestore.getInstance().collection("mini_courses")
        .whereEqualTo("published", true)
        .get()
        .addOnCompleteListener { task ->
            try {
                if (!task.isSuccessful) {
                    currentTorleLorFetchListener?.torleLorFetchComplete(false)
                    return@addOnCompleteListener
                }
                val metas = ArrayList<TorleLorInfoMeta>()
                for (document in task.result!!.documents) {
                    val slug = document.getString("slug") ?: continue
                    @Suppress("UNCHECKED_CAST")
                    val domains = (document.get("domains") as? List<String>) ?: emptyList()
                    metas.add(TorleLorInfoMeta(slug, domains, document.getString("name") ?: ""))
                }
                val gson = Gson()
                val persistence = ApplicationPersistence.getInstance()
                persistence.setStringValue("mc_meta_list", gson.toJson(metas))
                persistence.setStringValue("mc_slug_list", gson.toJson(metas.map { it.slug }))
                currentTorleLorFetchListener?.torleLorFetchComplete(true)
            } catch (e: Exception) {
                LogHelper.e(COURSE_API_TAG, e)
                currentTorleLorFetchListener?.torleLorFetchComplete(false)
            }
        }
}

/**
 * Adds the mini course of [domain] to the user's record (unless the user has it already) and
 * writes the record back; its day plan stays empty until the plan is fetched. Reports
 * torleLorApiComplete with the domain.
 */
fun CourseApiUtil.sendTorleLorRequest(domain: String, metas: ArrayList<TorleLorInfoMeta>?) {
    try {
        val user = FirebaseSingleton.user ?: throw IllegalStateException("no signed-in user")
        addMiniCourse(user, domain)
        FirebaseSingleton.updateUserOnFirebase()
        currentTorleLorApiListener?.torleLorApiComplete(true, domain)
    } catch (e: Exception) {
        LogHelper.e(COURSE_API_TAG, e)
        currentTorleLorApiListener?.torleLorApiComplete(false, domain)
    }
}

/**
 * A new user's first mini courses: one for each of [domains], written back in one update.
 * Reports torleLorApiInitComplete.
 */
fun CourseApiUtil.addAllMiniCourses(domains: List<String>, metas: ArrayList<TorleLorInfoMeta>?) {
    try {
        val user = FirebaseSingleton.user ?: throw IllegalStateException("no signed-in user")
        for (domain in domains) {
            addMiniCourse(user, domain)
        }
        FirebaseSingleton.updateUserOnFirebase()
        currentTorleLorInitApiListener?.torleLorApiInitComplete(true)
    } catch (e: Exception) {
        LogHelper.e(COURSE_API_TAG, e)
        currentTorleLorInitApiListener?.torleLorApiInitComplete(false)
    }
}

private fun addMiniCourse(user: User, domain: String) {
    val miniCourses = user.getMiniCourses()
    if (miniCourses.any { it.getDomain() == domain }) return
    miniCourses.add(TorleLor().apply {
        setId(domain)
        setDomain(domain)
        setCourse(user.getCurrentCourseName())
        setLocked(false)
    })
}

private fun setCourse(user: User, courseName: String, course: Course) {
    when (courseName) {
        "sleep" -> user.setSleep(course)
        "stress" -> user.setStress(course)
        "depression" -> user.setDepression(course)
        "happiness" -> user.setHappiness(course)
        "worry" -> user.setWorry(course)
        "anger" -> user.setAnger(course)
        else -> throw IllegalArgumentException("not a course: $courseName")
    }
}
