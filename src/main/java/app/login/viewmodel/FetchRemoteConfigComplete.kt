/*
 * Runs after remote config is fetched to choose the post-auth route, then asks the view model for
 * the next step. It first resets a stored login notification attempt counter when the user has
 * mini courses, and tags Crashlytics with the signed-in Firebase uid. A session with the cf-user
 * role goes to TELE_PWA. Otherwise a stored current course starts an asynchronous course API
 * request whose callback picks the dashboard, and with no course, condition selection is chosen.
 * Exceptions thrown synchronously show a generic error and are logged.
 */
package app.login.viewmodel

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.PostAuthRoute
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CourseApiUtil
import com.dorrino.b2b.utils.CourseApiUtil.CourseApiUtilInterface
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import garrelio.presentation.manager.ContextHolder
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dorrino.b2b.utils.sendCourseApiRequest

internal class FetchRemoteConfigComplete(private val viewModel: LoginSignupRevampViewModel) {
    fun run() {
        try {
            val currentCourseName: String? = FirebaseSingleton.user?.currentCourseName
            val miniCourses = FirebaseSingleton.user?.miniCourses
            if (miniCourses != null && miniCourses.isNotEmpty()) {
                ApplicationPersistence.getInstance().setIntValue("login_notif_attempt", 0)
            }
            val currentUser = FirebaseAuth.getInstance().currentUser
            if (currentUser != null) {
                val uid: String? = currentUser.uid
                if (uid != null) {
                    FirebaseCrashlytics.getInstance().setUserId(uid)
                }
            }
            // The role check comes before the course check, so a cf-user who has a current course
            // still goes to TELE_PWA.
            if (SessionManager.getInstance().rolesSet().contains("cf-user")) {
                viewModel.postAuthRoute = PostAuthRoute.TELE_PWA
                val applicationContext = viewModel.getApplication<Application>().applicationContext
                val contextHolder = ContextHolder(applicationContext)
                contextHolder.setSupportFlag(false)
                ApplicationPersistence.getInstance().setBooleanValue("is_cf_user", true)
                viewModel.checkNextStepOnAuthComplete()
            } else if (currentCourseName != null) {
                val courseApiUtil = CourseApiUtil()
                val courseApiListener: CourseApiUtilInterface = object : CourseApiUtilInterface {
                    override fun audioDownloadComplete() {
                    }
                    // This callback runs after the request finishes, outside the surrounding try
                    // block. Its flag is ignored, and the route is set on the Default dispatcher
                    // before continuing.
                    override fun courseApiComplete(z: Boolean) {
                        viewModel.viewModelScope.launch(Dispatchers.Default) {
                            viewModel.postAuthRoute = PostAuthRoute.ROUTE_DASHBOARD
                            viewModel.checkNextStepOnAuthComplete()
                        }
                    }
                    override fun errorLoadingData(error: Exception) {
                        // On failure the session is cleared and the user is logged out. No next
                        // step is requested, so the user only sees the error message.
                        SessionManager.getInstance().clearData()
                        FirebaseSingleton.logout()
                        LogHelper.e(viewModel.logTag, "error while initialising users course", error)
                        viewModel.showMessage(viewModel.getApplication<Application>().applicationContext.getString(R.string.ErrorOccurred), false)
                    }
                    override fun notificationFetchComplete(z: Boolean) {
                    }
                }
                courseApiUtil.setCourseApiListener(courseApiListener)
                courseApiUtil.sendCourseApiRequest(currentCourseName)
            } else {
                viewModel.postAuthRoute = PostAuthRoute.ROUTE_CONDITION_SELECTION
                viewModel.checkNextStepOnAuthComplete()
            }
        } catch (e: Exception) {
            viewModel.showMessage(viewModel.getApplication<Application>().applicationContext.getString(R.string.ErrorOccurred), false)
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
