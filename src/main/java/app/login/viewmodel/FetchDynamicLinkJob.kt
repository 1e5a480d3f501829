/*
 * Reads a stored signup link and, when it is a pre-link, asks the auth repository about it. A
 * non-null JSON reply is copied into the view model's deep-link state, and then the
 * enter-email-or-number screen is rebuilt. Nothing changes when the link is empty, lacks the
 * marker, or the reply is null.
 */
package app.login.viewmodel

import com.dorrino.b2b.persistence.ApplicationPersistence
import kotlinx.coroutines.flow.update

class FetchDynamicLinkJob(
    private val viewModel: LoginSignupRevampViewModel
) {
    suspend fun run(){
        // Only links containing "linktype=pre" go further; any other stored value leaves the state
        // untouched.
        if (ApplicationPersistence.getInstance().getStringValue("dynamic_signup_link").isNotEmpty() &&
            ApplicationPersistence.getInstance().getStringValue("dynamic_signup_link").contains("linktype=pre")
        ) {
            val dynamicLink = ApplicationPersistence.getInstance().getStringValue("dynamic_signup_link")
            val jsonResponse = viewModel.authRepository.checkForDeepLink(dynamicLink)
            if (jsonResponse != null) {
                viewModel._deepLinkState.update {
                    // socialEnabled falls back to true when the key is absent, and brandingImage
                    // stays empty unless the branding flag is true.
                    it.copy(
                        blockLogin = jsonResponse.optBoolean("blockLogin"),
                        blockSignup = jsonResponse.optBoolean("blockSignup"),
                        passwordRules = jsonResponse.optBoolean("passwordRules"),
                        socialEnabled = if (jsonResponse.has("socialEnabled")) jsonResponse.optBoolean(
                            "socialEnabled"
                        ) else true,
                        brandingImage = if (jsonResponse.optBoolean("branding")) jsonResponse.getString(
                            "brandImage"
                        ) else "",
                        signUpTitle = jsonResponse.optString("signUpTitle"),
                        signUpSubtitle = jsonResponse.optString("signUpSubtitle"),
                        loginTitle = jsonResponse.optString("loginTitle"),
                        loginSubtitle = jsonResponse.optString("loginSubtitle")
                    )
                }
                // This runs after the state update, so it sees the new flags.
                viewModel.buildEnterEmailNumberScreen()
            }
        }
    }


}
