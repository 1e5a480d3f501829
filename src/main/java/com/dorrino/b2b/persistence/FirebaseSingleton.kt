/*
 * Mirrors the signed-in user's record at users/<uid> in the Firebase Realtime Database into the
 * in-memory `user` and sends change notifications to registered listeners. initFirebase attaches a
 * persistent value listener, and each snapshot is either parsed into `user` or, when absent,
 * replaced by a freshly created record with retries. Parsing then updates the stored course,
 * analytics properties, the app version and the advertising ID. Local edits such as points, badges
 * and goals change `user` in place, and updateUserOnFirebase writes the whole object back while
 * marking a pending timestamp, so that older snapshots arriving before the write's echo do not
 * replace the newer local state.
 */
package com.dorrino.b2b.persistence

import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.GooglePlayServicesUtilLight
import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.model.ContentFeedbackModel
import com.dorrino.b2b.model.FirebaseCourseUpdateListener
import com.dorrino.b2b.model.FirebaseInitialiseListener
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.model.LoginInterface
import com.dorrino.b2b.model.User
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import monetization.MonetizationPrefs
import org.json.JSONObject
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Calendar

object FirebaseSingleton {
    private val TAG = LogHelper.makeLogTag(FirebaseSingleton::class.java)
    /**
     * Called with true after every parsed snapshot and with false on cancellation or parse
     * failure; add does not check for duplicates, so a listener registered twice is called twice.
     */
    private val firebaseInitialiseListeners = ArrayList<FirebaseInitialiseListener>()
    /**
     * Told through newItemsAdded, on the Main dispatcher, whenever updateCourseInfo records a
     * changed course size.
     */
    private val firebaseCourseUpdateListeners = ArrayList<FirebaseCourseUpdateListener>()
    private val courseUtil: CourseUtil by lazy { CourseUtil() }
    /**
     * In-memory user record; replaced by a snapshot only when no write is pending or the snapshot
     * carries the pending timestamp, and set to null by both logout methods.
     */
    var user: User? = null
    /**
     * Points at users/<uid> once initFirebase has attached its listener; while null,
     * updateUserOnFirebase writes nothing.
     */
    private var databaseReference: DatabaseReference? = null
    /**
     * Last recorded suggested-plan size for the current course, persisted under
     * "<course>CourseSize" and compared against the live plan in updateCourseInfo.
     */
    var courseSize = 0
    /**
     * Set together with pendingTimestamp by updateUserOnFirebase and cleared only when a snapshot
     * with that same timestamp is accepted.
     */
    private var pendingUpdate = false
    private var pendingTimestamp: Long = 0

    fun setFirebaseInitialiseListener(firebaseInitialiseListener: FirebaseInitialiseListener) {
        firebaseInitialiseListeners.add(firebaseInitialiseListener)
    }

    fun removeFirebaseInitialiseListener(firebaseInitialiseListener: FirebaseInitialiseListener) {
        firebaseInitialiseListeners.remove(firebaseInitialiseListener)
    }

    fun setFirebaseCourseUpdateListener(firebaseCourseUpdateListener: FirebaseCourseUpdateListener?) {
        // The !! throws a NullPointerException for a null argument, even though the parameter type
        // is nullable.
        firebaseCourseUpdateListeners.add(firebaseCourseUpdateListener!!)
    }

    fun removeFirebaseCourseUpdateListener(firebaseCourseUpdateListener: FirebaseCourseUpdateListener?) {
        firebaseCourseUpdateListeners.remove(firebaseCourseUpdateListener)
    }

