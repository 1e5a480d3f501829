/*
 * Holds the state of the privacy policy screen: an accepted flag exposed read-only as a StateFlow,
 * navigation and error event flows, and a lazily built PrivacyPolicyRepository. The internal
 * getters hand the mutable flows to code in the same module.
 */
package app.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import app.ui.actions.AuthActionRunner
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.logError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class PrivacyPolicyViewModel : ViewModel() {

    private val TAG = LogHelper.makeLogTag("PrivacyPolicyViewModel")

    /**
     * The repository is constructed only on the first access to value.
     */
    internal val lazyPolicyText = lazy { PrivacyPolicyRepository() }

    private val _accepted = MutableStateFlow(false)
    val accepted: StateFlow<Boolean> = _accepted.asStateFlow()
    internal val acceptedFlow: MutableStateFlow<Boolean> get() = _accepted

    /**
     * With the default settings of no replay and no extra buffer, an event emitted while nothing
     * is collecting is dropped. While there are collectors, emit suspends until each one has taken
     * the event.
     */
    private val _navEvents = MutableSharedFlow<Any>()
    val navEvents: SharedFlow<Any> = _navEvents.asSharedFlow()
    internal val navigationEvents: MutableSharedFlow<Any> get() = _navEvents

    private val _errorEvents = MutableSharedFlow<Any>()
    /**
     * This flow is exposed with its mutable type, so any holder can emit errors as well as collect
     * them.
     */
    val errorEvents: MutableSharedFlow<Any> = _errorEvents

    var policySections = listOf<String>()
    var isPrivacyAccepted: Boolean = false
    /**
     * This is evaluated once, at construction, so later changes to the stored user type are not
     * reflected here.
     */
    val isNotPatient = !(SessionManager.hasStoredValue("userType", "patient"))

    init {
        logError(TAG, null, AuthActionRunner(this, 6))
    }

}
