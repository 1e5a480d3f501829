package com.dorrino.b2b.utils

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import org.json.JSONObject
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.util.Calendar

/**
 * App-wide helpers: day and time values, connectivity, toasts and snackbars, view animations,
 * notification cancelling, downloaded audio lookup and clearing stored user data.
 */
object Utils {

    /** Fills the provider model from the provider object of an API answer; absent keys stay unset. */
    fun parseTherapistObject(model: ObriTraModel, json: JSONObject) {
        model.id = json.optInt("id")
        model.uuid = json.optString("uuid").takeUnless { json.isNull("uuid") }
        model.firstname = json.optString("firstname").takeUnless { json.isNull("firstname") }
        model.lastname = json.optString("lastname").takeUnless { json.isNull("lastname") }
        model.image = json.optString("image").takeUnless { json.isNull("image") }
        model.earliest_available_datetime = json.optString("earliest_available_datetime").takeUnless { json.isNull("earliest_available_datetime") }
        model.setIs_inhouse(json.optBoolean("is_inhouse"))
        json.optJSONArray("educations")?.let { array ->
            model.educations = ArrayList((0 until array.length()).mapNotNull { array.optJSONObject(it) }.map {
                ObriTraModel.Education().apply {
                    degree = it.optString("degree")
                    major = it.optString("major")
                }
            })
        }
        json.optJSONObject("experience")?.let {
            model.experience = ObriTraModel.Experience().apply { year = it.optInt("year") }
        }
        json.optJSONArray("languages")?.let { array ->
            model.languages = ArrayList((0 until array.length()).mapNotNull { array.optJSONObject(it) }.map {
                ObriTraModel.Language().apply { name = it.optString("name") }
            })
        }
    }
    private val TAG = LogHelper.makeLogTag("Utils")

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    /** Set while a caller empties the fragment back stack; reset once the stack is empty. */
    @Volatile
    private var isClearingFragmentBackStack = false

    fun setClearingFragmentBackStack(clearing: Boolean) {
        isClearingFragmentBackStack = clearing
    }

    /** Now, in seconds since the epoch. */
    fun getTimeInSeconds(): Long = System.currentTimeMillis() / 1000

    val timeInSeconds: Long
        @JvmName("timeInSecondsValue") get() = getTimeInSeconds()

    /** Today at 00:00:00.000, local time. */
    fun getTodayCalendar(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    val todayCalendar: Calendar
        @JvmName("todayCalendarValue") get() = getTodayCalendar()

    /** The start of today, in seconds since the epoch. */
    fun getTodayTimeInSeconds(): Long = getTodayCalendar().timeInMillis / 1000

    val todayTimeInSeconds: Long
        @JvmName("todayTimeInSecondsValue") get() = getTodayTimeInSeconds()

    /** The last millisecond of today; one more is the start of tomorrow. */
    val todayTimeMillisEnd: Long
        get() = getTodayCalendar().timeInMillis + DAY_MILLIS - 1

    fun isSameDay(first: Calendar, second: Calendar): Boolean =
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)

    fun isToday(calendar: Calendar): Boolean = isSameDay(calendar, Calendar.getInstance())

    /** True when the date falls between the start of the day [days] days ago and the end of today. */
    fun isWithinDays(calendar: Calendar, days: Int): Boolean {
        val start = getTodayCalendar().apply { add(Calendar.DAY_OF_YEAR, -days) }
        return !calendar.before(start) && calendar.timeInMillis <= todayTimeMillisEnd
    }

    @Suppress("DEPRECATION")
    fun checkConnectivity(context: Context?): Boolean {
        if (context == null) return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    fun showCustomToast(context: Context?, message: String?) {
        if (context == null || message == null) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showSnackBar(snackbar: Snackbar, context: Context) {
        snackbar.show()
    }

    /** Half-turn animation for expand/collapse arrows, kept at its end angle. */
    fun rotateBy180(fromDegrees: Float, toDegrees: Float): Animation =
        RotateAnimation(
            fromDegrees, toDegrees,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 300
            fillAfter = true
        }

    /** Shows the view, growing its height from 0 to its wrapped height. */
    fun expand(view: View) {
        val parentWidth = (view.parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0) {
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                view.layoutParams.height = if (interpolatedTime == 1f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (targetHeight * interpolatedTime).toInt()
                }
                view.requestLayout()
            }

            override fun willChangeBounds(): Boolean = true
        }
        animation.duration = animationDuration(view, targetHeight)
        view.startAnimation(animation)
    }

    /** Shrinks the view's height to 0, then hides it. */
    fun collapse(view: View) {
        val initialHeight = view.measuredHeight
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                } else {
                    view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean = true
        }
        animation.duration = animationDuration(view, initialHeight)
        view.startAnimation(animation)
    }

    // One dp of height a millisecond.
    private fun animationDuration(view: View, height: Int): Long =
        (height / view.context.resources.displayMetrics.density).toLong()

    /**
     * Path of the downloaded audio for [audioUrl] (a URL or a file name), or null while it is not
     * downloaded. Downloads are kept in the app's files folder under the URL's last path segment.
     */
    fun getAudioFilePath(audioUrl: String?, context: Context): String? {
        if (audioUrl.isNullOrBlank()) return null
        val fileName = audioUrl.split("/").lastOrNull { it.isNotEmpty() } ?: return null
        val file = File(context.filesDir, fileName)
        return if (file.exists()) file.absolutePath else null
    }

    /** Removes every notification the app shows. */
    fun cancelNotifications() {
        NotificationManagerCompat.from(MyApplication.getInstance()).cancelAll()
    }

    /** Removes the notifications shown for a programme that is being reset. */
    fun cancelNotificationsReset() {
        cancelNotifications()
    }

    /** Fetches the messaging token and keeps it as "fcm_id" for the user's profile. */
    fun updateFirebaseInstanceId() {
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                if (!token.isNullOrBlank()) {
                    ApplicationPersistence.getInstance().setStringValue("fcm_id", token)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }

    /** Logout: clears the session and the app's stored data. */
    fun clearPersistence() {
        SessionManager.getInstance().clearData()
        ApplicationPersistence.getInstance().clearData()
    }

    /** Soft logout keeps the session (the account stays signed in) and clears the app's stored data. */
    fun clearPersistenceForSoftLogout() {
        ApplicationPersistence.getInstance().clearData()
    }

    /** A goal reminder's text that ships with the app. */
    data class GoalNotificationText(val title: String, val body: String)

    /**
     * The reminder text the app ships for [goalId]: the string resources
     * goal_notification_title_<id> and goal_notification_body_<id> (the id lower-cased, any
     * character not allowed in a resource name as '_'). Null when either is missing or blank, so
     * the caller falls back to the recommended activity's text.
     */
    fun getGoalNotificationContent(goalId: String): GoalNotificationText? {
        val context = MyApplication.getInstance()
        val key = goalId.lowercase().replace(Regex("[^a-z0-9_]"), "_")
        val titleId = context.resources.getIdentifier("goal_notification_title_$key", "string", context.packageName)
        val bodyId = context.resources.getIdentifier("goal_notification_body_$key", "string", context.packageName)
        if (titleId == 0 || bodyId == 0) return null
        val title = context.getString(titleId)
        val body = context.getString(bodyId)
        return if (title.isBlank() || body.isBlank()) null else GoalNotificationText(title, body)
    }
}
