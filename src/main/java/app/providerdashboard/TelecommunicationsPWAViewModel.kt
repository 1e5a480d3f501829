/*
 * Holds the provider dashboard screen's state and runs its work in viewModelScope, reporting
 * results through flows the UI collects. tokenRoute carries the token picked for a redirect,
 * loadingStateView carries loader on and off events, and messageFlow delivers the message sent
 * after a successful soft logout. The lazily built LogoutUtil in appState is the one instance
 * shared with the logout and notification helper classes in this package.
 */
package app.providerdashboard

import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SoftLogoutUseCase
import app.di.ServiceLocator
import app.listeners5.TeleRedirectType
import app.login2.LogoutUtil
import app.network.api.OrgDataApi
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.telecommunications.model.AppTokenRouteModel
import com.dorrino.b2b.utils.FetchAccessTokenUseCase
import com.dorrino.b2b.utils.FetchAppTokenUseCase
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class TelecommunicationsPWAViewModel(private val repository: ProviderDashboardRepository, application: MyApplication) :
    AndroidViewModel(application) {

    private val logTag =
        LogHelper.makeLogTag("TelecommunicationsPWAViewModel")

    /**
     * True only between the provider fetch finishing and RefreshTokenCallback resuming the
     * coroutine.
     */
    private var isRefreshing: Boolean = false


    /**
     * Created on first access and then reused, so every helper handed this view model works on the
     * same LogoutUtil.
     */
    internal val appState: LogoutUtil by lazy {
        LogoutUtil()
    }

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and a
     * value emitted with no collector is dropped.
     */
    private val _tokenRoute = MutableSharedFlow<AppTokenRouteModel>()
    val tokenRoute: MutableSharedFlow<AppTokenRouteModel> = _tokenRoute

    private val _loadingState = MutableSharedFlow<Boolean>()
    val loadingStateView: MutableSharedFlow<Boolean> = _loadingState

    /**
     * A rendezvous channel: send suspends until the UI collects, and each message reaches exactly
     * one collector.
     */
    private val _messageChannel = Channel<String?>()
    val messageFlow = _messageChannel.receiveAsFlow()

    /**
     * Launches its own coroutine, so callers on any dispatcher signal without suspending and the
     * emission may land after the caller moves on.
     */
    private fun showLoader(isDisplay: Boolean) {
        viewModelScope.launch {
            _loadingState.emit(isDisplay)
        }
    }

    fun checkAndFetchProviderInfoOnPurchase() {
        val therapist = SessionManager.getInstance().getStringValue("myTherapist")
        val checkAssignedTherapist =
            therapist == null || therapist == "null" || therapist == ""

        val psychiatrist = SessionManager.getInstance().getStringValue("mypsychiatrist")
        val checkAssignedPsychiatrist =
            psychiatrist == null || psychiatrist == "null" || psychiatrist == ""

        // Fetches only when neither provider is assigned; a stored value under either key skips
        // everything.
        if (checkAssignedTherapist && checkAssignedPsychiatrist) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Both repository calls run concurrently, and the refresh step waits until
                    // both have finished.
                    listOf(
                        async { repository.getTherapists() },
                        async { repository.fetchProviderData() }
                    ).awaitAll()
                    isRefreshing = true
                    // Refresh the token once the provider data is loaded
                    suspendCoroutine<Unit> { continuation ->
                        ServiceLocator.get(OrgDataApi::class.java)
                            .postSplashStatus("https://api.wellness.example/v1/refresh_token")
                            .enqueue(RefreshTokenCallback(repository, continuation))
                    }
                    isRefreshing = false
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }
        }
    }

    fun fetchAppTokenForRouting(redirectType: TeleRedirectType?) {
        // Only JOIN_SESSION uses the access token; any other type, null included, uses the app
        // token.
        val shouldFetchEmbedToken = redirectType == TeleRedirectType.JOIN_SESSION
        viewModelScope.launch(Dispatchers.IO) {
            when (!shouldFetchEmbedToken) {
                true -> {
                    val appToken = FetchAppTokenUseCase().invoke()
                    // The app token route is marked true whatever the token value is.
                    _tokenRoute.emit(
                        AppTokenRouteModel(
                            appToken,
                            redirectType,
                            true
                        )
                    )
                }

                false -> {
                    val embedToken = FetchAccessTokenUseCase().invoke()
                    _tokenRoute.emit(
                        AppTokenRouteModel(
                            embedToken,
                            redirectType,
                            !(embedToken.isNullOrBlank())
                        )
                    )
                }
            }

        }
    }

    /**
     * finishOnSoftLogoutError is invoked from the IO dispatcher, so any UI work in it must switch
     * threads itself.
     */
    fun softLogoutUser(tokenMessage: String?, finishOnSoftLogoutError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            showLoader(isDisplay = true)
            // SOFT LOGOUT
            when (val softLogoutResult = SoftLogoutUseCase().logout(
                appState,
                getApplication<MyApplication>().applicationContext
            )) {
                is Result.Error -> {
                    val message =
                        softLogoutResult.getErrorMessage(getApplication<MyApplication>().applicationContext)
                    // Toast needs the main thread, so it is posted in a separate coroutine and may
                    // appear after finishOnSoftLogoutError has run.
                    viewModelScope.launch(Dispatchers.Main) {
                        Toast.makeText(
                            getApplication<MyApplication>().applicationContext,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    finishOnSoftLogoutError()
                    showLoader(isDisplay = false)
                }

                is Result.Loading -> {
                }

                is Result.Success -> {
                    // send suspends until messageFlow is collected, so the loader is hidden only
                    // after the UI has taken the message.
                    _messageChannel.send(tokenMessage)
                    showLoader(isDisplay = false)
                }
            }
        }
    }
}
