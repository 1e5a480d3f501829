/*
 * Runs the wrapped callback once per invoke, whatever the kind; kind 3 reads
 * EvveTecActivityNew.INITIAL_VALUE before calling it.
 */
package app.journal.ui

import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

class CallbackInvokerLambda(private val callback: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> {
                val initialValue = EvveTecActivityNew.INITIAL_VALUE
                callback()
            }
            else -> callback()
        }
    }
}
