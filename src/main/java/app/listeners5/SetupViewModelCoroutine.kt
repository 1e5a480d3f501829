/*
 * While the activity is at least STARTED, three view-model flows are collected in parallel: token
 * routes go to the activity, a loading flag shows or hides the compose view, and each message
 * restarts login. SetupViewModelCoroutine.run drives ViewModelObserversCoroutine, which launches
 * one child coroutine per collector in the scope it is given. Dropping below STARTED cancels that
 * scope and all three collections, and returning to STARTED launches fresh ones. Each collector
 * keeps only the activity and reads its viewModel and binding when a value arrives.
 */
package app.listeners5

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.components.telecommunications.model.AppTokenRouteModel
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class SetupViewModelCoroutine(private val activity: TelecommunicationsPWAActivity) {
    /**
     * Suspends the caller until the lifecycle is destroyed, and reruns the block on each move to
     * STARTED, so observers are rebuilt after every stop.
     */
    suspend fun run() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { ViewModelObserversCoroutine(activity).run(this) }
    }

    class ViewModelObserversCoroutine(private val activity: TelecommunicationsPWAActivity) {
        /**
         * The three launches are siblings in the same scope, so a collection that suspends does
         * not hold up the other two.
         */
        fun run(scope: CoroutineScope) {
            scope.launch { TokenRouteCoroutine(activity).run() }
            scope.launch { VisibilityCoroutine(activity).run() }
            // Main.immediate lets the redirect start without an extra dispatch when the value
            // arrives on the main thread already.
            scope.launch(Dispatchers.Main.immediate) { LoginRedirectCoroutine(activity).run() }
        }

        class TokenRouteCoroutine(private val activity: TelecommunicationsPWAActivity) {
            suspend fun run() {
                // If viewModel or tokenRoute is null, nothing is collected and run returns at
                // once, leaving this branch idle until the next restart.
                activity.viewModel?.tokenRoute?.collect(TokenRouteCollector(activity))
            }

            class TokenRouteCollector(private val activity: TelecommunicationsPWAActivity) : FlowCollector<AppTokenRouteModel> {
                override suspend fun emit(value: AppTokenRouteModel) {
                    activity.handleTokenRoute(value.token, value.overrideFlow, value.joinSessionCheckSuccess)
                }
            }
        }

        class VisibilityCoroutine(private val activity: TelecommunicationsPWAActivity) {
            suspend fun run() {
                activity.viewModel?.loadingStateView?.collect(VisibilityCollector(activity))
            }

            class VisibilityCollector(private val activity: TelecommunicationsPWAActivity) : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    // A true value calls visible on the compose view and false calls gone; a null
                    // binding or composeView skips both.
                    if (value) {
                        activity.binding?.composeView?.visible()
                    } else {
                        activity.binding?.composeView?.gone()

                    }
                }
            }

        }

        class LoginRedirectCoroutine(private val activity: TelecommunicationsPWAActivity) {
            suspend fun run() {
                activity.viewModel?.messageFlow?.collect(LoginRedirectCollector(activity))
            }

            class LoginRedirectCollector(private val activity: TelecommunicationsPWAActivity) : FlowCollector<String?> {
                override suspend fun emit(value: String?) {
                    // Any exception from building or starting the Intent is logged with the
                    // activity's tag, so the collecting coroutine keeps running.
                    try {
                        // Restart the login flow in a fresh task with the profile picker shown
                        Intent(activity, LoginSignupRevampActivity::class.java).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).also {
                            it.putExtra(
                                "show_user_profile_picker",
                                true
                            )
                            // The message itself becomes the screen_source extra, so a null
                            // emission stores null under that key.
                            it.putExtra("screen_source", value)
                            activity.startActivity(it)
                        }


                    } catch (e: Exception) {
                        LogHelper.e(activity.logTag, e)
                    }
                }
            }
        }
    }
}
