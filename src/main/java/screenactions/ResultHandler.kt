package screenactions

import androidx.compose.runtime.State
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.CreateAmahaAccountState

/**
 * Submit of the create-account form with image. It holds the State itself, so the click reads the
 * form as it is then: an account that already exists (isSignUp false) finishes its creation, a new
 * one signs up.
 */
class ResultHandler(
    val kind: Int,
    val activity: LoginSignupRevampActivity,
    val state: State<CreateAmahaAccountState>,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onCreateAccountSubmit(!state.value.isSignUp)
    }
}
