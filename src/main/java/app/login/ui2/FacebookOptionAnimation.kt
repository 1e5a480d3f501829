/*
 * Provides the body of an animated-visibility block as a function object with the composable
 * signature, running its content through callComposable with the composer it is given. The content
 * is a full-width column that holds the Facebook login button only when the UI state allows it,
 * passing onFacebookLogin through as the click action.
 */
package app.login.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.dorrino.b2b.components.login.model.EnterEmailNumberScreenUiState

class FacebookOptionAnimation(
    val uiState: EnterEmailNumberScreenUiState,
    val onFacebookLogin: () -> Unit
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        callComposable(composer) {
            Column(Modifier.fillMaxWidth(1f)) {
                // When showFacebookOption is false the column has no children and takes no height;
                // when true, a spacer is placed above the button.
                if (uiState.showFacebookOption) {
                    Spacer(Modifier.height(dimensionResource(2131166658)))

                    SocialLoginOptionButton(
                        onFacebookLogin,
                        SocialOptionLambdas.thirdOptionContent
                    )
                }
            }
        }
    }
}
