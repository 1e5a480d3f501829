/*
 * Adapts an ActionWrapper into a Compose link listener that invokes it on any link click.
 */
package app.login.ui2

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.ui.actions.ActionWrapper

class ClickCallbackListener(
    val callback: ActionWrapper
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        callback.invoke()
    }
}
