package com.dorrino.b2b.utils

import com.dorrino.b2b.model.OfflineAsset

/**
 * Sets up the user's course and mini-courses (TorleLor) and tells the listener each caller
 * registers how a request went: the course request through CourseApiUtilInterface, the mini-course
 * slug list through TorleLorFetchUtilInterface, one mini-course through TorleLorApiUtilInterface and
 * the first set of mini-courses of a new user through TorleLorApiInitUtilInterface.
 */
class CourseApiUtil {

    interface CourseApiUtilInterface {
        fun audioDownloadComplete()

        fun courseApiComplete(isSuccessful: Boolean)

        fun errorLoadingData(error: Exception)

        fun notificationFetchComplete(isSuccessful: Boolean)
    }

    interface TorleLorFetchUtilInterface {
        fun torleLorFetchComplete(success: Boolean)
    }

    interface TorleLorApiUtilInterface {
        fun torleLorApiComplete(success: Boolean, slug: String)

        fun miniNotificationFetchComplete(success: Boolean)
    }

    interface TorleLorApiInitUtilInterface {
        fun torleLorApiInitComplete(success: Boolean)
    }

    private var courseApiListener: CourseApiUtilInterface? = null
    private var torleLorFetchListener: TorleLorFetchUtilInterface? = null
    private var torleLorApiListener: TorleLorApiUtilInterface? = null
    private var torleLorInitApiListener: TorleLorApiInitUtilInterface? = null

    fun setCourseApiListener(listener: CourseApiUtilInterface?) {
        courseApiListener = listener
    }

    fun setTorleLorFetchListener(listener: TorleLorFetchUtilInterface?) {
        torleLorFetchListener = listener
    }

    fun setTorleLorApiListener(listener: TorleLorApiUtilInterface?) {
        torleLorApiListener = listener
    }

    fun setTorleLorInitApiListener(listener: TorleLorApiInitUtilInterface?) {
        torleLorInitApiListener = listener
    }

    companion object {
        fun createDefault(): CourseApiUtil = CourseApiUtil()

        /**
         * Adds a course file to [assets] (the offline assets by file URL) unless it is there
         * already, so a known file keeps its download state.
         */
        fun saveAsset(assets: HashMap<String, OfflineAsset>, asset: OfflineAsset) {
            if (!assets.containsKey(asset.fileUrl)) {
                assets[asset.fileUrl] = asset
            }
        }
    }

    // The listeners as set, for the request functions of CourseApiRequests.kt.
    internal val currentCourseApiListener: CourseApiUtilInterface? get() = courseApiListener
    internal val currentTorleLorFetchListener: TorleLorFetchUtilInterface? get() = torleLorFetchListener
    internal val currentTorleLorApiListener: TorleLorApiUtilInterface? get() = torleLorApiListener
    internal val currentTorleLorInitApiListener: TorleLorApiInitUtilInterface? get() = torleLorInitApiListener
}
