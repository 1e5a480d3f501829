package app.creators

import app.login.viewmodel.LoginSignupRevampViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Lazily builds the Google sign-in client whose sign-in intent the login screen launches. kind
 * tells the initialisers apart.
 */
class LoginManagerHelperInitializer(
    private val viewModel: LoginSignupRevampViewModel,
    private val kind: Int
) : () -> GoogleSignInClient {
    override fun invoke(): GoogleSignInClient {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        return GoogleSignIn.getClient(viewModel.getApplication(), options)
    }
}
