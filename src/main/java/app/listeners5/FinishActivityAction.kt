/*
 * A no-argument callback that sets a shared Ref boolean to false and finishes the given activity
 * only when shouldFinish was true at construction.
 */
package app.listeners5

import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import kotlin.jvm.internal.Ref

class FinishActivityAction(
    private val resultFlag: Ref.BooleanRef,
    private val shouldFinish: Boolean,
    private val activity: TelecommunicationsPWAActivity
) : () -> Unit {
    override fun invoke() {
        activity.apply {
            resultFlag.element = false
            if (shouldFinish) finish()
        }
    }
}
