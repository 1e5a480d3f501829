/*
 * Detaches a view from its parent, first attaching the configured exit animation when the in-app
 * is native.
 */
package inapp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import inapp2.InAppConfigMeta
import nativeinapp.PayloadData
import app.session.InAppType

/**
 * Removes the view from its parent, applying an exit animation for native in-app.
 */
internal class ViewRemovalAction(
    val payload: InAppConfigMeta,
    val handler: Callback,
    val context: Context,
    val view: View,
) : Function0<Unit> {
    override fun invoke() {
        val p = payload
        val type = p.inAppType
        val container = p.primaryContainer
        if (type == InAppType.NATIVE) {
            handler.sdkInstance.logger.log(message = ViewRemovalNativeLog(handler))
            // A native in-app without a primary container only logs a warning; the view then stays
            // attached.
            if (container == null) {
                handler.sdkInstance.logger.log(2, message = ViewRemovalNullContainerLog(handler))
                return
            }
            val nativeContainer = container.style as PayloadData
            val pos = nativeContainer.animation
            // An exit animation id of -1 is skipped, as is a missing animation block.
            if (pos != null && pos.exitAnimation != -1) {
                val anim = AnimationUtils.loadAnimation(context, pos.exitAnimation)
                view.setAnimation(anim)
            }
        }
        handler.sdkInstance.logger.log(message = ViewRemovalWillRemoveLog(handler))
        // The parent must be a ViewGroup; a detached view has no parent and the cast fails.
        val parent = view.getParent()
        (parent as ViewGroup).removeView(view)
    }
}
