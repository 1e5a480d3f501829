/*
 * Logs in with a token and, if that yields a result, starts the app session and then, in the
 * background, fetches consent status before running the Firebase init step with the same callback.
 * It also logs one pending dynamic-link analytics event, as login or sign-up, and then clears it.
 */
package app.login.viewmodel

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class LoginWithTokenAction(
    private val viewModel: LoginSignupRevampViewModel,
    private val token: String,
    private val onResult: () -> Unit,
    private val isLogin: Boolean
) {
    suspend fun run() {
        try {
            val result = viewModel.authRepository.logInWithToken(token)
            // A null login result clears both persistence stores and ends the flow through
            // onResult; on success, calling onResult is left to the Firebase init step.
            if (result == null) {
                viewModel.showMessage(
                    errorMessage = viewModel.getApp().applicationContext.getString(R.string.error_msg),
                    success = false
                )
                Utils.clearPersistence()
                ApplicationPersistence.getInstance().clearData()
                onResult()
                return
            }

            (viewModel.getApp() as MyApplication).apply {
                initSession()
            }

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.sessionTokenProvider.value.fetchConsentStatus()
                // Launched in viewModelScope rather than as a child, and only after the consent
                // fetch returns; run itself waits for neither coroutine.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    InitFirebaseAction(
                        viewModel,
                        onResult
                    ).run()
                }
            }

            val persistence = ApplicationPersistence.getInstance()
            // A blank value means no link is pending; otherwise the stored text is parsed as a
            // JSON object.
            if (!persistence.getStringValue("save_dynamic_link_mixpanel").isBlank()) {
                val dynamicJson =
                    JSONObject(persistence.getStringValue("save_dynamic_link_mixpanel"))
                val bundle = Bundle()

                bundle.putString("url", dynamicJson.optString("dynamic_url") ?: "")
                bundle.putString("utm_source", dynamicJson.optString("dynamic_utm_source"))
                bundle.putString("utm_medium", dynamicJson.optString("dynamic_utm_medium"))
                bundle.putString("utm_campaign", dynamicJson.optString("dynamic_utm_campaign"))
                bundle.putString("code", dynamicJson.optString("dynamic_code"))

                if (!isLogin)
                    AnalyticsHelper.logEvent("dynamic_link_app_signup", bundle)
                else AnalyticsHelper.logEvent("dynamic_link_app_login", bundle)
                // Blanking the key means each stored link is logged only once.
                persistence.setStringValue("save_dynamic_link_mixpanel", "")
            }
        } catch (e: Exception) {
            // Catches parse and login errors raised here, but not errors from the coroutines
            // launched above.
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
