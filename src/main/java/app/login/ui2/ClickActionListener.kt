/*
 * Adapts a LoginBackAction into a Compose link listener that runs the action on any link click.
 */
package app.login.ui2

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.login.ui.LoginBackAction

class ClickActionListener(
    val action: LoginBackAction
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        action.invoke()
    }
}