    fun initFirebase(loginInterface: LoginInterface?) {
        try {
            // The outer try only covers launching the coroutine; exceptions thrown inside it are
            // not caught there.
            CoroutineScope(Dispatchers.IO).launch {
                val firebaseUser = FirebaseAuth.getInstance().currentUser
                if (firebaseUser != null) {
                    Log.i(TAG, firebaseUser.uid)
                    val databaseRef = FirebaseDatabase.getInstance().getReference("users/" + firebaseUser.uid)
                    // keepSynced keeps this path cached locally, and the listener fires on every
                    // later change, not just once.
                    databaseRef.keepSynced(true)
                    databaseRef.addValueEventListener(object : ValueEventListener {
                        override fun onCancelled(dberror: DatabaseError) {
                            userDataChanged(false)
                        }

                        override fun onDataChange(userData: DataSnapshot) {
                            try {
                                if (userData.exists())
                                    // A missing record creates one; that write then reaches this
                                    // same listener as a snapshot that exists.
                                    parseUserData(userData, loginInterface)
                                else
                                    createNewUser(loginInterface, 0)
                            } catch (e: Exception) {
                                LogHelper.e(TAG, e.toString())
                                userDataChanged(false)
                                loginInterface?.firebaseFailure()
                            }
                        }
                    })
                    databaseReference = databaseRef
                } else
                    loginInterface?.firebaseFailure()
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
            loginInterface?.firebaseFailure()
        }
    }

    private fun parseUserData(userData: DataSnapshot, loginInterface: LoginInterface?) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                val user1 = userData.getValue(User::class.java) ?: return@launch
                // ignore data coming from firebase if its data being pushed
                if (!pendingUpdate || pendingTimestamp == user1.getTimestamp()) {
                    pendingUpdate = false
                    user = user1
                }
                // Listeners are notified even when the snapshot was ignored because of a pending
                // write.
                userDataChanged(true)
                updateForCourse(user1)
                // Reads through the in-memory `user`, so after an ignored snapshot the size comes
                // from the local user's course, not the snapshot's.
                courseSize = ApplicationPersistence.getInstance().getIntValue("${user?.getCurrentCourseName()}CourseSize", 0)
                // Must follow the line above, because it compares the live plan size against the
                // courseSize just loaded.
                updateCourseInfo(user1)
                updateMixpanelProperties()
                updateUserAppVersion()
                getGAIDTask()
                loginInterface?.firebaseSuccess()
            }
        } catch (e: Exception) {
            loginInterface?.firebaseFailure()
            LogHelper.e(TAG, e)
        }
    }

    /**
     * Makes a blocking advertising ID lookup, so it runs inside the IO coroutine of parseUserData;
     * every failure is swallowed.
     */
    private fun getGAIDTask() {
        try {
            val api = GoogleApiAvailabilityLight.getInstance()
            val result = api.isGooglePlayServicesAvailable(MyApplication.getInstance(), GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
            // Zero is the Play services success code; any other availability result skips the
            // lookup.
            if (result == 0) {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(MyApplication.getInstance())
                if (info.isLimitAdTrackingEnabled) {
                    // Google advertising Limit Ad Tracking is enabled.
                    return
                }
                val deviceId = info.id
                if (deviceId != null) {
                    // Changes only the in-memory user; the ID is stored remotely on the next
                    // updateUserOnFirebase.
                    user?.setGAID(deviceId)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun updateUserAppVersion() {
        try {
            if (user != null) {
                // Returns early when the version and platform are already stamped; otherwise it
                // only edits the in-memory copy.
                if (user?.getAppVersion() == 306 && user?.getPlatform() == "android") {
                    return
                }
                user?.setPlatform("android")
                user?.setAppVersion(306)
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }

    private fun userDataChanged(isSuccess: Boolean) {
        firebaseInitialiseListeners.forEach {
            it.initiliseComplete(isSuccess)
        }
    }

    private fun triggerNewItemsAdded(isNewItemAdded: Boolean) {
        firebaseCourseUpdateListeners.forEach {
            it.newItemsAdded(isNewItemAdded)
        }
    }

    private fun updateForCourse(user: User) {
        try {
            // A null or blank course name skips both the stored course and the analytics property.
            val current = user.getCurrentCourseName()?.takeIf { it.isNotBlank() } ?: return
            // store the current course
            ApplicationPersistence.getInstance().setStringValueAsync("current_course", current)
            val mixpanel = MyApplication.getInstance().getPreferenceStore()
            synchronized(mixpanel) {
                // tag analytics with the current course as "domain"
                mixpanel.registerProperties(JSONObject().apply { put("domain", current) })
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }

    /**
     * Example: stored size 10 and plan size 12 give courseSize 12 and an algo_fetch_complete
     * event. At plan size 8, courseSize stays 10 with no event, but it is still persisted and
     * listeners are told. Equal sizes return with no notification.
     */
    private suspend fun updateCourseInfo(user: User) {
        try {
            val currentCourse = courseUtil.getCurrentCourse()
            val size = currentCourse?.getPlanSuggested()?.size ?: return
            if (size == courseSize)
                return
            if (size > courseSize) {
                courseSize = size

                val _bundle = Bundle()
                val currTime = Calendar.getInstance().timeInMillis
                // When asst_request_sent was never stored, the -1 default makes the logged delay
                // the current time plus one.
                val reqTime = ApplicationPersistence.getInstance().getLongValue("asst_request_sent", -1L)
                val diff = currTime - reqTime
                ApplicationPersistence.getInstance().deleteKey("asst_request_sent")
                _bundle.putString("variant", "suggested")
                _bundle.putLong("algo_delay_millis", diff)
                _bundle.putString("current_course", user.getCurrentCourseName())
                _bundle.putString("set", currentCourse.getSet())
                AnalyticsHelper.logEvent("algo_fetch_complete", _bundle)
            }
            ApplicationPersistence.getInstance().setIntValue("${user.getCurrentCourseName()}CourseSize", courseSize)
            withContext(Dispatchers.Main) {
                triggerNewItemsAdded(true)
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }

    /**
     * Overwrites the entire record rather than single fields; the timestamp also serves as the
     * marker parseUserData matches its echo against.
     */
    fun updateUserOnFirebase() {
        if (user != null) {
            val tsLong = Calendar.getInstance().timeInMillis
            pendingUpdate = true
            pendingTimestamp = tsLong
            user?.setTimestamp(tsLong)
            databaseReference?.setValue(user)
        }
    }

    /**
     * Adds the points to the in-memory total and grants any missing threshold badges without
     * writing; existing badge keys are never overwritten. Example: 480 plus 30 gives 510, which
     * adds reached500Points if absent.
     */
    fun addUserGamificationPointsToFirebaseWithoutUpdate(gamificationModel: GamificationModel) {
        val user = this.user
        if (user != null) {
            val userGamificationModel = user.getUserGamificationModel()
            userGamificationModel.setTotalGamificationPoints(gamificationModel.getPoints() + userGamificationModel.getTotalGamificationPoints())

            if (user.getUserGamificationModel().getTotalGamificationPoints() >= 100 && !user.getUserGamificationModel().getBadges().containsKey("reached50Points")) {
                user.getUserGamificationModel().getBadges()["reached50Points"] = "badge_attained"
            }
            if (user.getUserGamificationModel().getTotalGamificationPoints() >= 500 && !user.getUserGamificationModel().getBadges().containsKey("reached500Points")) {
                user.getUserGamificationModel().getBadges()["reached500Points"] = "badge_attained"
            }
            if (user.getUserGamificationModel().getTotalGamificationPoints() >= 1000 && !user.getUserGamificationModel().getBadges().containsKey("reached1000Points")) {
                user.getUserGamificationModel().getBadges()["reached1000Points"] = "badge_attained"
            }
        }
    }

    /**
     * Applies every point award first and then writes once, instead of once per award.
     */
    fun addUserGamificationPointsToFirebase(gamificationModelList: List<GamificationModel>) {
        gamificationModelList.forEach { gamificationModel ->
            addUserGamificationPointsToFirebaseWithoutUpdate(gamificationModel)
        }
        updateUserOnFirebase()
    }

    fun addUserGamificationPointsToFirebase(gamificationModel: GamificationModel) {
        addUserGamificationPointsToFirebaseWithoutUpdate(gamificationModel)
        updateUserOnFirebase()
    }

    fun updateMixpanelProperties() {
        try {
            if (FirebaseAuth.getInstance().currentUser == null) return
            val mixpanel = MyApplication.getInstance().getPreferenceStore()
            synchronized(mixpanel) {
                // profile properties: value first, property name second
                mixpanel.preferences.put(FirebaseAuth.getInstance().currentUser?.uid!!, "Firebase ID")
                mixpanel.preferences.put(SessionManager.getInstance().getStringValue("userType")!!, "User Type")
                mixpanel.preferences.put(ApplicationPersistence.getInstance().getStringValue("fcm_id"), "FCM Token")
                mixpanel.preferences.put(SessionManager.getInstance().getStringValue("organization_id"), "Organisation ID")
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }

    fun updateGoal(goal: Goal) {
        // A null user or goal list returns without a write.
        val goalIndex = user?.getUserGoals()?.indexOfFirst { myGoal ->
            myGoal.getGoalId() == goal.getGoalId()
        } ?: return
        // no matching goal to replace
        if (goalIndex < 0) return
        // Replaces only the first goal with the same id; when no goal matches, nothing is written.
        user?.getUserGoals()?.set(goalIndex, goal)
        updateUserOnFirebase()
    }

    /**
     * Unlike logout, this keeps ApplicationPersistence data and clears only the monetization
     * preferences, auth session, messaging token and stat state.
     */
    fun softLogout() {
        user = null
        MonetizationPrefs.prefs.edit().clear().apply()
        FirebaseAuth.getInstance().signOut()
        FirebaseMessaging.getInstance().deleteToken()
        StatPersistence.onLogout()
    }

    fun logout() {
        user = null
        // Clears all ApplicationPersistence data, including stored course sizes and
        // current_course.
        ApplicationPersistence.getInstance().clearData()
        MonetizationPrefs.prefs.edit().clear().apply()
        FirebaseAuth.getInstance().signOut()
        FirebaseMessaging.getInstance().deleteToken()
        StatPersistence.onLogout()
    }

    fun pushContentFeedback(model: ContentFeedbackModel) {
        try {
            // push() generates a new child key, so each feedback item is appended rather than
            // overwriting earlier ones.
            FirebaseDatabase.getInstance().getReference("users_additional_data/${FirebaseAuth.getInstance().uid}/content_feedback").push().setValue(model)
        } catch (e: Exception) {
            LogHelper.e(TAG, "exception in pushing content feedback")
        }
    }

    /**
     * Allows retries while retryCount is below 3, so starting from 0 the record is attempted up to
     * four times before firebaseFailure is called. Success does not call the login interface here;
     * firebaseSuccess comes from parseUserData once the listener receives the new record.
     */
    fun createNewUser(loginInterface: LoginInterface?, retryCount: Int) {
        try {
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            if (uid == null) {
                loginInterface?.firebaseFailure()
                return
            }
            val databaseRef = FirebaseDatabase.getInstance().getReference("users")
            val _user = User()
            // The record is seeded from session values; any values missing from the session are
            // passed unchanged to the setters.
            _user.setUserName(SessionManager.getInstance().getStringValue("uid"))
            _user.setOrganisationName(SessionManager.getInstance().getStringValue("organisation_name"))
            _user.setFirstName(SessionManager.getInstance().getStringValue("firstName"))
            _user.setLastName(SessionManager.getInstance().getStringValue("lastName"))
            databaseRef.child(uid).setValue(_user).addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    if (retryCount < 3) {
                        createNewUser(loginInterface, retryCount + 1)
                    } else
                        loginInterface?.firebaseFailure()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
            // Synchronous exceptions use the same retry budget as failed write tasks.
            if (retryCount < 3) {
                createNewUser(loginInterface, retryCount + 1)
            } else
                loginInterface?.firebaseFailure()
        }
    }

    /** A new course helper, as the one [courseUtil] holds is made. */
    @JvmStatic
    fun createCourseUtil(): CourseUtil = CourseUtil()
}
