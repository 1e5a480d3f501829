/*
 * Supplies three ready-made contents for social sign-in button rows, each a composable lambda with
 * a RowScope receiver that draws an icon and a label from resources. The outer properties only
 * point at lambdas held in nested objects, so each lambda is created once and every read returns
 * the same instance. The first two options draw the icon and then the label, while the third
 * reverses that order.
 */
package app.login.ui2

import app.quicksand.SubtitleText
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R

object SocialOptionLambdas {
    /**
     * Reading any of these properties initializes the outer object, which initializes the matching
     * nested object and copies its lambda reference.
     */
    val firstOptionContent: @Composable (RowScope.() -> Unit) = FirstSocialOption.instance
    
    val secondOptionContent: @Composable (RowScope.() -> Unit) = SecondSocialOption.instance
    
    val thirdOptionContent: @Composable (RowScope.() -> Unit) = ThirdSocialOption.instance
    

    object FirstSocialOption {
        /**
         * The icon is a square sized by spacing_medium, and the label's start padding puts the gap
         * between icon and text; the label string also serves as the icon's content description.
         */
        val instance: @Composable (RowScope.() -> Unit) = {
            Image(
                painter = painterResource(id = R.drawable.ic_g_suite_ico),
                contentDescription = stringResource(id = R.string.continue_with_google),
                modifier = Modifier.size(dimensionResource(id = R.dimen.spacing_medium))
            )
            
            SubtitleText(
                Modifier.padding(
                    start = dimensionResource(id = R.dimen.spacing_small),
                    bottom = dimensionResource(id = R.dimen.social_text_bottom_padding)
                ),
                true,
                stringResource(id = R.string.continue_with_google)
            )
        }
    }
    
    /**
     * Same layout as the first option, with a different drawable and string.
     */
    object SecondSocialOption {
        val instance: @Composable (RowScope.() -> Unit) = {
            Image(
                painter = painterResource(id = R.drawable.ic_apple_ico),
                contentDescription = stringResource(id = R.string.continue_with_apple),
                modifier = Modifier.size(dimensionResource(id = R.dimen.spacing_medium))
            )
            
            SubtitleText(
                Modifier.padding(
                    start = dimensionResource(id = R.dimen.spacing_small),
                    bottom = dimensionResource(id = R.dimen.social_text_bottom_padding)
                ),
                true,
                stringResource(id = R.string.continue_with_apple)
            )
        }
    }
    
    object ThirdSocialOption {
        /**
         * The label comes first here, so its padding is on the end side; the icon is sized by
         * height only, so its width follows the drawable's aspect ratio, and it is tinted with the
         * headline color.
         */
        val instance: @Composable (RowScope.() -> Unit) = {
            SubtitleText(
                Modifier.padding(
                    end = dimensionResource(id = R.dimen.spacing_small),
                    bottom = dimensionResource(id = R.dimen.social_text_bottom_padding)
                ),
                true,
                stringResource(id = R.string.continue_with_facebook)
            )
            
            Image(
                painter = painterResource(id = R.drawable.ic_facebook_ico),
                contentDescription = stringResource(id = R.string.continue_with_facebook),
                modifier = Modifier.height(dimensionResource(id = R.dimen.icon_padding)),
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.headline_black_color))
            )
        }
    }

}
