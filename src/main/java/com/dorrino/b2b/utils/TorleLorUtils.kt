package com.dorrino.b2b.utils

import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton

/** Progress and last use of the user's mini courses, from the user's record and local keys. */
class TorleLorUtils {

    /** Days of the course done. */
    fun getTorleLorProgress(torleLor: TorleLor?): Int = torleLor?.plan?.count { it.isCompleted } ?: 0

    /** Days done of the user's course of this domain; 0 when the user has no such course. */
    fun getMcDayProgress(domain: String): Int =
        getTorleLorProgress(FirebaseSingleton.user?.miniCourses?.firstOrNull { it.domain == domain })

    /** When the course was last opened ("<domain>_mc_time"); 0 when never. */
    fun getLatestMcAttempt(domain: String): Long =
        ApplicationPersistence.getInstance().getLongValue(domain + "_mc_time", 0L)

    /**
     * The course card's image and background resources; null when the app bundles no art for the
     * domain, and the card keeps its default look.
     */
    fun getTorleLorImage(domain: String): IntArray? = null

}
