package splash.viewmodel

import adapter.CountryRepositoryAdapter
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dashboard.viewmodel.SplashState
import app.login2.LogoutUtil
import com.dorrino.b2b.components.splash.models.AppUpdateResponse
import com.dorrino.b2b.components.splash.models.B2BOrgData
import com.dorrino.b2b.components.splash.models.SplashAnimationUIModel
import com.dorrino.b2b.components.splash.models.SplashScreenRoute
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Runs the start's checks (splash animation, app obsolescence, authentication and, for a link that
 * names an organisation, its details) and decides the route. Once every check is done and any
 * deep link is resolved, splashState turns READY and the activity routes by [route].
 */
class SplashScreenViewModel(
    application: Application,
    val countryRepository: CountryRepositoryAdapter,
) : AndroidViewModel(application) {

    val tag = "SplashScreenViewModel"
    val sessionManager: SessionManager = SessionManager.getInstance()
    val logoutUtil: Lazy<LogoutUtil> = lazy { LogoutUtil() }

    /** An update the server requires; the start does not go on until it is accepted. */
    val appUpdate = MutableLiveData<AppUpdateResponse?>()
    /** The splash animation, or null when there is none to show. */
    val lottieFlow = MutableSharedFlow<SplashAnimationUIModel?>(replay = 1)
    val splashState = MutableLiveData<SplashState.Loaded>(SplashState.Loaded.CHECKING)

    var route = SplashScreenRoute.LOGIN_SIGNUP
    var b2bOrgData: B2BOrgData? = null

    var isAuthChecked = false
    var isMultiProfileChecked = false
    var isObsolescenceChecked = false
    var deepLinkResolved = false
    private var isLottieDownloaded = false
    private var isOrgFetched = true
    private var started = false

    /** Starts the checks once per view model; a recreated activity finds them running or done. */
    fun start(versionCode: Int) {
        if (started) return
        started = true
        viewModelScope.launch { SplashLottieDownloadContinuation(this@SplashScreenViewModel).run() }
        viewModelScope.launch { ObsoletionDataContinuation(this@SplashScreenViewModel, versionCode).run() }
        viewModelScope.launch { AuthCheckContinuation(this@SplashScreenViewModel).run() }
    }

    /** Fetches the details of the organisation a link names, before the start goes on. */
    fun fetchOrgDetails(orgId: String) {
        isOrgFetched = false
        viewModelScope.launch { OrgDetailsFetchContinuation(this@SplashScreenViewModel, orgId).run() }
    }

    /**
     * Without a session the user signs in; with one the dashboard flow starts, unless the auth
     * check already chose the teleconsultation PWA.
     */
    fun proceedAfterAuth() {
        if (route != SplashScreenRoute.TELECONSULTATION_PWA) {
            route = if (sessionManager.getStringValue("accessToken").isBlank()) {
                SplashScreenRoute.LOGIN_SIGNUP
            } else {
                SplashScreenRoute.DASHBOARD
            }
        }
        proceedToNext()
    }

    /** The user has several profiles and must pick one. */
    fun openMultiProfile() {
        route = SplashScreenRoute.PROFILE_PICKER
        isAuthChecked = true
        proceedToNext()
    }

    fun onLottieDownloadComplete() {
        isLottieDownloaded = true
        proceedToNext()
    }

    fun onOrgFetchComplete() {
        isOrgFetched = true
        proceedToNext()
    }

    /** Goes on after a deep link was resolved or a required update was accepted. */
    fun continueLaunch() {
        if (appUpdate.value != null) isObsolescenceChecked = true
        proceedToNext()
    }

    /** Publishes READY once, when every check is done. */
    fun proceedToNext() {
        if (isObsolescenceChecked && isAuthChecked && isLottieDownloaded && isOrgFetched && deepLinkResolved &&
            splashState.value != SplashState.Loaded.READY
        ) {
            splashState.value = SplashState.Loaded.READY
        }
    }
}
